package slide.colorFrenzy;

import android.content.Intent;
import android.util.Log;

/**
 * Purchase flows are started by the native game; their results come back through the activity.
 */
public class InAppBillingManager {
  /**
   * Any result sent with this code is consumed here, whoever started it.
   */
  public static final int PurchaseRequestCode = 10001;

  /**
   * Consumes only billing's own request code, so other results reach their callbacks.
   */
  public static boolean handleActivityResult(int requestCode_, int resultCode_, Intent data_) {
    if (requestCode_ != PurchaseRequestCode) {
      return false;
    }
    // Only the result code is logged, as an integer; RESULT_OK prints as -1.
    Log.d("dd", "cp1 purchase result " + resultCode_);
    return true;
  }

  public static void Destroy() {
    // Nothing is held between purchase results.
  }
}
