/*
 * Calls follow a fixed order on the render thread: start, then createSurface, then swaps while a
 * surface exists, and finish last. Between start and finish, the surface can be dropped and remade
 * many times under one context.
 */
package com.allatia;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the EGL display, context and window surface of one JNexusSurfaceView, made through the
 * view's chooser and factories.
 */
final class EglHelper {
	private JNexusSurfaceView view;
	private EGL10 egl;
	private EGLDisplay display;
	private EGLConfig config;
	/**
	 * Null until start runs; finish sets context and display back to null, which lets start run
	 * again.
	 */
	private EGLContext context;
	private EGLSurface surface;

	EglHelper(JNexusSurfaceView aView) {
		view = aView;
	}

	// Initializes the display and makes the context, once until finish.
	final void start() {
		// A live context means start has already run since the last finish; returning early avoids
		// making a second context.
		if (context != null) {
			return;
		}
		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		// Initializing again is needed after a finish, because finish terminates the display.
		egl.eglInitialize(display, new int[2]);
		config = view.configChooser.chooseConfig(egl, display);
		context = view.contextFactory.createContext(egl, display, config);
		// The context is cleared before throwing, so a later start tries again instead of
		// returning early.
		if (context == null || context == EGL10.EGL_NO_CONTEXT) {
			context = null;
			throw new RuntimeException("eglCreateContext failed: " + egl.eglGetError());
		}
	}

	// Makes a window surface for the holder current and gives the context's GL.
	final GL10 createSurface(SurfaceHolder holder) {
		// Any old surface is unbound and freed first, so a second call for a new holder replaces
		// the surface rather than stacking another.
		destroySurface();
		surface = view.surfaceFactory.createWindowSurface(egl, display, config, holder);
		// Leaving surface null keeps destroySurface and finish from acting on a surface that was
		// never made.
		if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
			surface = null;
			throw new RuntimeException("eglCreateWindowSurface failed: " + egl.eglGetError());
		}
		// Binding the context to this surface on the calling thread is what lets the returned GL
		// draw into it.
		egl.eglMakeCurrent(display, surface, surface, context);
		return (GL10) context.getGL();
	}

	final boolean swap() {
		// Shows the frame drawn since the last swap; the result is EGL's success flag.
		return egl.eglSwapBuffers(display, surface);
	}

	final boolean hasSurface() {
		return surface != null;
	}

	final void destroySurface() {
		if (surface != null) {
			// Unbinds first, because EGL defers freeing a surface that is still current on the
			// thread.
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			view.surfaceFactory.destroySurface(egl, display, surface);
			surface = null;
		}
	}

	// Releases the surface, the context and the display.
	final void finish() {
		// Tears down in the order surface, context, display, each only if present, so a second
		// call does nothing.
		destroySurface();
		if (context != null) {
			view.contextFactory.destroyContext(egl, display, context);
			context = null;
		}
		if (display != null) {
			egl.eglTerminate(display);
			display = null;
		}
	}
}
