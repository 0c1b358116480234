/*
 * Shows the second first-use tip page, whose continue button shows a four-second countdown, is
 * enabled when the countdown finishes, and then opens the app chooser. The bottom navigation-bar
 * inset is saved in the activity-scoped MainViewModel, so a recreated page can place the button
 * before insets arrive. A back callback is registered disabled, then switched on and off by
 * resume, pause and the tab hooks.
 */
package com.dalnonia.recovery.socialapp.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.event.Node
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.ViewExpansion.setUnShakeClickListener
import com.dalnonia.recovery.databinding.PageFirstTipTwoBinding
import com.dalnonia.recovery.main.vm.MainViewModel

class FirstUseTipsTwoFragment : BaseFragmentVB<PageFirstTipTwoBinding>(), OnClickNavigate {

    private val mainVM : MainViewModel by activityViewModels()
    private var countDownTimer : CountDownTimer? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Sends back through the activity dispatcher, so the callback registered below handles it
     * whenever it is enabled.
     */
    private fun onBackClick(it: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun navigateToChooseApp(view: View) {
        // Single-top avoids stacking a second chooser if the button is tapped again while the
        // chooser is already on top.
        findNavController().navigate(
            R.id.ChooseAppFragment,
            null,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        )
    }

    private fun PageFirstTipTwoBinding.applyNavigationBarInset(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // A zero inset, as with gesture navigation or before insets are known, leaves both the
        // margin and the stored value unchanged.
        if (systemBarInsets.bottom > 0) {
            // The inset is stored in tabIndex, which is the value onViewCreated reads back as the
            // button margin.
            mainVM.tabIndex = systemBarInsets.bottom
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = systemBarInsets.bottom
            v.layoutParams = lp
        }
        return insets
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so it does not tick on after the fragment is destroyed.
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // The callback is enabled only when the recorded fragment id is FirstUseTipsFragment;
        // otherwise it keeps its current state.
        mainVM.fragmentId.value?.let {  parentFragId->
            if (parentFragId == R.id.FirstUseTipsFragment){
                backPressedCallback?.isEnabled = true
            }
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
        binding.backBtn.setUnShakeClickListener {
            onBackClick(it)
        }
        binding.pageTipNext.setOnClickListener { navigateToChooseApp(it) }
        // Applies the saved inset at once rather than waiting for the insets listener.
        if (mainVM.tabIndex > 0) {
            val lp = binding.pageTipNext.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = mainVM.tabIndex
            binding.pageTipNext.layoutParams = lp
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.pageTipNext) { v, insets ->
            binding.applyNavigationBarInset(v, insets)
        }
        countDownTimer = object : CountDownTimer(4000,1000){
            override fun onTick(millisUntilFinished: Long) {
                // The label counts whole seconds rounded up: with 2500 ms left, 2500 / 1000 + 1
                // gives 3.
                binding.pageTipNext.text =
                    getString(R.string.continue_)  + "(" +((millisUntilFinished / 1000) + 1) + ")"
            }

            override fun onFinish() {
                // 当倒计时完成时执行的动作
                binding.pageTipNext.isEnabled = true
                binding.pageTipNext.text = getString(R.string.continue_)
            }
        }.start()

        val lastNodeName = EventUtils.lastNode
        // The feature-notes event is logged only when the previous step was the
        // authorization-success node.
        if (lastNodeName == Node("SocialAppFirst","4.AuthorizationSucc") ){
            EventUtils.logNodeEvent(requireContext(),"SocialAppFirst","5.FeatureNotes","")
        }


        // 创建并添加 OnBackPressedCallback
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.apply {
            // Starts disabled, so back is not intercepted until onResume or onTabActive enables
            // it.
            isEnabled = false
        }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }
}
