// Stand-in for the Facebook SDK's ShareApi: a direct post needs Facebook's server, which is not here.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public class ShareApi {
  public static void share(ShareLinkContent content_, FacebookCallback<Sharer.Result> callback_) {
    callback_.onError(new FacebookException("no Facebook server to post to"));
  }
}
