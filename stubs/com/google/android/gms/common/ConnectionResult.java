// Stand-in for Google Play services' ConnectionResult: a failed connection, and the sign-in that resolves it.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
  public static final int SIGN_IN_REQUIRED = 4;
  private final int m_errorCode;
  private final Intent m_resolution;

  public ConnectionResult(int errorCode_, Intent resolution_) {
    m_errorCode = errorCode_;
    m_resolution = resolution_;
  }

  public boolean hasResolution() {
    return m_resolution != null;
  }

  public void startResolutionForResult(Activity activity_, int requestCode_) throws IntentSender.SendIntentException {
    activity_.startActivityForResult(m_resolution, requestCode_);
    // Unlike Play services, this stub marks the player signed in as soon as the resolution starts.
    GoogleApiClient.IsSignedIn = true;
  }

  public String toString() {
    return "ConnectionResult " + m_errorCode;
  }
}
