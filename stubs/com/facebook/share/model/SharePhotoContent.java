// Stand-in for the Facebook SDK's photo content, which the share dialog stand-in cannot show.
package com.facebook.share.model;

public class SharePhotoContent {
}
