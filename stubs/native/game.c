/* Stand-in for the game's native library (engine and game), not the game: each JNI function
 * that AppActivity declares prints its name and argument to stderr and does nothing else. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_at_ner_SolitaireFree_AppActivity_nativeOrientationChange(JNIEnv *env, jclass cls) {
	fprintf(stderr, "nativeOrientationChange()\n");
}

JNIEXPORT void JNICALL Java_at_ner_SolitaireFree_AppActivity_nativeDisableMultitaskStart(JNIEnv *env, jclass cls) {
	fprintf(stderr, "nativeDisableMultitaskStart()\n");
}

JNIEXPORT void JNICALL Java_at_ner_SolitaireFree_AppActivity_nativeSetInches(JNIEnv *env, jclass cls, jint val) {
	fprintf(stderr, "nativeSetInches(%d)\n", (int) val);
}

JNIEXPORT void JNICALL Java_at_ner_SolitaireFree_AppActivity_nativeSetGameName(JNIEnv *env, jclass cls, jstring name) {
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	fprintf(stderr, "nativeSetGameName(%s)\n", chars);
	(*env)->ReleaseStringUTFChars(env, name, chars);
}
