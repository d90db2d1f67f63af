/* Stand-in for Google Mobile Ads' VideoController (no ad service here): only named as a field type. */
package com.google.android.gms.ads;

public class VideoController {
}
