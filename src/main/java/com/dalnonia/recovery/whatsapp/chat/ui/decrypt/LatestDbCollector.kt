/*
 * Handles the latest-db result code: 0 continues with parseLatestDb using the fragment's current
 * key files, and any other code, null included, shows the fail screen without a dialog.
 */
package com.dalnonia.recovery.whatsapp.chat.ui.decrypt

import android.content.Context
import com.dalnonia.recovery.common.utils.LogWriter
import kotlinx.coroutines.flow.FlowCollector

internal class LatestDbCollector(
    private val fragment: DecryptFragment,
    private val context: Context
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        handleLatestDbResult(value)
    }

    private suspend fun handleLatestDbResult(code: Int?) {
        if (code == null || code != 0) {
            LogWriter.append("parse latest db fail:$code")
            fragment.replaceChildFragment(fragment.failFragment)
        } else {
            fragment.decryptVM.parseLatestDb(context, fragment.decryptFiles)
        }
    }
}
