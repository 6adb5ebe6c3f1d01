/*
 * Plain stand-in for the app's native libraries (audio engine "native-lib", "superpowered_audio",
 * the sensors' "ixvazo-sdk"), written for this project. The build compiles this one file into the
 * three libraries for the machine it runs on, so that every `external fun` resolves. Nothing here
 * plays sound or talks to a sensor: the audio calls do nothing and answer empty values; convert()
 * writes a silent WAV file, getNbNote() counts the note-on events of a MIDI file and the lesson calls
 * go to jni.LessonEngine, which scores a run's hits against the lesson's MIDI notes. The sensor
 * protocol part holds drum kits, encodes the app's messages and decodes the sensors' replies.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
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
/* Kits: two sticks (0 left, 1 right), each a list of drums (id: the instrument's MIDI note; azimuth
 * and elevation in signed degrees), and the hi-hat and bass drum ids (-1: none). Serialized as the
 * presets of Constants.java: for each stick its drum count, then id, azimuth and elevation of each
 * drum; then the hi-hat id and the bass drum id, a byte each. A DrumKit keeps its kit's pointer in
 * "ptr"; a view keeps in "ptr" the part of a kit it wraps, or in "storage" its own (no-arg constructor). */
#define J(t, c, n, ...) JNIEXPORT t JNICALL SDK(c, n)(JNIEnv *e, jobject o, ##__VA_ARGS__)
#define MAXD 32
typedef struct { jbyte id, az, el; } Drum; /* three bytes, as serialized */
typedef struct { int n; Drum d[MAXD]; } Stick;
typedef struct { Stick stick[2]; jbyte hihat, bass; } Kit;
static jfieldID longField(JNIEnv *e, jobject o, const char *f) { return (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), f, "J"); }
static void *ptrOf(JNIEnv *e, jobject o, const char *f) { return (void *) (intptr_t) (*e)->GetLongField(e, o, longField(e, o, f)); }
static void setPtr(JNIEnv *e, jobject o, const char *f, void *p) { (*e)->SetLongField(e, o, longField(e, o, f), (jlong) (intptr_t) p); }
static jbyteArray bytes(JNIEnv *e, int n, const jbyte *b);
static void *self(JNIEnv *e, jobject view) { void *p = ptrOf(e, view, "ptr"); return p ? p : ptrOf(e, view, "storage"); }
#define KIT ((Kit *) ptrOf(e, o, "ptr"))
#define STICK ((Stick *) self(e, o))
#define PEDAL ((jbyte *) self(e, o))
static int find(Stick *s, int id) { for (int i = 0; i < s->n; i++) if (s->d[i].id == id) return i; return -1; }
static int erase(Stick *s, int i) { if (i < 0 || i >= s->n) return 0; memmove(s->d + i, s->d + i + 1, (--s->n - i) * sizeof(Drum)); return 1; }
static void add(Stick *s, Drum d) { if (find(s, d.id) < 0 && s->n < MAXD) s->d[s->n++] = d; }
static int put(const Kit *k, jbyte *b) {
    int p = 0;
    for (int s = 0; s < 2; s++) {
        b[p++] = k->stick[s].n;
        memcpy(b + p, k->stick[s].d, 3 * k->stick[s].n);
        p += 3 * k->stick[s].n;
    }
    b[p++] = k->hihat;
    b[p++] = k->bass;
    return p;
}
/* Reads a kit from n bytes: the number of bytes read, or -1 when they end before the kit does. */
static int take(Kit *k, const jbyte *b, int n) {
    int p = 0;
    for (int s = 0; s < 2; s++) {
        if (p >= n || b[p] < 0 || b[p] > MAXD || p + 1 + 3 * b[p] > n) return -1;
        k->stick[s].n = b[p];
        memcpy(k->stick[s].d, b + p + 1, 3 * b[p]);
        p += 1 + 3 * b[p];
    }
    if (p + 2 > n) return -1;
    k->hihat = b[p];
    k->bass = b[p + 1];
    return p + 2;
}
static int parse(JNIEnv *e, Kit *k, jbyteArray a, int off) {
    jbyte *b = (*e)->GetByteArrayElements(e, a, NULL);
    int r = take(k, b + off, (*e)->GetArrayLength(e, a) - off);
    (*e)->ReleaseByteArrayElements(e, a, b, JNI_ABORT);
    return r;
}
#define KITBYTES (2 + 2 * (1 + 3 * MAXD))
J(void, DrumKit, alloc) { Kit *k = calloc(1, sizeof(Kit)); k->hihat = k->bass = -1; setPtr(e, o, "ptr", k); }
J(void, DrumKit, release) { free(KIT); setPtr(e, o, "ptr", NULL); }
J(void, DrumKit, clear) { Kit *k = KIT; k->stick[0].n = k->stick[1].n = 0; k->hihat = k->bass = -1; }
VOID(SDK(DrumKit, addDrum))
/* Both return in how many of the kit's parts (sticks, hi-hat, bass drum) the drum was found. */
J(jint, DrumKit, findAndEraseDrum, jint id) {
    Kit *k = KIT;
    int n = erase(&k->stick[0], find(&k->stick[0], id)) + erase(&k->stick[1], find(&k->stick[1], id));
    if (k->hihat == id) k->hihat = -1, n++;
    if (k->bass == id) k->bass = -1, n++;
    return n;
}
J(jint, DrumKit, findAndReplaceDrum, jint id, jint by) {
    Kit *k = KIT;
    int n = 0;
    for (int s = 0, i; s < 2; s++) if ((i = find(&k->stick[s], id)) >= 0) k->stick[s].d[i].id = by, n++;
    if (k->hihat == id) k->hihat = by, n++;
    if (k->bass == id) k->bass = by, n++;
    return n;
}
J(jbyteArray, DrumKit, serialize) { jbyte b[KITBYTES]; return bytes(e, put(KIT, b), b); }
J(jint, DrumKit, parse, jbyteArray a, jint off) { return parse(e, KIT, a, off); }
/* Adds the other kit's drums a stick lacks, and its hi-hat and bass drum where this kit has none. */
J(void, DrumKit, merge, jobject other) {
    Kit *k = KIT, *m = ptrOf(e, other, "ptr");
    for (int s = 0; s < 2; s++) for (int i = 0; i < m->stick[s].n; i++) add(&k->stick[s], m->stick[s].d[i]);
    if (k->hihat < 0) k->hihat = m->hihat;
    if (k->bass < 0) k->bass = m->bass;
}
J(jlong, DrumKit, getStickPtr, jint i) { return (intptr_t) &KIT->stick[i]; }
J(jlong, DrumKit, getHihatPtr) { return (intptr_t) &KIT->hihat; }
J(jlong, DrumKit, getBassDrumPtr) { return (intptr_t) &KIT->bass; }
J(void, DrumKit, setStick, jobject view, jint i) { KIT->stick[i] = *(Stick *) self(e, view); }
J(void, DrumKit, setHihat, jobject view) { KIT->hihat = *(jbyte *) self(e, view); }
J(void, DrumKit, setBassDrum, jobject view) { KIT->bass = *(jbyte *) self(e, view); }
#define OWN(c, size, init) J(void, c, alloc) { void *p = calloc(1, size); init; setPtr(e, o, "storage", p); } \
    J(void, c, release) { free(ptrOf(e, o, "storage")); setPtr(e, o, "storage", NULL); }
OWN(StickView, sizeof(Stick), )
J(void, StickView, addDrum, jint id) { add(STICK, (Drum) {id, 0, 0}); }
J(jboolean, StickView, erase, jint i) { return erase(STICK, i); }
J(jboolean, StickView, empty) { return STICK->n == 0; }
J(jint, StickView, findAndErase, jint id) { Stick *s = STICK; int i = find(s, id); erase(s, i); return i; }
J(jint, StickView, size) { return STICK->n; }
J(void, StickView, clear) { STICK->n = 0; }
J(jint, StickView, find, jint id) { return find(STICK, id); }
J(jlong, StickView, getDrumPtr, jint i) { return (intptr_t) &STICK->d[i]; }
INT(SDK(StickView, parse), 0) BYTES(SDK(StickView, serialize))
J(jint, Drum, getId) { return ((Drum *) ptrOf(e, o, "ptr"))->id; }
FLOAT(SDK(Drum, azimuth)) FLOAT(SDK(Drum, elevation)) BOOL(SDK(Drum, isInit), 0) VOID(SDK(Drum, setId))
#define VIEW(c) OWN(c, 1, *(jbyte *) p = -1) J(jint, c, getId) { return *PEDAL; } J(void, c, setId, jint id) { *PEDAL = id; } \
    J(jboolean, c, empty) { return *PEDAL < 0; } J(void, c, clear) { *PEDAL = -1; }
VIEW(BassDrumView) VIEW(HihatView)
VOID(SDK(Config, reset))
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
/* A getDrumKit reply: the sensor id, then its kit; fillkit answers the id, or -1 when the kit is cut short. */
JNIEXPORT jint JNICALL SDK(MsgManager, fillkit)(JNIEnv *e, jobject o, jobject kit, jbyteArray d) { return parse(e, ptrOf(e, kit, "ptr"), d, 1) < 0 ? -1 : at(e, d, 0); }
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
MSG(getId_12, 2) MSG1(setId, 3) MSG(getDrumKit, 9) MSG(getDrumView, 19) MSG(getDrumKitInfo, 6)
MSG(startLearning, 13) MSG(stopLearning, 15) MSG1(eraseDrum, 12) MSG1(addDrum, 11) MSG(startMidi, 22) MSG(stopMidi, 23)
MSG(startOpenHihat, 17, 1) MSG(startClosedHihat, 17, 0) MSG(startMvtLearning, 18) MSG(stopMvtLearning, 24)
MSG(activateMvtClassif, 25) MSG(deactivateMvtClassif, 26) MSG(startGyroCalib, 8, 2) MSG(startMagCalib, 8, 3)
MSG(resetClock, 21) MSG(stopCalib, 27) MSG1(startDataLogger, 14) MSG(stopDataLogger, 28) MSG(getConfig, 7)
MSG(stopSensor, (jbyte) 129)
JNIEXPORT jbyteArray JNICALL SDK(MsgManager, setDrumKit)(JNIEnv *e, jobject o, jobject kit) { jbyte b[1 + KITBYTES] = {10}; return bytes(e, 1 + put(ptrOf(e, kit, "ptr"), b + 1), b); }
JNIEXPORT jbyteArray JNICALL SDK(MsgManager, setDrumView)(JNIEnv *e, jobject o, jobject kit, jint id) { jbyte b[] = {20, (jbyte) id}; return bytes(e, 2, b); }
JNIEXPORT jbyteArray JNICALL SDK(MsgManager, setConfig)(JNIEnv *e, jobject o, jobject config) {
    jfloat s[4];
    jobject a = (*e)->GetObjectField(e, config, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, config), "sensitivity", "[F"));
    (*e)->GetFloatArrayRegion(e, a, 0, 4, s);
    jbyte b[] = {30, 0, 0, 0, 0};
    for (int i = 0; i < 4; i++) b[i + 1] = s[i] < 0 ? -1 : (jbyte) (s[i] * 100 + 0.5f);
    return bytes(e, 5, b);
}
