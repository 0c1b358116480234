package com.dalnonia.recovery.common.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.databinding.ActivityUriPermissionBinding
import unnamed.SavedTreeStore

/**
 * Asks for the Android/data document tree (Android 11+), which the scans need to read the chat
 * apps' and galleries' private folders. Opened from a home tile (argument recoverType: the list
 * opens afterwards) or from a finished scan (requestCode and isFromScan: the scan hears
 * resultCode 0 through the "RESULT" entry of its saved state and scans again).
 */
class UriPermissionFragment : BaseFragmentVB<ActivityUriPermissionBinding>() {
    private val recoverType by lazy { arguments?.getInt("recoverType") ?: 0 }
    private val fromScan by lazy { arguments?.getBoolean("isFromScan") ?: false }

    private val treeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data ?: return@registerForActivityResult
        // Below Android 13 only Android/data itself will do; from 13 on only a folder inside it can be picked
        if (PermissionUtil.aboveAndroid13() || uri.toString().contains("data")) {
            SavedTreeStore.saveTreeUri(requireContext(), uri)
            EventUtils.logEvent(requireContext(), "Authorize", "3.AuthorizedSaf", EventUtils.funcLabel)
            done(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSafBack.setOnClickListener { findNavController().navigateUp() }
        binding.btnSafAuth.setOnClickListener { requestTree() }
        binding.btnSkip.setOnClickListener {
            DataHelper.instance.setUriSkip(true)
            done(-1)
        }
    }

    private fun requestTree() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata")
            )
        }
        AdManager.getInstance().closeOpenAdNextTime()
        treeLauncher.launch(intent)
    }

    /** Back to the scan with the result, or on to the list the home tile asked for. */
    private fun done(resultCode: Int) {
        val nav = findNavController()
        if (fromScan) {
            nav.previousBackStackEntry?.savedStateHandle?.set(
                "RESULT", bundleOf("requestCode" to (arguments?.getInt("requestCode") ?: 0), "resultCode" to resultCode)
            )
            nav.navigateUp()
            return
        }
        nav.navigateUp()
        val target = AccessPermissionFragment.listTarget(recoverType) ?: return
        nav.navigate(target, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }
}
