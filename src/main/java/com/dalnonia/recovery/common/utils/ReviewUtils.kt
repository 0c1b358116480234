/*
 * Shows an in-app rating dialog at most once per process and sends users who rate four or five
 * stars to the app's store page. The dialog's buttons each dismiss it and log a rating analytics
 * event. recommend opens the store listing, preferring the Play Store app and falling back to the
 * web page.
 */
package com.dalnonia.recovery.common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import per.wsj.library.AndRatingBar

object ReviewUtils {

    /**
     * Cleared on the first reviewDialog call, before the dialog is even built, so later calls in
     * the same process return at once however the dialog was closed.
     */
    private var isShow = true


    fun recommend(context: Context, packageName: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)

            intent.data = Uri.parse("market://details?id=$packageName")
            intent.`package` = "com.android.vending"
            // If no activity resolves the Play Store intent, the browser URL is tried; if that
            // does not resolve either, nothing is opened.
            intent.resolveActivity(context.packageManager)?.apply {
                context.startActivity(intent)
            } ?: run {
                val webIntent = Intent(Intent.ACTION_VIEW)
                webIntent.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                webIntent.resolveActivity(context.packageManager)?.apply {
                    context.startActivity(webIntent)
                }
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun reviewDialog(
        activity: FragmentActivity,
    ) {
        if (!isShow)
            return
        isShow = false
        // Starts at 5, so submitting without touching the stars counts as a top rating and opens
        // the store.
        var starIndex = 5f
        var clickStart = true
        val layout = View.inflate(activity, R.layout.dialog_review_content, null)
        val dialog = BaseDialog.Builder(activity).setCustomView(layout).build()
        layout.findViewById<AndRatingBar>(R.id.ratingbar).apply {
            setOnRatingChangeListener { ratingBar, rating, fromUser ->
                starIndex = rating
                clickStart = false
            }
        }

        layout.findViewById<View>(R.id.review_dialog_now).setOnClickListener {
            dialog.dismiss()
            // Ratings of 4 and above lead to the store; for example, 3.5 only logs the event.
            if (starIndex >= 4) {
                recommend(activity, activity.packageName)
            }
            // Logs "Default" when the user never changed the stars, otherwise the rating as text,
            // such as "4.0".
            EventUtils.logEvent(activity, "Rate", "Submit", if (clickStart) "Default" else starIndex.toString())
        }
        layout.findViewById<View>(R.id.review_dialog_unlike).setOnClickListener {
            dialog.dismiss()
            EventUtils.logEvent(activity, "Rate", "Dislike", null)
        }
        layout.findViewById<View>(R.id.review_dialog_close).setOnClickListener {
            dialog.dismiss()
            EventUtils.logEvent(activity, "Rate", "Close", null)
        }
        dialog.showDialog()
        EventUtils.logEvent(activity, "Rate", "Rate", null)
    }
}
