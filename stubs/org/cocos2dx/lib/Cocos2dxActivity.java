// Stand-in for the cocos2d-x engine's Cocos2dxActivity: the plain Activity the game's activity extends.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
