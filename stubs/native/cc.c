/*
 * Stand-in for the native library "cc" that com.evreNix.FyEvreNix loads (native code that is not
 * part of this project). nativeInit receives the application's package name; the stand-in keeps
 * nothing and does nothing with it.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_evreNix_FyEvreNix_nativeInit(JNIEnv *env, jclass cls, jstring packageName)
{
    (void) env;
    (void) cls;
    (void) packageName;
}
