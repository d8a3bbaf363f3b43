package com.galnelor.weightloss.goodfood

import android.app.Application
import com.google.android.gms.ads.formats.UnifiedNativeAd

class MyAppication : Application() {
    var adsEnabled = true

    /** The native ads loaded for the home list; no ad service fills it here. */
    var nativeAds: ArrayList<UnifiedNativeAd>? = ArrayList()

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        var instance: MyAppication? = null
    }
}
