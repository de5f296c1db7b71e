/* Stand-in for the cocos2d-x game's native library "game": each call it receives is logged (tag "dd"). */
#include <jni.h>
#include <stdio.h>

static void Record(JNIEnv* env_, const char* text_) {
  jclass log = (*env_)->FindClass(env_, "android/util/Log");
  jmethodID d = (*env_)->GetStaticMethodID(env_, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
  (*env_)->CallStaticIntMethod(env_, log, d, (*env_)->NewStringUTF(env_, "dd"), (*env_)->NewStringUTF(env_, text_));
}

JNIEXPORT void JNICALL Java_slide_colorFrenzy_ColorFrenzyActivity_CPlusOnInstall(JNIEnv* env_, jclass class_) {
  Record(env_, "cp1 native CPlusOnInstall");
}

JNIEXPORT void JNICALL Java_slide_colorFrenzy_ColorFrenzyActivity_CPlusOnResume(JNIEnv* env_, jclass class_) {
  Record(env_, "cp1 native CPlusOnResume");
}

JNIEXPORT void JNICALL Java_slide_colorFrenzy_ColorFrenzyActivity_FacebookCallback(JNIEnv* env_, jclass class_, jstring message_) {
  char text[256];
  const char* message = (*env_)->GetStringUTFChars(env_, message_, NULL);
  snprintf(text, sizeof text, "cp1 native FacebookCallback %s", message);
  (*env_)->ReleaseStringUTFChars(env_, message_, message);
  Record(env_, text);
}
