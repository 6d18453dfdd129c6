/*
 * Other threads only set flags and call notifyAll. The thread itself does all EGL work, so the
 * context is current only here. While every condition holds, frames run back to back without
 * waiting.
 */
package com.allatia;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL thread of a JNexusSurfaceView. While it has a surface, is resumed and has a size, it runs
 * the activity's frames, each followed by a swap. State changes happen under the view's
 * threadManager, which the thread waits on.
 */
final class RenderThread extends Thread {
	private JNexusSurfaceView view;
	private GlRenderer renderer;

	/**
	 * All of these are read and written only while threadManager is held.
	 */
	private boolean hasSurface;
	private boolean paused;
	private boolean exiting;
	private boolean sizeChanged;
	private int width;
	private int height;

	RenderThread(JNexusSurfaceView aView, JNexusInterface anActivity) {
		super("RenderThread");
		view = aView;
		renderer = anActivity;
	}

	@Override
	public void run() {
		// The helper is made on this thread. The finally block releases EGL however the loop ends,
		// whether by return, by an interrupt while waiting, or by an exception from start or
		// createSurface.
		view.eglHelper = new EglHelper(view);
		try {
			guardedRun();
		} catch (InterruptedException e) {
		} finally {
			view.eglHelper.finish();
		}
	}

	private void guardedRun() throws InterruptedException {
		EglHelper egl = view.eglHelper;
		while (true) {
			// Flags and size are copied out under the lock, so the slower work below runs without
			// holding it.
			boolean newSurface = false;
			boolean newSize = false;
			int w;
			int h;
			synchronized (JNexusSurfaceView.threadManager) {
				while (true) {
					if (exiting) {
						return;
					}
					// While paused or without a surface, the surface is dropped on every wake. On
					// pause the context is also released, unless the view sets keepContext.
					if (paused || !hasSurface) {
						egl.destroySurface();
						if (paused && !view.keepContext) {
							egl.finish();
						}
					}
					// All conditions must hold to draw; a zero size, as before the first resize,
					// keeps the thread waiting.
					if (hasSurface && !paused && width > 0 && height > 0) {
						break;
					}
					// Any notifyAll wakes this wait, and the loop rechecks every condition, so a
					// wake with nothing changed simply waits again.
					JNexusSurfaceView.threadManager.wait();
				}
				// No surface here means a first pass or a pass after a pause or surface loss;
				// start makes the context again only if finish dropped it.
				if (!egl.hasSurface()) {
					egl.start();
					newSurface = true;
				}
				// Clearing the flag under the lock means onSurfaceChanged sees only the latest
				// size: two resizes before a pass deliver only the second.
				newSize = sizeChanged;
				sizeChanged = false;
				w = width;
				h = height;
			}

			if (newSurface) {
				// Example: surfaceCreated, then onWindowResize(800, 480), gives the first pass
				// clearScreen, onSurfaceChanged(800, 480), one frame and a swap; the next pass
				// runs only the frame and the swap.
				renderer.clearScreen(egl.createSurface(view.getHolder()));
			}
			if (newSize) {
				renderer.onSurfaceChanged(w, h);
			}
			// Nothing delays the loop between passes, so frames follow each other as fast as
			// rendering and swap return.
			renderer.runFrame();
			egl.swap();
		}
	}

	final void surfaceCreated() {
		synchronized (JNexusSurfaceView.threadManager) {
			hasSurface = true;
			JNexusSurfaceView.threadManager.notifyAll();
		}
	}

	final void surfaceDestroyed() {
		synchronized (JNexusSurfaceView.threadManager) {
			hasSurface = false;
			JNexusSurfaceView.threadManager.notifyAll();
		}
	}

	final void onWindowResize(int w, int h) {
		synchronized (JNexusSurfaceView.threadManager) {
			width = w;
			height = h;
			sizeChanged = true;
			JNexusSurfaceView.threadManager.notifyAll();
		}
	}

	final void onPause() {
		synchronized (JNexusSurfaceView.threadManager) {
			paused = true;
			JNexusSurfaceView.threadManager.notifyAll();
		}
	}

	final void onResume() {
		synchronized (JNexusSurfaceView.threadManager) {
			paused = false;
			JNexusSurfaceView.threadManager.notifyAll();
		}
	}

	// Asks for the next frame; the loop renders while it is able, so this wakes it when waiting.
	final void requestRender() {
		synchronized (JNexusSurfaceView.threadManager) {
			JNexusSurfaceView.threadManager.notifyAll();
		}
	}

	/**
	 * exiting is checked first in the wait loop, so the thread ends at its next pass even when
	 * paused or without a surface; a frame already in progress completes first.
	 */
	final void requestExit() {
		synchronized (JNexusSurfaceView.threadManager) {
			exiting = true;
			JNexusSurfaceView.threadManager.notifyAll();
		}
	}
}
