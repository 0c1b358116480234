/*
 * Shows the WhatsApp recovery choice screen, whose buttons open chat recovery, attachment recovery
 * or session history and log an analytics event for the current WhatsApp variant. Back handling
 * uses one OnBackPressedCallback created disabled in onViewCreated. onPause and onTabInactive
 * disable it; onTabActive enables it, and onResume enables it only when the activity-shared
 * MainViewModel reports MainFragment as the current fragment. When enabled, it navigates up, logs
 * the back event and shows the function-back ad that onCreate started loading.
 */
package com.dalnonia.recovery.whatsapp

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.databinding.FragmentWhatsappBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import unnamed.WhatsappConstants.WhatsappType.WHATSAPP
import unnamed.WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS

class WhatsAppFragment : BaseFragmentVB<FragmentWhatsappBinding>(), OnClickNavigate {

    /**
     * Scoped to the host activity's view model store, so fragmentId read in onResume is the
     * activity's instance, not one owned by this fragment.
     */
    private val mainViewModelLazy = createViewModelLazy(MainViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })

    private val mainVM by mainViewModelLazy
    /**
     * Null until onViewCreated; every hook reaches it through a safe call, so calls made earlier
     * do nothing.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    private fun initView() {
        // The Business variant shows its own app name in the labels
        if (DataHelper.instance.getWhatsappType(requireContext()) == WHATSAPP_BUSINESS) {
            // The swap is a literal text replacement on the localized string, so only translations
            // that contain the exact word "WhatsApp" change.
            binding.content1Tv.text =
                getString(R.string.whatsapp_choose_tips1).replace("WhatsApp", "WhatsApp Business")
            binding.recoveryMessageTv.text = getString(R.string.recovery_chat_and_attach).replace("WhatsApp", "WhatsApp Business")
            binding.recoveryAttachmentTv.text = getString(R.string.only_whatsapp_attach).replace("WhatsApp", "WhatsApp Business")
        }
        binding.btnChooseBack.setOnClickListener {
            // Going through the dispatcher means the back callback below, when enabled, handles
            // this button the same way as the system back key.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.btnRecoveryChat.setOnClickListener {
            // launchSingleTop avoids a second copy of the destination when it is already on top of
            // the back stack.
            findNavController().navigate(
                R.id.WhatsAppChatFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build()
            )
            // funcLabel and core_func_name are shared static state that stays set after this
            // screen; only the Business branch overwrites core_func_name, while plain WhatsApp
            // logs with an empty core name, and a type matching neither branch logs nothing.
            EventUtils.funcLabel = "WhatsappMessage"
            when (DataHelper.instance.getWhatsappType(requireContext())) {
                WHATSAPP -> EventUtils.logEventNew(
                    requireContext(),
                    "Whatsapp", "Click_Whatsapp", "", null
                )
                WHATSAPP_BUSINESS -> {
                    EventUtils.core_func_name = "Social_WABusiness"
                    EventUtils.logEventNew(
                        requireContext(),
                        "WABusiness", "Click_WABusiness", EventUtils.core_func_name, null
                    )
                }
            }
        }
        binding.btnRecoveryAttach.setOnClickListener {
            findNavController().navigate(
                R.id.WhatsAppAttachFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build()
            )
            EventUtils.funcLabel = "WhatsappAttachment"
            when (DataHelper.instance.getWhatsappType(requireContext())) {
                WHATSAPP -> EventUtils.logEventNew(
                    requireContext(),
                    "Whatsapp", "Click_WhatsappAttachments", "", null
                )
                WHATSAPP_BUSINESS -> {
                    EventUtils.core_func_name = "Social_WABAttachments"
                    EventUtils.logEventNew(
                        requireContext(), "WABusiness",
                        "Click_WABAttachments", EventUtils.core_func_name, null
                    )
                }
            }
        }
        binding.tvToHistory.setOnClickListener {
            findNavController()
                .navigate(R.id.SessionHistoryFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
        }
    }

    /**
     * The ?: Unit fallback gives this expression-bodied override a Unit result even before the
     * callback exists.
     */
    override fun onTabActive() = backPressedCallback?.let {
        it.isEnabled = true
    } ?: Unit

    override fun onTabInactive() = backPressedCallback?.let {
        it.isEnabled = false
    } ?: Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Constructed enabled and then switched off in apply, so it stays inactive until onResume
        // or onTabActive turns it on.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
                EventUtils.logEvent(requireContext(), "BackHome", "ConfirmBackHome", null)
                AdManager.getInstance().showFunctionBackAds(requireActivity())
            }
        }.apply {
            isEnabled = false
        }
        // Registered against viewLifecycleOwner, so it is removed with the view and a fresh
        // callback is created each time the view is rebuilt.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventUtils.logEvent(requireContext(), "WhatsAppMessRecover", "14.FunctionSelection", "Null")
        // Starts loading the ad that handleOnBackPressed shows, before any view exists.
        AdManager.getInstance().loadFunctionBackAds()
    }

    override fun onPause() {
        super.onPause()
        // Disabled on pause so this fragment does not intercept back presses while it is not in
        // the foreground.
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        val currentFragmentId = mainVM.fragmentId.value
        // On any other current fragment id the callback stays disabled after resume.
        if (currentFragmentId == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

}
