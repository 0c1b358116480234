/*
 * Shows whether a WhatsApp or WhatsApp Business chat backup exists and sends the user to the
 * backup guide, the session history or the decrypt screen. onViewCreated builds the tutorial link
 * text, wires the click listeners, sets the bottom margin, observes BackupVM and registers a back
 * callback that starts disabled. onResume then asks BackupVM to reload, and its LiveData stores
 * the file through bindBackupFile. The decrypt button checks payment first. If the user has not
 * paid, PurchaseActivity is launched through activityLauncher, and only a result code of 1 goes on
 * to navigateToDecrypt.
 */
package com.dalnonia.recovery.whatsapp.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.LogWriter
import com.dalnonia.recovery.databinding.FragmentWhatsappChatBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.whatsapp.chat.vm.BackupVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.WhatsappConstants
import unnamed.AppContextHolder
import unnamed.AppPaths
import unnamed.FormatUtils
import unnamed.ServerClock

/**
 * Fragment responsible for displaying WhatsApp chat backup status and navigation to decrypt flow.
 */
class WhatsAppChatFragment : BaseFragmentVB<FragmentWhatsappChatBinding>(), OnClickNavigate {

    /**
     * Created in onViewCreated and disabled at first; onResume, onTabActive, onTabInactive and
     * onPause toggle it, and the safe calls do nothing while it is still null.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Set only by bindBackupFile; navigateToDecrypt dereferences it with !!, so the decrypt path
     * requires a backup to have been observed first.
     */
    private var backupFile: File? = null

    /**
     * Activity-scoped, so fragmentId and tabIndex (used here to hold the last navigation-bar
     * bottom inset) are shared with other screens.
     */
    private val mainVM by activityViewModels<MainViewModel>()

    /**
     * Registered as a field initializer so the launcher exists before the fragment is started, as
     * registerForActivityResult requires.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPurchaseResult(result)
        }

    private fun onPurchaseResult(result: ActivityResult) {
        // Any result code other than 1 leaves the screen unchanged.
        if (result.resultCode == 1) {
            navigateToDecrypt()
        }
    }

    private fun launchPurchase() {
        // Rechecked because the caller's coroutine is not tied to the fragment and may resume
        // after it is detached.
        if (!isAdded) return
        val ctx = context ?: return
        PurchaseActivity.launch(ctx, 18, activityLauncher)
    }

    private fun initView() {
        val text1 = getString(R.string.backup_tutorial_tips2)
        val text2 = getString(R.string.backup_tutorial_tips2_sub)
        // The span range depends on text2 occurring inside text1; for example, if text2 starts at
        // index 10 and is 8 characters long, both spans cover 10 to 18.
        val startIndex = text1.indexOf(text2)

        val spannableString = SpannableStringBuilder(text1)

        // Navigates to the same destination as openBackupGuide, but additionally logs the tutorial
        // event.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                findNavController().navigate(
                    R.id.BackupGuideFragment,
                    null,
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .build()
                )
                EventUtils.logEvent(AppContextHolder.getInstance().getContext()!!, "WhatsAppMessRecover", "33.BackupTutorials", "Null")
            }
        }, startIndex, startIndex + text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_green)), startIndex, startIndex + text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        binding.tvBackupGuide.movementMethod = LinkMovementMethod.getInstance()
        binding.tvBackupGuide.text = spannableString

        // 历史记录
        val path = if (DataHelper.instance
                .getWhatsappType(AppContextHolder.getInstance().getContext()!!) == WhatsappConstants.WhatsappType.WHATSAPP
        ) {
            // Any type other than WHATSAPP falls through to the Business history path.
            AppPaths.getWhatsappHistoryPath()
        } else {
            AppPaths.getWhatsappBusinessHistoryPath()
        }
        // listFiles returns null for a missing path or a non-directory, so isNullOrEmpty covers
        // those cases and the empty folder; the history link is only ever hidden here, never shown
        // again.
        val historyPaths = File(path).listFiles()
        if (historyPaths.isNullOrEmpty()) {
            binding.tvToHistory.visibility = View.GONE
        }

        // Every occurrence of the literal "WhatsApp" in each string is replaced, so these texts
        // depend on that exact spelling.
        if (DataHelper.instance.getWhatsappType(AppContextHolder.getInstance().getContext()!!) == WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS) {
            binding.titleTv.text = getString(R.string.whatsapp_title).replace("WhatsApp", "WhatsApp Business")
            binding.tvChatTitle.text = getString(R.string.whatsapp_chat_tips1).replace("WhatsApp", "WhatsApp Business")
            binding.tvBackupTutorial.text = getString(R.string.backup_tutorial_tips1).replace("WhatsApp", "WhatsApp Business")
            binding.chatTitleTv.text = getString(R.string.recovery_whatsapp_chat).replace("WhatsApp", "WhatsApp Business")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // core_func_name is a shared static label; a type that is neither constant leaves the
        // previous value in place until onDestroy resets it.
        val type = DataHelper.instance.getWhatsappType(AppContextHolder.getInstance().getContext()!!)
        if (type == WhatsappConstants.WhatsappType.WHATSAPP) EventUtils.core_func_name = "Social_WhatsApps"
        else if (type == WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS) EventUtils.core_func_name = "Social_WABusiness"

        EventUtils.logEventNew(AppContextHolder.getInstance().getContext()!!, "DataRecovery", "Trigger_ScanBegin", EventUtils.core_func_name, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared label so events logged after this screen is gone are not attributed to
        // it.
        EventUtils.core_func_name = "Others"
    }

    override fun onPause() {
        super.onPause()
        // Disabled while paused so this screen stops consuming back presses meant for whatever is
        // in front.
        backCallback?.isEnabled = false
    }

    override fun onResume() {
        // onResume runs after onViewCreated, so the lateinit backupVM is already assigned when
        // loadBackup is called.
        super.onResume()
        // 检查是否有备份文件
        backupVM.loadBackup(requireContext())

        // Re-enabled only when MainFragment is the current destination; otherwise the callback
        // keeps whatever state the tab hooks last set.
        when (mainVM.fragmentId.value) {
            R.id.MainFragment -> {
                backCallback?.isEnabled = true
            }
        }
    }

    override fun onTabActive() {
        backCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backCallback?.isEnabled = false
    }

    /**
     * Binds click listeners and initializes observers.
     * @param view The root view.
     * @param savedInstanceState Saved state data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // 点击返回
        binding.btnChatBack.setOnClickListener {
            onBackClicked(it)
        }

        // 点击恢复
        binding.btnToDecrypt.setOnClickListener { handleDecryptClick(it) }

        // 点击备份指南
        binding.tvBackupTutorial.setOnClickListener { openBackupGuide(it) }

        // 点击历史记录
        binding.tvToHistory.setOnClickListener { openSessionHistory(it) }

        // 调节按钮距离底部
        val bottomInset = mainVM.tabIndex
        // tabIndex holds the last bottom inset recorded by applyBottomInsets, so the margin is
        // correct before insets are dispatched again; for example, a stored 48 gives a bottom
        // margin of 48.
        if (bottomInset > 0) {
            val lp = (binding.tvToHistory.layoutParams as ViewGroup.MarginLayoutParams)
            lp.bottomMargin = bottomInset
            binding.tvToHistory.layoutParams = lp
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.tvToHistory) { v, insets ->
            applyBottomInsets(v, insets)
        }

        // 观察后台备份文件
        backupVM = ViewModelProvider(this)[BackupVM::class.java]
        // Bound to viewLifecycleOwner so bindBackupFile, which touches binding, runs only while
        // the view exists.
        backupVM.getBackupFile().observe(viewLifecycleOwner) {
            // 获取到后台备份，隐藏空状态，显示备份信息
            bindBackupFile(it)
        }

        // Constructed enabled and then immediately switched off in apply; the lifecycle and tab
        // hooks decide when it may intercept back and navigate up.
        backCallback = object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.apply {
            isEnabled = false
        }

        // Tied to viewLifecycleOwner, so the dispatcher removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)

    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var backupVM: BackupVM

    /**
     * 点击备份指南事件
     */
    private fun openBackupGuide(view: android.view.View) {
        findNavController().navigate(
            R.id.BackupGuideFragment,
            null,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        )
    }

    /**
     * 点击历史事件
     */
    private fun openSessionHistory(view: android.view.View) {
        EventUtils.logEvent(AppContextHolder.getInstance().getContext()!!, "WhatsAppMessRecover", "36.History", "Null")
        findNavController().navigate(
            R.id.SessionHistoryFragment,
            null,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        )
    }

    /**
     * 点击恢复事件
     */
    private fun handleDecryptClick(view: android.view.View) {
        val ctx = context ?: return
        // Launched on the main dispatcher, so both branches run their UI calls on the main thread;
        // this scope is not cancelled with the fragment.
        CoroutineScope(Dispatchers.Main).launch {
            val isPaid = OrderManager.instance.isOldFunctionPay(ctx)
            if (isPaid) {
                onPaymentVerified()
            } else {
                withContext(Dispatchers.Main) {
                    onPaymentRequired()
                }
            }
        }
    }

    private fun navigateToDecrypt() {
        // The logged value is everything after the first dot; for example, "msgstore.db.crypt14"
        // gives "db.crypt14", and a name without a dot is logged whole because indexOf returns -1.
        val filename = backupFile!!.name
        val index = filename.indexOf(".")
        val time = filename.substring(index + 1)
        EventUtils.logEvent(AppContextHolder.getInstance().getContext()!!, "WhatsAppMessRecover", "35.ClickReocver", time)
        findNavController().navigate(
            R.id.DecryptFragment,
            null,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        )
    }

    /**
     * 点击返回事件
     */
    private fun onBackClicked(view: android.view.View) {
        // Routed through the dispatcher so that an enabled backCallback handles it, or the
        // activity's default handling if it is disabled.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun applyBottomInsets(
        view: android.view.View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Only a positive navigation-bar inset updates the margin and is stored for the next view;
        // the insets are returned unconsumed, so other listeners still receive them.
        if (systemInsets.bottom > 0) {
            mainVM.tabIndex = systemInsets.bottom
            val lp = (view.layoutParams as ViewGroup.MarginLayoutParams)
            lp.bottomMargin = systemInsets.bottom
            view.layoutParams = lp
        }
        return insets
    }

    /**
     * Called from the BackupVM observer; it swaps the empty state for the backup details and
     * records the file that navigateToDecrypt reads.
     */
    private fun bindBackupFile(file: File) {
        this.backupFile = file
        binding.viewChatEmpty.visibility = View.GONE
        binding.viewChatExist.visibility = View.VISIBLE
        binding.tvChatTitle.text = getString(R.string.whatsapp_chat_tips2)
        // 更新文件信息
        binding.tvBackupTime.text = ServerClock.formatTime(file.lastModified())
        binding.tvBackupSize.text = FormatUtils.sINSTANCE.formatFileSize(file.length())
        // 日志：查找今日备份
        LogWriter.append("find today backup")
    }

    /**
     * Payment confirmed: goes straight to the decrypt screen without a purchase round trip.
     */
    private fun onPaymentVerified() {
        navigateToDecrypt()
    }

    /**
     * Payment missing: opens the purchase screen, whose result is handled in onPurchaseResult.
     */
    private fun onPaymentRequired() {
        launchPurchase()
    }
}
