package com.galnelor.weightloss.goodfood

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import java.net.HttpURLConnection
import java.net.URL

/**
 * Loads text from the recipe server off the main thread and reports the result back on it.
 */
abstract class BaseFragment : Fragment(), View.OnClickListener {
    override fun onClick(view: View) {}

    open fun onLoadStarted(url: String) {}

    open fun onLoadSuccess(url: String, data: String) {}

    /** errorCode is the HTTP status, or 0 when no answer came; on a 404 errorMessage is the server's text. */
    open fun onLoadError(url: String, errorMessage: String, errorCode: Int) {}

    fun loadData(url: String, showLoading: Boolean) {
        if (showLoading) onLoadStarted(url)
        Thread {
            var code = 0
            var message = ""
            val data = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                code = connection.responseCode
                if (code == HttpURLConnection.HTTP_OK) connection.inputStream.bufferedReader().readText()
                else {
                    message = connection.errorStream?.bufferedReader()?.readText().orEmpty()
                    null
                }
            } catch (e: Exception) {
                message = e.toString()
                null
            }
            Handler(Looper.getMainLooper()).post {
                // A fragment whose view is gone has nothing to show the result in.
                if (view != null) {
                    if (data != null) onLoadSuccess(url, data) else onLoadError(url, message, code)
                }
            }
        }.start()
    }
}
