package slide.colorFrenzy;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its host here, and shows its log: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws InterruptedException {
    // Sends Robolectric's captured log to standard output so the run shows it.
    ShadowLog.stream = System.out;
    ActivityController<ColorFrenzyActivity> controller = Robolectric.buildActivity(ColorFrenzyActivity.class).create();
    Log.d("dd", "cp1 StartApp created");
    // The stages run one at a time so each log line shows how far start-up got.
    controller.start().postCreate(null).resume().visible();
    Log.d("dd", "cp1 StartApp resumed");
    controller.windowFocusChanged(true);
    Log.d("dd", "cp1 StartApp focused");
    WaitForGLThread();
  }

  /**
   * Returns once every call queued on the GL thread before it has run.
   */
  static void WaitForGLThread() throws InterruptedException {
    CountDownLatch latch = new CountDownLatch(1);
    // Queued events run in order, so the count-down runs only after everything queued before it.
    ColorFrenzyActivity.mGLView.queueEvent(latch::countDown);
    // Gives up after 10 seconds and ignores whether the latch reached zero.
    latch.await(10, TimeUnit.SECONDS);
  }
}
