package com.dalnonia.recovery.whatsapp.chat.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.LaunchUtils
import com.dalnonia.recovery.common.utils.LogWriter
import com.dalnonia.recovery.common.view.VerificationCodeInputView
import com.dalnonia.recovery.databinding.ActSmsAuthBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.whatsapp.chat.model.gson.CodeAuthModel
import com.dalnonia.recovery.whatsapp.chat.model.gson.SmsAuthModel
import com.dalnonia.recovery.whatsapp.chat.vm.SmsAuthVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FormatUtils
import unnamed.KeyResult
import unnamed.WhatsappConstants

/**
 * The SMS/voice code step of the key request (nav destination of the SMS step that
 * SmsAuthActivity does as an activity): asks for a voice code at once, checks the typed code, then
 * fetches the key with the order's token. Returns RESULT {requestCode, resultCode 0 + key, or 11}
 * to the phone screen; an end-to-end backup made meanwhile can be used instead (EteInputFragment).
 */
class SmsAuthFragment : BaseFragmentVB<ActSmsAuthBinding>(), OnClickNavigate, VerificationCodeInputView.OnInputListener {

    private val smsAuthVM: SmsAuthVM by viewModels()
    private val mainVM: MainViewModel by activityViewModels()
    private val country by lazy { arguments?.getString("country") ?: "" }
    private val phone by lazy { arguments?.getString("phone") ?: "" }
    private val requestCode by lazy { arguments?.getInt("requestCode") ?: 3 }
    private var code: String? = null
    private var smsTimer: CountDownTimer? = null
    private var voiceTimer: CountDownTimer? = null
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogWriter.append("SmsAuthFragment onViewCreated")
        initListeners()
        initVM()
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showBackTipsDialog()
        }.apply { isEnabled = false }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>("RESULT")
            ?.observe(viewLifecycleOwner) { onResultReceived(it) }
        if (savedInstanceState == null && smsAuthVM.smsAuthData.value == null) requestVoiceCode()
    }

    override fun onResume() {
        super.onResume()
        if (mainVM.fragmentId.value == R.id.MainFragment) backPressedCallback?.isEnabled = true
        smsAuthVM.onResume()
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        smsTimer?.cancel()
        voiceTimer?.cancel()
    }

    override fun onInput() {
    }

    override fun onComplete(code: String?) {
        this.code = code
        submitCode()
    }

    private fun initListeners() {
        binding.verifyView.setOnInputListener(this)
        binding.btnSmsAuthBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.llSendSms.setOnClickListener {
            binding.verifyView.clearCode()
            requestSmsCode()
        }
        binding.llSendVoice.setOnClickListener {
            binding.verifyView.clearCode()
            requestVoiceCode()
        }
        binding.smsGoToBackupBtn.setOnClickListener {
            val type = DataHelper.instance.getWhatsappType(requireContext())
            LaunchUtils.launchApp(requireContext(), if (type == WhatsappConstants.WhatsappType.WHATSAPP) "com.whatsapp" else "com.whatsapp.w4b")
        }
        binding.smsContinueBackupBtn.setOnClickListener {
            navigate(R.id.EteInputFragment, Bundle().apply {
                putInt("requestCode", 1)
                putString("code", country)
                putString("phone", phone)
            })
        }
        binding.smsHowBackupBtn.setOnClickListener { navigate(R.id.EteGuideFragment, null) }
    }

    private fun navigate(id: Int, args: Bundle?) =
        findNavController().navigate(id, args, NavOptions.Builder().setLaunchSingleTop(true).build())

    private fun initVM() {
        smsAuthVM.smsAuthData.observe(viewLifecycleOwner) { onSmsAuth(it) }
        smsAuthVM.authResultData.observe(viewLifecycleOwner) { onCodeChecked(it) }
        smsAuthVM.keyResultData.observe(viewLifecycleOwner) { onKeyResult(it) }
        smsAuthVM.eteSettingData.observe(viewLifecycleOwner) { if (it) binding.smsContinueBackupBtn.isEnabled = true }
    }

    private fun showTitle(text: CharSequence, color: Int) {
        binding.tvVerifyTitle.setTextColor(resources.getColor(color))
        binding.tvVerifyTitle.text = text
    }

    private fun onSmsAuth(state: SmsAuthModel?) {
        if (state?.isAuthorized() == true) {
            queryOrderInfo()
            return
        }
        dismissProgress()
        when {
            state == null -> showTitle(getString(R.string.verify_title_failed), R.color.failed_text_color)
            state.isSent() -> {
                val text = getString(R.string.verify_title, country, phone)
                val mark = getString(R.string.verify_title_bg)
                val start = text.indexOf(mark)
                showTitle(SpannableStringBuilder(text).apply {
                    setSpan(ForegroundColorSpan(resources.getColor(R.color.text_green)), start, start + mark.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }, R.color.text_title)
            }
            state.needWait() -> showTitle(getString(R.string.verify_title_wait_after), R.color.failed_text_color)
            state.needImageAuth() -> navigate(R.id.ImageAuthFragment, Bundle().apply {
                putInt("requestCode", 2)
                putString("country", country)
                putString("phone", phone)
            })
            else -> showTitle(getString(R.string.verify_title_failed), R.color.failed_text_color)
        }
        if (state != null) {
            smsTimer = countdown(binding.llSendSms, binding.tvSmsWaitTime, state.getSmsWaitSeconds(), smsTimer)
            voiceTimer = countdown(binding.llSendVoice, binding.tvVoiceWaitTime, state.getVoiceWaitSeconds(), voiceTimer)
        }
    }

    private fun onCodeChecked(result: CodeAuthModel?) {
        if (result?.isSuccess() == true) {
            queryOrderInfo()
            return
        }
        dismissProgress()
        binding.verifyView.clearCode()
        when {
            result == null -> showTitle(getString(R.string.network_error), R.color.failed_text_color)
            result.isCodeError() -> showToast(getString(R.string.verify_code_error))
            result.isWaiting() -> showTitle(getString(R.string.verify_title_wait, result.getWaitTime()), R.color.failed_text_color)
            result.isTwoStepError() -> {
                showTitle(getString(R.string.get_key_error), R.color.failed_text_color)
                showTwoStepNotice()
            }
            else -> showTitle(getString(R.string.verify_code_failed_retry), R.color.failed_text_color)
        }
    }

    private fun onKeyResult(result: KeyResult?) {
        dismissProgress()
        LogWriter.append("keyResult:${result?.getCode()}")
        when {
            result?.isSuccess() == true -> returnResult(0, result.getKey())
            result?.isNetworkError() == true -> showToast(R.string.network_error)
            result?.isLimited() == true -> showToast(R.string.limit_error)
            result?.isBackRequired() == true -> showToast(getString(R.string.ete_input_back_please))
            else -> showTitle(getString(R.string.verify_code_failed), R.color.failed_text_color)
        }
    }

    /** Results of the screens opened from here: the image code (2) and the end-to-end input (1). */
    private fun onResultReceived(bundle: Bundle) {
        findNavController().currentBackStackEntry?.savedStateHandle?.remove<Bundle>("RESULT")
        when (bundle.getInt("requestCode", -1)) {
            2 -> requestSmsCode()
            1 -> when (bundle.getString("type")) {
                "normal" -> requestSmsCode()
                "64bit" -> bundle.getString("key")?.let { smsAuthVM.keyResultData.value = KeyResult(it, 0) }
            }
        }
    }

    private fun returnResult(resultCode: Int, key: String?) {
        findNavController().apply {
            previousBackStackEntry?.savedStateHandle?.set("RESULT", Bundle().apply {
                putInt("requestCode", requestCode)
                putInt("resultCode", resultCode)
                putString("key", key)
            })
            navigateUp()
        }
    }

    private fun submitCode() {
        (activity as BaseActivity<*>).showProgressDialogNoMsg()
        binding.tvVerifyTitle.text = ""
        smsAuthVM.verifyCode(country, phone, code ?: return)
    }

    private fun requestSmsCode() {
        (activity as BaseActivity<*>).showProgressDialogNoMsg()
        smsAuthVM.requestSmsCode(country, phone)
    }

    private fun requestVoiceCode() {
        (activity as BaseActivity<*>).showProgressDialogNoMsg()
        smsAuthVM.requestVoiceCode(country, phone)
    }

    /** Without the order's token no key is given: the phone screen hears 11. */
    private fun queryOrderInfo() {
        val context = context ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            val orderInfo = OrderManager.instance.getOrderInfo(context)
            if (orderInfo == null || orderInfo.token.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    dismissProgress()
                    returnResult(11, null)
                }
            } else {
                smsAuthVM.fetchKey(country, phone, orderInfo.orderId ?: "", orderInfo.token!!)
            }
        }
    }

    private fun showBackTipsDialog() {
        val view = View.inflate(context, R.layout.dialog_decrypt_back, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(view).build()
        view.findViewById<TextView>(R.id.btn_decrypt_back_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.btn_decrypt_back_stop).setOnClickListener {
            dialog.dismiss()
            findNavController().navigateUp()
        }
        dialog.showDialog()
    }

    private fun showTwoStepNotice() {
        val view = View.inflate(context, R.layout.dialog_two_step_notice, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(view).build()
        view.findViewById<TextView>(R.id.tv_two_step_notice).text = getString(R.string.two_step_error_text)
        view.findViewById<TextView>(R.id.btn_two_step_close).apply {
            text = getString(R.string.ok)
            setOnClickListener { dialog.dismiss() }
        }
        view.findViewById<TextView>(R.id.two_step_tips_how).setOnClickListener {
            dialog.dismiss()
            navigate(R.id.TwoStepGuideFragment, null)
        }
        dialog.showDialog()
    }

    /** Locks a send button for the server's wait, counting down beside it; 0 unlocks it, null changes nothing. */
    private fun countdown(button: View, label: TextView, seconds: Int?, running: CountDownTimer?): CountDownTimer? {
        if (seconds == null || seconds < 0) return running
        running?.cancel()
        button.isSelected = seconds == 0
        button.isEnabled = seconds == 0
        if (seconds == 0) {
            label.text = ""
            return null
        }
        return object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(left: Long) {
                label.text = FormatUtils.sINSTANCE.formatHms(left)
            }

            override fun onFinish() {
                label.text = ""
                button.isSelected = true
                button.isEnabled = true
            }
        }.also { it.start() }
    }
}
