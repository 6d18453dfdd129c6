/*
 * Only forwards to the two-argument DefaultConfigChooser constructor, so choosing works exactly as
 * it does there.
 */
package com.allatia;

/**
 * The default chooser with the depth size given.
 */
final class SurfaceConfigurator extends DefaultConfigChooser {
	SurfaceConfigurator(JNexusSurfaceView view, int depthSize) {
		super(view, depthSize);
	}
}
