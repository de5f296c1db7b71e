// Stand-in for the cocos2d-x engine's renderer: clears each frame to one plain colour.
package org.cocos2dx.lib;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {
  public void onSurfaceCreated(GL10 gl_, EGLConfig config_) {
    GLES20.glClearColor(0.2f, 0.4f, 0.8f, 1f);
  }

  public void onSurfaceChanged(GL10 gl_, int width_, int height_) {
    GLES20.glViewport(0, 0, width_, height_);
  }

  public void onDrawFrame(GL10 gl_) {
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
  }
}
