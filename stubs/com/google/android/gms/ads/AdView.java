// Stand-in for Google Mobile Ads' banner: a loaded ad is a plain placeholder, one solid colour with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in this stub; the library's AdView is a ViewGroup.
 */
public class AdView extends TextView {
  public String m_state = "";

  public AdView(Context context_, AttributeSet attrs_) {
    super(context_, attrs_);
  }

  public void loadAd(AdRequest request_) {
    setText("Ad");
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.rgb(0, 100, 0));
    m_state = "loaded";
  }

  public void resume() {
    m_state = "resumed";
  }

  public void pause() {
    m_state = "paused";
  }

  public void destroy() {
    m_state = "destroyed";
  }
}
