/*
 * Shows a guide for backing up chats and opens the matching WhatsApp app when the backup button is
 * pressed, choosing both text and package by the stored WhatsApp type. The backup button's bottom
 * margin follows the navigation bar inset. That inset is kept as tabIndex in the activity-scoped
 * MainViewModel, so a recreated view can apply it before new insets arrive. A back callback that
 * navigates up is enabled only while this tab is active, or on resume when the current fragment id
 * is MainFragment.
 */
package com.dalnonia.recovery.whatsapp.chat.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.LaunchUtils
import com.dalnonia.recovery.databinding.FragmentEteGuideBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import unnamed.WhatsappConstants.WhatsappType

class EteGuideFragment : BaseFragmentVB<FragmentEteGuideBinding>(), OnClickNavigate {
    private val mainViewModelLazy = activityViewModels<MainViewModel>()
    private val mainVM: MainViewModel by mainViewModelLazy
    private var backCallback: OnBackPressedCallback? = null

    private fun initView() {
        if (DataHelper.instance.getWhatsappType(requireContext()) == WhatsappType.WHATSAPP_BUSINESS) {
            // Only the business type changes this text, by replacing the app name in the first
            // step.
            binding.content1Tv.text = getString(R.string.ete_guide_backup_step1_text).replace("WhatsApp", "WhatsApp Business")
        }
        binding.btnEteGuideBack.setOnClickListener(this::onBackButtonClick)
        binding.eteGuideBackupBtn.setOnClickListener(this::onBackupButtonClick)
        // Reuses the inset saved by an earlier view; zero means none has been recorded yet.
        if (mainVM.tabIndex > 0) {
            val params = binding.eteGuideBackupBtn.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = mainVM.tabIndex
            binding.eteGuideBackupBtn.layoutParams = params
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.eteGuideBackupBtn, this::onApplyWindowInsets)
    }

    private fun onBackButtonClick(view: View) {
        // Goes through the dispatcher so the back callback, when enabled, handles it like a
        // hardware back press.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onBackupButtonClick(view: View) {
        when (DataHelper.instance.getWhatsappType(context)) {
            WhatsappType.WHATSAPP_BUSINESS -> LaunchUtils.launchApp(requireContext(), "com.whatsapp.w4b")
            else -> LaunchUtils.launchApp(requireContext(), "com.whatsapp")
        }
    }

    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val pSys = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // A zero inset leaves both the current margin and the saved value unchanged.
        if (pSys.bottom > 0) {
            mainVM.tabIndex = pSys.bottom
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = pSys.bottom
            v.layoutParams = params
        }
        return insets
    }


    override fun onPause() {
        super.onPause()
        backCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Enabled on resume only when the shown fragment id is MainFragment.
        if (mainVM.getFragmentId().value == R.id.MainFragment) {
            backCallback?.isEnabled = true
        }
    }

    override fun onTabActive() {
        backCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backCallback?.isEnabled = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Created enabled and then switched off at once, so onResume or onTabActive must turn it
        // on; it is registered with viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        backCallback!!.isEnabled = false
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)
    }
}
