/*
 * Stand-in for the device's native tamper-detection library (libtamper.so) that
 * com.norsavia.libtamper.LibTamper loads. The device is not rebuilt here: this plain
 * stand-in runs the simple file and process checks on the machine it runs on (the
 * Robolectric host), so the app's tamper report is real for that machine. The build
 * compiles it with gcc for the host's architecture (Arm or x86).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static int any_exists(const char *const paths[]) {
    for (int i = 0; paths[i]; i++) {
        if (access(paths[i], F_OK) == 0) return 1;
    }
    return 0;
}

/* android.os.Build.TAGS contains the given key tag. */
static jboolean build_tags_contain(JNIEnv *env, const char *tag) {
    jclass build = (*env)->FindClass(env, "android/os/Build");
    if (build == NULL) { (*env)->ExceptionClear(env); return JNI_FALSE; }
    jfieldID id = (*env)->GetStaticFieldID(env, build, "TAGS", "Ljava/lang/String;");
    if (id == NULL) { (*env)->ExceptionClear(env); return JNI_FALSE; }
    jstring tags = (jstring) (*env)->GetStaticObjectField(env, build, id);
    if (tags == NULL) return JNI_FALSE;
    const char *s = (*env)->GetStringUTFChars(env, tags, NULL);
    jboolean found = s != NULL && strstr(s, tag) != NULL;
    if (s != NULL) (*env)->ReleaseStringUTFChars(env, tags, s);
    return found;
}

/* A line of the file contains one of the words. */
static int file_mentions(const char *file, const char *const words[]) {
    FILE *f = fopen(file, "r");
    if (f == NULL) return 0;
    char line[1024];
    int hit = 0;
    while (!hit && fgets(line, sizeof line, f)) {
        for (int i = 0; words[i] && !hit; i++) hit = strstr(line, words[i]) != NULL;
    }
    fclose(f);
    return hit;
}

JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isDetectedTestKeys(JNIEnv *env, jobject self) {
    return build_tags_contain(env, "test-keys");
}

JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isDetectedDevKeys(JNIEnv *env, jobject self) {
    return build_tags_contain(env, "dev-keys");
}

JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isFoundResetprop(JNIEnv *env, jobject self) {
    static const char *const paths[] = {"/sbin/resetprop", "/system/bin/resetprop", "/data/adb/magisk", NULL};
    return any_exists(paths);
}

JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isFoundWrongPathPermission(JNIEnv *env, jobject self) {
    static const char *const paths[] = {"/system", "/system/bin", "/vendor", NULL};
    for (int i = 0; paths[i]; i++) {
        if (access(paths[i], F_OK) == 0 && access(paths[i], W_OK) == 0) return JNI_TRUE;
    }
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isFoundHooks(JNIEnv *env, jobject self) {
    static const char *const words[] = {"frida", "substrate", "XposedBridge", NULL};
    return file_mentions("/proc/self/maps", words);
}

/* su on the Android PATH. */
JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isSuExists(JNIEnv *env, jobject self) {
    static const char *const paths[] = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/vendor/bin/su", NULL};
    return any_exists(paths);
}

JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isAccessedSuperuserApk(JNIEnv *env, jobject self) {
    static const char *const paths[] = {"/system/app/Superuser.apk", "/system/app/SuperSU.apk", NULL};
    return any_exists(paths);
}

/* su left in the other places root tools put it. */
JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isFoundSuBinary(JNIEnv *env, jobject self) {
    static const char *const paths[] = {"/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
            "/data/local/su", "/su/bin/su", NULL};
    return any_exists(paths);
}

JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isFoundXposed(JNIEnv *env, jobject self) {
    static const char *const paths[] = {"/system/framework/XposedBridge.jar", "/system/lib/libxposed_art.so", NULL};
    return any_exists(paths);
}

/* Secure: no debugger or tracer is attached to this process. */
JNIEXPORT jboolean JNICALL Java_com_norsavia_libtamper_LibTamper_isSecure(JNIEnv *env, jobject self) {
    FILE *f = fopen("/proc/self/status", "r");
    if (f == NULL) return JNI_TRUE;
    char line[256];
    int tracer = 0;
    while (fgets(line, sizeof line, f)) {
        if (sscanf(line, "TracerPid: %d", &tracer) == 1) break;
    }
    fclose(f);
    return tracer == 0;
}
