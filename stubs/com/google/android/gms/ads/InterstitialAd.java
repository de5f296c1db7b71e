// Stand-in for Google Mobile Ads' interstitial: loads at once, and closes as soon as it is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  private AdListener m_listener;
  private boolean m_isLoaded;

  public InterstitialAd(Context context_) {
  }

  public void setAdListener(AdListener listener_) {
    m_listener = listener_;
  }

  public void loadAd(AdRequest request_) {
    m_isLoaded = true;
  }

  public boolean isLoaded() {
    return m_isLoaded;
  }

  public void show() {
    m_isLoaded = false;
    m_listener.onAdClosed();
  }
}
