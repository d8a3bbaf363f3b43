/*
 * Registers a native ad factory with the Google Mobile Ads plugin when the Flutter engine is
 * configured, and removes it on cleanup.
 */
package com.galnelor.weightloss.goodfood

import ads.AppNativeAdFactory
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin

class MainActivity: FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Runs after super so the plugins are registered; "adFactory" is the id native ads name to
        // pick this factory.
        GoogleMobileAdsPlugin.registerNativeAdFactory(
            flutterEngine,
            "adFactory",
            AppNativeAdFactory(context)
        )
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        super.cleanUpFlutterEngine(flutterEngine)
        // Uses the same id as registration.
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "adFactory")
    }
}
