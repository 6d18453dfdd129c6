/*
 * Serves as the config chooser that EglHelper.start calls. The attribute list is built once in the
 * constructor and reused on every choice.
 */
package com.allatia;

import android.opengl.GLSurfaceView.EGLConfigChooser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Takes the first config that EGL gives for RGB565 with a depth buffer (16 bits unless given).
 */
class DefaultConfigChooser implements EGLConfigChooser {
	private int[] attributes;

	DefaultConfigChooser(JNexusSurfaceView view) {
		this(view, 16);
	}

	DefaultConfigChooser(JNexusSurfaceView view, int depthSize) {
		// Attribute and size pairs, closed by EGL_NONE as eglChooseConfig requires.
		attributes = new int[] {
				EGL10.EGL_RED_SIZE, 5,
				EGL10.EGL_GREEN_SIZE, 6,
				EGL10.EGL_BLUE_SIZE, 5,
				EGL10.EGL_DEPTH_SIZE, depthSize,
				EGL10.EGL_NONE };
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		// Asking for one config yields the match that EGL sorts first. A failed call or zero
		// matches throws rather than returning null.
		if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
			throw new IllegalArgumentException("No EGL config matches");
		}
		return configs[0];
	}
}
