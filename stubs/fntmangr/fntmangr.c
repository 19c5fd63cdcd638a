/*
 * Plain stand-in for the app's native font library (libfntmangr), which is not available here.
 * It gives NativeLoader.initMobile a body that takes the font bytes and size and keeps them.
 */
#include <jni.h>

static jsize fontLength = 0;
static jint fontSize = 0;

JNIEXPORT void JNICALL
Java_org_renvaren_app_lib_common_nativelib_NativeLoader_initMobile(JNIEnv *env, jclass cls, jbyteArray mobileFont, jint size)
{
    fontLength = (mobileFont != NULL) ? (*env)->GetArrayLength(env, mobileFont) : 0;
    fontSize = size;
}
