/*
 * Stand-in for the game engine's native library "native-activity", which is not part of this code
 * and can't be had. It implements the native methods of JNexusInterface, JNexusSurfaceView and
 * OpenfeintManager; each call prints one line, "engine: <name> <arguments>", through Java's
 * System.out. androidnativeloop prints only its first call after each androidinit, and asks the
 * host for the next frame through SwapBuffers(), as the engine does after drawing one.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static jobject host;
static int loopSeen;

static void say(JNIEnv *env, const char *format, ...)
{
	char line[1024] = "engine: ";
	va_list args;
	va_start(args, format);
	vsnprintf(line + 8, sizeof line - 8, format, args);
	va_end(args);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	jstring text = (*env)->NewStringUTF(env, line);
	(*env)->CallVoidMethod(env, out, println, text);
	(*env)->DeleteLocalRef(env, text);
	(*env)->DeleteLocalRef(env, out);
	(*env)->DeleteLocalRef(env, system);
}

static const char *truth(jboolean value)
{
	return value ? "true" : "false";
}

#define HOST(name) Java_com_allatia_JNexusInterface_##name

JNIEXPORT void JNICALL HOST(updatereadystate)(JNIEnv *env, jclass cls, jint adId, jboolean isReady)
{
	say(env, "updatereadystate %d %s", adId, truth(isReady));
}

JNIEXPORT void JNICALL HOST(updateiswatchingfullscreen)(JNIEnv *env, jclass cls, jboolean val)
{
	say(env, "updateiswatchingfullscreen %s", truth(val));
}

JNIEXPORT void JNICALL HOST(androidinit)(JNIEnv *env, jclass cls, jobject activity, jint width, jint height)
{
	if (host != NULL)
		(*env)->DeleteGlobalRef(env, host);
	host = (*env)->NewGlobalRef(env, activity);
	loopSeen = 0;
	say(env, "androidinit %d %d", width, height);
}

JNIEXPORT void JNICALL HOST(androidsetscreentype)(JNIEnv *env, jclass cls, jint screenType)
{
	say(env, "androidsetscreentype %d", screenType);
}

JNIEXPORT void JNICALL HOST(androidsetpath)(JNIEnv *env, jclass cls, jstring path)
{
	const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
	say(env, "androidsetpath %s", chars);
	(*env)->ReleaseStringUTFChars(env, path, chars);
}

JNIEXPORT void JNICALL HOST(onsurfacedestroyed)(JNIEnv *env, jclass cls)
{
	say(env, "onsurfacedestroyed");
}

JNIEXPORT void JNICALL HOST(setassetmanager)(JNIEnv *env, jclass cls, jobject assets)
{
	say(env, "setassetmanager %s", assets != NULL ? "set" : "null");
}

JNIEXPORT jboolean JNICALL HOST(androidnativeloop)(JNIEnv *env, jclass cls)
{
	if (!loopSeen) {
		loopSeen = 1;
		say(env, "androidnativeloop");
	}
	if (host != NULL) {
		jclass hostClass = (*env)->GetObjectClass(env, host);
		(*env)->CallVoidMethod(env, host, (*env)->GetMethodID(env, hostClass, "SwapBuffers", "()V"));
		(*env)->DeleteLocalRef(env, hostClass);
	}
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL HOST(androidkeyinput)(JNIEnv *env, jclass cls, jint keyval, jint keystate)
{
	say(env, "androidkeyinput %d %d", keyval, keystate);
	/* Every key but Back (4) is consumed. */
	return keyval == 4 ? 0 : 1;
}

JNIEXPORT jint JNICALL HOST(androidcharinput)(JNIEnv *env, jclass cls, jint charval, jint keyval)
{
	say(env, "androidcharinput %d %d", charval, keyval);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_allatia_JNexusSurfaceView_androidmouseinput(JNIEnv *env, jclass cls,
	jfloat x, jfloat y, jint action, jint index)
{
	say(env, "androidmouseinput %g %g %d %d", x, y, action, index);
	return 0;
}

JNIEXPORT void JNICALL Java_com_allatia_OpenfeintManager_updateauthentication(JNIEnv *env, jclass cls, jboolean isAuthenticated)
{
	say(env, "updateauthentication %s", truth(isAuthenticated));
}

JNIEXPORT void JNICALL Java_com_allatia_OpenfeintManager_updateavailability(JNIEnv *env, jclass cls, jboolean isAvailable)
{
	say(env, "updateavailability %s", truth(isAvailable));
}
