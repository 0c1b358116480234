package com.dalnonia.recovery.whatsapp.chat

import com.dalnonia.recovery.msg.awaitMain
import android.view.View
import android.widget.EditText
import android.os.Looper
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.databinding.FragmentImageAuthBinding
import com.dalnonia.recovery.msg.page
import com.dalnonia.recovery.whatsapp.chat.ui.ImageAuthFragment
import com.dalnonia.recovery.common.view.VerificationCodeInputView
import com.dalnonia.recovery.whatsapp.chat.ChatBackups.chat
import com.dalnonia.recovery.whatsapp.chat.ChatBackups.message
import com.dalnonia.stub.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient
import unnamed.AppPaths
import unnamed.BillingManager
import unnamed.EngineProvider
import java.io.File

/** Job 13: no key at hand, so the backup's owner verifies the phone by code and the key server hands the key. */
@RunWith(RobolectricTestRunner::class)
class ChatKeyJobTest {
    private val server = LocalApiServer.start()

    @After
    fun tearDown() {
        server.stop()
        EngineProvider.primaryEngine = null
        EngineProvider.secondaryEngine = null
        BillingManager.billingClient = null
    }

    @Test
    fun thePhoneIsVerifiedByCodeAndTheServersKeyOpensTheBackup() {
        grantStorage()
        val app = RuntimeEnvironment.getApplication()
        val db = ChatBackups.msgstore(File(app.cacheDir, "src.db")) { message(chat("111@s.whatsapp.net"), "a1", 1_000, "hello") }
        ChatBackups.crypt14(db, File(AppPaths.whatsAppPath(), "msgstore.db.crypt14"), phoneEnd = "23")
        server.addAccount("44", "7700900123", ChatBackups.keyFile(), null, false, true)
        ApiClient.getInstance().setBaseUrl(server.url())
        payForTest()

        val activity = openChatRecovery()
        awaitMain { activity.findViewById<View>(R.id.view_chat_exist).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_to_decrypt).performClick()
        awaitMain { activity.at(R.id.PhoneInputFragment) }

        activity.findViewById<EditText>(R.id.code_input_et).setText("44")
        activity.findViewById<EditText>(R.id.number_input_et).setText("7700900199")
        activity.findViewById<View>(R.id.phone_input_next).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.phone_diff_error) }
        assertTrue(activity.at(R.id.PhoneInputFragment) && activity.dialogView(R.id.btn_two_step_close) == null)
        activity.findViewById<EditText>(R.id.number_input_et).setText("7700900123")
        activity.findViewById<View>(R.id.phone_input_next).performClick()
        awaitMain { activity.dialogView(R.id.btn_two_step_close) != null }
        activity.dialogView(R.id.btn_two_step_close)!!.performClick()
        awaitMain { activity.dialogView(R.id.btn_send_code_continue) != null }
        activity.dialogView(R.id.btn_send_code_continue)!!.performClick()

        // the server asks for the image code first, once
        awaitMain { activity.at(R.id.ImageAuthFragment) && server.imageCode("44", "7700900123") != null }
        val image = activity.page<ImageAuthFragment>().binding as FragmentImageAuthBinding
        // the drawn image has arrived, so the answer that empties the input is behind us
        awaitMain { image.verifyImage.drawable != null }
        image.verifyView.setText(server.imageCode("44", "7700900123"))
        image.btnAuth.performClick()
        awaitMain { activity.at(R.id.SmsAuthFragment) && server.smsCode("44", "7700900123") != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.at(R.id.SmsAuthFragment))
        activity.findViewById<VerificationCodeInputView>(R.id.verify_view).setText(server.smsCode("44", "7700900123"))
        awaitMain { activity.at(R.id.SessionDisplayFragment) }
        // no spinner is left open
        awaitMain { activity.supportFragmentManager.fragments.none { it is BaseDialog && it.dialog?.isShowing == true } }
        assertEquals(ChatBackups.keyFile().toList(), File(app.filesDir, "keys/key-447700900123").readBytes().toList())
    }
}
