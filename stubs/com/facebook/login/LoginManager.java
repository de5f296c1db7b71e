// Stand-in for the Facebook SDK's LoginManager: login results arrive under its request code.
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {
  public static final int RequestCode = 0xface;
  private static final LoginManager m_instance = new LoginManager();

  public static LoginManager getInstance() {
    return m_instance;
  }

  public void registerCallback(CallbackManager callbackManager_, FacebookCallback<LoginResult> callback_) {
    callbackManager_.register(RequestCode, callback_, new LoginResult());
  }
}
