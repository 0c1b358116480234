package com.dalnonia.recovery.whatsapp.chat.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.databinding.FragmentBackupGuideBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import unnamed.WhatsappConstants

/** How to make a local chat backup in the chat app; "done" goes back to the chat screen, which looks again. */
class BackupGuideFragment : BaseFragmentVB<FragmentBackupGuideBinding>(), OnClickNavigate {
    private val mainVM: MainViewModel by activityViewModels()
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (DataHelper.instance.getWhatsappType(requireContext()) == WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS) {
            binding.content0Tv.text = getString(R.string.backup_guide_step0).replace("WhatsApp", "WhatsApp Business")
        }
        binding.btnBackupGuideBack.setOnClickListener { findNavController().navigateUp() }
        binding.backupCompleteBtn.setOnClickListener { findNavController().navigateUp() }
        backPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    override fun onResume() {
        super.onResume()
        if (mainVM.fragmentId.value == R.id.MainFragment) backPressedCallback?.isEnabled = true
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
}
