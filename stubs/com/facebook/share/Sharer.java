// Stand-in for the Facebook SDK's Sharer: its Result is a completed share.
package com.facebook.share;

public interface Sharer {
  class Result {
  }
}
