package com.galnelor.weightloss.goodfood.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The loading view of a screen; it holds the loading image. */
class LoadingDialog(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
