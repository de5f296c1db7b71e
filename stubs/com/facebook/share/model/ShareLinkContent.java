// Stand-in for the Facebook SDK's link content: a title, a description and a URL to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
  public String m_title;
  public String m_description;
  public Uri m_url;

  public static class Builder {
    private final ShareLinkContent m_content = new ShareLinkContent();

    public Builder setContentTitle(String title_) {
      m_content.m_title = title_;
      return this;
    }

    public Builder setContentDescription(String description_) {
      m_content.m_description = description_;
      return this;
    }

    public Builder setContentUrl(Uri url_) {
      m_content.m_url = url_;
      return this;
    }

    public ShareLinkContent build() {
      return m_content;
    }
  }
}
