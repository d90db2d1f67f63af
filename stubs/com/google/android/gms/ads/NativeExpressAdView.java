/* Stand-in for Google Mobile Ads' NativeExpressAdView (no ad service here): only named as a field type. */
package com.google.android.gms.ads;

public class NativeExpressAdView {
}
