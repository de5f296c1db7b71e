// Stand-in for the Facebook SDK's AccessToken: nobody is logged in to Facebook here.
package com.facebook;

import java.util.Collections;
import java.util.Set;

public class AccessToken {
  /**
   * Always null in this stub; the SDK returns a logged-in user's token.
   */
  public static AccessToken getCurrentAccessToken() {
    return null;
  }

  public Set<String> getPermissions() {
    return Collections.emptySet();
  }
}
