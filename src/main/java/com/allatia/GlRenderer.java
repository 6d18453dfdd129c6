/*
 * RenderThread calls these on its own thread outside the threadManager lock, so a slow frame does
 * not block pause or resize calls.
 */
package com.allatia;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the render thread calls on the activity: a clear after the surface is made, the size after
 * each change, then one frame a pass.
 */
public interface GlRenderer {
	public abstract void runFrame();
	public abstract void onSurfaceChanged(int width, int height);
	public abstract void clearScreen(GL10 gl);
}
