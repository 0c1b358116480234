package com.dalnonia.recovery.whatsapp.chat.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.BackupUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.LaunchUtils
import com.dalnonia.recovery.common.utils.LogWriter
import com.dalnonia.recovery.common.utils.NetWorkUtils
import com.dalnonia.recovery.databinding.FragmentPhoneInputBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.whatsapp.chat.model.gson.AuthResultModel
import com.dalnonia.recovery.whatsapp.chat.model.gson.Country
import com.dalnonia.recovery.whatsapp.chat.vm.PhoneCountryVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.WhatsappConstants
import unnamed.KeyResult

class PhoneInputFragment : BaseFragmentVB<FragmentPhoneInputBinding>(),OnClickNavigate {

    companion object{

    }

    val phoneCountryVM: PhoneCountryVM by viewModels()
    private val mainVM: MainViewModel by activityViewModels()

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    private var backPressedCallback: OnBackPressedCallback? = null
    var countryCode: String? = null
        private set
    var phoneNumber: String? = null
        private set
    private var endToEnd = false
    private var backupContinueButton: TextView? = null

    private val maxCodeLength = 4
    private val codeWatcher = CodeTextWatcher()
    private val numberWatcher = NumberTextWatcher()

    private val codeKey = "code"
    private val phoneKey = "phone"

    private fun requestOrderKey() {
        val currentContext = context ?: return
        // Order info is read on Dispatchers.IO. The scope is not tied to the view, so the work
        // continues even if the view goes away. Dialog and navigation calls switch back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            val orderInfo = OrderManager.instance.getOrderInfo(currentContext)
            // Without an order token the key cannot be requested. The flow ends here with
            // resultCode 11 for the previous screen.
            if (orderInfo == null || orderInfo.token.isNullOrEmpty()) {
                LogWriter.append("orderId or token invalid")
                withContext(Dispatchers.Main) {
                    dismissProgress()
                    findNavController().apply {
                        previousBackStackEntry?.savedStateHandle?.set("RESULT", Bundle().apply { putInt("resultCode", 11) })
                        navigateUp()
                    }
                }
                return@launch
            }
            // The non-null assertions rely on onNextClick (or a restored instance state) having
            // set countryCode and phoneNumber before auth could succeed.
            phoneCountryVM.requestKey(countryCode!!, phoneNumber!!, orderInfo.orderId!!, orderInfo.token!!)
        }
    }

    fun showBackupErrorDialog() {
        LogWriter.append("request key fail, showBackupErrorDialog")
        val view = View.inflate(context, R.layout.dialog_backup_file_error, null)
        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .setOnDismissListener { onBackupDialogDismiss(it) }
            .build()
        view.findViewById<TextView>(R.id.parse_backup_error_tv).text = getString(R.string.ete_guide_sms_text)
        view.findViewById<TextView>(R.id.parse_file_error_create).setOnClickListener { onBackupGuideClick(it) }
        view.findViewById<TextView>(R.id.btn_goto_backup).setOnClickListener { onLaunchWhatsAppClick(it) }
        backupContinueButton = view.findViewById(R.id.btn_create_cotinue)
        backupContinueButton?.setOnClickListener { onBackupContinueClick(dialog, it) }
        // Continue starts disabled. It is enabled only once backupCreated reports true.
        backupContinueButton?.isEnabled = false
        dialog.showDialog()
    }

    fun showCaptchaTipsDialog() {
        EventUtils.logEvent(requireContext(), "WhatsAppMessRecover", "61.CAPTCHAtips", if (endToEnd) "EndToEnd" else "Disable")
        val view = View.inflate(context, R.layout.dialog_send_code, null)
        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .build()
        view.findViewById<TextView>(R.id.btn_send_code_continue).setOnClickListener { onCaptchaContinueClick(dialog, it) }
        view.findViewById<TextView>(R.id.btn_send_code_cancel).setOnClickListener { onCaptchaCancelClick(dialog, it) }
        dialog.showDialog()
    }

    fun showTwoStepDialog(code: String?, number: String?) {
        LogWriter.append("showTwoStepDialog")
        // With no network the dialog is not shown, so the auth step behind its close button cannot
        // start.
        if (!NetWorkUtils.isNetworkConnected(requireContext())) {
            showToast(R.string.network_error)
            return
        }
        val view = View.inflate(context, R.layout.dialog_two_step_notice, null)
        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .build()
        view.findViewById<TextView>(R.id.tv_two_step_notice)?.text =
            getString(R.string.two_step_notice_text, "+$code-$number")
        view.findViewById<TextView>(R.id.btn_two_step_close).setOnClickListener { onTwoStepCloseClick(dialog, it) }
        view.findViewById<TextView>(R.id.two_step_tips_how).setOnClickListener { onTwoStepGuideClick(it) }
        dialog.showDialog()
    }

    private fun onBackupContinueClick(dialog: BaseDialog, v: View) {
        LogWriter.append("create ete backup, go to ete input")
        dialog.dismiss()
        findNavController().navigate(R.id.EteInputFragment, Bundle().apply {
            putInt("requestCode", 1)
            putString("code", countryCode)
            putString("phone", phoneNumber)
        }, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun onBackupDialogDismiss(dialogInterface: DialogInterface) {
        // Clearing the reference stops later resumes from re-checking the backup and stops
        // backupCreated from touching a dismissed dialog.
        backupContinueButton = null
    }

    private fun onBackupGuideClick(v: View) {
        findNavController().navigate(R.id.EteGuideFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun onLaunchWhatsAppClick(v: View) {
        DataHelper.instance.let {
            when (it.getWhatsappType(context)) {
                // The launched package follows the detected WhatsApp type. Every type other than
                // Business opens the standard app.
                WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS -> LaunchUtils.launchApp(requireContext(), "com.whatsapp.w4b")
                else -> LaunchUtils.launchApp(requireContext(), "com.whatsapp")
            }
        }
    }

    private fun onCaptchaContinueClick(dialog: BaseDialog, v: View) {
        EventUtils.logEvent(requireContext(), "WhatsAppMessRecover", "62.EnterCAPTCHA", if (endToEnd) "EndToEnd" else "Disable")
        dialog.dismiss()
        findNavController().navigate(R.id.SmsAuthFragment, Bundle().apply {
            putInt("requestCode", 3)
            putString("country", countryCode)
            putString("phone", phoneNumber)
        }, NavOptions.Builder().setLaunchSingleTop(true).build())
        (activity as BaseActivity<*>).showProgressDialogNoMsg()
        phoneCountryVM.requestVerifyCode(countryCode!!, phoneNumber!!)
    }

    private fun onCaptchaCancelClick(dialog: BaseDialog, v: View) {
        dialog.dismiss()
    }

    private fun onTwoStepCloseClick(dialog: BaseDialog, v: View) {
        dialog.dismiss()
        (activity as BaseActivity<*>).showProgressDialogNoMsg()
        // The progress stays up until authResult emits. onAuthResult either requests the key or
        // dismisses the progress and shows the CAPTCHA tips.
        phoneCountryVM.authPhone(countryCode!!, phoneNumber!!)
    }

    private fun onTwoStepGuideClick(v: View) {
        findNavController().navigate(R.id.TwoStepGuideFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun initVM() {
        val currentContext = context ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            phoneCountryVM.phoneCheckResult().collect { onPhoneChecked(it, currentContext) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            phoneCountryVM.authResult().collect { onAuthResult(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            phoneCountryVM.keyResult().collect { onKeyResult(it) }
        }
        phoneCountryVM.countryName().observe(viewLifecycleOwner) { countryName ->
            countryName?.let {
                binding.phoneInputCountryTv.text = countryName
                // Focus moves to the number field only when a country name was found. An empty
                // name leaves focus where it is.
                if (it.isNotEmpty()) {
                    binding.numberInputEt.requestFocus()
                }
            }
        }
        phoneCountryVM.countryCode().observe(viewLifecycleOwner) {
            it?.apply {
                binding.codeInputEt.setText(this)
            }
        }

        phoneCountryVM.backupCreated().observe(viewLifecycleOwner) {
            if (it) {
                backupContinueButton?.isEnabled = true
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            phoneCountryVM.verifyCodeResult().collect { onCheckpointResult(it) }
        }
    }

    private fun onPhoneChecked(isMatch: Boolean, context: Context) {
        if (!isMatch) {
            showToast(getString(R.string.phone_diff_error))
            LogWriter.append("phone number not match backup")
        } else {
            // A crypt15 backup needs the end-to-end key first, so it skips the two-step dialog and
            // goes to EteInputFragment with requestCode 1.
            if (BackupUtils.INSTANCE.getBackupPath(context)?.contains("crypt15") == true) {
                LogWriter.append("phone input next crypt15, go to ete input")
                findNavController().navigate(R.id.EteInputFragment, Bundle().apply {
                    putInt("requestCode", 1)
                    putString("code", countryCode)
                    putString("phone", phoneNumber)
                }, NavOptions.Builder().setLaunchSingleTop(true).build())
            } else {
                showTwoStepDialog(countryCode, phoneNumber)
            }
        }
    }

    private fun onAuthResult(result: AuthResultModel?) {
        if (result != null && result.isSuccess()) {
            LogWriter.append("auth phone success, request key")
            requestOrderKey()
        } else {
            LogWriter.append("auth phone fail, go to sms auth")
            dismissProgress()
            showCaptchaTipsDialog()
        }
    }

    private fun onKeyResult(keyResult: KeyResult?) {
        // The progress is dismissed before branching, so every key outcome, including null, clears
        // it.
        dismissProgress()
        if (keyResult != null) {
            LogWriter.append("keyResult:${keyResult.getCode()}")
            if (keyResult.isSuccess()) {
                findNavController().apply {
                    previousBackStackEntry?.savedStateHandle?.set("RESULT", Bundle().apply {
                        putInt("resultCode", 0)
                        putString("key", keyResult.getKey())
                    })
                    navigateUp()
                }
            } else if (keyResult.isNetworkError()) {
                showToast(R.string.network_error)
            } else if (keyResult.isLimited()) {
                // A limit error shows both the toast and the backup error dialog. A network error
                // or a back-required result shows only a toast.
                showToast(R.string.limit_error)
                showBackupErrorDialog()
            } else if (keyResult.isBackRequired()) {
                showToast(getString(R.string.ete_input_back_please))
            } else {
                showToast(R.string.get_key_error)
                showBackupErrorDialog()
            }
        } else {
            showToast(R.string.get_key_error)
            showBackupErrorDialog()
        }
    }

    private fun onCheckpointResult(authResult: AuthResultModel?) {
        dismissProgress()
        if (authResult != null) {
            // A "code_checkpoint" type opens image verification (requestCode 2). Any other type
            // opens SMS verification (requestCode 3). A null result leaves the user on this screen
            // once the progress is dismissed.
            findNavController().navigate(if (authResult.get_type() == "code_checkpoint") {
                R.id.ImageAuthFragment
            } else {
                R.id.SmsAuthFragment
            }, Bundle().apply {
                putInt("requestCode", if (authResult.get_type() == "code_checkpoint") {
                    2
                } else {
                    3
                })
                putString("country", countryCode)
                putString("phone", phoneNumber)
            }, NavOptions.Builder().setLaunchSingleTop(true).build())
        }
    }

    // Handles the result bundles posted back by the screens opened from here.
    private fun onResultReceived(hostActivity: FragmentActivity, bundle: Bundle) {
        // A result is handled once: cleared, it is not delivered again on the next resume.
        findNavController().currentBackStackEntry?.savedStateHandle?.remove<Bundle>("RESULT")
        val requestCode = bundle.getInt("requestCode", -1)
        val resultCode = bundle.getInt("resultCode", -1)
        // requestCode tells which screen posted the result: 1 is EteInputFragment, 2 is
        // ImageAuthFragment, 3 is SmsAuthFragment, and 4 is CountrySearchFragment. These must
        // match the values put into the navigate() bundles in this class.
        when (requestCode) {
            1 -> {
                // Set before branching so that later CAPTCHA analytics events report "EndToEnd"
                // instead of "Disable".
                endToEnd = true
                val type = bundle.getString("type")
                if (type == "normal") {
                    // Key source 1 means the normal end-to-end path, which continues with the
                    // two-step dialog and phone auth. Key source 2 means the user entered the key
                    // directly.
                    DataHelper.instance.setKeySource(1)
                    showTwoStepDialog(countryCode, phoneNumber)
                } else if (type == "64bit") {
                    DataHelper.instance.setKeySource(2)
                    val key = bundle.getString("key")
                    if (key != null) {
                        lifecycleScope.launch {
                            // A 64-bit key typed by the user is pushed into the same keyResult
                            // flow as a server key, with code 0. This lets onKeyResult handle both
                            // the same way: it posts resultCode 0 with the key and navigates up.
                            phoneCountryVM.keyResult().emit(KeyResult(key, 0))
                        }
                    }
                }
            }
            2 -> {
                findNavController().navigate(R.id.SmsAuthFragment, Bundle().apply {
                    putInt("requestCode", 3)
                    putString("country", countryCode)
                    putString("phone", phoneNumber)
                }, NavOptions.Builder().setLaunchSingleTop(true).build())
            }
            3 -> {
                if (resultCode == 0) {
                    findNavController().apply {
                        previousBackStackEntry?.savedStateHandle?.set("RESULT", Bundle().apply {
                            putInt("resultCode", 0)
                            putString("key", bundle.getString("key"))
                        })
                        navigateUp()
                    }
                } else if (resultCode == 11) {
                    findNavController().apply {
                        previousBackStackEntry?.savedStateHandle?.set("RESULT", Bundle().apply {
                            putInt("resultCode", 11)
                        })
                        navigateUp()
                    }
                }
            }
            4 -> {
                if (resultCode == 0) {
                    // The country views are updated on the UI thread. A null parcel clears the
                    // name and the code field.
                    hostActivity.runOnUiThread {
                        val country = bundle.getParcelable<Country>("country")
                        binding.phoneInputCountryTv.text = country?.getName()
                        binding.codeInputEt.setText(country?.getCode())
                        binding.numberInputEt.requestFocus()
                    }
                }
            }
        }
    }

    private fun initView() {
        DataHelper.instance.let {
            if (it.getWhatsappType(requireContext()) == WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS) {
                // For WhatsApp Business, "WhatsApp" in the localized strings is replaced at
                // runtime. This depends on the strings containing that exact word.
                binding.titleTv.text = getString(R.string.verify_whatsapp_account).replace("WhatsApp", "WhatsApp Business")
                binding.contentTv.text = getString(R.string.phone_input_content_text).replace("WhatsApp", "WhatsApp Business")
            }
        }
        binding.btnPhoneInputBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.phoneInputCountryTv.setOnClickListener { onCountryClick(it) }
        binding.phoneInputNext.setOnClickListener { onNextClick(it) }
    }

    private fun onCountryClick(v: View) {
        findNavController().navigate(R.id.CountrySearchFragment, Bundle().apply { putInt(
            "requestCode", 4) }, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun onNextClick(v: View) {
        countryCode = binding.codeInputEt.text.toString().trim()
        phoneNumber = binding.numberInputEt.text.toString().trim()
        // The phone check comes first. Only a match with the backup continues, through
        // onPhoneChecked.
        phoneCountryVM.checkPhone(phoneNumber!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogWriter.append("PhoneInputActivity onCreate")
        // Restoring these values keeps the non-null assertions in later callbacks valid after
        // process recreation.
        savedInstanceState?.apply {
            countryCode = getString(codeKey)
            phoneNumber = getString(phoneKey)
        }
        EventUtils.logEvent(requireContext(), "WhatsAppMessRecover", "41.EnterAccount", "Null")
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
        // The watchers are attached only between onResume and onPause, so text changes outside
        // that window do not update the country label or the Next button.
        binding.codeInputEt.removeTextChangedListener(codeWatcher)
        binding.numberInputEt.removeTextChangedListener(numberWatcher)
    }

    override fun onResume() {
        super.onResume()
        // The back callback is enabled on resume only when the main destination is current.
        // onTabActive and onTabInactive toggle it later.
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
        binding.codeInputEt.addTextChangedListener(codeWatcher)
        binding.numberInputEt.addTextChangedListener(numberWatcher)
        // The button is non-null only while the backup error dialog is open. Returning from
        // WhatsApp re-checks for a backup, and backupCreated then enables the button.
        backupContinueButton?.apply {
            phoneCountryVM.checkEteBackup()
        }
    }

    /**
     * The entered code and number are saved before super so they can be restored in onCreate after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(codeKey, countryCode)
        outState.putString(phoneKey, phoneNumber)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        (activity ?: return).let {
            viewLifecycleOwner.lifecycleScope.launch {
                // The RESULT bundle is observed only while this view is resumed.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    findNavController().currentBackStackEntry?.let { backStack ->
                        val results = backStack.savedStateHandle.getLiveData<Bundle>("RESULT")
                        val observer = Observer<Bundle> { result -> onResultReceived(it, result) }
                        results.observe(viewLifecycleOwner, observer)
                        try { awaitCancellation() } finally { results.removeObserver(observer) }
                    }
                }
            }
        }
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().apply {
                    previousBackStackEntry?.savedStateHandle?.set("RESULT", Bundle().apply {
                        // resultCode -1 tells the previous screen the user left without a key.
                        putInt("resultCode", -1)
                    })
                    navigateUp()
                }
            }
        }.apply {
            // The callback is registered disabled. While disabled, back presses go to the
            // dispatcher's other handlers instead of posting resultCode -1.
            isEnabled = false
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, this)
        }
        phoneCountryVM.loadData()
    }

    private inner class CodeTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val codeText = s.toString()
            if (TextUtils.isEmpty(codeText)) {
                // An empty code clears the country label and disables Next without searching.
                binding.phoneInputCountryTv.text = ""
                binding.phoneInputNext.isEnabled = false
            } else {
                // Each code edit triggers a country lookup. The result arrives through countryName
                // and may move focus to the number field.
                phoneCountryVM.searchCountryByCode(codeText)
                // Next stays enabled only when the number is longer than maxCodeLength (4) digits.
                // For example, code "86" with number "1234" stays disabled, while "12345" enables
                // it. The code field itself only has to be non-empty.
                binding.phoneInputNext.isEnabled = (binding.numberInputEt.text?.length ?: 0) > maxCodeLength
            }
        }

    }

    private inner class NumberTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val numberText = s.toString()
            // This uses the same rule as the code watcher: both fields must be non-empty and the
            // number longer than 4 characters. Either watcher can therefore produce the final
            // enabled state, depending on which field was edited last.
            binding.phoneInputNext.isEnabled = !TextUtils.isEmpty(numberText)
                    && !TextUtils.isEmpty(binding.codeInputEt.text)
                    && numberText.length > maxCodeLength
        }

    }

}
