package com.dalnonia.recovery.whatsapp.chat.ui.decrypt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalnonia.recovery.R

/** Shown in the decrypt screen when the backup could not be read; "retry" decrypts again. */
class FailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fmt_decrypt_fail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.fail_retry_btn).setOnClickListener { (parentFragment as? DecryptFragment)?.retryDecrypt() }
    }
}
