/*
 * Does inline what Host.surface and Host.idle do, and asserts nothing, so it fails only if a call
 * on the test thread throws.
 */
package com.allatia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * The start: Robolectric hosts the activity as a device would, gives its surface view a window's
 * surface at 800x480, lets it run a few seconds of frames, then pauses, stops and destroys it.
 * Run with `mvn -q test -Dtest=Launch`; the engine stand-in prints what reaches the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws InterruptedException {
		ActivityController<JNexusInterface> controller = Robolectric.buildActivity(JNexusInterface.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// Goes from the content frame to the activity's root layout, then to that layout's first
		// child, the surface view.
		SurfaceView surfaceView = (SurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// These callbacks give the view its surface and then a non-zero size, which the render
			// loop needs before it draws.
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGB_565, 800, 480);
		}
		// Thirty sleeps of 100 ms give about three seconds of frames; idling the main looper each
		// time runs anything posted to it.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(controller.get().getMainLooper()).idle();
		}
		// Pause, stop and destroy run in that order, as on a device.
		controller.pause().stop().destroy();
	}
}
