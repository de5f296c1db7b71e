// Stand-in for the Facebook SDK's FacebookCallback: the answer to a login or a share.
package com.facebook;

public interface FacebookCallback<RESULT> {
  void onSuccess(RESULT result_);

  void onCancel();

  void onError(FacebookException error_);
}
