// Stand-in for the cocos2d-x engine's Cocos2dxHelper: without the engine there is nothing to set up.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
  public static void init(Activity activity_, Activity listener_) {
  }
}
