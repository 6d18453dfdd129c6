// Stand-in for the OpenFeint SDK's player.
package com.openfeint.api.resource;

public class User {
}
