package slide.colorFrenzy;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The banner and the exit interstitial; each call is made only while ads are not removed.
 */
public class AdManager {
  /**
   * Every other method assumes onCreate ran first; until then these fields are null and each call
   * throws.
   */
  private static Activity m_activity;
  private static AdView m_adView;
  private static InterstitialAd m_exitAd;

  public static void onCreate(Activity activity_, AdView adView_) {
    m_activity = activity_;
    m_adView = adView_;
    m_adView.loadAd(new AdRequest.Builder().build());
    m_exitAd = new InterstitialAd(activity_);
    m_exitAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        // The closed exit ad lets the second back press leave the app.
        Globals.HasRequestedExitApp = true;
        m_activity.onBackPressed();
      }
    });
  }

  public static void onStart() {
    // A start while an exit ad is still loaded keeps that ad instead of requesting another.
    if (!m_exitAd.isLoaded()) {
      m_exitAd.loadAd(new AdRequest.Builder().build());
    }
  }

  public static void onResume() {
    m_adView.resume();
  }

  public static void onPause() {
    m_adView.pause();
  }

  public static void onStop() {
    // A loaded exit ad stays ready for the next start.
  }

  public static void onDestroy() {
    m_adView.destroy();
  }

  /**
   * Shows the loaded exit ad and returns true; without one, returns false so the app exits at once.
   */
  public static boolean onBackPressed() {
    if (m_exitAd.isLoaded()) {
      m_exitAd.show();
      return true;
    }
    return false;
  }
}
