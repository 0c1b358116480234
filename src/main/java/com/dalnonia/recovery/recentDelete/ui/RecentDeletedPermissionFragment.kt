/*
 * Shows a permission checklist and enables Next only once the required permissions are held. The
 * checklist covers all-files storage, battery-optimization exemption and, on some brands, a saved
 * document-tree grant. initView marks rows that are already granted. Each row's button opens a
 * system screen with request code 1, 2 or 3, and onActivityResult rechecks that permission and
 * calls updateNextButton. Next replaces this page with RecentDeletedFragment. A back callback,
 * enabled only while this tab is active, posts a canceled result to the previous entry before
 * leaving. Open ads are off while the page is resumed.
 */
package com.dalnonia.recovery.recentDelete.ui

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.DalnoNiaApp
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.databinding.FragmentRecentDeletedPermissionBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import unnamed.AppContextHolder
import unnamed.SavedTreeStore

class RecentDeletedPermissionFragment : BaseFragmentVB<FragmentRecentDeletedPermissionBinding>(), OnClickNavigate {
    companion object

    /**
     * Built in onViewCreated and starts disabled. Resume, pause and tab switches toggle it, so it
     * only catches back presses while this page is the visible tab.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Read lazily from the arguments and 0 when absent. It is echoed back in the canceled result
     * so the previous screen can match it.
     */
    private val requestCode: Int by lazy {
        arguments?.getInt("requestCode") ?: 0
    }

    /**
     * Shared with the host activity. tabIndex holds a remembered bottom inset in pixels, and
     * fragmentId is read in onResume.
     */
    private val mainVM: MainViewModel by activityViewModels()

    /**
     * True only when the lowercased brand is vivo or oneplus. On other devices the tree row is
     * hidden and Next does not need it.
     */
    private fun needsUriPermission(): Boolean {
        val brand = Build.BRAND.lowercase()
        return brand in listOf("vivo", "oneplus")
    }

    private fun initView() {
        binding.uriPermissionCl.visibility = if (needsUriPermission()) View.VISIBLE else View.GONE

        // Applies the inset stored on an earlier visit before the listener fires; for example, a
        // stored 48 gives a 48px bottom margin at once.
        if (mainVM.tabIndex > 0) {
            val lp = binding.pageTipNext.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = mainVM.tabIndex
            binding.pageTipNext.layoutParams = lp
        }
        // Only positive navigation-bar insets are stored and applied, so an inset of 0 keeps the
        // previous margin. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.pageTipNext) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (systemInsets.bottom > 0) {
                mainVM.tabIndex = systemInsets.bottom
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = systemInsets.bottom
                view.layoutParams = lp
            }
            insets
        }

        // Rows are only ever switched to granted here and are never reset.
        if (PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!)) {
            binding.storagePermissionBtn.markGranted()
        }
        // Below Android 11 the tree row counts as granted without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (SavedTreeStore.hasUriPermission(requireActivity(), PermissionUtil.aboveAndroid13())) {
                binding.uriPermissionBtn.markGranted()
            }
        } else {
            binding.uriPermissionBtn.markGranted()
        }
        if (PermissionUtil.hasIgnoringBatteryOptimizations(AppContextHolder.getInstance().context!!)) {
            binding.batteryPermissionBtn.markGranted()
        }
        updateNextButton()
    }

    /**
     * Storage and battery exemption are always required. The tree grant is also needed only on
     * vivo or OnePlus running Android 11+. For example, a OnePlus on Android 12 with both granted
     * but no saved tree keeps Next disabled. Callers here ignore the returned state.
     */
    private fun updateNextButton(): Boolean {
        val allGranted =
            PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!) &&
                PermissionUtil.hasIgnoringBatteryOptimizations(AppContextHolder.getInstance().context!!)
        val finalGranted =
            if (needsUriPermission()) {
                var state = allGranted
                // The tree lookup runs only when the other two permissions already pass.
                if (allGranted) {
                    state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        SavedTreeStore.hasUriPermission(
                            requireActivity(),
                            PermissionUtil.aboveAndroid13()
                        )
                    } else {
                        true
                    }
                }
                state
            } else {
                allGranted
            }
        binding.pageTipNext.isEnabled = finalGranted

        return finalGranted
    }

    fun setupClickListeners() {
        binding.backBtn.setOnClickListener { onBackClick(it) }
        binding.pageTipNext.setOnClickListener { navigateToRecentDeleted(it) }
        binding.storagePermissionBtn.setOnClickListener { requestStoragePermission(it) }
        binding.uriPermissionBtn.setOnClickListener { requestUriPermission(it) }
        binding.batteryPermissionBtn.setOnClickListener { requestBatteryOptimization(it) }
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * navigateUp pops this page first. launchSingleTop then reuses RecentDeletedFragment if it is
     * already on top instead of stacking a second copy.
     */
    private fun navigateToRecentDeleted(view: View) {
        val navController = findNavController()
        navController.navigateUp()
        // 然后navigate RecentDeletedFragment
        navController.navigate(
            R.id.RecentDeletedFragment,
            null,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build(),
        )
    }

    private fun requestStoragePermission(view: View) {
        // On Android 10 and lower this does nothing, since the all-files access screen exists from
        // Android 11. A missing activity is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                AdManager.getInstance().closeOpenAdNextTime()
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:" + activity?.packageName)
                // Request code 1 is handled in onActivityResult.
                startActivityForResult(intent, 1)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    private fun requestUriPermission(view: View) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        // Android 11 and 12 get grant flags and an initial URI parsed from a fixed string, used
        // only if DocumentFile returns a file. Other versions build the initial URI from path
        // segments.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            intent.flags =
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            val uri =
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata")
            val documentFile = DocumentFile.fromTreeUri(requireContext(), uri)
            if (documentFile != null) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, documentFile.uri)
            }
        } else {
            val initialUri =
                Uri
                    .Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority("com.android.externalstorage.documents")
                    .appendPath("tree")
                    .appendPath("primary:A\u200bndroid/data")
                    .appendPath("document")
                    .appendPath("primary:A\u200bndroid/data")
                    .build()

            // EXTRA_INITIAL_URI needs Android 8.0+, so older versions open the picker at its
            // default location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri as Parcelable?)
            }
        }

        AdManager.getInstance().closeOpenAdNextTime()
        // Request code 2: the chosen tree URI is checked and saved in onActivityResult.
        startActivityForResult(intent, 2)
    }

    /**
     * Asks the system to exempt this package from battery optimization, using request code 3.
     */
    private fun requestBatteryOptimization(view: View) {
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:" + this.activity?.packageName)
        AdManager.getInstance().closeOpenAdNextTime()
        startActivityForResult(intent, 3)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the binding is not initialised, the rows can't be updated, so the page is left
        // instead.
        if (!bindingHasInit()) {
            findNavController().navigateUp()
            return
        }
        when (requestCode) {
            1 -> {
                // A granted storage permission also calls TrialUtils.saveSocialTime before the row
                // is marked.
                if (PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!)) {
                    TrialUtils.saveSocialTime()
                    binding.storagePermissionBtn.markGranted()
                    updateNextButton()
                }
            }

            2 -> {
                if (data != null) {
                    val uri = data.data
                    // Any returned URI whose string contains "data" is saved and marks the row. A
                    // canceled picker (null data) or any other URI leaves the row unchanged.
                    if (uri != null && uri.toString().contains("data")) {
                        SavedTreeStore.saveTreeUri(requireActivity(), uri)

                        binding.uriPermissionBtn.markGranted()
                        updateNextButton()
                    }
                }
            }

            3 -> {
                // The battery state is rechecked after a 1000 ms delay, not at once. onDestroyView
                // clears this pending callback.
                getUIHandler().postDelayed({ refreshBatteryState() }, 1000)
            }
        }
    }

    private fun refreshBatteryState() {
        // Stops the delayed callback from touching the view once the fragment is no longer added.
        if (!isAdded) return
        if (PermissionUtil.hasIgnoringBatteryOptimizations(AppContextHolder.getInstance().context!!)) {
            binding.batteryPermissionBtn.markGranted()
        }
        updateNextButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Re-enables the open ads that onResume turned off.
        DalnoNiaApp.setOpenAdEnabled(true)
    }

    override fun onDestroyView() {
        // Drops pending delayed battery checks before the binding goes away.
        getUIHandler().removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        DalnoNiaApp.setOpenAdEnabled(false)
        val value = mainVM.fragmentId.value
        // On resume, back handling is switched on only when the shared fragmentId is
        // RecentDeletedFirstUseTipsFragment. Otherwise it waits for onTabActive.
        if (value == R.id.RecentDeletedFirstUseTipsFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupClickListeners()
        // 统一处理返回键
        backPressedCallback =
            object : OnBackPressedCallback(true) {
                // Stores a bundle with RESULT_CANCELED and this page's requestCode under "RESULT"
                // in the previous entry's SavedStateHandle, then pops. With no previous entry it
                // only navigates up.
                override fun handleOnBackPressed() {
                    val navController = findNavController()
                    val previousDestination = navController.previousBackStackEntry
                    // 1. 设置返回结果
                    previousDestination?.savedStateHandle?.let { savedStateHandle ->
                        val resultBundle = Bundle()
                        resultBundle.putString("result", "RESULT_CANCELED")
                        resultBundle.putInt("requestCode", this@RecentDeletedPermissionFragment.requestCode)
                        savedStateHandle["RESULT"] = resultBundle
                    }
                    // 2. 返回上一页
                    navController.navigateUp()
                }
            }
        // Created enabled but switched off at once; onResume or onTabActive turn it on.
        backPressedCallback?.apply {
            isEnabled = false
        }
        // Tied to viewLifecycleOwner, so it is removed when the view is destroyed and added again
        // on each onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }
}
