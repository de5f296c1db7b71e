package slide.colorFrenzy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
  /**
   * Starts a resolvable failure's resolution for result with requestCode_ and returns true;
   * otherwise shows the error message and returns false.
   */
  public static boolean resolveConnectionFailure(Activity activity_, GoogleApiClient client_,
      ConnectionResult result_, int requestCode_, int errorMessageId_) {
    // client_ is used only when the resolution fails to start, so a caller may pass null
    // otherwise.
    if (result_.hasResolution()) {
      try {
        result_.startResolutionForResult(activity_, requestCode_);
        return true;
      } catch (IntentSender.SendIntentException e) {
        // The resolution could not start, so the client tries again.
        client_.connect();
        return false;
      }
    }
    // A failure with no resolution gets only the message; the client does not try to connect
    // again.
    new AlertDialog.Builder(activity_)
        .setMessage(errorMessageId_)
        .setPositiveButton(R.string.ok, null)
        .show();
    return false;
  }
}
