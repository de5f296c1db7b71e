/*
 * Process-wide static state read and written across the app: run and exit flags, version and
 * display info, a shared date format, and the game's storage folder paths.
 */
package slide.colorFrenzy;

import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;

public class Globals {
  public static boolean IsInitializedApp = false;
  public static boolean IsRunning = false;
  public static String VersionName = "(unknown)";
  public static DisplayMetrics DisplayMetrics;
  public static SimpleDateFormat MyDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
  public static boolean HasRequestedExitApp = false;
  /**
   * Resolved by SlideUtil.GetPath when the class loads; TempFolder lies inside MainFolder, and
   * both are created after storage permission is granted.
   */
  public static String MainFolder = SlideUtil.GetPath("/GuessColor");
  public static String TempFolder = SlideUtil.GetPath("/GuessColor/.temp");
}
