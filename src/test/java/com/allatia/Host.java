package com.allatia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * Test helper: starts the activity as Robolectric hosts it and keeps the lines that the engine and
 * SDK stand-ins print.
 */
final class Host {
	private static final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

	static {
		// Replaces System.out once per class load. Each println(String) is still printed and also
		// added to the list, and the true argument turns on autoflush.
		System.setOut(new PrintStream(System.out, true) {
			@Override
			public void println(String line) {
				super.println(line);
				lines.add(line);
			}
		});
	}

	final ActivityController<JNexusInterface> controller;
	final JNexusInterface activity;

	Host() {
		lines.clear();
		controller = Robolectric.buildActivity(JNexusInterface.class).setup();
		activity = controller.get();
	}

	ViewGroup root() {
		// The content frame's first child is the activity's root layout; surfaceView takes that
		// layout's child 0.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	SurfaceView surfaceView() {
		return (SurfaceView) root().getChildAt(0);
	}

	// What a window gives the surface view: a surface, at once or later, and its size.
	void surface(boolean created, int width, int height) {
		FakeSurfaceHolder holder = shadowOf(surfaceView()).getFakeSurfaceHolder();
		// Each registered callback gets the same events, with created before changed, in the order
		// a window sends them.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
			}
			callback.surfaceChanged(holder, PixelFormat.RGB_565, width, height);
		}
	}

	boolean key(int keyCode) {
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/**
	 * Running the main looper after the call means any work the call posted with runOnUiThread has
	 * finished when this returns.
	 */
	String call(String name, String value) {
		String result = activity.CallExtension(activity, name, value);
		idle();
		return result;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean saw(String line) {
		return lines.contains(line);
	}

	/**
	 * Counts the lines that start with prefix. Iterating holds the list's lock, because the render
	 * thread may add lines at the same time.
	 */
	int count(String prefix) {
		int count = 0;
		synchronized (lines) {
			for (String line : lines) {
				if (line.startsWith(prefix)) {
					count++;
				}
			}
		}
		return count;
	}

	// Waits up to five seconds for a line from the render thread.
	void await(String line) throws InterruptedException {
		// Polls 100 times at 50 ms each, running the main looper each time so work the render
		// thread posted there also runs.
		for (int i = 0; i < 100 && !saw(line); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue("no line '" + line + "' in " + lines, saw(line));
	}

	void close() {
		// Only an already destroyed activity is skipped; any other is taken through pause, stop
		// and destroy.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}
}
