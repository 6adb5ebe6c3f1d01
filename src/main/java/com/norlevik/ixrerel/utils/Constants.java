package com.norlevik.ixrerel.utils;

/**
 * Fixed values of the app: recording tempo and MIDI timing, the built-in kit presets, and the
 * bundled lessons.
 */
public final class Constants {

  // Recording tempo in beats per minute, and the matching MIDI values.
  public static final double bpm = 120.0;
  // Ticks per quarter note.
  public static final int resolution = 480;
  // Microseconds per quarter note: 60,000,000 / bpm.
  public static final int mpqn = 500000;

  /**
   * Built-in presets, as DrumKit.serialize() writes them, two hex digits a byte: left stick, right
   * stick, hihat id, bass drum id. A stick is its drum count, then for each drum its id (the MIDI
   * note of the instrument), azimuth and elevation (signed degrees). All use the notes of kit 2;
   * the left-handed ones mirror the azimuths and put the bass drum on the left pedal (35).
   */
  // Beginner, right-handed: hi-hat 42, snare 38, crash 49.
  public static final String kitByteArray =
      "032AD30F2600F631E228032AD30F2600F631E2282C24";
  public static final String kitLeftBeginer =
      "032A2D0F2600F6311E28032A2D0F2600F6311E282C23";
  // American: hi-hat 42, snare 38, tom 50, floor tom 43, ride 51, crash 49.
  public static final String kitAmerican =
      "062AD30F2600F632140A2B32F6332D2331E228062AD30F2600F632140A2B32F6332D2331E2282C24";
  public static final String kitLeftAmerican =
      "062A2D0F2600F632EC0A2BCEF633D323311E28062A2D0F2600F632EC0A2BCEF633D323311E282C23";

  public static String getKitByteArray() {
    return kitByteArray;
  }

  /**
   * The lessons shipped with the app, in the server's lesson format. Each name has its MIDI file
   * in the assets, improve/<name>.mid; uid_category is a category uuid of the server.
   */
  public static final String lessonsJson = "["
      + "{\"debug\":0,\"isLock\":0,\"uuid\":1,\"name\":\"rock_beat_1\",\"label\":\"Rock Beat 1\",\"uid_category\":1,\"difficulty\":1,\"price\":0,\"created_at\":\"2021-02-09 00:00:00\",\"updated_at\":\"2021-02-09 00:00:00\",\"position\":1},"
      + "{\"debug\":0,\"isLock\":0,\"uuid\":2,\"name\":\"rock_beat_2\",\"label\":\"Rock Beat 2\",\"uid_category\":1,\"difficulty\":2,\"price\":0,\"created_at\":\"2021-02-09 00:00:00\",\"updated_at\":\"2021-02-09 00:00:00\",\"position\":2},"
      + "{\"debug\":0,\"isLock\":0,\"uuid\":3,\"name\":\"funk_groove_1\",\"label\":\"Funk Groove 1\",\"uid_category\":2,\"difficulty\":2,\"price\":0,\"created_at\":\"2021-02-09 00:00:00\",\"updated_at\":\"2021-02-09 00:00:00\",\"position\":1},"
      + "{\"debug\":0,\"isLock\":1,\"uuid\":4,\"name\":\"shuffle_1\",\"label\":\"Shuffle 1\",\"uid_category\":2,\"difficulty\":3,\"price\":0,\"created_at\":\"2021-02-09 00:00:00\",\"updated_at\":\"2021-02-09 00:00:00\",\"position\":2}"
      + "]";
}
