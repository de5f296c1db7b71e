/*
 * Robolectric tests that drive ColorFrenzyActivity through launch, lifecycle, focus, back,
 * Facebook share and login, storage permission, Play Games and billing. They check outcomes
 * through the stub SDKs' static state, the shadow's queues of started intents and dialogs, and
 * messages logged under the dd tag. reset runs before each test and puts the shared static flags
 * and unlocked achievements back to a known state. Small helpers build the activity fully resumed,
 * or with a saved pending Facebook post, and read the request code of the next activity started
 * for result. Calls that reach the game on the GL thread are awaited with StartApp.WaitForGLThread
 * before the log is read.
 */
package slide.colorFrenzy;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ColorFrenzyActivityTest {
  @Before
  public void reset() {
    // Each test starts signed out, with no exit requested and no unlocked achievements, whatever
    // an earlier test left in these static fields.
    GoogleApiClient.IsSignedIn = false;
    Globals.HasRequestedExitApp = false;
    Games.Achievements.Unlocked.clear();
  }

  private static ActivityController<ColorFrenzyActivity> Start() {
    // setup runs create, start, postCreate, resume and visible in turn, so the activity is fully
    // resumed. Start hands back the controller for tests that drive later lifecycle steps.
    return Robolectric.buildActivity(ColorFrenzyActivity.class).setup();
  }

  private static ColorFrenzyActivity Launch() {
    return Start().get();
  }

  private static ActivityController<ColorFrenzyActivity> LaunchWithPendingPost() {
    Bundle saved = new Bundle();
    // Passing this saved state through setup makes the activity start as if a status post were
    // waiting for login.
    saved.putString("com.example.hellofacebook:PendingAction", "POST_STATUS_UPDATE");
    return Robolectric.buildActivity(ColorFrenzyActivity.class).setup(saved);
  }

  private static int NextRequestCode(ColorFrenzyActivity activity_) {
    // Each call removes the entry it returns from the shadow's queue. If nothing was started for
    // result, reading requestCode throws, so callers use it only where a start is expected.
    return shadowOf(activity_).getNextStartedActivityForResult().requestCode;
  }

  private static void Connect() {
    GoogleApiClient.IsSignedIn = true;
    ColorFrenzyActivity.ShowAchievements();
  }

  private static boolean Logged(String message_) {
    // Only whole messages match, so expected strings must include the cp1 prefix exactly.
    return ShadowLog.getLogsForTag("dd").stream().anyMatch(log -> log.msg.equals(message_));
  }

  @Test
  public void launchShowsGameAndBannerAndConnectsOnlyAfterAnEarlierConnection() {
    ColorFrenzyActivity activity = Launch();
    assertSame(ColorFrenzyActivity.mGLView, activity.findViewById(R.id.game_gl_surfaceview));
    assertEquals("Ad", ((AdView) activity.findViewById(R.id.m_banner)).getText().toString());
    // The first launch starts nothing because no earlier connection was saved. Once the preference
    // is true, a fresh launch starts the sign-in resolution under request code 9001.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    SlideUtil.SetPrefBool("play_services_connected", true);
    assertEquals(9001, NextRequestCode(Launch()));
  }

  @Test
  public void lifecycleDrivesRunningStateAndBannerThenKillsTheProcess() {
    ActivityController<ColorFrenzyActivity> controller = Start();
    AdView banner = controller.get().findViewById(R.id.m_banner);
    assertTrue(Globals.IsRunning);
    assertEquals("resumed", banner.m_state);
    // After pause and stop the banner stays paused, because AdManager.onStop changes nothing.
    controller.pause().stop();
    assertFalse(Globals.IsRunning);
    assertEquals("paused", banner.m_state);
    controller.destroy();
    assertEquals("destroyed", banner.m_state);
    // ShadowProcess records the kill instead of ending the test process.
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test
  public void focusAndInstallReachTheGameOnTheGLThread() throws InterruptedException {
    Start().windowFocusChanged(true);
    ColorFrenzyActivity.CPlusOnInstallSafe();
    // A marker queued behind the two calls must run before this returns, so the log check sees
    // both native calls.
    StartApp.WaitForGLThread();
    assertTrue(Logged("cp1 native CPlusOnResume") && Logged("cp1 native CPlusOnInstall"));
  }

  @Test
  public void backShowsTheExitAdThenExitsAndExitsAtOnceWithoutOne() {
    ColorFrenzyActivity activity = Launch();
    // The exit ad is loaded, so back shows it. The stub interstitial closes at once, and
    // AdManager's close handler sets the exit flag and presses back again, which finishes the
    // activity.
    activity.onBackPressed();
    assertTrue(Globals.HasRequestedExitApp && activity.isFinishing());
    Globals.HasRequestedExitApp = false;
    // An activity that is only created never reaches start, so no exit ad is loaded. Back then
    // finishes it at once without setting the flag.
    activity = Robolectric.buildActivity(ColorFrenzyActivity.class).create().get();
    activity.onBackPressed();
    assertTrue(!Globals.HasRequestedExitApp && activity.isFinishing());
  }

  @Test
  public void shareShowsTheLinkAndOnlySuccessReachesTheGame() throws InterruptedException {
    ColorFrenzyActivity activity = Launch();
    ColorFrenzyActivity.ShareFacebookStatic("12");
    // The share stub turns the link content into an ACTION_SEND intent, so title, text and URL can
    // be read back from it.
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals("Guess the Color", share.getStringExtra(Intent.EXTRA_TITLE));
    assertEquals("12", share.getStringExtra(Intent.EXTRA_TEXT));
    assertTrue(share.getDataString().endsWith("/pic/12"));
    // A cancelled result must not reach the game. Only RESULT_OK makes the callback stub call
    // onSuccess, after which the Y callback is expected in the log.
    activity.onActivityResult(ShareDialog.RequestCode, RESULT_CANCELED, null);
    StartApp.WaitForGLThread();
    assertFalse(Logged("cp1 native FacebookCallback Y"));
    activity.onActivityResult(ShareDialog.RequestCode, RESULT_OK, null);
    StartApp.WaitForGLThread();
    assertTrue(Logged("cp1 native FacebookCallback Y"));
  }

  @Test
  public void loginCancelOrRefusalWithAPendingActionShowsTheAlertOnce() {
    ColorFrenzyActivity activity = LaunchWithPendingPost().get();
    // With a pending post, a cancelled login shows the cancelled alert. The second cancel shows
    // none, so the pending action is dropped after the first.
    activity.onActivityResult(LoginManager.RequestCode, RESULT_CANCELED, null);
    ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(activity.getString(R.string.cancelled), alert.getTitle());
    assertEquals(activity.getString(R.string.permission_not_granted), alert.getMessage());
    ShadowAlertDialog.reset();
    activity.onActivityResult(LoginManager.RequestCode, RESULT_CANCELED, null);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    // The error extra makes the stub pass a FacebookAuthorizationException for the login code, and
    // that also shows an alert.
    LaunchWithPendingPost().get().onActivityResult(LoginManager.RequestCode, RESULT_OK,
        new Intent().putExtra(CallbackManager.ErrorExtra, "refused"));
    assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void pendingPostSurvivesRecreationAndRunsOnLogin() {
    // recreate saves and restores instance state, so the pending post must survive it. A
    // successful login then starts the share dialog under its own request code.
    ColorFrenzyActivity activity = LaunchWithPendingPost().recreate().get();
    activity.onActivityResult(LoginManager.RequestCode, RESULT_OK, null);
    assertEquals(ShareDialog.RequestCode, NextRequestCode(activity));
  }

  @Test
  public void storagePermissionIsRequestedAndItsGrantMakesTheFolders() {
    ColorFrenzyActivity activity = Launch();
    // Before the grant the check fails and requests write access. The grant result then creates
    // both folders, and the same check passes.
    assertFalse(ColorFrenzyActivity.CheckStoragePermission());
    String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    assertEquals(WRITE_EXTERNAL_STORAGE, permissions[0]);
    shadowOf(activity.getApplication()).grantPermissions(permissions);
    activity.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
    assertTrue(new File(Globals.MainFolder).isDirectory() && new File(Globals.TempFolder).isDirectory());
    assertTrue(ColorFrenzyActivity.CheckStoragePermission());
  }

  @Test
  public void gamesScreensSignInFirstAndConnectOnItsResult() {
    ColorFrenzyActivity activity = Launch();
    // Signed out, opening leaderboards starts the stub sign-in resolution under 9001. The
    // RESULT_OK for 9001 saves the connected preference, and afterwards achievements and
    // leaderboards open under 101 and 102.
    ColorFrenzyActivity.ShowLeaderboard();
    assertEquals(9001, NextRequestCode(activity));
    activity.onActivityResult(9001, RESULT_OK, null);
    assertTrue(SlideUtil.GetPrefBool("play_services_connected", false));
    ColorFrenzyActivity.ShowAchievements();
    assertEquals(101, NextRequestCode(activity));
    ColorFrenzyActivity.ShowLeaderboard();
    assertEquals(102, NextRequestCode(activity));
  }

  @Test
  public void achievementsUnlockEachThresholdReachedOnlyWhileConnected() {
    Launch();
    // While not connected, nothing is unlocked. After Connect, 1 and 120 unlock four ids; 4 and 2
    // unlock none, and 4 and 1 unlock one.
    ColorFrenzyActivity.CheckAchievements(1, 120);
    assertTrue(Games.Achievements.Unlocked.isEmpty());
    Connect();
    ColorFrenzyActivity.CheckAchievements(1, 120);
    assertEquals(Set.of("CgkIt4-s55cCEAIQAA", "CgkIt4-s55cCEAIQAQ", "CgkIt4-s55cCEAIQAg", "CgkIt4-s55cCEAIQAw"),
        Games.Achievements.Unlocked);
    Games.Achievements.Unlocked.clear();
    ColorFrenzyActivity.CheckAchievements(4, 2);
    assertTrue(Games.Achievements.Unlocked.isEmpty());
    ColorFrenzyActivity.CheckAchievements(4, 1);
    assertEquals(Set.of("CgkIt4-s55cCEAIQGg"), Games.Achievements.Unlocked);
  }

  @Test
  public void scoresGoToTheLeaderboardTheirNameSelects() {
    Launch();
    Connect();
    // An empty name and the name best each select a different leaderboard id.
    ColorFrenzyActivity.SubmitScore("", 5);
    ColorFrenzyActivity.SubmitScore("best", 7);
    assertEquals(Map.of("CgkIt4-s55cCEAIQGQ", 5L, "CgkIt4-s55cCEAIQGA", 7L), Games.Leaderboards.Scores);
  }

  @Test
  public void unresolvableSignInFailureShowsTheError() {
    ColorFrenzyActivity activity = Launch();
    // With no resolution intent, the method goes straight to the error dialog. The client can be
    // null because only a failed resolution start uses it.
    assertFalse(BaseGameUtils.resolveConnectionFailure(activity, null, new ConnectionResult(8, null), 9001,
        R.string.sign_in_other_error));
    assertEquals(activity.getString(R.string.sign_in_other_error),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
  }

  @Test
  public void billingConsumesItsOwnResults() {
    // InAppBillingManager consumes its own request code and logs the result code. RESULT_OK is -1,
    // hence the expected message.
    Launch().onActivityResult(InAppBillingManager.PurchaseRequestCode, RESULT_OK, null);
    assertTrue(Logged("cp1 purchase result -1"));
  }
}
