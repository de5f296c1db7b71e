// Stand-in for the Facebook SDK's ShareDialog: shows link content as a share activity whose result arrives under its request code.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
  public static final int RequestCode = 0xface + 1;
  private final Activity m_activity;

  public ShareDialog(Activity activity_) {
    m_activity = activity_;
  }

  public static boolean canShow(Class<?> contentType_) {
    return contentType_ == ShareLinkContent.class;
  }

  public void registerCallback(CallbackManager callbackManager_, FacebookCallback<Sharer.Result> callback_) {
    callbackManager_.register(RequestCode, callback_, new Sharer.Result());
  }

  /**
   * Unlike the SDK's Facebook share screen, this stub starts a plain ACTION_SEND activity.
   */
  public void show(ShareLinkContent content_) {
    Intent intent = new Intent(Intent.ACTION_SEND, content_.m_url)
        .putExtra(Intent.EXTRA_TITLE, content_.m_title)
        .putExtra(Intent.EXTRA_TEXT, content_.m_description);
    m_activity.startActivityForResult(intent, RequestCode);
  }
}
