// Stand-in for the Facebook SDK's ProfileTracker: told when the logged-in profile changes, which never happens here.
package com.facebook;

public abstract class ProfileTracker {
  protected abstract void onCurrentProfileChanged(Profile oldProfile_, Profile currentProfile_);
}
