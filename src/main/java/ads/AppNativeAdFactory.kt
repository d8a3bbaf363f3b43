package ads

import android.content.Context
import android.view.LayoutInflater
import com.galnelor.weightloss.goodfood.R
import com.galnelor.weightloss.goodfood.utils.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin

/** Builds the ad view of a native ad that Dart asks for with the factory id "adFactory". */
class AppNativeAdFactory(private val context: Context) : GoogleMobileAdsPlugin.NativeAdFactory {
    override fun createNativeAd(nativeAd: UnifiedNativeAd, customOptions: Map<String, Any>?): UnifiedNativeAdView {
        val adView = LayoutInflater.from(context).inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
        AdLoader.populateNativeAdView(nativeAd, adView)
        return adView
    }
}
