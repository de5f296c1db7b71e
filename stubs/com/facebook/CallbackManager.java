// Stand-in for the Facebook SDK's CallbackManager: hands each activity result to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import com.facebook.login.LoginManager;

public class CallbackManager {
  public static final String ErrorExtra = "facebook.error";
  private final HashMap<Integer, FacebookCallback<Object>> m_callbacks = new HashMap<>();
  private final HashMap<Integer, Object> m_results = new HashMap<>();

  public static class Factory {
    public static CallbackManager create() {
      return new CallbackManager();
    }
  }

  @SuppressWarnings("unchecked")
  public <RESULT> void register(int requestCode_, FacebookCallback<RESULT> callback_, RESULT result_) {
    m_callbacks.put(requestCode_, (FacebookCallback<Object>) callback_);
    m_results.put(requestCode_, result_);
  }

  public boolean onActivityResult(int requestCode_, int resultCode_, Intent data_) {
    FacebookCallback<Object> callback = m_callbacks.get(requestCode_);
    if (callback == null) {
      return false;
    }
    String error = data_ == null ? null : data_.getStringExtra(ErrorExtra);
    if (error != null) {
      callback.onError(requestCode_ == LoginManager.RequestCode
          ? new FacebookAuthorizationException(error) : new FacebookException(error));
    } else if (resultCode_ == Activity.RESULT_OK) {
      // Unlike the SDK, which builds the result from the returned intent, this stub passes back
      // the fixed object given at registration.
      callback.onSuccess(m_results.get(requestCode_));
    } else {
      callback.onCancel();
    }
    return true;
  }
}
