// Stand-in for the Facebook SDK's Profile: nobody is logged in to Facebook here.
package com.facebook;

public class Profile {
  /**
   * Always null in this stub; the SDK returns the logged-in user's profile.
   */
  public static Profile getCurrentProfile() {
    return null;
  }
}
