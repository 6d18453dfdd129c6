/*
 * Logs analytics events with Flurry from a comma-separated command string, and starts and ends
 * Flurry sessions for the host activity. Any exception is swallowed, so callers only see "YES" on
 * success and "0" otherwise.
 */
package com.allatia;

import java.util.HashMap;
import java.util.Map;

import com.flurry.android.FlurryAgent;

public class FlurryManager  implements LifecycleExtension
{
	boolean initialized = false;
	
	
    
	@Override
	public String CallExtension(Object hostActivity, String valName, String value)
	{	
		String	finalvalue = "0";
		
	
		try {
			final int	WHERE_VALUE		 = 1;

			// The first field is the event name and the rest are key,value pairs, so "EVENT" alone
			// or "EVENT,key" returns "0".
			String[]	parsedParams 	= value.split(",");
			if (parsedParams.length < 3 )
				return "0";

			Map<String,String>	params = new HashMap<String,String>();

			// For "DEVICE_INFO_ONCE,Model,X,API_LEVEL,10", i takes 1 then 3, giving Model=X and
			// API_LEVEL=10. A trailing key with no value throws here, and the call returns "0".
			for( int i = WHERE_VALUE; i < parsedParams.length; i+=2 )
			{
					params.put(parsedParams[i], parsedParams[i+1]);
			}

			FlurryAgent.logEvent(parsedParams[0], params);

			finalvalue = "YES";
		} catch (Exception e) {
			
		} 
		return finalvalue;
	}
	
	/**
	 * run() is called directly, so the task executes on the calling thread before startSession
	 * returns.
	 */
	@Override
	public final void startSession(JNexusInterface activity)
	{
		// Runs the Flurry session start task.
		
		new SessionStartTask(this, activity).run();

	}
	@Override
	public final void endSession(JNexusInterface activity)
	{
		try {
			FlurryAgent.onEndSession(activity);
		} catch (Exception e) {
		} 
	}


	
}
