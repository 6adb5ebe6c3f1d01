package com.prilemex.presentation.lib;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.event.Event;
import com.prilemex.presentation.lib.event.EventBus;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Base class for the activities: forwards the lifecycle to the event bus and the bound
 * LifeCycles, and calls onUnauthorized while started when the session is lost.
 */
public abstract class BaseActivity extends AppCompatActivity {

  @Inject
  PublishSubject<UnauthorizedException> unauthorizedSubject;

  @Inject
  EventBus eventBus;

  /**
   * The screen's root view, set by subclasses for their full-screen flags; null until then.
   */
  @Nullable
  protected View mContainer;

  private final LifeCycleDelegate lifeCycleDelegate = new LifeCycleDelegate();

  private Disposable unauthorizedDisposable;

  private boolean firstStart = true;

  /**
   * Read once in onCreate, after injection, so injected models can be returned here.
   */
  @NonNull
  public LifeCycle[] getBoundLifeCycles() {
    return new LifeCycle[0];
  }

  public boolean isFirstStart() {
    return firstStart;
  }

  public void setFirstStart(boolean firstStart) {
    this.firstStart = firstStart;
  }

  public abstract void onUnauthorized(@NonNull UnauthorizedException unauthorizedException);

  /**
   * Screen-tracking hook for fragments; nothing is reported by default.
   */
  public void sendScreen(@Nullable String screenName) {
  }

  public <T extends Event> void subscribeEvent(KClass<T> clazz, Function1<? super T, Unit> onEvent) {
    eventBus.subscribe(clazz, onEvent);
  }

  protected void initActionBar(@NonNull ActionBar actionBar) {
  }

  protected void onHomeClicked() {
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection runs inside super.onCreate, so the bound LifeCycles are read after it.
    super.onCreate(savedInstanceState);
    lifeCycleDelegate.fromArray(getBoundLifeCycles());
    if (eventBus != null) {
      lifeCycleDelegate.getLifeCycles().add(0, eventBus);
    }
    lifeCycleDelegate.dispatchEvent(LifeCycle.Event.Companion.create(savedInstanceState));
  }

  @Override
  protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      initActionBar(actionBar);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    lifeCycleDelegate.dispatchEvent(LifeCycle.Event.Companion.start());
    if (unauthorizedSubject != null) {
      unauthorizedDisposable = unauthorizedSubject
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onUnauthorized);
    }
  }

  @Override
  protected void onStop() {
    if (unauthorizedDisposable != null) {
      unauthorizedDisposable.dispose();
    }
    lifeCycleDelegate.dispatchEvent(LifeCycle.Event.Companion.stop());
    super.onStop();
    firstStart = false;
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    lifeCycleDelegate.dispatchEvent(LifeCycle.Event.Companion.saveState(outState));
  }

  @Override
  protected void onDestroy() {
    lifeCycleDelegate.dispatchEvent(LifeCycle.Event.Companion.destroy());
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onHomeClicked();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
