/*
 * Plain stand-in for the app's native libraries (audio engine "native-lib", "superpowered_audio",
 * the sensors' "ixvazo-sdk"), written for this project. The build compiles this one file into the
 * three libraries for the machine it runs on, so that every `external fun` resolves. Nothing here
 * plays sound or talks to a sensor: calls do nothing and answer empty values; convert() writes a
 * silent WAV file, getNbNote() counts the note-on events of a MIDI file and the lesson calls go to
 * jni.LessonEngine, which scores a run's hits against the lesson's MIDI notes.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define P(cls) Java_com_norlevik_ixrerel_##cls
#define VOID(name) JNIEXPORT void JNICALL name(JNIEnv *e, jobject o) {}
#define INT(name, v) JNIEXPORT jint JNICALL name(JNIEnv *e, jobject o) { return v; }
#define BOOL(name, v) JNIEXPORT jboolean JNICALL name(JNIEnv *e, jobject o) { return v; }
#define LONG(name) JNIEXPORT jlong JNICALL name(JNIEnv *e, jobject o) { return 0; }
#define FLOAT(name) JNIEXPORT jfloat JNICALL name(JNIEnv *e, jobject o) { return 0; }
#define BYTES(name) JNIEXPORT jbyteArray JNICALL name(JNIEnv *e, jobject o) { return (*e)->NewByteArray(e, 0); }

/* Audio engine: SplashActivity, MusicService, MainActivity. */
VOID(P(ui_SplashActivity_playNote)) VOID(P(ui_SplashActivity_native_1onStart))
VOID(P(ui_SplashActivity_native_1onLoadEnd)) VOID(P(ui_SplashActivity_native_1setDefaultStreamValues))
VOID(P(ui_SplashActivity_initAudioEngine))
VOID(P(service_MusicService_native_1onStart)) VOID(P(service_MusicService_native_1onLoadEnd))
VOID(P(service_MusicService_native_1onStop))
/* The notes MusicService plays are kept by the stand-in jni.PlayedNotes (stubs/jni/PlayedNotes.kt). */
JNIEXPORT void JNICALL P(service_MusicService_playNote)(JNIEnv *e, jobject o, jint note, jint velocity) {
    jclass c = (*e)->FindClass(e, "jni/PlayedNotes");
    (*e)->CallStaticVoidMethod(e, c, (*e)->GetStaticMethodID(e, c, "add", "(II)V"), note, velocity);
}
VOID(P(service_MusicService_initAudioEngine))
VOID(P(ui_MainActivity_Init)) VOID(P(ui_MainActivity_CreateAudioPlayer)) VOID(P(ui_MainActivity_OpenFile))
VOID(P(ui_MainActivity_Play)) VOID(P(ui_MainActivity_StartEngine)) VOID(P(ui_MainActivity_Cleanup))
VOID(P(ui_MainActivity_onBackground)) VOID(P(ui_MainActivity_onForeground))

/* Recording and metronome: PlayFragment. */
VOID(P(ui_mainFragments_PlayFragment_startRec)) VOID(P(ui_mainFragments_PlayFragment_stopRec))
VOID(P(ui_mainFragments_PlayFragment_setMetronomeValue)) VOID(P(ui_mainFragments_PlayFragment_setIsActiveMetronome))

/* Lesson player and 3D view: ImproveFragment (internal names carry the module suffix). The 3D view
 * draws nothing; "Tap to play" (onPlayPause) comes before a run and has nothing to score. */
#define IMP(n) P(ui_mainFragments_improve_ImproveFragment_##n)
VOID(IMP(onSurfaceCreated)) VOID(IMP(onDrawFrame)) VOID(IMP(onSurfaceChanged))
VOID(IMP(onCreate3D)) VOID(IMP(onTouchView)) VOID(IMP(onPlayPause))
VOID(IMP(setIsActiveMetronome)) VOID(IMP(setMetronomeValue))
VOID(IMP(setIsActiveMetronome_00024ixrerel)) VOID(IMP(setMetronomeValue_00024ixrerel))
/* The lesson itself is read, scored and reported back to the fragment by the stand-in
 * jni.LessonEngine (stubs/jni/LessonEngine.kt). onStartLearnImprove (the lesson ready, waiting for
 * its start) and onResetImprove (leaving the screen) end a run without a result. */
static void lesson(JNIEnv *e, const char *name, const char *sig, ...) {
    jclass c = (*e)->FindClass(e, "jni/LessonEngine");
    va_list a;
    va_start(a, sig);
    (*e)->CallStaticVoidMethodV(e, c, (*e)->GetStaticMethodID(e, c, name, sig), a);
    va_end(a);
}
JNIEXPORT void JNICALL IMP(prepareLearn)(JNIEnv *e, jobject o, jstring path) {
    lesson(e, "prepare", "(Lcom/norlevik/ixrerel/ui/mainFragments/improve/ImproveFragment;Ljava/lang/String;)V", o, path);
}
JNIEXPORT void JNICALL IMP(onStartImprove)(JNIEnv *e, jobject o) {
    lesson(e, "start", "(Lcom/norlevik/ixrerel/ui/mainFragments/improve/ImproveFragment;)V", o);
}
JNIEXPORT void JNICALL IMP(onStartLearnImprove)(JNIEnv *e, jobject o) { lesson(e, "reset", "()V"); }
JNIEXPORT void JNICALL IMP(onResetImprove)(JNIEnv *e, jobject o) { lesson(e, "reset", "()V"); }
JNIEXPORT void JNICALL IMP(onTap)(JNIEnv *e, jobject o, jint note, jint velocity, jdouble time, jint role) {
    lesson(e, "tap", "(IID)V", note, velocity, time);
}
JNIEXPORT void JNICALL IMP(setTempoRatio)(JNIEnv *e, jobject o, jint ratio) { lesson(e, "ratio", "(I)V", ratio); }
JNIEXPORT void JNICALL IMP(onChangeBPM_00024ixrerel)(JNIEnv *e, jobject o, jdouble bpm) { lesson(e, "bpm", "(D)V", bpm); }

/* MIDI to WAV: writes a short silent 44.1 kHz mono 16-bit WAV file at dest. */
static void silent_wav(JNIEnv *e, jstring dest) {
    const char *path = (*e)->GetStringUTFChars(e, dest, NULL);
    FILE *f = fopen(path, "wb");
    if (f) {
        unsigned int rate = 44100, bytes = 4410 * 2, riff = 36 + bytes, fmt = 16, byteRate = rate * 2;
        unsigned short pcm = 1, mono = 1, align = 2, bits = 16;
        static short zeros[4410];
        fwrite("RIFF", 1, 4, f); fwrite(&riff, 4, 1, f); fwrite("WAVEfmt ", 1, 8, f);
        fwrite(&fmt, 4, 1, f); fwrite(&pcm, 2, 1, f); fwrite(&mono, 2, 1, f); fwrite(&rate, 4, 1, f);
        fwrite(&byteRate, 4, 1, f); fwrite(&align, 2, 1, f); fwrite(&bits, 2, 1, f);
        fwrite("data", 1, 4, f); fwrite(&bytes, 4, 1, f); fwrite(zeros, 2, 4410, f);
        fclose(f);
    }
    (*e)->ReleaseStringUTFChars(e, dest, path);
}
#define CONVERT(cls) JNIEXPORT void JNICALL P(cls##_convert)(JNIEnv *e, jobject o, jstring s, jstring d, jstring b) { silent_wav(e, d); }
CONVERT(ui_mainFragments_RecordFragment) CONVERT(ui_mainFragments_improve_CatalogueFragment)
CONVERT(ui_mainFragments_improve_ImproveFragment)

/* Counts note-on events with a velocity above 0 in a standard MIDI file. */
JNIEXPORT jint JNICALL P(ui_mainFragments_improve_StatsFragment_getNbNote)(JNIEnv *e, jobject o, jstring file) {
    const char *path = (*e)->GetStringUTFChars(e, file, NULL);
    FILE *f = fopen(path, "rb");
    (*e)->ReleaseStringUTFChars(e, file, path);
    if (!f) return 0;
    static unsigned char buf[1 << 20];
    long n = fread(buf, 1, sizeof buf, f), i = 14;
    fclose(f);
    int count = 0;
    while (i + 8 <= n && memcmp(buf + i, "MTrk", 4) == 0) {
        long len = (buf[i + 4] << 24) | (buf[i + 5] << 16) | (buf[i + 6] << 8) | buf[i + 7], p = i + 8, end = p + len;
        unsigned char status = 0;
        if (end > n) end = n;
        while (p < end) {
            while (p < end && (buf[p++] & 0x80)) {} /* delta time */
            if (p >= end) break;
            if (buf[p] & 0x80) status = buf[p++];
            if (status == 0xFF || status == 0xF0 || status == 0xF7) {
                if (status == 0xFF) p++;
                long l = 0;
                while (p < end) { unsigned char c = buf[p++]; l = (l << 7) | (c & 0x7F); if (!(c & 0x80)) break; }
                p += l; status = 0;
            } else {
                int type = status & 0xF0, data = (type == 0xC0 || type == 0xD0) ? 1 : 2;
                if (type == 0x90 && p + 1 < end && buf[p + 1] > 0) count++;
                p += data;
            }
        }
        i = end;
    }
    return count;
}

/* Sensor protocol (ixvazo.sdk). */
#define SDK(c, n) Java_ixvazo_sdk_##c##_##n
#define VIEW(c) INT(SDK(c, getId), 0) VOID(SDK(c, setId)) BOOL(SDK(c, empty), 1) VOID(SDK(c, clear)) \
    VOID(SDK(c, alloc)) VOID(SDK(c, release))
VIEW(BassDrumView) VIEW(HihatView)
FLOAT(SDK(Drum, azimuth)) FLOAT(SDK(Drum, elevation)) BOOL(SDK(Drum, isInit), 0) INT(SDK(Drum, getId), 0)
VOID(SDK(Drum, setId))
VOID(SDK(Config, reset))
VOID(SDK(DrumKit, clear)) VOID(SDK(DrumKit, alloc)) VOID(SDK(DrumKit, release)) VOID(SDK(DrumKit, addDrum))
INT(SDK(DrumKit, findAndEraseDrum), -1) INT(SDK(DrumKit, findAndReplaceDrum), -1) BYTES(SDK(DrumKit, serialize))
INT(SDK(DrumKit, parse), 0) VOID(SDK(DrumKit, merge)) LONG(SDK(DrumKit, getStickPtr)) LONG(SDK(DrumKit, getHihatPtr))
LONG(SDK(DrumKit, getBassDrumPtr)) VOID(SDK(DrumKit, setStick)) VOID(SDK(DrumKit, setHihat)) VOID(SDK(DrumKit, setBassDrum))
VOID(SDK(StickView, addDrum)) BOOL(SDK(StickView, erase), 0) BOOL(SDK(StickView, empty), 1)
INT(SDK(StickView, findAndErase), -1) INT(SDK(StickView, size), 0) VOID(SDK(StickView, clear)) INT(SDK(StickView, find), -1)
INT(SDK(StickView, parse), 0) BYTES(SDK(StickView, serialize)) VOID(SDK(StickView, alloc)) LONG(SDK(StickView, getDrumPtr))
VOID(SDK(StickView, release))
/* Messages: a request is its code byte and its arguments; a reply (what the simulated sensor of
 * stubs/sim sends back) is its key byte and a payload, which append() hands to the handler of that key
 * (MsgManager.invoke). Sensitivities travel as hundredths, a negative one as -1 (keep). */
static jbyteArray bytes(JNIEnv *e, int n, const jbyte *b) {
    jbyteArray a = (*e)->NewByteArray(e, n);
    (*e)->SetByteArrayRegion(e, a, 0, n, b);
    return a;
}
static jbyte at(JNIEnv *e, jbyteArray a, int i) {
    jbyte v = 0;
    if (i < (*e)->GetArrayLength(e, a)) (*e)->GetByteArrayRegion(e, a, i, 1, &v);
    return v;
}
static void setInt(JNIEnv *e, jobject o, const char *f, jint v) {
    (*e)->SetIntField(e, o, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), f, "I"), v);
}
#define FILL(n) JNIEXPORT jboolean JNICALL SDK(MsgManager, n)(JNIEnv *e, jobject o, jobject info, jbyteArray d)
FILL(filldrum) { setInt(e, info, "sensorid", at(e, d, 0)); setInt(e, info, "id", at(e, d, 1)); setInt(e, info, "status", at(e, d, 2)); return 1; }
FILL(fillkitinfo) { setInt(e, info, "sensorid", at(e, d, 0)); return 1; }
FILL(fillcalib) {
    setInt(e, info, "type", at(e, d, 0));
    (*e)->SetBooleanField(e, info, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, info), "succeeded", "Z"), at(e, d, 1) != 0);
    return 1;
}
FILL(fillconfig) {
    jfloat s[4];
    for (int i = 0; i < 4; i++) s[i] = at(e, d, i + 1) / 100.0f;
    setInt(e, info, "sensorid", at(e, d, 0));
    jobject a = (*e)->GetObjectField(e, info, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, info), "sensitivity", "[F"));
    (*e)->SetFloatArrayRegion(e, a, 0, 4, s);
    return 1;
}
JNIEXPORT jint JNICALL SDK(MsgManager, fillkit)(JNIEnv *e, jobject o, jobject kit, jbyteArray d) { return at(e, d, 0); }
BOOL(SDK(MsgManager, filldata), 0)
VOID(SDK(MsgManager, initialize)) VOID(SDK(MsgManager, clearBuffer)) VOID(SDK(MsgManager, push)) VOID(SDK(MsgManager, process))
JNIEXPORT void JNICALL SDK(MsgManager, append)(JNIEnv *e, jobject o, jbyteArray msg, jint key) {
    jsize n = (*e)->GetArrayLength(e, msg);
    if (n < 1) return;
    jbyte b[256];
    if (n > 256) n = 256;
    (*e)->GetByteArrayRegion(e, msg, 0, n, b);
    jmethodID invoke = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), "invoke", "([BI)V");
    (*e)->CallVoidMethod(e, o, invoke, bytes(e, n - 1, b + 1), (jint) (unsigned char) b[0]);
}
#define MSG(n, ...) JNIEXPORT jbyteArray JNICALL SDK(MsgManager, n)(JNIEnv *e, jobject o) { jbyte b[] = {__VA_ARGS__}; return bytes(e, sizeof b, b); }
#define MSG1(n, c) JNIEXPORT jbyteArray JNICALL SDK(MsgManager, n)(JNIEnv *e, jobject o, jint v) { jbyte b[] = {c, (jbyte) v}; return bytes(e, 2, b); }
MSG(getId_12, 2) MSG1(setId, 3) MSG(getDrumKit, 9) MSG(setDrumKit, 10) MSG(getDrumView, 19) MSG(getDrumKitInfo, 6)
MSG(startLearning, 13) MSG(stopLearning, 15) MSG1(eraseDrum, 12) MSG1(addDrum, 11) MSG(startMidi, 22) MSG(stopMidi, 23)
MSG(startOpenHihat, 17, 1) MSG(startClosedHihat, 17, 0) MSG(startMvtLearning, 18) MSG(stopMvtLearning, 24)
MSG(activateMvtClassif, 25) MSG(deactivateMvtClassif, 26) MSG(startGyroCalib, 8, 2) MSG(startMagCalib, 8, 3)
MSG(resetClock, 21) MSG(stopCalib, 27) MSG1(startDataLogger, 14) MSG(stopDataLogger, 28) MSG(getConfig, 7)
MSG(stopSensor, (jbyte) 129)
JNIEXPORT jbyteArray JNICALL SDK(MsgManager, setDrumView)(JNIEnv *e, jobject o, jobject kit, jint id) { jbyte b[] = {20, (jbyte) id}; return bytes(e, 2, b); }
JNIEXPORT jbyteArray JNICALL SDK(MsgManager, setConfig)(JNIEnv *e, jobject o, jobject config) {
    jfloat s[4];
    jobject a = (*e)->GetObjectField(e, config, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, config), "sensitivity", "[F"));
    (*e)->GetFloatArrayRegion(e, a, 0, 4, s);
    jbyte b[] = {30, 0, 0, 0, 0};
    for (int i = 0; i < 4; i++) b[i + 1] = s[i] < 0 ? -1 : (jbyte) (s[i] * 100 + 0.5f);
    return bytes(e, 5, b);
}
