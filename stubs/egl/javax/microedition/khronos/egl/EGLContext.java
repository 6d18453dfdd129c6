// Renderer stand-in, compiled into the test classes only, where it comes before android-all: the
// GPU's EGL can't be had on the host (android-all's EGL needs native code that Robolectric does not
// load). Its EGL10 hands back display, config, context and surface objects and reports success;
// eglSwapBuffers waits one 60 Hz frame, as a display's vsync does. Nothing is drawn.
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				// eglChooseConfig here always yields one config in the first slot whatever
				// attributes are asked, where a real driver may offer several or none.
				if (method.getName().equals("eglSwapBuffers")) {
					Thread.sleep(16);
				} else if (method.getName().equals("eglChooseConfig") && args[2] != null) {
					((EGLConfig[]) args[2])[0] = new EGLConfig() {};
					((int[]) args[4])[0] = 1;
				}
				if (type == boolean.class) {
					return true;
				} else if (type == int.class) {
					return EGL10.EGL_SUCCESS;
				} else if (type == EGLDisplay.class) {
					return new EGLDisplay() {};
				} else if (type == EGLSurface.class) {
					return new EGLSurface() {};
				} else if (type == EGLContext.class) {
					return new EGLContextImpl(1);
				}
				return null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
