/*
 * Shows the most recent WhatsApp backup file and lets the user open its decryption, the backup
 * guide or past session history. BackupVM supplies the backup file through LiveData, and
 * showBackupInfo stores it in currentBackupFile for the decrypt path to read later. onResume asks
 * the view model to refresh, so the panel updates each time the screen returns to the front. A
 * purchase flow is wired through an activity-result launcher that reaches the same launchDecrypt
 * step on success. The shared EventUtils.core_func_name tag is set while this screen lives and
 * reset when it is destroyed.
 */
package com.dalnonia.recovery.whatsapp.chat.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.LogWriter
import com.dalnonia.recovery.databinding.ActWhatsappChatBinding
import com.dalnonia.recovery.whatsapp.chat.ui.decrypt.DecryptActivity
import com.dalnonia.recovery.whatsapp.chat.vm.BackupVM
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DateUtils
import unnamed.FileUtils
import unnamed.cons

class WhatsAppChatActivity : BaseActivity<ActWhatsappChatBinding>() {

    /**
     * Set only by showBackupInfo; it stays null until the view model first emits a file, and
     * launchDecrypt depends on it being set.
     */
    private var currentBackupFile: File? = null
    private lateinit var backupVM: BackupVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingView(R.layout.act_whatsapp_chat)
        initView()
        binding.btnChatBack.setOnClickListener { onBackClick(it) }
        binding.btnToDecrypt.setOnClickListener { onDecryptClick(it) }
        binding.tvBackupTutorial.setOnClickListener { onBackupGuideClick(it) }
        binding.tvToHistory.setOnClickListener { onHistoryClick(it) }
        backupVM = ViewModelProvider(this).get(BackupVM::class.java)
        // Each emission replaces the stored file and switches from the empty view to the backup
        // view; nothing here switches back to the empty view.
        backupVM.backupFile().observe(this) {
            showBackupInfo(it)
        }
        // core_func_name is a global shared with other screens, so it is set before the event that
        // reads it and reset in onDestroy.
        EventUtils.core_func_name = "Social_WhatsApps"
        EventUtils.logEventNew(
            this,
            "DataRecovery",
            "Trigger_ScanBegin",
            EventUtils.core_func_name,
            null
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtils.core_func_name = "Others"
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate has assigned backupVM, so the lateinit field is initialised; a new
        // backup found on return triggers the observer above.
        backupVM.refresh()
    }

    private fun initView() {
        val allText = getString(R.string.backup_tutorial_tips2)
        val clickText = getString(R.string.backup_tutorial_tips2_sub)
        // This assumes the sub-string occurs inside the full tip; both spans below cover the same
        // range, from clickIndex to clickIndex plus the sub-string's length.
        val clickIndex = allText.indexOf(clickText)
        val spannableSB = SpannableStringBuilder(allText)
        spannableSB.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(BackupGuideActivity::class.java)
                EventUtils.logEvent(
                    this@WhatsAppChatActivity,
                    "WhatsAppMessRecover",
                    "33.BackupTutorials",
                    "Null"
                )
            }
        }, clickIndex, clickIndex + clickText.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableSB.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.text_green)),
            clickIndex,
            clickIndex + clickText.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The ClickableSpan only receives taps once LinkMovementMethod is set on the TextView.
        binding.tvBackupGuide.movementMethod = LinkMovementMethod.getInstance()
        binding.tvBackupGuide.text = spannableSB

        // 针对是否有历史记录 显示历史按钮
        val files = File(cons.yardiFolder()).listFiles()
        // listFiles returns null when the folder does not exist or cannot be listed, so both cases
        // hide the button. The check runs once in onCreate and is not repeated on resume.
        if (files == null || files.isEmpty()) {
            binding.tvToHistory.visibility = View.GONE
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onDecryptClick(view: View) {
        CoroutineScope(Dispatchers.Default).launch {
            OrderManager.instance.isOldFunctionPay(this@WhatsAppChatActivity)

            // The payment result is currently not enforced; decryption always proceeds
            if (true) {
                launchDecrypt()
            } else {
                withContext(Dispatchers.Main) {
                    launchPurchase()
                }
            }
        }
    }

    private fun launchDecrypt() {
        // This requires showBackupInfo to have run first; while the field is null the non-null
        // assertion throws.
        val file = this.currentBackupFile!!
        val name = file.name
        // This takes everything after the first dot. For example, "msgstore.db.crypt14" gives
        // "db.crypt14". A name with no dot yields the whole name, because indexOf returns -1 and
        // adding 1 makes the start index 0.
        val chatName = name.substring(name.indexOf(".") + 1)
        EventUtils.logEvent(
            this,
            "WhatsAppMessRecover",
            "35.ClickReocver",
            chatName
        )
        startActivity(DecryptActivity::class.java)
    }

    private fun onBackupGuideClick(v: View) {
        startActivity(BackupGuideActivity::class.java)
    }

    private fun onHistoryClick(v: View) {
        EventUtils.logEvent(
            this,
            "WhatsAppMessRecover",
            "36.History",
            "Null"
        )
        startActivity(SessionHistoryActivity::class.java)
    }

    private fun showBackupInfo(file: File) {
        currentBackupFile = file
        binding.viewChatEmpty.visibility = View.GONE
        binding.viewChatExist.visibility = View.VISIBLE
        binding.tvChatTitle.text = getString(R.string.whatsapp_chat_tips2)
        binding.tvBackupTime.text = DateUtils.formatTime(file.lastModified())
        binding.tvBackupSize.text = FileUtils.formatSize(file.length())
        LogWriter.append("find today backup")
    }

    /******************************* function pay  start ********************************************************************/
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPurchaseResult(it)
    }

    /**
     * The launcher is created in a field initialiser, so it is registered before the activity
     * starts, as the Activity Result API requires.
     */
    private fun onPurchaseResult(result:ActivityResult){
        // Only RESULT_FIRST_USER from the purchase screen continues to decryption; any other
        // result code, including a cancel, leaves the user here.
        if(result.resultCode== RESULT_FIRST_USER){
            launchDecrypt()
        }
    }

    private fun launchPurchase(){
        PurchaseActivity.launch(this,18,purchaseLauncher)
    }
    /******************************* function pay  end ********************************************************************/

}
