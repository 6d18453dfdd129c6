/*
 * Hosts a native game engine in an Android activity and bridges it to platform services. onCreate
 * decodes a key=value configuration from manifest meta-data, then loads optional extensions
 * (analytics, purchases, game center, ads, licensing) by class name; each one that cannot be
 * created is left null and skipped. Native code reaches Java through CallExtension, which routes a
 * command name and a string argument to an extension, a platform intent or a dialog. The render
 * loop calls runFrame: the first call initializes the engine, and later calls step it and drain
 * key events that onKeyDown queues under the activity's lock. onStart creates the surface view
 * that onPause and onResume use.
 */
package com.allatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class JNexusInterface extends Activity implements GlRenderer 
{
	private JNexusSurfaceView	surfaceView;
	/**
	 * Created lazily by initGameCenter from the OpenfeintManager class; stays null while that
	 * class cannot be instantiated.
	 */
	GameCenterManager	gameCenterManager;
	/**
	 * The FlurryManager instance when that class loads; it receives LogEvent commands and the
	 * session start and end calls.
	 */
	private LifecycleExtension	analyticsManager;
    /**
     * Handles the IAP_ commands and the session end; null when TapjoyManager cannot be
     * instantiated.
     */
    private LifecycleExtension	tapjoyManager;
	private PresenceListener 	presenceListener; 
	/**
	 * The last keyguard state seen by runFrame, so PresenceListener is only told when the lock
	 * state changes.
	 */
	private boolean keyguardLocked = false;
    /**
     * The Mobclix manager when the manifest has a Mobclix application id and its setup succeeds,
     * otherwise the Casee one, otherwise null.
     */
    private AdController    adManager;
	
	private ViewGroup 	rootLayout;
	
	private AssetManager	assetManager;
	private boolean nativeInitialized = false;// controls the initialization of libnexus


	/**
	 * Key-to-value strings from loadConfig. It stays null if loading failed, and then every
	 * getConfig call returns an empty string.
	 */
	private Hashtable	config;
	
	/**
	 * Defaults that androidinit uses if the first runFrame comes before onSurfaceChanged reports
	 * the real size.
	 */
	private int	width = 800;
	private int height = 480;
	
	
	/**
	 * Filled by onKeyDown on the UI thread and drained by runFrame; both hold the activity's lock
	 * while touching the list.
	 */
	private List<KeyEvent> pendingKeyEvents;
	/**
	 * Set by each onKeyDown and cleared at the end of each runFrame drain. While it is set,
	 * runFrame leaves the queue alone, so a key is replayed no earlier than the frame after the
	 * one it arrived in.
	 */
	private boolean inputPending;
	
	

		
	/**
	 * Screen-size codes that onCreate passes to androidsetscreentype, from 0 for unknown up to 4
	 * for extra large.
	 */
	private int screenTypeUnknown	= 0x00;
	private int screenTypeSmall 	= 0x01;
	private int screenTypeNormal	= 0x02;
	private int screenTypeLarge		= 0x03;
	private int screenTypeXLarge 	= 0x04;

    
	// Forwards a ready state to native code.
	static public void setReadyState(int adId, boolean isReady)
	{
		 try{
			 
			  updatereadystate(adId, isReady);

		   } catch(Exception e) {
		   }
	}
	/**
	 * toggleSoftInput flips the keyboard rather than setting it, so it is only called when the
	 * wanted state differs from isActive(). Calling it when they already match would do the
	 * opposite of what was asked.
	 */
	private static void toggleKeyboard(Activity activity, boolean showKeyboard)
	{
		InputMethodManager imm = null;
		if (activity.getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
			imm = (InputMethodManager) 	activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		try
		{
			if ( imm != null)
			{
				if ( showKeyboard != imm.isActive() )
				{
					imm.toggleSoftInput(0,0);
					
				}
			}
		}
		catch (Exception e)
		{
		}

		
	}
	// Passes the fullscreen watching state to native code
	static public void setFullscreenWatching(boolean val)
	{
		
		 try{
			 
			  updateiswatchingfullscreen(val);

		   } catch(Exception e) {
		   }
	}
	
	
	private static native void 		updatereadystate(int adId, boolean isReady);
	private static native void 		updateiswatchingfullscreen(boolean val);
	private static native void 		androidinit(JNexusInterface hostActivity, int width, int height);
	private static native void 		androidsetscreentype(int screenType);
    private static native void 		androidsetpath(String path);
    
	private static native void		onsurfacedestroyed();
									
	                                
	private static native void		setassetmanager(AssetManager obj);
		                                    
	private static native boolean 			androidnativeloop();
    /**
     * keystate 1 is sent by onKeyDown as the key goes down, and 2 by runFrame when the queued
     * event is replayed. A return of 1 for the press means the engine consumed the key.
     */
    private static native int 		androidkeyinput(int keyval, int keystate);
    
	
	private static native int 		androidcharinput(int charval, int keyval);

	

    /** load the Native Development Kit (.so) library containing our native interface functions */
	static
	{	
	    System.loadLibrary("native-activity");
	}

	/**
	 * Returns a new instance made through the no-argument constructor, or null when the class is
	 * absent or cannot be constructed; callers treat null as the feature being off.
	 */
	private static Object instantiateClass(String className)
	{
		try
		{
			Class<?> clazz = Class.forName(className);
			return clazz.newInstance();
		}
		catch(ClassNotFoundException e)
		{
			return null;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * Only acts while no manager exists. A failed instantiation is therefore retried on each
	 * GameCenter command, while a successful one is configured once with the openfeint.* config
	 * values.
	 */
	private void initGameCenter()
	{
		if( null == gameCenterManager )
		{
			gameCenterManager = (GameCenterManager)instantiateClass("com.allatia.OpenfeintManager"); 
			if( null != gameCenterManager )
			{
				gameCenterManager.configure( this, 
						       			getConfig( "openfeint.productkey"), 
						       			getConfig( "openfeint.secretkey"), 
						       			getConfig( "openfeint.gamename"), 
				       					getConfigInt( "openfeint.appid") 
				       			);
			}
		}
		
	}
	// Logs the device info once
	private void logDeviceInfo(int screenWidth, int screenHeight)
	{
		// Skip if we have already run this.
		SharedPreferences storage = getSharedPreferences("tentonslogging", Context.MODE_PRIVATE);
		// The flag lives in private shared preferences, so the event is sent once per installation
		// until the app data is cleared.
		if(false == storage.getBoolean("logsystempropertiesonce", false))
		{ 
			// Log pertinent info.
	        CallExtension( JNexusInterface.this, "LogEvent", 
					                   "DEVICE_INFO_ONCE," +
					                   "Resolution," + screenWidth +"x"+ screenHeight + "," +
					                   "Model," + android.os.Build.MODEL + "," +
									   "API_LEVEL," + android.os.Build.VERSION.SDK_INT
									 );
	        
	        // Remember we already have logged this info.
	    	SharedPreferences.Editor flags = storage.edit();
	    	flags.putBoolean("logsystempropertiesonce", true);
	    	// commit writes synchronously, so the flag is stored before the method returns.
	    	flags.commit();
		}
	}
	// ROT13 followed by Base64 decoding
	private static String decodeConfig(	String value)
	{
		StringBuilder 	names 		= new StringBuilder();
		int  val 	= 0;
	

		
		for ( int	i = 0; i < value.length(); i++ )
		{
			val = (int)value.charAt(i);

	
			// Each letter moves 13 places within its own case, so 'a' becomes 'n' and 'N' becomes
			// 'A'. Digits, '+', '/' and '=' pass through unchanged, which keeps the Base64
			// alphabet intact.
			if ( ( val >= (int)'a' && val <= (int)'m' ) )
			{
				
				val+=13;
				char new_char = (char)val;
				
				names.append( new_char );
			}
			else
			if ( 	val >= (int)'n' && val <= (int)'z' )
			{
				val -=13;
				char new_char = (char)val;
				names.append( new_char );
			}
			else
			if ( 	val >= (int)'A' && val <= (int)'M' )
			{
				val +=13;
				char new_char = (char)val;
				
				names.append( new_char );
			}
			else
			if ( 	val >= (int)'N' && val <= (int)'Z' )
			{
				val -=13;
				char new_char = (char)val;
				names.append( (char)val );
			}
			else
			{
				names.append( (char)val );
			}
		}
	
		// Invalid Base64 throws IllegalArgumentException, which loadConfig catches. The bytes
		// become a String in the platform default charset.
		byte[] data = Base64.decode( names.toString(), Base64.DEFAULT );
		String  returnString = new String( data);
		return returnString;
	}
	
	
	/**
	 * Reads the com.allatia.config meta-data, decodes it and splits it into key=value entries
	 * separated by ';'. For "a=1;\nb=2" the map gets a→1 and b→2 once line breaks are removed. A
	 * missing entry or bad encoding leaves config null.
	 */
	private void loadConfig()
	{
		try 
		{
			ApplicationInfo appInfo;
		
			appInfo = getPackageManager().getApplicationInfo(getComponentName().getPackageName(), PackageManager.GET_META_DATA );

			String	codedvalues =  (String) appInfo.metaData.get("com.allatia.config");		

			String decodedvalues = decodeConfig(codedvalues);

			
			
			String[]	parsedConfig 	= decodedvalues.split(";");
			
			this.config = new Hashtable();
			
			for( String could_be_config : parsedConfig )
			{		
				try {
						String	setting = could_be_config.replace("\n", "");
						setting = setting.replace("\r", "");
						
						// An entry with no '=' throws on keyAndValue[1] and is skipped. A value
						// containing '=' keeps only the part before the second '=', and a repeated
						// key keeps its last value.
						String[] keyAndValue = setting.split("=");
						
						this.config.put(keyAndValue[0], keyAndValue[1]);
				
				} catch (Exception e) {		
					
				}

			}
			
		} catch (Exception e) {
					
		} 
	}
	// Returns a meta-data value from the manifest, or an empty string
	private String getMetaData(String value)
	{
		String	metadata;
		try 
		{
			ApplicationInfo appInfo	= getPackageManager().getApplicationInfo(	getComponentName().getPackageName(), 
														PackageManager.GET_META_DATA );
			// A missing key gives null here, and toString then throws; that is how an absent entry
			// becomes the empty string.
			Object id 		= appInfo.metaData.get(value);
			metadata 	= id.toString();
		}
		catch (Exception e) 
		{	
			metadata ="";
		}
		return metadata;
	}
	
	
	// get config value
	public final String getConfig(String key)
	{
		String value;
		try {
			// Both a null config and an absent key end in the catch and return an empty string.
			value = this.config.get(key).toString();
			} catch (Exception e) {
				value =  "";
			}
		return value;
	}
	
	// Reads a config value as int, 0 when missing or invalid
	private int getConfigInt(String value)
	{ 
		int i;
		try{
			i = Integer.parseInt( getConfig(value) );
			
			
		}catch(Exception e){ 
			i =0;
		}
		return i;
		
	}
	
	
	private boolean getConfigBoolean(String value)
	{ 
		boolean b;
		
		 try {
			
			// parseBoolean accepts only "true" in any letter case, so a missing key or any other
			// text gives false.
			b = Boolean.parseBoolean( getConfig(value) );

		} catch (Exception e) {
			b = false;
		}
		return b;
		
	}


	/**
	 * Dispatches an engine command by name. It returns "OK" or an extension's own result for
	 * several handled commands, and "0" otherwise, including for unknown names. Some successful
	 * branches also fall through to the final "0", so "0" does not always mean failure.
	 */
	public String CallExtension(Object hostActivity, String valName, String value)
	{
		// Log Event
		if (  valName.compareTo("LogEvent") == 0 && analyticsManager != null )
		{	
			// Only reached when analytics is loaded; otherwise LogEvent matches no later branch
			// and the call returns "0".
			return analyticsManager.CallExtension( JNexusInterface.this, valName, value );
		}
		
		// POPUP 
		if (  valName.compareTo("ANDROID_POPUP") == 0 )
		{
			
			try{
				final	int	MESSAGE	= 1;

                // Only the field after the first ';' is used as the message. The dialog is built
                // through runOnUiThread because Android views must be created on the UI thread,
                // and any parse error is swallowed.
                String[]	parsedParams = value.split(";");
                final String	message = parsedParams[MESSAGE];
                runOnUiThread( new MessageDialogTask( JNexusInterface.this, message ) );
				}
				 catch (Exception e){
				}

			
		}else
		// KEYBOARD
		if (valName.compareTo("BeginKeyboardInput") == 0 )
		{
			toggleKeyboard( this, true );
			return "OK";
		}else
		if (valName.compareTo("EndKeyboardInput") == 0 )
		{
			toggleKeyboard( this, false );
			return "OK";
		}else
		// Opens up GameCenter
		if (valName.compareTo("GameCenter") == 0 )
		{
			initGameCenter();

			if ( null == gameCenterManager ) 
				return "0";
            
			return gameCenterManager.processCommand( value ) ? "OK" : "0"; 
		}
		if (null != tapjoyManager &&
		    ( valName.compareTo("IAP_RequestItemData") == 0 ||
			  valName.compareTo("IAP_IsAvailable") == 0 ||
			  valName.compareTo("IAP_IsOffersSupported") == 0 ||
			  valName.compareTo("IAP_OpenOffers") == 0 ||
			  valName.compareTo("IAP_PurchaseItem") == 0 ) )
        {  
        	// IAP commands go to Tapjoy only when it loaded. Without it they fall through the
        	// later checks and end as "0".
        	return tapjoyManager.CallExtension( this, valName, value );
        }else
        // ADS SECTION
        if( null != adManager )
        {
			if (valName.compareTo("ADS_REQUEST_AD") == 0 )
			{      
				adManager.onPlatformMessage( value );
			    return "0";
				
			}else
			if (valName.compareTo("ADS_REQUEST_NEW_AD") == 0 )
			{
				adManager.onAdLoadFailed( Integer.parseInt( value ) );
				return "0";
				
			}else
			if (valName.compareTo("ADS_SET_AD_POSITION") == 0 )
			{
				// Two fields "id,position" call positionAd, and three fields "id,x,y", such as
				// "0,0.5,1.0", call centerAdAt with float coordinates. Any other count does
				// nothing but still returns "OK".
				String[] position = value.split(",");
				if ( position.length == 2 )
				{
					adManager.positionAd( Integer.parseInt( position[0] ), position[1] );
				}
				
				if ( position.length == 3 )
				{
					adManager.centerAdAt( Integer.parseInt( position[0] ), 
											Float.parseFloat( position[1] ), 
											Float.parseFloat( position[2] ) 
										);
				}
				
				return "OK";
			}else
			if (valName.compareTo("ADS_SHOW_AD") == 0 )
			{
				
				int				ad = Integer.parseInt( value );
				
				adManager.showAds();
				return "OK";
			}else
			if (valName.compareTo("ADS_DISMISS_AD") == 0 )
			{
				adManager.hideAd( Integer.parseInt( value ) );
				return "OK";
			}
        }
        
					
		if (valName.compareTo("Share") == 0 )
		{			
			try 
			{
				// The fields are chooser title, subject and text, in that order. Fewer than three
				// throws and is swallowed, and the call returns "0" either way.
				String[] parsedParams = value.split(";");
				
				
				Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
								
				sendIntent.setType("text/plain");
				sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, parsedParams[1]);
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, parsedParams[2]);
				
				startActivity(Intent.createChooser(sendIntent, parsedParams[0]));
				
			} catch (Exception ignore) {
				
				}

		
		}
		else
		if (valName.compareTo("OpenURL") == 0 )
		{
			try 
			{
				// Returns "OK" only when startActivity does not throw, that is, when some app
				// accepts the view intent.
				Uri uriUrl = Uri.parse(value);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
				
				return "OK";
				
			}
			catch (Exception e) {
			}
				
		}
		else 
		if (valName.compareTo("ComposeMail") == 0 )
		{	
			final 	String EMAIL	="mailto";
			final 	String SUBJECT	="subject=";
			final 	String BODY		="body=";
			
			
			
			// Expects mailto-style input: "mailto:X?subject=Hi&body=Text" gives address X, subject
			// Hi and body Text. Input with fewer than two ':'-separated parts returns "0".
			String[] parts = value.split(":");
			
			
			if (parts.length < 2 )
			{
				return "0";
			}

			
			String address = "";
			
			// The address is only taken when the scheme is mailto in any case; otherwise the mail
			// is sent with an empty recipient.
			if (parts[0].toLowerCase().compareTo( EMAIL ) == 0 )
			{	
				address = value.substring( value.indexOf(':')+1, value.indexOf('?') );
				
			}
						
			// The subject ends at the first '&', so a subject containing '&' is cut there, and the
			// body must come after it.
			String subject = value.substring( value.indexOf(SUBJECT)+ SUBJECT.length(), value.indexOf('&') );
			
			String body	= value.substring( value.indexOf(BODY)+ BODY.length());
			
			Intent mailReader = new Intent( android.content.Intent.ACTION_SEND);

			mailReader.setType("text/html");
			mailReader.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{address} );
			mailReader.putExtra(android.content.Intent.EXTRA_SUBJECT, subject );
			
			// Bodies containing "<html>" are converted to styled text, so the mail app shows
			// formatting rather than tags.
			if (body.contains("<html>"))
			{
				mailReader.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
			}
			else
			{
				mailReader.putExtra(android.content.Intent.EXTRA_TEXT, body);
			}			
			
			Intent chooser = Intent.createChooser(mailReader, "Choose your email program");
	    	if (chooser != null) 
	    	{
	    		startActivity(chooser);
	    	}

		}
		else 
		if (valName.compareTo("NEXUS_END") == 0 )
		{	
			// Ends the process at once; onPause, onStop and onDestroy do not run.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return "0";
	}	

	public void SwapBuffers()
	{
	    // Forwards to the surface view, which asks its render thread to render.
	    surfaceView.swapBuffers();
	}
	
	// Runs one frame of the native loop
	@Override
	public final void runFrame()
	{
	    // The keyguard is polled every frame, so presence follows a screen lock even when no
	    // lifecycle callback comes.
	    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	    boolean screenLocked = keyguardManager.inKeyguardRestrictedInputMode();
	    
	    if ( keyguardLocked != screenLocked )
	    {
	    	keyguardLocked = screenLocked;
	    	
	    	PresenceListener.setActive( !keyguardLocked );
	    }
	    
		if ( nativeInitialized )
		{
			// A false return from the engine loop ends the process.
			if( ! androidnativeloop())
			{
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		
			synchronized( this )
			{
				// Events are replayed oldest first, with keystate 2 plus their character. The loop
				// stops at once if a newer key arrived since the previous frame.
				while ( pendingKeyEvents.size() > 0  )
				{	if ( inputPending == false )
					{
						KeyEvent keyEvent = pendingKeyEvents.get(0);
						androidkeyinput( keyEvent.getKeyCode(), 2  );
						androidcharinput( keyEvent.getUnicodeChar(), keyEvent.getKeyCode() );
						
						pendingKeyEvents.remove( 0 );						
					}
					
					else
					{
						break;
					}
				}
				
	            inputPending = false;
			}
		}
		else // Nexus engine hasn't started yet. Start!
		{
			// Initialization runs on the thread calling runFrame, with the size from
			// onSurfaceChanged or the 800x480 defaults; the engine loop first runs on the next
			// call.
			androidinit(this, width, height );
			
			nativeInitialized = true;

		}
	}
	// Stores the new surface size and logs the device info with the longer side first
	@Override
	public final void onSurfaceChanged(int w, int h)
	{
		width = w;
		height = h;
		
		// A 480x800 portrait surface is logged as 800x480, so the resolution reads the same in
		// either orientation.
		if (w > h)
		{
			logDeviceInfo(w, h);
		}
		else
		{
			logDeviceInfo(h, w);
		}
	}
	@Override
	public final void clearScreen( GL10 gl)
	{
		if ( gl != null )
		{
			gl.glClear( GL10.GL_COLOR_BUFFER_BIT );
		}
	}
	// Responsible for handling key events
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		// Follows the platform's default order. The window's views get the key first, and only if
		// none handles it does KeyEvent.dispatch call this activity's onKeyDown or onKeyUp, using
		// the decor view's dispatcher state to track long presses.
		onUserInteraction();
		boolean handled = false;

		Window win = getWindow();

		if (win.superDispatchKeyEvent(event)) {
			handled = true;
		} else {
			// Get a window's decor view (a top-level window view group)
			View decorView = win.getDecorView();

			// If it exists, this is our dispatcher
			handled = event.dispatch(
					this,
					(decorView != null) ? decorView.getKeyDispatcherState()
							: null, this);
			
		}
		return handled;
	
	}


	// Called when the activity is created. 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		 
		// The files directory is handed to native code before anything else in onCreate.
		androidsetpath( getFilesDir().getAbsolutePath() );

		pendingKeyEvents = new ArrayList<KeyEvent>();
		inputPending = false;
		
		loadConfig(); //this has to happen FIRST
		
		presenceListener = new PresenceListener();
		
		PresenceListener.setActive( true );
					
		Object obj = instantiateClass("com.allatia.Licensing");		

		LifecycleExtension appscribeManager = (LifecycleExtension)instantiateClass("com.allatia.AppscribeManager");

		// When the license manager class loads and its answer is anything but "TRUE", the process
		// is killed before the window is set up. Without that class, no check is made.
		if (null != appscribeManager)
		{
			String returnValue  = appscribeManager.CallExtension(null, "", "");
			boolean validLicense = false;
			if ( returnValue.compareTo("TRUE") == 0 )
				validLicense = true;

			if ( !validLicense )
			{
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		
		super.onCreate(savedInstanceState);				
	
		// Hides the status bar and lets the window extend over the full display.
		getWindow().setFlags(  WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	
		
		analyticsManager = (LifecycleExtension)instantiateClass( "com.allatia.FlurryManager");
        rootLayout = new RelativeLayout( this );

		setContentView( rootLayout );
								
		// Load the TapjoyManager		
		tapjoyManager = (LifecycleExtension)instantiateClass( "com.allatia.TapjoyManager");
		


		try {
			// Only "true" in any case enables the rating prompt. The day and launch thresholds
			// become 0 when they are absent or not numbers.
			if ( getConfigBoolean("apprater.enabled") == true )
			{
					AppRater.onAppLaunch(this, getConfigInt("apprater.daysuntilprompt"), getConfigInt("apprater.launchesuntilprompt")  );
			}
		} catch (Exception e) {
		}
		
		// GAMECENTER SECTION
		initGameCenter();
		// END GAMECENTER SECTION
        

		// ADS SECTION
		if (getMetaData("com.mobclix.APPLICATION_ID").length() > 0 )
		{
			// Mobclix is only tried when its application id is in the manifest. A null instance
			// makes setup throw, which resets adManager so that the Casee fallback below is tried.
			if ( null == adManager )
			{
				try
				{
					adManager = (AdController)instantiateClass("com.allatia.MobclixAdManager");
                    adManager.setup( this, rootLayout );
                    adManager.startAds( this );
                    
					     
				}catch( Exception e )
				{
					adManager = null;
				}
			}
		}
				
		// Runs when Mobclix is not configured or failed. If Casee also fails, adManager stays null
		// and every ADS_ command returns "0".
		if (null == adManager )
		{
			try
			{
				adManager = (AdController)instantiateClass("com.allatia.CaseeAdManager");
				adManager.setup( this, rootLayout );
				adManager.startAds( this );
			}
			catch (Exception ignore)
			{
				adManager = null;
			}
		}
		// END ADS SECTION
		
		
		int 	screenLayoutSize	= getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Determines what kind of device we're running 
			
		int		screenSize;
			
		// For example, SCREENLAYOUT_SIZE_LARGE sends code 3, and any size not listed, such as
		// undefined, sends 0.
		if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)// 10" Tablets
		{
			screenSize = screenTypeXLarge;
		}
		else
		if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE) //7" Tablets
		{
			screenSize = screenTypeLarge;
		}
		else
		if (screenLayoutSize  == Configuration.SCREENLAYOUT_SIZE_NORMAL)// Phones
		{
			screenSize = screenTypeNormal;
		} 
		else 
		if (screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_SMALL)
		{
			screenSize = screenTypeSmall ;
		}
		else // Undefined screen size
		{ 
			screenSize = screenTypeUnknown;
		}
		
		 androidsetscreentype( screenSize ); 

	}	
	
	 @Override
	 protected void onDestroy()
	{
		 // Native code is told the surface is gone, and presence turns off, before the platform's
		 // onDestroy.
		 onsurfacedestroyed();
		 PresenceListener.setActive( false );
	    super.onDestroy();
	}
	
	

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event)
	{
		// inputPending is set before the event is queued, so a runFrame that is already draining
		// stops before the new event. Native code sees keystate 1 right here, on the UI thread.
		inputPending = true;
	    boolean dontPassToSystem = (androidkeyinput( keyCode, 1 ) == 1);
	    // The GL thread takes the list's keys under the same lock.
	    synchronized( this )
	    {
	    	pendingKeyEvents.add( event );
	    }
						
		// True when the engine returned 1, which keeps the key from the system; for example, Back
		// then does not close the activity.
		return dontPassToSystem;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Key releases are never forwarded to native code and always go on to the system.
		return false;
	}
	@Override
	protected void onPause() 
	{
		PresenceListener.setActive( false );
		// The root layout is hidden and the render thread paused before the platform's onPause.
		rootLayout.setVisibility( View.GONE );
		
		
	    surfaceView.onPause();
	    super.onPause();
	    rootLayout.clearFocus();
	}
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) 
	{	
		Dialog result;
		
		// Id 1 is a warning. Id 2 is the license-failure prompt when Dialog_type is LicenseFailed.
		// Id 3 is a yes/no question whose title and text are filled in by onPrepareDialog.
		switch(id)
		{
			case 1:
			{
				result = new AlertDialog.Builder(JNexusInterface.this)
				.setTitle( "NEXUS WARNING" )
				.setMessage( args.getString("Message") )
				.create();
			}
			break;
			
			case 2:
			{
				String type = args.getString( "Dialog_type" );
				if (type.compareTo ("LicenseFailed") == 0 )
				{
					CallExtension( this, "LOG_EVENT", "UNAUTHORIZED_COPY" );

					result = new AlertDialog.Builder( this )
					.setTitle( "License verification failed" )
					.setMessage( "This copy did not pass the license verification. Would you like to purchase this game?" )
					.setPositiveButton( "Buy now", new BuyNowListener( this ))
					.setNegativeButton( "Quit", new ExitOnClickListener( this ) )
					.setOnCancelListener( new DialogCancelListener( this ) )
					.create();
				}
				else
				{
					result = super.onCreateDialog( id, args );
				}
			}

			break;
			
			case 3:
			{
				result = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage("")
				.setPositiveButton("Yes",  new ActivateOnClickListener(this))
				.setNegativeButton("No",   new DeclineOnClickListener(this))
				.setOnCancelListener(new DeclineOnCancelListener(this))
				.create();
			}
			break;
			default:
				result = super.onCreateDialog( id, args );
		}
		return result;
	}
	@Override
	protected void onPrepareDialog(int	id, Dialog dialog, Bundle args)
	{
		// Dialogs are cached after their first creation, so ids 1 and 3 refresh their text from
		// the new args each time they are shown.
		switch (id)
		{

			case 1:
				dialog.setTitle("NEXUS WARNING");
				((AlertDialog) dialog).setMessage( args.getString("Message") );
			break; 
			
			case 3:
				dialog.setTitle( args.getString("Title") );
				((AlertDialog) dialog).setMessage( args.getString("Question") );
			break;
		}
	}
	@Override
	protected void onResume() 
	{
		// The reverse of onPause: the render thread resumes before the platform's onResume, and
		// the layout becomes visible again.
		surfaceView.onResume(); 
	    super.onResume();
	    rootLayout.setVisibility( View.VISIBLE);
	    
	    KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	    
	    // Presence only returns here when the screen is unlocked; otherwise runFrame switches it
	    // once the lock state changes.
	    if ( ! keyguardManager.inKeyguardRestrictedInputMode() )
	    {
	    	PresenceListener.setActive( true );
	    }
	}

	@Override
	public void onStart() 
		
	{
        super.onStart();
        // The surface view is created only on the first start and added to the root layout built
        // in onCreate; later starts reuse it.
        if (surfaceView == null) 
        {
            surfaceView = new JNexusSurfaceView(this);
            surfaceView.requestFocus();
            surfaceView.setWillNotDraw(false);
            surfaceView.setVisibility(View.VISIBLE);
			rootLayout.addView( surfaceView );
        }
               			
        if ( analyticsManager != null)
		{
			analyticsManager.startSession( JNexusInterface.this);
		}
               
        // The asset manager is handed to native code on every start.
        assetManager = getAssets();
    	setassetmanager( assetManager );
        
    }

    @Override
	public void onStop() 
    {
    	// Presence turns off before the platform's onStop; ads and the analytics and Tapjoy
    	// sessions stop after it.
    	PresenceListener.setActive( false );
    	
       	super.onStop();
 
       	if( adManager != null )
       	{
       			adManager.stopAds();
		}
		
		if ( analyticsManager != null)
		{
			analyticsManager.endSession( this );
		}
		if ( null != tapjoyManager )
		{
			tapjoyManager.endSession( this );
		}
    }

}
