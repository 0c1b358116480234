package com.dalnonia.recovery.whatsapp.chat.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.LaunchUtils
import com.dalnonia.recovery.common.utils.LogWriter
import com.dalnonia.recovery.common.view.VerificationCodeInputView
import com.dalnonia.recovery.databinding.ActSmsAuthBinding
import com.dalnonia.recovery.whatsapp.chat.vm.SmsAuthVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.KeyResult
import unnamed.TimeUtils

class SmsAuthActivity : BaseActivity<ActSmsAuthBinding>() , VerificationCodeInputView.OnInputListener{

    private var country: String? = null
    private var phone: String? = null
    private var code: String? = null

    private lateinit var smsAuthVM: SmsAuthVM

    private var smsTimer: CountDownTimer? = null
    private var voiceTimer: CountDownTimer? = null

    private val eteInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                val type = it.data?.getStringExtra("type")
                if (type == "normal") {
                    requestSmsCode()
                } else if (type == "64bit") {
                    val key = it.data?.getStringExtra("key")
                    if (key != null) {
                        // A key that comes back from the input screen is posted with status 0. It
                        // goes through the same keyResultData observer as a fetched key, so the
                        // observer decides whether it counts as success.
                        smsAuthVM.keyResultData.postValue(KeyResult(key, 0))
                    }
                }
            }
        }

    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            //购买页返回结果为 1 时提交验证码，否则清空输入
            if (it.resultCode == 1) {
                submitCode()
            } else {
                binding.verifyView.clearCode()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogWriter.append("SmsAuthActivity onCreate")
        setBindingView(R.layout.act_sms_auth)
        initData()
        initListeners()
        initVM()
    }

    private fun initData() {
        country = intent?.getStringExtra("country")
        phone = intent?.getStringExtra("phone")
    }

    override fun onInput() {
    }

    override fun onComplete(code: String?) {
        this.code = code

        lifecycleScope.launch {
            // This check finishes before the code is submitted, because both run in order inside
            // one coroutine.
            OrderManager.getInstance().isOldFunctionPay(this@SmsAuthActivity)
            submitCode()
        }
    }

    fun initListeners() {
        binding.verifyView.setOnInputListener(this)

        binding.btnSmsAuthBack.setOnClickListener {
            onBackPressed()
        }

        binding.llSendSms.apply {
            isSelected = true
            isEnabled = true
            setOnClickListener {
                binding.verifyView.clearCode()
                requestSmsCode()
            }
        }

        binding.llSendVoice.apply {
            isSelected = true
            isEnabled = true
            setOnClickListener {
                binding.verifyView.clearCode()
                requestVoiceCode()
            }
        }

        binding.smsGoToBackupBtn.setOnClickListener {
            LaunchUtils.launchApp(this, "com.whatsapp")
        }

        binding.smsContinueBackupBtn.setOnClickListener {
            val intent = Intent(this, EteInputActivity::class.java)
            // The country is sent under the extra name "code", not "country".
            intent.putExtra("code", country)
            intent.putExtra("phone", phone)

            eteInputLauncher.launch(intent)
        }

        binding.smsHowBackupBtn.setOnClickListener {
            startActivity(EteGuideActivity::class.java)
        }
    }

    fun initVM() {

        smsAuthVM = ViewModelProvider(this).get(SmsAuthVM::class.java)

        smsAuthVM.smsAuthData.observe(this) {
            if (it != null) {
                // The states are checked in order, so a result that reports both sent and waiting
                // shows as sent.
                if (it.isSent() == true) {
                    dismissProgress()

                    binding.tvVerifyTitle.apply {
                        setTextColor(resources.getColor(R.color.text_title))

                        val str = getString(R.string.verify_title, country, phone)
                        val obtian = getString(R.string.verify_title_bg)
                        // verify_title must contain verify_title_bg. Otherwise index is -1, and
                        // setSpan below gets a negative start and throws.
                        val index = str.indexOf(obtian)
                        movementMethod = LinkMovementMethod.getInstance()

                        // 创建新的 SpannableStringBuilder
                        val spannableBuilder = SpannableStringBuilder()

                        // 向 SpannableStringBuilder 添加普通文本
                        spannableBuilder.append(str)

                        // 添加带特殊样式的部分
                        val start = index
                        // The span covers exactly the matched substring. For example, a match at
                        // index 10 of length 6 colours characters 10 to 15.
                        val end = index + obtian.length
                        spannableBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.green_press)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // 设置 TextView 的文本内容
                        text = spannableBuilder
                    }
                } else if (it.needWait() == true) {
                    dismissProgress()

                    binding.tvVerifyTitle.apply {
                        setTextColor(resources.getColor(R.color.failed_text_color))
                        text = getString(R.string.verify_title_wait_after)
                    }
                } else if (it.isAuthorized() == true) {
                    // The progress dialog stays up because the order lookup and key fetch continue
                    // the same busy state.
                    queryOrderInfo()
                } else {

                    if (it.needImageAuth() == true) {//跳图片验证码
                        dismissProgress()
                        val intent = Intent(this, ImageAuthActivity::class.java)
                        intent.putExtra("country", country)
                        intent.putExtra("phone", phone)
                        startActivity(intent)
                    } else {
                        dismissProgress()

                        binding.tvVerifyTitle.apply {
                            setTextColor(resources.getColor(R.color.failed_text_color))
                            text = getString(R.string.verify_title_failed)
                        }
                    }
                }

                // Both countdowns are applied for every non-null result, including after a
                // redirect to image auth. The server's wait values decide whether each send button
                // is locked.
                startSmsCountdown(it.smsWaitSeconds)
                startVoiceCountdown(it.voiceWaitSeconds)
            } else {
                dismissProgress()

                binding.tvVerifyTitle.apply {
                    setTextColor(resources.getColor(R.color.failed_text_color))
                    text = getString(R.string.verify_title_failed)
                }
            }
        }

        smsAuthVM.keyResultData.observe(this) {
            // The dialog is dismissed for every key result, because both queryOrderInfo and the
            // key from the input screen leave it showing.
            dismissProgress()

            if (it != null) {
                LogWriter.append("keyResult:${it.status}")
                if (it.isSuccess()) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("key", it.key)
                    // On success the key is passed back to the caller with RESULT_OK, and this
                    // screen closes.
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } else {
                    if (it.isNetworkError()) {
                        showToast(R.string.network_error)
                    } else if (it.isLimitError()) {
                        showToast(R.string.limit_error)
                    } else if (it.isEteInputRequired()) {
                        val msg = getString(R.string.ete_input_back_please)
                        showToast(msg)
                    } else {
                        binding.tvVerifyTitle.apply {
                            setTextColor(resources.getColor(R.color.failed_text_color))
                            text = getString(R.string.verify_code_failed)
                        }
                    }
                }
            } else {
                binding.tvVerifyTitle.apply {
                    setTextColor(resources.getColor(R.color.failed_text_color))
                    text = getString(R.string.verify_code_failed)
                }
            }
        }

        smsAuthVM.authResultData.observe(this) {
            if (it != null) {
                if (it.isSuccess()) {
                    queryOrderInfo()
                } else {
                    if (it.isCodeError()) {
                        dismissProgress()
                        // Every failed verification clears the entered digits, so the next
                        // complete entry triggers onComplete again.
                        binding.verifyView.clearCode()

                        val msg = getString(R.string.verify_code_error)
                        showToast(msg)
                    } else if (it.isWaiting()) {
                        dismissProgress()
                        binding.verifyView.clearCode()

                        binding.tvVerifyTitle.apply {
                            setTextColor(resources.getColor(R.color.failed_text_color))
                            text = getString(R.string.verify_title_wait, it.waitTime)
                        }
                    } else if(it.isTwoStepError()){
                        dismissProgress();
                        binding.verifyView.clearCode()
                        binding.tvVerifyTitle.apply {
                            setTextColor(resources.getColor(R.color.failed_text_color))
                            text = getString(R.string.get_key_error)
                        }
                        showTwoStepNotice()
                    }else{
                        dismissProgress()
                        binding.verifyView.clearCode()

                        binding.tvVerifyTitle.apply {
                            setTextColor(resources.getColor(R.color.failed_text_color))
                            text = getString(R.string.verify_code_failed_retry)
                        }
                    }
                }
            } else {
                dismissProgress()
                binding.verifyView.clearCode()

                binding.tvVerifyTitle.apply {
                    setTextColor(resources.getColor(R.color.failed_text_color))
                    text = getString(R.string.network_error)
                }
            }
        }

        smsAuthVM.eteSettingData.observe(this) {
            // This only ever enables the button. A false value leaves it in whatever state it
            // already has.
            if (it) {
                binding.smsContinueBackupBtn.isEnabled = true
            }
        }

        // Requested last, after all observers are registered, so the first voice-code response
        // reaches smsAuthData. It needs the "country" and "phone" extras, or requestVoiceCode
        // throws.
        requestVoiceCode()
    }

    fun submitCode() {
        showProgressDialogNoMsg()

        // Clears any earlier error message before the new attempt.
        binding.tvVerifyTitle.text = ""

        // All three values are force-unwrapped. The code is set only in onComplete, so any path
        // that reaches here first throws, including purchase result 1 before any code is entered.
        smsAuthVM.verifyCode(country!!, phone!!, code!!)
    }

    fun requestSmsCode() {
        showProgressDialogNoMsg()

        smsAuthVM.requestSmsCode(country!!, phone!!)
    }

    fun requestVoiceCode() {
        showProgressDialogNoMsg()

        smsAuthVM.requestVoiceCode(country!!, phone!!)
    }

    /**
     * Back never closes the screen directly. Only the stop button in the dialog finishes it.
     */
    override fun onBackPressed() {
        showBackTipsDialog()
    }

    private fun showBackTipsDialog() {
        val contentView: View = View.inflate(this, R.layout.dialog_decrypt_back, null)
        val dialog = BaseDialog.Builder(this)
            .setContentView(contentView)
            .build()

        val cancelBtn = contentView.findViewById<TextView>(R.id.btn_decrypt_back_cancel)
        cancelBtn.setOnClickListener { dialog.dismiss() }

        val stopBtn = contentView.findViewById<TextView>(R.id.btn_decrypt_back_stop)
        stopBtn.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.showDialog()

    }

    override fun onResume() {
        super.onResume()

        // The view model is told each time the screen returns to the foreground, for example after
        // coming back from WhatsApp or the guide screens.
        smsAuthVM.onResume()

    }

    fun queryOrderInfo() {
        // The order lookup runs off the main thread. This scope is not tied to the activity
        // lifecycle, so it can outlive a finished activity.
        CoroutineScope(Dispatchers.Default).launch {
            val orderInfo = OrderManager.getInstance().getOrderInfo(this@SmsAuthActivity)

            if (orderInfo == null || orderInfo.purchaseToken.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    // Runs on the main thread because it dismisses the progress dialog and
                    // finishes the activity. With no order or no purchase token, the activity
                    // returns result code 11 and does not fetch a key.
                    dismissProgress()

                    setResult(11, null)
                    finish()
                }
            } else {
                // Still on Dispatchers.Default here. The order ID is force-unwrapped, so an order
                // that has a purchase token but no order ID throws here.
                smsAuthVM.fetchKey(country!!, phone!!, orderInfo.orderId!!, orderInfo.purchaseToken!!)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showBillingDialog() {
        val contentView: View = View.inflate(this, R.layout.dialog_billing, null)
        val dialog = BaseDialog.Builder(this)
            .setContentView(contentView)
            .build()

        val buyBtn = contentView.findViewById<TextView>(R.id.btn_buy)
        buyBtn.setOnClickListener {
            dialog.dismiss()
            // The purchase result comes back through purchaseLauncher. Result 1 submits the stored
            // code, and anything else clears the input.
            PurchaseActivity.launch(this, 20, purchaseLauncher)
        }

        val trialBtn = contentView.findViewById<TextView>(R.id.btn_trial)
        trialBtn.setOnClickListener {
            dialog.dismiss()

            // Choosing the trial only clears the input, so no code is submitted.
            binding.verifyView.clearCode()
        }

        dialog.showDialog()
    }

    fun showTwoStepNotice() {
        val contentView: View = View.inflate(this, R.layout.dialog_two_step_notice, null)
        val dialog = BaseDialog.Builder(this)
            .setContentView(contentView)
            .build()
        val content=contentView.findViewById<TextView>(R.id.tv_two_step_notice);
        content.text=getString(R.string.two_step_error_text)
        val cancelBtn = contentView.findViewById<TextView>(R.id.btn_two_step_close)
        cancelBtn.text=getString(R.string.ok)
        cancelBtn.setOnClickListener { dialog.dismiss() }
        val help=contentView.findViewById<TextView>(R.id.two_step_tips_how)
        help.setOnClickListener {
            startActivity(Intent(this,TwoStepGuideActivity::class.java))
        }
        dialog.showDialog()
    }

    fun startSmsCountdown(seconds: Int?) {
        // A null or negative wait leaves the SMS button as it is. Zero unlocks it at once.
        if (seconds == null || seconds < 0) {
            return
        }

        if (seconds == 0) {
            binding.llSendSms.apply {
                isSelected = true
                isEnabled = true
            }
            return
        }

        // While the countdown runs, the button is both disabled and unselected, so it can't be
        // tapped and is drawn as inactive.
        binding.llSendSms.apply {
            isSelected = false
            isEnabled = false
        }

        // Any running timer is cancelled first, so two timers never write the same label. For
        // example, a wait of 60 gives 60000 ms with one tick per second.
        smsTimer?.cancel()
        smsTimer = object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(p0: Long) {
                binding.tvSmsWaitTime.text = TimeUtils.formatTime(p0)
            }

            // When the timer ends, the label is cleared and the button re-enabled, ready for
            // another request.
            override fun onFinish() {
                binding.tvSmsWaitTime.text = ""
                binding.llSendSms.apply {
                    isSelected = true
                    isEnabled = true
                }
            }

        }
        smsTimer?.start()
    }

    fun startVoiceCountdown(seconds: Int?) {
        // Same rules as the SMS countdown: null or negative changes nothing, and zero unlocks the
        // voice button immediately.
        if (seconds == null || seconds < 0) {
            return
        }

        if (seconds == 0) {
            binding.llSendVoice.apply {
                isSelected = true
                isEnabled = true
            }
            return
        }

        binding.llSendVoice.apply {
            isSelected = false
            isEnabled = false
        }

        // The previous voice timer is cancelled before a new one is created, so a new wait
        // replaces the old one.
        voiceTimer?.cancel()
        voiceTimer = object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(p0: Long) {
                binding.tvVoiceWaitTime.text = TimeUtils.formatTime(p0)
            }

            override fun onFinish() {
                binding.tvVoiceWaitTime.text = ""
                binding.llSendVoice.apply {
                    isSelected = true
                    isEnabled = true
                }
            }
        }
        voiceTimer?.start()
    }
}
