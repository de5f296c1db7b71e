/*
 * Small static helpers for the app. InitApp keeps the application context that the preference
 * getter and setter read, so it has to run before either of them, and it fills Globals with the
 * version name and display metrics. The remaining helpers build paths under external storage,
 * create folders, turn a string list into an array and turn an exception's stack trace into text
 * for the log.
 */
package slide.colorFrenzy;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class SlideUtil {
  private static Context m_context;

  /**
   * Keeps the application context for the preferences, and fills Globals once per process.
   */
  public static void InitApp(Activity activity_) {
    m_context = activity_.getApplicationContext();
    // The context is replaced on every call, but the Globals work runs only once per process. The
    // flag is set even when the version lookup failed, so a later call does not retry it.
    if (Globals.IsInitializedApp) { return; }
    try {
      Globals.VersionName = activity_.getPackageManager().getPackageInfo(activity_.getPackageName(), 0).versionName;
    } catch (Exception e) {
      Log.d("dd", "cp1 " + Stack2String(e));
    }
    Globals.DisplayMetrics = activity_.getResources().getDisplayMetrics();
    Globals.IsInitializedApp = true;
  }

  public static boolean GetPrefBool(String key_, boolean default_) {
    return PreferenceManager.getDefaultSharedPreferences(m_context).getBoolean(key_, default_);
  }

  public static void SetPrefBool(String key_, boolean value_) {
    PreferenceManager.getDefaultSharedPreferences(m_context).edit().putBoolean(key_, value_).apply();
  }

  public static String GetPath(String path_) {
    return Environment.getExternalStorageDirectory().getPath() + path_;
  }

  public static void EnsureDirectory(String path_) {
    new File(path_).mkdirs();
  }

  public static String[] ToStringArray(ArrayList<String> list_, boolean isSorted_) {
    // Sorting uses natural String order and leaves the list itself unchanged; unsorted output
    // keeps the list's own order.
    return (isSorted_ ? list_.stream().sorted() : list_.stream()).toArray(String[]::new);
  }

  public static String Stack2String(Exception e_) {
    StringWriter writer = new StringWriter();
    e_.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }
}
