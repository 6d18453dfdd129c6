// Stand-in for the OpenFeint SDK's logged-in player.
package com.openfeint.api.resource;

public class CurrentUser extends User {
}
