/*
 * Shows the engine's output and feeds it touch input. The constructor sets up the EGL config
 * chooser and the context and window-surface factories, then starts a RenderThread bound to the
 * activity. Surface callbacks, pause, resume, render requests and window detach are all forwarded
 * to that thread. Touches become one native call per pointer, and key events are declined so they
 * reach the activity.
 */
package com.allatia;

import android.graphics.Rect;
import android.opengl.GLSurfaceView.EGLConfigChooser;
import android.opengl.GLSurfaceView.EGLContextFactory;
import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class JNexusSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private static native int	androidmouseinput( float x, float y, int action, int index);
	
	private JNexusInterface 	activity;
	
	// RenderThread	-	handles GL calls. In our current system this relates to a logical thread performing loop calls
    RenderThread			glThread;
    EGLContextFactory contextFactory;
    EGLWindowSurfaceFactory surfaceFactory;
    EGLConfigChooser			configChooser;
    EglHelper eglHelper;

    boolean keepContext = true;
    
    int		surfaceWidth;
    int		surfaceHeight;
    
    static final GLThreadManager 	threadManager = new GLThreadManager();
	

	public JNexusSurfaceView(JNexusInterface act) 
	{
		super(act);
        
		SurfaceConfigurator configurator = new SurfaceConfigurator(this, 0);
		
		// glThread is still null at both checks, because the render thread is only created further
		// down.
		checkRendererNotSet();
		configChooser = configurator;
		
		checkRendererNotSet();
		
		// Sets up a basic configuration for us.
		if (configChooser == null) {
			configChooser = new DefaultConfigChooser(this);
		}
		
		// Nothing sets the context or surface factory before this point, so the defaults are
		// always used.
		if (contextFactory == null) {
			contextFactory = new DefaultContextFactory(this);
		}

		if (surfaceFactory == null) {
			surfaceFactory = new DefaultWindowSurfaceFactory();
		}
        
        
		// The render thread starts before the holder callback is registered, and before activity
		// is stored.
		glThread = new RenderThread(this, act);
		glThread.start();

		
        SurfaceHolder holder = getHolder();
        
		holder.addCallback(this);

		activity = act;	
	}

	private void checkRendererNotSet() {
		if (glThread != null) {
			throw new IllegalStateException(
					"setRenderer has already been called for this instance.");
		}
	}
	
	
	public final void swapBuffers() 
	{
	    glThread.requestRender();
	}
	
    public final void onPause() {
        glThread.onPause();
    }

    public final void onResume() {
        glThread.onResume();
    }

     
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the render thread once the view leaves its window.
        glThread.requestExit();

    }
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus changes of the view are reported to the activity as window focus changes.
        activity.onWindowFocusChanged(gainFocus);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning false passes every key on, so the activity's own key handling decides.
		return false;
	}
	 
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

    
    @Override
    public boolean onTouchEvent( MotionEvent	event)
    {
        // One native call per pointer. The pointer id, not the index, is passed because it stays
        // stable across the gesture. A finger going down or up while others touch is a down or up
        // for that pointer alone; the others move.
        int action = event.getActionMasked();
        for ( int i = 0; i < event.getPointerCount(); i++ )
        {
            int pointerAction = action;
            if ( action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP )
            {
                // For example, with finger 0 down, a second finger gives ACTION_POINTER_DOWN with
                // action index 1, so pointer 0 is sent as MOVE and pointer 1 as DOWN.
                pointerAction = ( i != event.getActionIndex() ) ? MotionEvent.ACTION_MOVE
                        : ( action == MotionEvent.ACTION_POINTER_DOWN ) ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            }
            androidmouseinput( event.getX( i ), event.getY( i ), pointerAction, event.getPointerId( i ) );
        }
        
        // Every touch event is consumed.
        return true;
    }
    
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
	{
		// Size changes go to the render thread rather than directly to the activity.
		glThread.onWindowResize( w,h );					
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		glThread.surfaceCreated();			
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		glThread.surfaceDestroyed();
	}

}
