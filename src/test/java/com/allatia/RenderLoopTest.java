/*
 * Drives the render thread through Host with a fake surface and checks printed engine lines.
 * Frames start at the given size, a key's second state needs a frame, pausing halts that, and each
 * touch pointer reports its own id.
 */
package com.allatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderLoopTest {
	private final Host host = new Host();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void framesStartAtTheSurfaceSizeAndStopWhilePaused() throws InterruptedException {
		host.surface(true, 800, 480);
		// Init prints the first size given; the loop line then shows that frames are running.
		host.await("engine: androidinit 800 480");
		host.await("engine: androidnativeloop");

		// A key's second state comes a whole frame later, so the new size has reached the activity.
		host.surface(false, 480, 800);
		host.key(KeyEvent.KEYCODE_A);
		host.await("engine: androidkeyinput 29 2");
		// The device-info event is sent once, and it still reports the first size, 800x480.
		assertEquals(1, host.count("flurry: event DEVICE_INFO_ONCE"));
		assertTrue(host.saw("flurry: event DEVICE_INFO_ONCE {API_LEVEL=35, Model=robolectric, Resolution=800x480}"));

		// A paused thread draws no frames, so the key's second state must not appear until resume.
		host.controller.pause();
		Thread.sleep(100);
		host.key(KeyEvent.KEYCODE_B);
		Thread.sleep(300);
		// Three hundred milliseconds without the line is taken as proof that no frame ran.
		assertFalse(host.saw("engine: androidkeyinput 30 2"));
		host.controller.resume();
		host.await("engine: androidkeyinput 30 2");
	}

	@Test
	public void keysReachTheEngineAndBackIsNotConsumed() throws InterruptedException {
		host.surface(true, 800, 480);
		host.await("engine: androidnativeloop");

		// dispatchKeyEvent returns true and the first state prints at once; the second state and
		// the char line follow later.
		assertTrue(host.key(KeyEvent.KEYCODE_A));
		assertTrue(host.saw("engine: androidkeyinput 29 1"));
		host.await("engine: androidkeyinput 29 2");
		host.await("engine: androidcharinput 97 29");

		// Back returns false, so the system still handles it.
		assertFalse(host.key(KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void eachTouchPointerReachesTheEngineWithItsId() {
		MotionEvent.PointerProperties first = new MotionEvent.PointerProperties();
		first.id = 3;
		MotionEvent.PointerProperties second = new MotionEvent.PointerProperties();
		second.id = 7;
		MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
		a.x = 10;
		a.y = 20;
		MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
		b.x = 30;
		b.y = 40;
		// One move event carrying two pointers, ids 3 and 7, at (10, 20) and (30, 40).
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2,
				new MotionEvent.PointerProperties[] { first, second }, new MotionEvent.PointerCoords[] { a, b },
				0, 0, 1, 1, 0, 0, 0, 0);

		assertTrue(host.surfaceView().dispatchTouchEvent(event));
		// Each pointer is printed with its position and its own id, not its index.
		assertTrue(host.saw("engine: androidmouseinput 10 20 2 3"));
		assertTrue(host.saw("engine: androidmouseinput 30 40 2 7"));

		// The second finger lifts: it alone goes up, the first one moves.
		event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
				new MotionEvent.PointerProperties[] { first, second }, new MotionEvent.PointerCoords[] { a, b },
				0, 0, 1, 1, 0, 0, 0, 0);
		host.surfaceView().dispatchTouchEvent(event);
		// The first pointer's move line is printed a second time, while the second pointer gets
		// state 1 at its same position.
		assertEquals(2, host.count("engine: androidmouseinput 10 20 2 3"));
		assertTrue(host.saw("engine: androidmouseinput 30 40 1 7"));
	}
}
