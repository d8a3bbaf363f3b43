package com.galnelor.weightloss.goodfood.utils

import android.widget.TextView
import com.galnelor.weightloss.goodfood.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

object AdLoader {
    /** Shows the ad's text in the ad view's own text views and hands the ad to the view. */
    fun populateNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        adView.headlineView = adView.findViewById<TextView>(R.id.adHeadline)
        adView.bodyView = adView.findViewById<TextView>(R.id.adBody)
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        adView.setNativeAd(nativeAd)
    }
}
