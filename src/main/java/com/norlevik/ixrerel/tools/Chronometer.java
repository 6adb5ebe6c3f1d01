/*
 * Counts elapsed time from a settable base, using a Runnable that reposts itself on a main-looper
 * Handler. start and stop toggle a flag and add or remove the posted Runnable. Each tick redraws
 * the text before notifying the listener.
 */
package com.norlevik.ixrerel.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlevik.ixrerel.utils.Utils;

/**
 * Shows the time since base as "HH:MM:SS" and calls its listener every 100 ms while started.
 * It ticks on the main looper, so it also runs when it is not in a window.
 */
public class Chronometer extends TextView {

  public interface OnChronometerTickListener {
    void onChronometerTick(Chronometer chronometer);
  }

  private static final long TICK_MS = 100;

  /**
   * Defaults to the moment of construction, so a chronometer started without setBase counts from
   * when it was created.
   */
  private long base = SystemClock.elapsedRealtime();
  private boolean running;
  private OnChronometerTickListener onChronometerTickListener;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      // If the listener calls stop during a tick, the repost below still happens; this check ends
      // the loop on the next run.
      if (!running) return;
      updateText();
      if (onChronometerTickListener != null) onChronometerTickListener.onChronometerTick(Chronometer.this);
      handler.postDelayed(this, TICK_MS);
    }
  };

  public Chronometer(Context context) {
    this(context, null);
  }

  public Chronometer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public long getBase() {
    return base;
  }

  public void setBase(long base) {
    this.base = base;
    updateText();
  }

  // Milliseconds since base.
  public long getTimeElapsed() {
    return SystemClock.elapsedRealtime() - base;
  }

  public OnChronometerTickListener getOnChronometerTickListener() {
    return onChronometerTickListener;
  }

  public void setOnChronometerTickListener(OnChronometerTickListener listener) {
    onChronometerTickListener = listener;
  }

  public void start() {
    running = true;
    // Removing any pending tick before posting keeps a single loop when start is called twice,
    // instead of two loops each ticking every 100 ms.
    handler.removeCallbacks(tick);
    handler.post(tick);
  }

  public void stop() {
    running = false;
    handler.removeCallbacks(tick);
  }

  private void updateText() {
    setText(Utils.INSTANCE.milliSecondsToTimer(getTimeElapsed()));
  }
}
