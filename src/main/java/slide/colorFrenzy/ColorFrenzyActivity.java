/*
 * Hosts the Cocos2d-x game surface and connects native game code to Android services: ads, in-app
 * billing results, Facebook sharing, storage permission, and Google Play Games achievements and
 * leaderboards. Native code reaches Java through static methods that go through the stored
 * instance m_activity. Java reaches native code through the Safe wrappers, which queue calls onto
 * the GL thread via mGLView. Facebook posting is driven by pendingAction, which performPublish
 * sets, handlePendingAction consumes and resets, and login or profile callbacks re-trigger; it
 * survives recreation through the saved-instance bundle. Play Games connects at startup only if a
 * preference records an earlier successful connection.
 */
package slide.colorFrenzy;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class ColorFrenzyActivity extends Cocos2dxActivity {
  /**
   * Set in onCreate; the static bridge methods dereference it, so onCreate must run before native
   * code calls them.
   */
  public static ColorFrenzyActivity m_activity;
  /**
   * Implemented in the native library loaded in the static block; the Safe wrappers call these on
   * the GL thread rather than directly.
   */
  public native static void CPlusOnInstall();
  public native static void CPlusOnResume();
  /**
   * The game's GL view; its queueEvent moves calls onto the renderer thread, where the native
   * methods are invoked.
   */
  public static Cocos2dxGLSurfaceView mGLView;
  /**
   * Guards every AdManager call and the ad-aware back handling; when true, ads are skipped
   * entirely and back presses go straight to the default behaviour.
   */
  private boolean m_adsRemoved = false;
  /**
   * Request code for the sign-in resolution started on connection failure; onActivityResult
   * reconnects when this code returns RESULT_OK.
   */
  private static int RC_SIGN_IN = 9001;
  /**
   * Native receiver for share results, reached only through FacebookCallbackSafe.
   */
  public static native void FacebookCallback(String message_);

  //region Google Play Services
  private GoogleApiClient mGoogleApiClient;

  //endregion
  //region Facebook
    private enum PendingAction {
    NONE,
    POST_PHOTO,
    POST_STATUS_UPDATE
  }

  private CallbackManager callbackManager;
  private ShareDialog shareDialog;
  private ProfileTracker profileTracker;
  /**
   * Publish step waiting for a login or profile change; handlePendingAction runs it at most once
   * and resets this to NONE.
   */
  private PendingAction pendingAction = PendingAction.NONE;
  private boolean canPresentShareDialog;
  private boolean canPresentShareDialogWithPhotos;

  /**
   * Bundle key under which onSaveInstanceState stores the name of pendingAction and InitFacebook
   * reads it back.
   */
  private final String PENDING_ACTION_BUNDLE_KEY =  "com.example.hellofacebook:PendingAction";
  //endregion

  static {
    // Loads the native library before any instance exists, so the native methods are bound before
    // onCreate.
    System.loadLibrary("game");
  }

  /**
   * The helper is initialised and the layout set before the GL view is looked up, and the GLES 2
   * context version is set before the renderer is attached.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SlideUtil.InitApp(this);
    m_activity = this;
    Cocos2dxHelper.init(this, this);
    this.setContentView(R.layout.main);
    mGLView = this.findViewById(R.id.game_gl_surfaceview);
    mGLView.setEGLContextClientVersion(2);
    mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
    if (!m_adsRemoved) {
      AdView adViewCurrent = this.findViewById(R.id.m_banner);
      AdManager.onCreate(this, adViewCurrent);
    }
    // Must run before any activity result arrives, because onActivityResult forwards to
    // callbackManager.
    InitFacebook(savedInstanceState);

    mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addApi(Games.API)
        .addScope(Games.SCOPE_GAMES)
        .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
              Log.d("dd", "cp1 MyGoogleApiClient onConnected");
              // Records the success so later launches reconnect automatically in onCreate.
              SlideUtil.SetPrefBool("play_services_connected", true);
            }

            @Override
            public void onConnectionSuspended(int cause) {
              Log.d("dd", "cp1 MyGoogleApiClient onConnectionSuspended");
            }
            })
        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
              Log.d("dd", "cp1 MyGoogleApiClient onConnectionFailed");
              if (connectionResult != null) {
                Log.d("dd", "cp1 " + connectionResult);
              }
              // Hands the failure to BaseGameUtils, which may start a resolution with RC_SIGN_IN;
              // its outcome returns through onActivityResult.
              if (!BaseGameUtils.resolveConnectionFailure(ColorFrenzyActivity.this,
                  mGoogleApiClient, connectionResult,
                  RC_SIGN_IN, R.string.sign_in_other_error)) { }
            }
            })
        .build();
    // The preference defaults to false, so on a first launch no connection is attempted until
    // ShowAchievements or ShowLeaderboard calls connect.
    if (SlideUtil.GetPrefBool("play_services_connected", false)) {
      mGoogleApiClient.connect();
    }
  }

  public void onStart() {
    super.onStart();
    // IsRunning is true only between onStart and onStop.
    Globals.IsRunning = true;
    if (!m_adsRemoved) {
      AdManager.onStart();
    }
  }

  public void onResume() {
    super.onResume();
    if (!m_adsRemoved) {
      AdManager.onResume();
    }
  }

  public void onPause() {
    super.onPause();
    if (!m_adsRemoved) {
      AdManager.onPause();
    }
  }

  /**
   * Each regain of window focus queues the native resume hook, so it also fires after dialogs
   * close, not only after onResume.
   */
  public void onWindowFocusChanged(boolean hasFocus_) {
    if (hasFocus_) {
      CPlusOnResumeSafe();
    }
  }

  public void onStop() {
    super.onStop();
    Globals.IsRunning = false;
    if (!m_adsRemoved) {
      AdManager.onStop();
    }
  }

  @Override
  protected void onActivityResult(final int requestCode_, final int resultCode_, final Intent data_) {
    // Billing gets the first chance; only results it doesn't handle go on to super, the Facebook
    // callbackManager and the Play Games sign-in check.
    boolean isHandled = InAppBillingManager.handleActivityResult(requestCode_, resultCode_, data_);
    if(!isHandled) {
      super.onActivityResult(requestCode_, resultCode_, data_);
      callbackManager.onActivityResult(requestCode_, resultCode_, data_);
      // A successful sign-in resolution retries the connection, whose onConnected then sets the
      // preference.
      if (requestCode_ == RC_SIGN_IN && resultCode_ == RESULT_OK) {
        mGoogleApiClient.connect();
      }
    }
  }

  public void onDestroy() {
    super.onDestroy();
    InAppBillingManager.Destroy();
    if (!m_adsRemoved) {
      AdManager.onDestroy();
    }
    // Ends the process after cleanup, so native state and static fields such as m_activity do not
    // outlive the activity.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * With ads active, the default back action runs when HasRequestedExitApp is set, in which case
   * AdManager is not consulted at all, or when AdManager.onBackPressed returns false.
   */
  public void onBackPressed() {
    if (m_adsRemoved) {
      super.onBackPressed();
    }
    else if (Globals.HasRequestedExitApp || !AdManager.onBackPressed()) {
      super.onBackPressed();
    }
  }

  public static void CPlusOnResumeSafe() {
    mGLView.queueEvent(new Runnable() {
      @Override
      public void run() {
        CPlusOnResume();
      }
    });
  }

  /**
   * When the GL view doesn't exist yet the call is dropped, not deferred.
   */
  public static void CPlusOnInstallSafe() {
    if (mGLView != null) {
      mGLView.queueEvent(new Runnable() {
        @Override
        public void run() {
          CPlusOnInstall();
        }
      });
    }
  }

  public static void ShowGPlus() {
  }

  public static void HideGPlus() {
  }

  /**
   * Same queueing pattern; the message string is passed unchanged to the native receiver.
   */
  static void FacebookCallbackSafe(final String message_) {
    if (mGLView != null) {
      mGLView.queueEvent(new Runnable() {
      @Override
      public void run() {
        FacebookCallback(message_);
      }
      });
    }
  }

  //region Facebook

  private void InitFacebook(Bundle in_savedInstanceState) {
    // The SDK is initialised before the CallbackManager and LoginManager are used.
    FacebookSdk.sdkInitialize(getApplicationContext());
    callbackManager = CallbackManager.Factory.create();

    LoginManager.getInstance().registerCallback(callbackManager,
        new FacebookCallback<LoginResult>() {
          @Override
          public void onSuccess(LoginResult loginResult) {
            // After a login succeeds, any publish that was waiting for it is run.
            handlePendingAction();
            Log.d("dd", "cp1 onSuccess");
          }

          @Override
          public void onCancel() {
            // Alerts only if something was waiting, then clears it so it isn't retried on a later
            // profile change.
            if (pendingAction != PendingAction.NONE) {
              showAlert();
              pendingAction = PendingAction.NONE;
            }
            Log.d("dd", "cp1 onCancel");
          }

          @Override
          public void onError(FacebookException exception) {
            // Only authorization failures with a waiting action show the alert and clear it; other
            // errors leave pendingAction as it is.
            if (pendingAction != PendingAction.NONE
                    && exception instanceof FacebookAuthorizationException) {
                  showAlert();
                  pendingAction = PendingAction.NONE;
                }
                Log.d("dd", "cp1 onError");
              }

              private void showAlert() {
                new AlertDialog.Builder(ColorFrenzyActivity.this)
                    .setTitle(R.string.cancelled)
                    .setMessage(R.string.permission_not_granted)
                    .setPositiveButton(R.string.ok, null)
                    .show();
              }
        });

    shareDialog = new ShareDialog(this);

      shareDialog.registerCallback(
              callbackManager,
              shareCallback);

    // Restores the value written in onSaveInstanceState; valueOf needs the stored string to match
    // an enum constant.
    if (in_savedInstanceState != null) {
      String name = in_savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
      pendingAction = PendingAction.valueOf(name);
    }

    // A profile change also flushes pendingAction, so a post re-queued by postStatusUpdate runs
    // once a profile becomes available.
    profileTracker = new ProfileTracker() {
      @Override
      protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        handlePendingAction();
      }
    };

    // Both flags are computed once here and not refreshed later.
    canPresentShareDialog = ShareDialog.canShow(
        ShareLinkContent.class);

    canPresentShareDialogWithPhotos = ShareDialog.canShow(
        SharePhotoContent.class);
  }

  private static String m_fbMessage;
  /**
   * Native entry point; the message is kept in a static field that postStatusUpdate reads, so a
   * deferred post uses the latest message given.
   */
  public static void ShareFacebookStatic(String message_) {
    m_fbMessage = message_;
    m_activity.ShareFacebook();
  }
  public void ShareFacebook() {
    // Passing canPresentShareDialog as allowNoToken lets the post start without login when the
    // dialog can show; otherwise an access token is required.
    performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog);
  }

  private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
    @Override
    public void onCancel() {
      Log.d("dd", "cp1 Cancelled");
    }

    @Override
    public void onError(FacebookException error) {
      Log.d("dd", "cp1 " + String.format("Error: %s", error.toString()));
    }

    @Override
    public void onSuccess(Sharer.Result result) {
      Log.d("dd", "cp1 Success!");
      // Only success is reported to native code, as "Y"; cancel and error are only logged.
      ColorFrenzyActivity.FacebookCallbackSafe("Y");
    }
  };

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
  }

  /**
   * With no token and allowNoToken false, the request is dropped and pendingAction is left
   * unchanged.
   */
  private void performPublish(PendingAction action, boolean allowNoToken) {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if (accessToken != null || allowNoToken) {
      pendingAction = action;
      handlePendingAction();
    }
  }

  private void handlePendingAction() {
    // Cleared before dispatch so a callback that re-enters doesn't repeat the action;
    // postStatusUpdate may set it again.
    PendingAction previouslyPendingAction = pendingAction;
    pendingAction = PendingAction.NONE;

    switch (previouslyPendingAction) {
      case NONE:
        break;
      case POST_PHOTO:
        break;
      case POST_STATUS_UPDATE:
        postStatusUpdate();
        break;
    }
  }

  /**
   * Three outcomes: show the share dialog; share directly through ShareApi when a profile exists
   * and the token holds publish_actions; otherwise re-queue as pending until the next login
   * success or profile change.
   */
  private void postStatusUpdate() {
    Profile profile = Profile.getCurrentProfile();
    // Uri.encode escapes the message into one path segment, e.g. "Score 5/10" becomes
    // "Score%205%2F10".
    ShareLinkContent linkContent = new ShareLinkContent.Builder()
            .setContentTitle("Guess the Color")
            .setContentDescription(m_fbMessage)
            .setContentUrl(Uri.parse("http://share-host.example/pic/" + Uri.encode(m_fbMessage)))
            .build();
    if (canPresentShareDialog) {
      shareDialog.show(linkContent);
    } else if (profile != null && hasPublishPermission()) {
      ShareApi.share(linkContent, shareCallback);
    } else {
      pendingAction = PendingAction.POST_STATUS_UPDATE;
    }
  }

  private boolean hasPublishPermission() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    // False when there is no current token.
    return accessToken != null && accessToken.getPermissions().contains("publish_actions");
  }
//endregion

  //region Permission
  public static boolean CheckStoragePermission() {
    return m_activity.CheckStoragePermissionInstance();
  }

  /**
   * On API 23+ without the grant, requests it with code 1 and returns false at once, so callers
   * must check again later; below API 23 it returns true.
   */
  public boolean CheckStoragePermissionInstance() {
    boolean result = false;
    if (Build.VERSION.SDK_INT >= 23) {
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, SlideUtil.ToStringArray(permissions, false), 1);
        Log.d("dd", "cp1 CheckStoragePermission N");
      } else {
        Log.d("dd", "cp1 CheckStoragePermission Y");
        result = true;
      }
    } else {
      result = true;
    }
    return result;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // The request code isn't checked; after any permission result, the game folders are created
      // once write access is held.
      if (Build.VERSION.SDK_INT >= 23) {
          if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
              SlideUtil.EnsureDirectory(Globals.MainFolder);
              SlideUtil.EnsureDirectory(Globals.TempFolder);
          }
      }
  }
  //endregion

  public static void ShowAchievements() {
    // When not connected, starts a connection instead of showing the UI; the caller has to invoke
    // this again once connected.
    if (m_activity.mGoogleApiClient.isConnected()) {
      m_activity.ShowAchievementsInstance();
    }
    else {
      m_activity.mGoogleApiClient.connect();
    }
  }

  private void ShowAchievementsInstance() {
    try {
      // Request code 101 differs from RC_SIGN_IN, so its result is only forwarded in
      // onActivityResult.
      startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 101);
    } catch (Exception e) {}
  }

  public static void ShowLeaderboard() {
    if (m_activity.mGoogleApiClient.isConnected()) {
      m_activity.ShowLeaderboardInstance();
    }
    else {
      m_activity.mGoogleApiClient.connect();
    }
  }

  private void ShowLeaderboardInstance() {
    try {
      startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), 102);
    } catch (Exception e) {}
  }

  /**
   * typeNo_ picks a group of thresholds and each threshold at or below amount_ unlocks, e.g. type
   * 1 with 60 unlocks the 10, 30 and 50 entries; type 4 needs exactly 1. Nothing happens when
   * disconnected, and exceptions are logged.
   */
  public static void CheckAchievements(int typeNo_, int amount_) {
    try {
      if (!m_activity.mGoogleApiClient.isConnected()) { return; }
      if (typeNo_ == 1) {
        if (amount_ >= 10) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQAA"); }
        if (amount_ >= 30) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQAQ"); }
        if (amount_ >= 50) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQAg"); }
        if (amount_ >= 100) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQAw"); }
        if (amount_ >= 150) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQBA"); }
        if (amount_ >= 200) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQBQ"); }
        if (amount_ >= 250) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQBg"); }
        if (amount_ >= 300) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQBw"); }
      }
      else if (typeNo_ == 2) {
        if (amount_ >= 5) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQCA"); }
        if (amount_ >= 30) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQCQ"); }
        if (amount_ >= 100) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQCg"); }
        if (amount_ >= 250) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQCw"); }
        if (amount_ >= 500) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQDA"); }
        if (amount_ >= 750) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQDQ"); }
      }
      else if (typeNo_ == 3) {
        if (amount_ >= 1) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQEQ"); }
        if (amount_ >= 5) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQEg"); }
        if (amount_ >= 10) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQEw"); }
        if (amount_ >= 25) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQFA"); }
        if (amount_ >= 50) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQFQ"); }
        if (amount_ >= 100) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQFg"); }
        if (amount_ >= 500) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQFw"); }
      }
      else if (typeNo_ == 4) {
        if (amount_ == 1) { Games.Achievements.unlock(m_activity.mGoogleApiClient, "CgkIt4-s55cCEAIQGg"); }
      }
    } catch (Exception e) {
      Log.d("dd", "cp1 error " + SlideUtil.Stack2String(e));
    }
  }

  /**
   * An empty leaderboard_ selects one board and any other value the other; a null name throws
   * inside the try and is only logged, and nothing is submitted while disconnected.
   */
  public static void SubmitScore(String leaderboard_, int score_) {
    try {
      if (m_activity.mGoogleApiClient.isConnected()) {
        String leaderboardId = "";
        if (leaderboard_.equals("")) {
          leaderboardId = "CgkIt4-s55cCEAIQGQ";
        }
        else {
          leaderboardId = "CgkIt4-s55cCEAIQGA";
        }
        Games.Leaderboards.submitScoreImmediate(m_activity.mGoogleApiClient, leaderboardId, score_);
      }
    }
    catch (Exception e) { Log.d("dd", "cp1 " + SlideUtil.Stack2String(e)); }
  }
}
