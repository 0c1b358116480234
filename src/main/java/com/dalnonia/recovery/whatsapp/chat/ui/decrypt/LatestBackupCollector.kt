/*
 * Handles the latest-backup result code from DecryptVM: 0 moves on to parseLatestBackup, while
 * null or any other code puts the fail screen in the fragment's container and opens the backup
 * error dialog.
 */
package com.dalnonia.recovery.whatsapp.chat.ui.decrypt

import android.content.Context
import com.dalnonia.recovery.common.utils.LogWriter
import kotlinx.coroutines.flow.FlowCollector

internal class LatestBackupCollector(
    private val fragment: DecryptFragment,
    private val context: Context
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        handleLatestBackupResult(value)
    }

    private suspend fun handleLatestBackupResult(code: Int?) {
        if (code == null || code != 0) {
            LogWriter.append("decrypt latest backup fail:$code")
            // The fail screen goes in first, so it stays visible once the dialog is dismissed.
            fragment.replaceChildFragment(fragment.failFragment)
            fragment.showBackupErrorDialog()
        } else {
            fragment.decryptVM.parseLatestBackup(context)
        }
    }
}
