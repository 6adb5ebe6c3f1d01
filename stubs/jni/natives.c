/*
 * Plain stand-in for the app's native libraries (audio engine "native-lib", "superpowered_audio",
 * the sensors' "ixvazo-sdk"), written for this project. The build compiles this one file into the
 * three libraries for the machine it runs on, so that every `external fun` resolves. Nothing here
 * plays sound or talks to a sensor: calls do nothing and answer empty values; convert() writes a
 * silent WAV file and getNbNote() counts the note-on events of a MIDI file.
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
VOID(P(service_MusicService_native_1onStop)) VOID(P(service_MusicService_playNote))
VOID(P(service_MusicService_initAudioEngine))
VOID(P(ui_MainActivity_Init)) VOID(P(ui_MainActivity_CreateAudioPlayer)) VOID(P(ui_MainActivity_OpenFile))
VOID(P(ui_MainActivity_Play)) VOID(P(ui_MainActivity_StartEngine)) VOID(P(ui_MainActivity_Cleanup))
VOID(P(ui_MainActivity_onBackground)) VOID(P(ui_MainActivity_onForeground))

/* Recording and metronome: PlayFragment. */
VOID(P(ui_mainFragments_PlayFragment_startRec)) VOID(P(ui_mainFragments_PlayFragment_stopRec))
VOID(P(ui_mainFragments_PlayFragment_setMetronomeValue)) VOID(P(ui_mainFragments_PlayFragment_setIsActiveMetronome))

/* Lesson player and 3D view: ImproveFragment (internal names carry the module suffix). */
#define IMP(n) P(ui_mainFragments_improve_ImproveFragment_##n)
VOID(IMP(onSurfaceCreated)) VOID(IMP(onDrawFrame)) VOID(IMP(onSurfaceChanged)) VOID(IMP(onTap))
VOID(IMP(onCreate3D)) VOID(IMP(prepareLearn)) VOID(IMP(onTouchView)) VOID(IMP(onStartImprove))
VOID(IMP(onResetImprove)) VOID(IMP(onStartLearnImprove)) VOID(IMP(setTempoRatio)) VOID(IMP(onPlayPause))
VOID(IMP(onChangeBPM)) VOID(IMP(setIsActiveMetronome)) VOID(IMP(setMetronomeValue))
VOID(IMP(onChangeBPM_00024ixrerel)) VOID(IMP(setIsActiveMetronome_00024ixrerel)) VOID(IMP(setMetronomeValue_00024ixrerel))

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
BOOL(SDK(MsgManager, filldrum), 0) BOOL(SDK(MsgManager, fillkitinfo), 0) BOOL(SDK(MsgManager, fillcalib), 0)
BOOL(SDK(MsgManager, fillconfig), 0) INT(SDK(MsgManager, fillkit), 0) BOOL(SDK(MsgManager, filldata), 0)
VOID(SDK(MsgManager, initialize)) VOID(SDK(MsgManager, clearBuffer)) VOID(SDK(MsgManager, append))
VOID(SDK(MsgManager, push)) VOID(SDK(MsgManager, process))
#define MSG(n) BYTES(SDK(MsgManager, n))
MSG(getId_12) MSG(setId) MSG(getDrumKit) MSG(setDrumKit) MSG(getDrumView) MSG(setDrumView) MSG(getDrumKitInfo)
MSG(startLearning) MSG(stopLearning) MSG(eraseDrum) MSG(addDrum) MSG(startMidi) MSG(stopMidi) MSG(startOpenHihat)
MSG(startClosedHihat) MSG(startMvtLearning) MSG(stopMvtLearning) MSG(activateMvtClassif) MSG(deactivateMvtClassif)
MSG(startGyroCalib) MSG(startMagCalib) MSG(resetClock) MSG(stopCalib) MSG(startDataLogger) MSG(stopDataLogger)
MSG(getConfig) MSG(setConfig) MSG(stopSensor)
