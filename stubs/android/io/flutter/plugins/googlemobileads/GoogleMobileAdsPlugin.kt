// Stand-in for the Google Mobile Ads Flutter plugin, which is not served here: it keeps the native ad factories
// registered for each engine and builds an ad view through the factory that an ad asks for, as the plugin does.
// It loads no ads.
package io.flutter.plugins.googlemobileads

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import io.flutter.embedding.engine.FlutterEngine
import java.util.WeakHashMap

class GoogleMobileAdsPlugin {
    interface NativeAdFactory {
        fun createNativeAd(nativeAd: UnifiedNativeAd, customOptions: Map<String, Any>?): UnifiedNativeAdView
    }

    companion object {
        private val factories = WeakHashMap<FlutterEngine, MutableMap<String, NativeAdFactory>>()

        fun registerNativeAdFactory(engine: FlutterEngine, factoryId: String, factory: NativeAdFactory) {
            factories.getOrPut(engine) { HashMap() }[factoryId] = factory
        }

        fun unregisterNativeAdFactory(engine: FlutterEngine, factoryId: String) {
            factories[engine]?.remove(factoryId)
        }

        /** The plugin's side: the ad view for a native ad asked for with [factoryId], or null with no such factory. */
        fun createNativeAdView(engine: FlutterEngine, factoryId: String, nativeAd: UnifiedNativeAd): UnifiedNativeAdView? =
            factories[engine]?.get(factoryId)?.createNativeAd(nativeAd, null)
    }
}
