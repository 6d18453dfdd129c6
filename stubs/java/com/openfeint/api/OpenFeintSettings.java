// Stand-in for the OpenFeint SDK's settings: the game's name and id.
package com.openfeint.api;

import java.util.Map;

public class OpenFeintSettings {
	final String name;
	final String id;

	// The key, secret and options would sign requests to the service, which the stand-in has not.
	public OpenFeintSettings(String aName, String aKey, String aSecret, String anId, Map<String, Object> someOptions) {
		name = aName;
		id = anId;
	}
}
