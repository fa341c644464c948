/*
 * Stand-in for the game engine's native side (libGameEngine.so), which the real game ships and
 * this project cannot have. It implements the Java side's native methods and does no more than
 * log each call with its arguments through android.util.Log, tag "GameEngine", so that the Java
 * side runs and a reader (or a test, through ShadowLog) sees what reached the engine.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void engine_log(JNIEnv *env, const char *msg)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "GameEngine");
    jstring text = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticIntMethod(env, log, info, tag, text);
}

/* Logs "name(a, b, ...)": ints from ints, texts from the Java strings (null as "null"). */
static void log_call(JNIEnv *env, const char *name, int nints, const int *ints, int ntexts, jstring *texts)
{
    const char *chars[4];
    size_t size = strlen(name) + 16 + nints * 16;
    for (int i = 0; i < ntexts; i++) {
        chars[i] = texts[i] ? (*env)->GetStringUTFChars(env, texts[i], NULL) : "null";
        size += strlen(chars[i]) + 2;
    }
    char *msg = malloc(size);
    int len = sprintf(msg, "%s(", name);
    for (int i = 0; i < nints; i++)
        len += sprintf(msg + len, i ? ", %d" : "%d", ints[i]);
    for (int i = 0; i < ntexts; i++)
        len += sprintf(msg + len, (i || nints) ? ", %s" : "%s", chars[i]);
    strcpy(msg + len, ")");
    engine_log(env, msg);
    free(msg);
    for (int i = 0; i < ntexts; i++)
        if (texts[i])
            (*env)->ReleaseStringUTFChars(env, texts[i], chars[i]);
}

JNIEXPORT void JNICALL Java_extension_ShengQu_GHomeExtension_logined(JNIEnv *env, jobject self,
        jint code, jstring desc, jstring ticket, jstring userid)
{
    int ints[] = { code };
    jstring texts[] = { desc, ticket, userid };
    log_call(env, "logined", 1, ints, 3, texts);
}

JNIEXPORT void JNICALL Java_extension_ShengQu_GHomeExtension_logouted(JNIEnv *env, jobject self)
{
    log_call(env, "logouted", 0, NULL, 0, NULL);
}

JNIEXPORT void JNICALL Java_klb_android_GameEngine_PFInterface_clientControlEvent(JNIEnv *env, jobject self,
        jint type, jint code, jstring data, jstring extra)
{
    int ints[] = { type, code };
    jstring texts[] = { data, extra };
    log_call(env, "clientControlEvent", 2, ints, 2, texts);
}

JNIEXPORT void JNICALL Java_klb_android_GameEngine_PFInterface_inputDeviceKey(JNIEnv *env, jobject self,
        jint type, jchar key)
{
    int ints[] = { type, key };
    log_call(env, "inputDeviceKey", 2, ints, 0, NULL);
}

JNIEXPORT void JNICALL Java_klb_android_GameEngine_PFInterface_onNotificationExpired(JNIEnv *env, jobject self,
        jobject context, jint id)
{
    int ints[] = { id };
    log_call(env, "onNotificationExpired", 1, ints, 0, NULL);
}
