package com.galnelor.weightloss.goodfood.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/** A native ad row; the row's root is the ad view. */
class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val adView = itemView as UnifiedNativeAdView
}
