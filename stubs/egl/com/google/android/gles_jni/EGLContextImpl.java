// Renderer stand-in (see javax.microedition.khronos.egl.EGLContext there): a context without
// android-all's GLImpl, whose GL10 does nothing.
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
	private static final GL GL_INSTANCE = (GL) Proxy.newProxyInstance(EGLContextImpl.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	/**
	 * This stub ignores the handle, unlike Android's class, which keeps it for equals and
	 * hashCode.
	 */
	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		return GL_INSTANCE;
	}
}
