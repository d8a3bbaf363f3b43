// Stand-in for the Google Mobile Ads SDK's native ad view, which is not served here: a plain layout that
// holds the views the app assigns. It serves, tracks and reports nothing.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null

    /** The real view registers the ad here for clicks and impressions; nothing is tracked here. */
    fun setNativeAd(ad: UnifiedNativeAd) {}
}
