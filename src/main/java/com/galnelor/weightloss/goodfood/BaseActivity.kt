/*
 * An activity base whose openActivity starts the given activity class with an explicit intent.
 */
package com.galnelor.weightloss.goodfood

import android.content.Intent
import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity() {
    fun openActivity(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
    }
}
