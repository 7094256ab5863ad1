/*
 * Stand-in for the game's native libraries (echosdk, ddtank, game, m4399OperateSDKNative),
 * which are not rebuilt here. It implements each native method the Java side declares and
 * reports each call through android.util.Log: tag the Java class's simple name, message the
 * method's name and its arguments joined by single spaces.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *tag, const char *message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, tag), (*env)->NewStringUTF(env, message));
}

static const char *text(JNIEnv *env, jstring value, char *buffer, size_t size) {
    if (value == NULL) return "null";
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(buffer, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return buffer;
}

static void reportAccount(JNIEnv *env, const char *method, jboolean success, jstring first, jstring second) {
    char a[512], b[512], message[1100];
    snprintf(message, sizeof message, "%s %s %s %s", method, success ? "true" : "false",
             text(env, first, a, sizeof a), text(env, second, b, sizeof b));
    report(env, "JniCallback", message);
}

static void reportResult(JNIEnv *env, const char *method, jboolean success) {
    char message[128];
    snprintf(message, sizeof message, "%s %s", method, success ? "true" : "false");
    report(env, "JniCallback", message);
}

JNIEXPORT void JNICALL Java_com_fenvotix_gamesdk_JniCallback_natvieSwitchAccount(JNIEnv *env, jclass cls, jboolean success, jstring nickName, jstring id) {
    reportAccount(env, "natvieSwitchAccount", success, nickName, id);
}

JNIEXPORT void JNICALL Java_com_fenvotix_gamesdk_JniCallback_nativeLoginCallback(JNIEnv *env, jclass cls, jboolean success, jstring nickName, jstring id) {
    reportAccount(env, "nativeLoginCallback", success, nickName, id);
}

JNIEXPORT void JNICALL Java_com_fenvotix_gamesdk_JniCallback_nativePayCallback(JNIEnv *env, jclass cls, jboolean success) {
    reportResult(env, "nativePayCallback", success);
}

JNIEXPORT void JNICALL Java_com_fenvotix_gamesdk_JniCallback_nativeInitSdkCallback(JNIEnv *env, jclass cls, jboolean success) {
    reportResult(env, "nativeInitSdkCallback", success);
}

JNIEXPORT void JNICALL Java_com_fenvotix_gamesdk_JniCallback_nativeLogoutSdkCallback(JNIEnv *env, jclass cls, jboolean success) {
    reportResult(env, "nativeLogoutSdkCallback", success);
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_lib_Cocos2dxLuaJavaBridge_callLuaFunctionWithString(JNIEnv *env, jclass cls, jint functionId, jstring value) {
    char buffer[1024], message[1100];
    snprintf(message, sizeof message, "callLuaFunctionWithString %d %s", (int) functionId, text(env, value, buffer, sizeof buffer));
    report(env, "Cocos2dxLuaJavaBridge", message);
    return 0;
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_lib_Cocos2dxLuaJavaBridge_releaseLuaFunction(JNIEnv *env, jclass cls, jint functionId) {
    char message[64];
    snprintf(message, sizeof message, "releaseLuaFunction %d", (int) functionId);
    report(env, "Cocos2dxLuaJavaBridge", message);
    return 0;
}
