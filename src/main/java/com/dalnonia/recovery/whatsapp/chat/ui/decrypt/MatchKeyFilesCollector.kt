/*
 * Handles the key files found by matching. A non-empty list replaces the fragment's decryptFiles,
 * starts decryption, records key source 3 and logs an analytics event. A null or empty list
 * instead sends the user to PhoneInputFragment.
 */
package com.dalnonia.recovery.whatsapp.chat.ui.decrypt

import android.content.Context
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal class MatchKeyFilesCollector(
    private val fragment: DecryptFragment,
    private val context: Context
) : FlowCollector<List<File>?> {

    override suspend fun emit(value: List<File>?) {
        handleFiles(value)
    }

    private suspend fun handleFiles(files: List<File>?) {
        if (!files.isNullOrEmpty()) {
            // Cleared before adding, so nothing from an earlier match or an earlier handleResult
            // insertion remains.
            fragment.decryptFiles.clear()
            fragment.decryptFiles.addAll(files)
            fragment.decryptVM.decrypt(context, fragment.decryptFiles, false)

            DataHelper.instance.setKeySource(3)
            EventUtils.logEvent(
                context,
                "WhatsAppMessRecover",
                "63.DecryptDate",
                "History"
            )
        } else {
            // Single-top avoids stacking a second phone input screen.
            fragment.findNavController().navigate(
                R.id.PhoneInputFragment,
                null,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
    }
}
