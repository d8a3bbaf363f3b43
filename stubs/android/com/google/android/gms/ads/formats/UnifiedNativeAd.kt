// Stand-in for the Google Mobile Ads SDK's native ad, which is not served here: only the members that the
// app calls. No ad service loads one; an ad exists only where a test makes it.
package com.google.android.gms.ads.formats

open class UnifiedNativeAd(val headline: String?, val body: String?)
