/*
 * Shows a guide screen with a back button and a close button that opens the installed WhatsApp
 * variant. DataHelper's WhatsApp type picks both the package to launch and whether the guide text
 * names the Business app. The close button's bottom margin follows the navigation bar inset. That
 * inset is saved in the shared MainViewModel's tabIndex, so the next view can apply it at once
 * before new insets arrive.
 */
package com.dalnonia.recovery.whatsapp.chat.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.LaunchUtils
import com.dalnonia.recovery.databinding.FragmentTwoStepGuideBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import unnamed.WhatsappConstants.WhatsappType

class TwoStepGuideFragment : BaseFragmentVB<FragmentTwoStepGuideBinding>(),
    OnClickNavigate {
    ///回退键监听
    private var backPressedCallback: OnBackPressedCallback? = null

    //主页的viewModel，用于主页和子页面之间交互
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val mainVM: MainViewModel
        get() = mainViewModel

    /**
     * 点击返回事件
     * */
    private fun onBackClicked(view: View) =
        requireActivity().onBackPressedDispatcher.onBackPressed()

    /**
     * 关闭页面事件
     * */
    private fun onCloseClicked(context: Context, view: View) {
        // The Business type opens the Business package; any other type opens the standard one.
        if (DataHelper.instance.getWhatsappType(this.context) == WhatsappType.WHATSAPP_BUSINESS) {
            LaunchUtils.launchApp(context, "com.whatsapp.w4b")
        } else {
            LaunchUtils.launchApp(context, "com.whatsapp")
        }
    }

    private fun onApplyInsets(view: View, insetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // Only a positive bottom inset is applied, so a zero inset keeps the last saved margin.
        insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).let {
            if (it.bottom > 0) {
                // Saves the inset, for example 48 pixels, for later views and sets the same value
                // as the button's bottom margin.
                mainVM.tabIndex = it.bottom
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = it.bottom
                }
            }
        }
        // Passes the insets on unchanged.
        return insetsCompat
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true

    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops setup if the fragment is detached; the captured context is reused by the close
        // click.
        val context = context ?: return

        binding.btnTwoStepBack.setOnClickListener { onBackClicked(it) }
        binding.twoStepCloseBtn.setOnClickListener { onCloseClicked(context, it) }

        if (DataHelper.instance.getWhatsappType(requireContext()) == WhatsappType.WHATSAPP_BUSINESS) {
            // Replaces every occurrence of the app name in the guide text.
            binding.content1Tv.text =
                getString(R.string.two_step_guide_content_1).replace("WhatsApp", "WhatsApp Business")
        }

        // Applies the saved inset straight away, before the insets listener fires.
        if (mainVM.tabIndex > 0) {
            binding.twoStepCloseBtn.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = mainVM.tabIndex
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.twoStepCloseBtn) { view, insetsCompat ->
            onApplyInsets(view, insetsCompat)
        }
    }
}
