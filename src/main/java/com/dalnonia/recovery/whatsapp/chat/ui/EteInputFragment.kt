/*
 * Collects a backup credential on one of two pager pages, either a plain password or a 64-digit
 * key, and hands it back to the previous navigation destination. Both pages go through
 * checkPaymentThen, which runs the follow-up only when OrderManager reports the function as paid;
 * otherwise it shows a purchase dialog, and a successful purchase re-enters through
 * purchaseLauncher. inputMode and key are the shared state that tells that launcher which
 * follow-up to resume, so the listeners set them before the payment check. The password path
 * writes a "normal" result and navigates up at once. The key path calls EteInputVM.decryptBitKey,
 * and the observer in initVM returns a "64bit" result when a value arrives.
 */
package com.dalnonia.recovery.whatsapp.chat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.LogWriter
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.view.BitKeyInputView
import com.dalnonia.recovery.common.view.NormalInputView
import com.dalnonia.recovery.common.view.SwitchKeyView
import com.dalnonia.recovery.databinding.FragmentEteInputBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.whatsapp.chat.adapter.KeyPagerAdapter
import com.dalnonia.recovery.whatsapp.chat.vm.EteInputVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.OcrRecognizer
import com.dalnonia.recovery.whatsapp.chat.ui.OcrResultCallback

class EteInputFragment : BaseFragmentVB<FragmentEteInputBinding>(), OnClickNavigate {

    private lateinit var bitKeyView: BitKeyInputView
    private lateinit var eteInputVM: EteInputVM
    // 0 = normal password page, 1 = 64-digit key page
    private var inputMode = 0
    /**
     * Set by the 64-digit key listener before the payment check and read by requestDecryption, so
     * decryption must never be requested before a key has been entered.
     */
    private lateinit var key: String

    /**
     * Defaults to 0 when the argument is absent, and is echoed back in both result bundles so the
     * previous destination can match the result to its request.
     */
    private val requestCode by lazy { arguments?.getInt("requestCode") ?: 0 }
    private val mainVM: MainViewModel by activityViewModels()
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * code and phoneValue default to empty strings and are passed unchanged to decryptBitKey.
     */
    private val code by lazy { arguments?.getString("code") ?: "" }
    private val phoneValue by lazy { arguments?.getString("phone") ?: "" }

    companion object

    /**
     * Only result code 1 counts as a completed purchase; a cancel or any other code does nothing.
     * inputMode, set before the purchase dialog appeared, decides whether the password result or
     * the key decryption resumes.
     */
    private val purchaseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 1) {
            if (inputMode == 0) {
                returnNormalResult()
            } else {
                requestDecryption()
            }
        }
    }

    private val selectImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A pick that returns no image Uri is ignored without feedback.
            if (result.data?.data != null) {
                OcrRecognizer.recognize(
                    requireContext(),
                    result.data?.data!!,
                    object : OcrResultCallback {
                        override fun onSuccess(keyArray: List<String?>) {
                            // On success the recognised strings are fed into the key view; on
                            // failure only a toast is shown and the view keeps its current
                            // contents.
                            bitKeyView.input(keyArray)
                        }

                        override fun onFailure(msg: String) {
                            showToast(R.string.ete_bit_ocr_error_text)
                        }

                    })
            }
        }
    }

    /**
     * Buy closes the dialog and starts PurchaseActivity through purchaseLauncher, so its outcome
     * comes back to that callback. Trial only closes the dialog.
     */
    private fun showPurchaseDialog() {
        val view = View.inflate(context, R.layout.dialog_billing, null)
        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .build()
        view.findViewById<TextView>(R.id.btn_buy).setOnClickListener {
            dialog.dismiss()
            PurchaseActivity.launch(
                requireContext(),
                19,
                purchaseLauncher
            )
        }
        view.findViewById<TextView>(R.id.btn_trial).setOnClickListener {
            dialog.dismiss()
        }
        dialog.showDialog()
    }

    private fun checkPaymentThen(block: () -> Unit) {
        // When the fragment is detached it returns silently, and neither the block nor the dialog
        // runs.
        val ctx = this.context ?: return
        // Running in lifecycleScope keeps the block on the main thread and cancels it if the
        // fragment is destroyed before the check finishes.
        lifecycleScope.launch {
            if (OrderManager.instance.isOldFunctionPay(ctx)) {
                block()
            } else {
                showPurchaseDialog()
            }
        }
    }

    private fun initVM() {
        eteInputVM = ViewModelProvider(this).get(EteInputVM::class.java)
        // A null value means failure: a toast is shown and the screen stays open. In both cases
        // the progress dialog opened by requestDecryption is dismissed first.
        eteInputVM.getBitKeyResult().observe(this) { key: String? ->
            dismissProgress()
            if (key != null) {
                val navController = findNavController()
                val backState = navController.previousBackStackEntry
                if (backState != null) {
                    val bundle = Bundle().apply {
                        putInt("requestCode", requestCode)
                        putString("key", key)
                        putString("type", "64bit")
                    }
                    // The result travels through the previous entry's SavedStateHandle under
                    // "RESULT". With no previous entry it is dropped, but navigateUp still runs.
                    backState.savedStateHandle["RESULT"] = bundle
                }
                navController.navigateUp()
            } else {
                showToast(R.string.ete_bit_error_text)
            }
        }
    }

    private fun initView() {
        binding.btnEteInputBack.setOnClickListener { view: View ->
            this.onBackClicked(view)
        }

        // Page order matters. Index 0 is the password view and index 1 the key view, matching the
        // setCurrentItem calls, the position == 1 check and the inputMode values.
        val keyViews: MutableList<View> = ArrayList()
        val normal = NormalInputView(requireContext(), null)
        bitKeyView = BitKeyInputView(requireContext(), null)
        keyViews.add(normal)
        keyViews.add(bitKeyView)

        val adapter = KeyPagerAdapter(keyViews)
        binding.eteInputPager.adapter = adapter
        binding.eteInputSwitchView.setOnInputTypeChangeListener(object :
            SwitchKeyView.OnInputTypeChangeListener {
            override fun onNormal() {
                EventUtils.logEvent(requireContext(), "WhatsAppMessRecover", "51.EndToEndPass","Null")
                binding.eteInputPager.setCurrentItem(0, true)
            }

            override fun onBitKey() {
                EventUtils.logEvent(requireContext(), "WhatsAppMessRecover", "53.EndToEnd64key","Null")
                binding.eteInputPager.setCurrentItem(1, true)
            }
        })
        binding.eteInputPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the switch in step when the user swipes between pages instead of tapping
                // the switch.
                binding.eteInputSwitchView.setCheck(position == 1)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        normal.setOnNormalParseListener(object : NormalInputView.OnNormalParseListener {
            override fun onParse(pass: String) {
                EventUtils.logEvent(requireContext(), "WhatsAppMessRecover", "52.ClickStart","Null")
                LogWriter.append("ete normal key entered")
                inputMode = 0
                // The password is stored before the payment check, so it is still available if the
                // flow resumes after a purchase.
                DataHelper.instance.setBackPwd(requireContext(), pass)
                checkPaymentThen {
                    returnNormalResult()
                }
            }
        })
        bitKeyView.setOnBitKeyClickListener(object : BitKeyInputView.OnBitKeyClickListener {
            override fun onParse(key: String) {
                EventUtils.logEvent(requireContext(), "WhatsAppMessRecover", "54.ClickNext","Null")
                LogWriter.append("ete 64 key entered")
                inputMode = 1
                this@EteInputFragment.key = key
                checkPaymentThen {
                    requestDecryption()
                }
            }

            override fun onSelectImage() {
                // Without storage permission the tap does nothing, and no permission is requested
                // here.
                if (PermissionUtil.hasStoragePermission(requireContext())) {
                    goSelectPic()
                }
            }
        })
    }

    /**
     * The bundle carries only requestCode and the type; the password itself reaches the caller
     * through DataHelper, not through this bundle.
     */
    private fun returnNormalResult() {
        val navController = findNavController()
        val backState = navController.previousBackStackEntry
        if (backState != null) {
            val bundle = Bundle().apply {
                putInt("requestCode", requestCode)
                putString("type", "normal")
            }
            backState.savedStateHandle["RESULT"] = bundle
        }
        navController.navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogWriter.append("EteInputActivity onCreate")
        EventUtils.logEvent(requireContext(), "WhatsAppMessRecover", "51.EndToEndPass","Null")
        initView()
        initVM()
        // Starts disabled. onResume enables it only while mainVM.fragmentId is MainFragment, pause
        // disables it, and the tab callbacks toggle it. While enabled it consumes back presses and
        // simply navigates up.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.apply { isEnabled = false }
        // Registered with viewLifecycleOwner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    override fun onResume() {
        super.onResume()
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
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

    private fun onBackClicked(view: View?) {
        // Sends the on-screen back button through the dispatcher, so it behaves like system back,
        // including the callback above when it is enabled.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun goSelectPic() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        selectImageLauncher.launch(intent)
    }

    private fun requestDecryption() {
        (activity as BaseActivity<*>).showProgressDialogNoMsg()
        val ctx = this.context ?: return
        // Uses a standalone scope on the Default dispatcher that is not tied to the fragment
        // lifecycle, so the order lookup runs off the main thread. A non-empty token hands off to
        // the view model, whose result arrives through the observer in initVM. A null or empty
        // token switches to Main to dismiss the progress dialog and show a toast.
        CoroutineScope(Dispatchers.Default).launch {
            val token = OrderManager.instance.getOrderInfo(ctx)?.token
            if (!token.isNullOrEmpty()) {
                eteInputVM.decryptBitKey(ctx, key, code, phoneValue)
            } else {
                withContext(Dispatchers.Main) {
                    dismissProgress()
                    showToast(R.string.decrypt_failed_text)
                }
            }
        }
    }
}
