package com.galnelor.weightloss.goodfood.data

import android.net.Uri
import android.preference.PreferenceManager
import com.galnelor.weightloss.goodfood.BaseActivity
import com.galnelor.weightloss.goodfood.R

/** The recipe server's addresses. Its base is the string server_url, which a preference of that name overrides. */
class DataRepository private constructor(private val serverUrl: String) {
    fun getHomeUrl() = serverUrl + "home"

    fun getCategoryUrl(categoryId: String) = serverUrl + "category/" + Uri.encode(categoryId)

    companion object {
        private const val SERVER_URL = "server_url"

        fun forActivity(activity: BaseActivity) = DataRepository(
            PreferenceManager.getDefaultSharedPreferences(activity).getString(SERVER_URL, null)
                ?: activity.getString(R.string.server_url)
        )
    }
}
