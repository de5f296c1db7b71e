// Stand-in for Google Play services' GoogleApiClient: connects once the player has signed in, else fails with a sign-in to resolve.
package com.google.android.gms.common.api;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
  public static boolean IsSignedIn = false;
  private ConnectionCallbacks m_callbacks;
  private OnConnectionFailedListener m_failedListener;
  private boolean m_isConnected;

  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint_);

    void onConnectionSuspended(int cause_);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result_);
  }

  public static class Builder {
    private final GoogleApiClient m_client = new GoogleApiClient();

    public Builder(android.content.Context context_) {
    }

    public Builder addApi(Object api_) {
      return this;
    }

    public Builder addScope(Object scope_) {
      return this;
    }

    public Builder addConnectionCallbacks(ConnectionCallbacks callbacks_) {
      m_client.m_callbacks = callbacks_;
      return this;
    }

    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener_) {
      m_client.m_failedListener = listener_;
      return this;
    }

    public GoogleApiClient build() {
      return m_client;
    }
  }

  /**
   * Unlike Play services, where connect returns at once and the outcome arrives later, this stub
   * calls onConnected or onConnectionFailed before returning.
   */
  public void connect() {
    if (IsSignedIn) {
      m_isConnected = true;
      m_callbacks.onConnected(null);
    } else {
      m_failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
          new Intent("com.google.android.gms.SIGN_IN")));
    }
  }

  public boolean isConnected() {
    return m_isConnected;
  }
}
