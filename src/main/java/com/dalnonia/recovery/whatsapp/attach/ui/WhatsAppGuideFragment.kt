package com.dalnonia.recovery.whatsapp.attach.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.LanguageUtils
import com.dalnonia.recovery.databinding.FragmentWhatsappGuideBinding
import com.dalnonia.recovery.whatsapp.vm.WhatsAppGuideVM
import unnamed.isEmail

/**
 * How to get the chats back: the desktop program's site, and an e-mail field that subscribes the
 * address to its download link.
 */
class WhatsAppGuideFragment : BaseFragmentVB<FragmentWhatsappGuideBinding>() {

    private val guideVM by viewModels<WhatsAppGuideVM>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.whatsappGuideDomainTv.text = LanguageUtils.INSTANCE.getDomainWithLanguage(requireContext())
        binding.whatsappGuideBackBtn.setOnClickListener { findNavController().navigateUp() }
        binding.whatsappGuideSendBtn.setOnClickListener {
            val email = binding.whatsappGuideInputEt.text.toString().trim()
            if (!isEmail(email)) {
                showToast(R.string.recover_way1_input_email)
                return@setOnClickListener
            }
            binding.whatsappGuideSendBtn.isEnabled = false
            guideVM.subscribe(email)
        }
        guideVM.getResultData().observe(viewLifecycleOwner) { result ->
            binding.whatsappGuideSendBtn.isEnabled = true
            showToast(if (result != null && result.isSuccess) R.string.whatsapp_guide_sent else R.string.whatsapp_guide_failed)
        }
    }
}
