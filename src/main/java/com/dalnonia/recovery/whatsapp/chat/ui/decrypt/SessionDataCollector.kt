/*
 * Last step after decryption and parsing succeed: stores the emitted list in DataHelper as chat
 * sessions, then leaves the current destination and opens the session display.
 */
package com.dalnonia.recovery.whatsapp.chat.ui.decrypt

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.LogWriter
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import kotlinx.coroutines.flow.FlowCollector

internal class SessionDataCollector(
    private val fragment: DecryptFragment
) : FlowCollector<List<Any>> {

    override suspend fun emit(value: List<Any>) {
        handleSessionResult(value)
    }

    private suspend fun handleSessionResult(data: List<Any>) {
        LogWriter.append("decrypt and parse success, go to SessionDisplayActivity===================")
        DataHelper.instance.sessionData = data as List<SessionInfo.ChatSession>
        fragment.findNavController().apply {
            // Popping the current destination first means back from the session screen does not
            // return to it; single-top avoids a duplicate if the session screen is already on top.
            navigateUp()
            navigate(
                R.id.SessionDisplayFragment,
                null,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
    }
}
