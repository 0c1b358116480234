package com.dalnonia.recovery.contact.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.OnRecoveryCallback
import com.dalnonia.recovery.common.model.OnScanCallback
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.databinding.ActivityContactsBinding
import com.dalnonia.recovery.main.vm.MainViewModel

/**
 * Host screen of the contacts, SMS and call log jobs: a scan panel over a container that switches
 * between the scan list, a search list and a detail page, plus the save, scan-finished, recovery
 * and back dialogs. The fragment form of BaseContactsActivity.
 */
abstract class BaseContactsFragment : BaseFragmentVB<ActivityContactsBinding>(), OnClickNavigate {
    abstract val scanFragment: BaseContactsChildFragment<*>
    abstract val detailFragment: BaseContactsChildFragment<*>
    abstract val searchFragment: Fragment

    private val mainVM: MainViewModel by activityViewModels()
    private var dataList: List<*>? = null
    private var foundCount = 0
    private var startTime = System.currentTimeMillis()
    private var scanTime = 0L
    private var scanning = true
    private var scanFinished = false
    private var recovering = false
    private var showSaveDialog = true
    private var rotateAnimator: ObjectAnimator? = null
    private var pointAlphaAnimator: ObjectAnimator? = null
    private var backCallback: OnBackPressedCallback? = null

    /** Starts recovering the stored list once the user confirmed the save location. */
    abstract fun startRecovery()

    abstract fun openRecoveryHistory()

    abstract fun cancelRecovery()

    fun storeRecoverList(list: List<*>) {
        dataList = list
    }

    fun getDataList() = dataList

    fun getFoundCount() = foundCount

    fun setFoundCount(count: Int) {
        foundCount = count
    }

    fun getScanTime() = scanTime

    fun isScanFinished() = scanFinished

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!scanFragment.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.fmt_container, scanFragment).commit()
        }
        binding.scanAnim.btnScanControl.setOnClickListener {
            if (scanning) pauseTimer() else startTimer()
            scanning = !scanning
            updateScanState(scanning)
        }
        backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (recovering || scanFragment.isVisible) {
                    showBackTipsDialog()
                } else {
                    childFragmentManager.popBackStack()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)
        AdManager.getInstance().loadFunctionBackAds()
    }

    override fun onResume() {
        super.onResume()
        if (mainVM.fragmentId.value == R.id.MainFragment) backCallback?.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        backCallback?.isEnabled = false
    }

    override fun onTabActive() {
        backCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backCallback?.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (scanning && !scanFinished) pauseTimer()
    }

    override fun onDestroyView() {
        rotateAnimator?.cancel()
        pointAlphaAnimator?.cancel()
        rotateAnimator = null
        pointAlphaAnimator = null
        super.onDestroyView()
    }

    fun showDetailFragment(currentFmt: Fragment) {
        detailFragment.arguments = Bundle().apply { putBoolean("scanning", scanning) }
        switchTo(currentFmt, detailFragment)
        setScanAnimVisible(true)
    }

    fun showSearchFragment(currentFmt: Fragment) {
        switchTo(currentFmt, searchFragment)
        setScanAnimVisible(false)
    }

    private fun switchTo(currentFmt: Fragment, target: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fmt_enter, R.anim.fmt_exit, R.anim.fmt_back_enter, R.anim.fmt_back_exit)
            .hide(currentFmt)
        if (!target.isAdded) {
            transaction.add(R.id.fmt_container, target)
        } else transaction.show(target)
        transaction.addToBackStack(null).commit()
    }

    private fun pauseTimer() {
        scanTime += System.currentTimeMillis() - startTime
    }

    private fun startTimer() {
        startTime = System.currentTimeMillis()
    }

    /** Asks where to save; the next call after launchPurchase(false, ..) is skipped once. */
    fun showSaveLocationDialog() {
        if (!showSaveDialog) {
            showSaveDialog = true
            return
        }
        if (dataList.isNullOrEmpty()) {
            showToast(R.string.empty_select_toast)
            return
        }
        val layout = View.inflate(requireContext(), R.layout.dialog_save_location, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(layout).build()
        val saveTitle: TextView = layout.findViewById(R.id.tv_save_title)
        val saveBtn: TextView = layout.findViewById(R.id.btn_save_contacts)
        saveBtn.setOnClickListener {
            dialog.dismiss()
            startRecovery()
        }
        layout.findViewById<ImageButton>(R.id.btn_close_dialog).setOnClickListener { dialog.dismiss() }
        if (this is ContactsFragment) {
            saveTitle.text = getString(R.string.contact_save_location)
            saveBtn.text = getString(R.string.save_to_contacts)
        } else {
            saveTitle.text = getString(R.string.sms_save_location)
            saveBtn.text = getString(R.string.save_to_local)
        }
        dialog.showDialog()
    }

    private fun setScanAnimVisible(isScan: Boolean) {
        binding.scanAnim.llScanAnim.visibility = if (isScan) View.VISIBLE else View.GONE
    }

    private fun updateScanState(scanning: Boolean) {
        if (scanning) {
            binding.scanAnim.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
            binding.scanAnim.tvState.setText(R.string.scaning)
            startAnimation(true)
            scanFragment.setEmptyView(View.inflate(requireContext(), R.layout.view_empty_loading, null))
        } else {
            binding.scanAnim.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
            binding.scanAnim.tvState.setText(R.string.pause)
            stopAnimation()
            scanFragment.setEmptyView(View.inflate(requireContext(), R.layout.view_empty_finish, null))
        }
        updateFragmentsState(!scanning)
    }

    private fun updateFragmentsState(enable: Boolean) {
        if (scanFragment.isAdded) scanFragment.setControlsEnabled(enable)
        if (detailFragment.isAdded) detailFragment.setControlsEnabled(enable)
    }

    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 1) {
                if (scanFragment.isAdded) scanFragment.applyPayState(true)
                if (detailFragment.isAdded) detailFragment.applyPayState(true)
                showSaveLocationDialog()
            }
        }

    fun launchPurchase(originIsCommon: Boolean, type: Int) {
        showSaveDialog = originIsCommon
        PurchaseActivity.launch(requireContext(), type, purchaseLauncher)
    }

    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionUtil.hasStoragePermission(requireContext())) startRecovery()
        }

    /** type 0 contacts, 1 SMS, 2 call logs. */
    fun showScanFinishDialog(type: Int) {
        val layout = View.inflate(requireContext(), R.layout.dialog_scan_finish, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(layout).build()
        layout.findViewById<View>(R.id.dialog_scan_finish_btn).setOnClickListener {
            dialog.dismiss()
            EventUtils.logEvent(requireContext(), "Scan", "14.ConfirmClick", EventUtils.funcLabel)
        }
        layout.findViewById<TextView>(R.id.tv_scan_complete).text = getString(R.string.scan_completed)
        layout.findViewById<TextView>(R.id.dialog_scan_count).text = foundCount.toString()
        layout.findViewById<TextView>(R.id.tv_scan_finish).text = when (type) {
            0 -> getString(R.string.contacts_found)
            1 -> getString(R.string.sms_found)
            else -> getString(R.string.calllogs_found)
        }
        dialog.showDialog()
    }

    /** For contacts, count is the number of selected contacts that were already on the phone. */
    fun showRecoverResult(count: Int, type: Int) {
        val layout = View.inflate(requireContext(), R.layout.dialog_recover_finish, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(layout).setCancelable(false).build()
        layout.findViewById<TextView>(R.id.tv_recover_finish_title).text = getString(R.string.recovery_success)
        layout.findViewById<TextView>(R.id.dialog_recover_finish_btn).setOnClickListener {
            dialog.dismiss()
            ReviewUtils.reviewDialog(requireActivity())
        }
        layout.findViewById<TextView>(R.id.dialog_recover_history_btn).setOnClickListener {
            dialog.dismiss()
            openRecoveryHistory()
        }
        val content = layout.findViewById<TextView>(R.id.tv_recover_finish_content)
        val countView = layout.findViewById<TextView>(R.id.dialog_recover_count)
        when (type) {
            0 -> {
                content.text = getString(R.string.recovery_type_contact)
                countView.text = dataList?.size?.toString()
                layout.findViewById<TextView>(R.id.tv_contacts_filter_count).apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.filter_contacts, count)
                }
            }
            1 -> {
                content.text = getString(R.string.recovery_type_sms)
                countView.text = count.toString()
            }
            else -> {
                content.text = getString(R.string.recovery_type_calllog)
                countView.text = count.toString()
            }
        }
        dialog.showDialog()
    }

    private fun showStorageSizeNotEnoughDialog(size: Int) {
        val layout = View.inflate(requireContext(), R.layout.dialog_stroage_not_enough, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(layout).build()
        layout.findViewById<View>(R.id.dialog_not_enough_btn).setOnClickListener { dialog.dismiss() }
        layout.findViewById<TextView>(R.id.dialog_not_enough_content).text =
            getString(R.string.storage_not_enough_tips, size.toString())
        dialog.showDialog()
    }

    /** Slides the scan panel into view (toUp) or out of it, while scanSpace keeps its room. */
    private fun scanUpDownAnimation(toUp: Boolean) {
        val contentHeight = resources.getDimension(R.dimen.scan_content_height)
        binding.scanSpace.visibility = if (toUp) View.VISIBLE else View.GONE
        val animator = if (toUp) {
            ObjectAnimator.ofFloat(binding.scanAnim.llScanAnim, View.TRANSLATION_Y, 0f, -contentHeight)
        } else {
            ObjectAnimator.ofFloat(binding.scanAnim.llScanAnim, View.TRANSLATION_Y, -contentHeight, 0f)
        }
        animator.duration = 300
        animator.start()
    }

    private fun showBackTipsDialog() {
        if (recovering) {
            val view = View.inflate(requireContext(), R.layout.dialog_cancel_recovery, null)
            val dialog = BaseDialog.Builder(requireActivity()).setCustomView(view).build()
            view.findViewById<View>(R.id.btn_cancel_recovery_ok).setOnClickListener {
                dialog.dismiss()
                cancelRecovery()
            }
            view.findViewById<View>(R.id.btn_cancel_recovery_no).setOnClickListener { dialog.dismiss() }
            dialog.showDialog()
        } else {
            val view = View.inflate(requireContext(), R.layout.dialog_back_tips, null)
            val dialog = BaseDialog.Builder(requireActivity()).setCustomView(view).build()
            view.findViewById<View>(R.id.dialog_back_left_btn).setOnClickListener {
                dialog.dismiss()
                val activity = requireActivity()
                findNavController().navigateUp()
                AdManager.getInstance().showFunctionBackAds(activity)
                EventUtils.logEvent(activity, "BackHome", "ConfirmBackHome", null)
            }
            view.findViewById<View>(R.id.dialog_back_right_btn).setOnClickListener { dialog.dismiss() }
            dialog.showDialog()
        }
    }

    private fun startAnimation(isRun: Boolean) {
        if (isRun) {
            binding.scanAnim.recoverSeek.setProgress(100f, 0f)
            binding.scanAnim.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
            binding.scanAnim.btnScanControl.visibility = View.VISIBLE
            binding.scanAnim.ivScanPoint.visibility = View.VISIBLE
        } else {
            binding.scanAnim.ivScanAnim.setImageResource(R.mipmap.recover_icon)
            binding.scanAnim.btnScanControl.visibility = View.GONE
            binding.scanAnim.ivScanPoint.visibility = View.GONE
        }
        if (rotateAnimator != null && pointAlphaAnimator != null) {
            rotateAnimator!!.resume()
            pointAlphaAnimator!!.resume()
            return
        }
        rotateAnimator = ObjectAnimator.ofFloat(binding.scanAnim.ivScanAnim, View.ROTATION, 360f).apply {
            duration = 1200
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        pointAlphaAnimator = ObjectAnimator.ofFloat(binding.scanAnim.ivScanPoint, View.ALPHA, 1f, 0f).apply {
            duration = 1200
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    private fun stopAnimation() {
        rotateAnimator?.pause()
        pointAlphaAnimator?.pause()
    }

    /** type picks the texts and events: 0 contacts, 1 SMS, 2 call logs. */
    abstract inner class RecoveryCallback : OnRecoveryCallback {
        open val type: Int = 0

        private val numberText
            get() = when (type) {
                0 -> R.string.contacts_recover_number
                1 -> R.string.sms_recover_number
                else -> R.string.calllog_recover_number
            }

        private val eventLabel
            get() = when (type) {
                0 -> "Contacts"
                1 -> "SMS"
                else -> "CallLogs"
            }

        override fun onStart() {
            recovering = true
            updateFragmentsState(false)
            scanUpDownAnimation(true)
            startAnimation(false)
            binding.scanAnim.tvState.text = getString(R.string.recover_percent, "0%")
            binding.scanAnim.tvListSize.text = getString(numberText, "0", dataList!!.size.toString())
            EventUtils.logEvent(requireContext(), "AllFunction", eventLabel, "8.RecoveryStart")
        }

        override fun onProgress(total: Int, current: Int) {
            if (total != 0) {
                binding.scanAnim.tvState.text = getString(R.string.recover_percent, "${current * 100 / total}%")
            }
            binding.scanAnim.recoverSeek.setProgress(total.toFloat(), current.toFloat())
            binding.scanAnim.tvListSize.text = getString(numberText, current.toString(), total.toString())
        }

        override fun onFinish(recoverSize: Int, canceled: Boolean) {
            recovering = false
            updateFragmentsState(true)
            stopAnimation()
            scanUpDownAnimation(false)
            binding.scanAnim.recoverSeek.setProgress(100f, 0f)
            // A recovery during a paused scan brings the paused panel back.
            if (!scanning && !scanFinished) {
                binding.scanAnim.ivScanAnim.setImageResource(R.mipmap.scan_loading_icon)
                binding.scanAnim.ivScanPoint.visibility = View.VISIBLE
                binding.scanAnim.btnScanControl.visibility = View.VISIBLE
                binding.scanAnim.tvState.text = getString(R.string.pause)
                binding.scanAnim.tvListSize.text = getString(
                    when (type) {
                        0 -> R.string.contacts_found_number
                        1 -> R.string.sms_found_number
                        else -> R.string.calllog_found_number
                    }, foundCount.toString()
                )
                scanUpDownAnimation(true)
            }
            EventUtils.logEvent(requireContext(), "AllFunction", eventLabel, "9.RecoverySucc")
        }

        override fun onFail(err: String) {
        }

        override fun onSelectEmpty() {
            showToast(R.string.empty_select_toast)
        }

        override fun onStorageSizeNotEnough(size: Int) = showStorageSizeNotEnoughDialog(size + 1)

        override fun onStoragePermission() {
            PermissionUtil.requestStoragePermission(
                requireActivity(), PermissionUtil.REQUEST_STORAGE_RECOVER, storagePermissionLauncher
            )
        }
    }

    abstract inner class ScanCallback<T> : OnScanCallback<T> {
        override fun onStart() {
            scanning = true
            scanUpDownAnimation(true)
            updateScanState(true)
            scanTime = 0
            startTime = System.currentTimeMillis()
        }

        override fun onProgress(data: T) {
        }

        override fun onFinish(list: T) {
            if (scanning) pauseTimer()
            scanning = false
            scanFinished = true
            scanUpDownAnimation(false)
            updateScanState(false)
        }

        override fun onFailed(errorMsg: String) {
        }
    }
}
