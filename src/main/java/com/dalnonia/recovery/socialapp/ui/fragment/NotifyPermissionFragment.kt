/*
 * Guides the user through granting five permissions: notification listener access, app
 * notifications, all-files access, a document-tree grant and exemption from battery optimization.
 * Each permission has a button that opens a system screen with its own request code, 1 to 5.
 * onActivityResult re-checks the matching permission, marks that button granted and calls
 * updateNextButton, which enables the next button once PermissionUtil reports the necessary set.
 * initView runs the same checks at start so items already granted show as granted. A back-press
 * callback, enabled only while the tab is active or the page is the current FirstUseTipsFragment
 * destination, hands a canceled result to the previous back-stack entry.
 */
package com.dalnonia.recovery.socialapp.ui.fragment

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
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
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.event.Node
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.databinding.PageFirstTipPermissionBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.socialapp.service.MonitorNotifyService
import unnamed.AppContextHolder
import unnamed.SavedTreeStore

/**
 * @brief 通知权限指引页
 */
class NotifyPermissionFragment : BaseFragmentVB<PageFirstTipPermissionBinding>(), OnClickNavigate {

    companion object

    /**
     * Taken from the arguments, or 0 when they are missing. It is echoed in the canceled result so
     * the caller can tell which request ended.
     */
    private val requestCode by lazy { arguments?.getInt("requestCode") ?: 0 }

    /**
     * When true, the next button only navigates up and skips the second tips page and the success
     * events.
     */
    private val fromSessionList by lazy {
        arguments?.getBoolean("fromSessionList") ?: false
    }

    /**
     * Scoped to the activity, so fragmentId and tabIndex are shared with other fragments of the
     * same activity.
     */
    private val mainVM by activityViewModels<MainViewModel>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClickListeners()

        // 处理返回按钮
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = findNavController()
                // The result must be written before navigateUp, while the caller is still the
                // previous entry. With no previous entry nothing is written and the page just
                // navigates up.
                navController.previousBackStackEntry?.savedStateHandle?.apply {
                    this["RESULT"] = Bundle().apply {
                        putString("result", "RESULT_CANCELED")
                        putInt("requestCode", requestCode)
                    }
                }

                navController.navigateUp()
                logAuthorizationStatus()
            }
        }.apply {
            // Starts disabled, so back presses go to other handlers until onTabActive or onResume
            // turns it on.
            isEnabled = false
        }

        // Bound to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed. The !! relies on the assignment just above.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns the open ad back on, which onResume switched off. onPause leaves it off, so it
        // stays off until the fragment is destroyed.
        DalnoNiaApp.setOpenAdEnabled(true)
    }

    override fun onDestroyView() {
        // Drops the delayed battery check posted for request code 5 so it cannot touch the binding
        // after the view is gone.
        getUIHandler().removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun setClickListeners() {
        binding.apply {
            backBtn.setOnClickListener {
                // Goes through the dispatcher, so the canceled-result logic runs only when
                // backPressedCallback is enabled.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            pageTipNext.setOnClickListener {
                val navController = findNavController()
                // Navigates up first, then pushes FirstUseTipsTwoFragment as single-top so
                // repeated taps do not stack copies.
                navController.navigateUp()
                if (!fromSessionList) {
                    navController.navigate(R.id.FirstUseTipsTwoFragment, null,
                        NavOptions.Builder().setLaunchSingleTop(true).build()
                    )
                    EventUtils.logEvent(AppContextHolder.getInstance().context!!, "SocialAppAuthorization", "Authorization", "AuthorizationSucc")
                    logAuthorizationStatus()
                }
            }

            notifyPermissionBtn.setOnClickListener {
                try {
                    AdManager.getInstance().closeOpenAdNextTime()
                    startActivityForResult(createListenerIntent(), 1)
                } catch (e: Exception) {
                    // If building or launching the detail screen throws, it falls back to the
                    // general listener list with the same code 1, so onActivityResult handles both
                    // paths alike.
                    startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 1)
                    e.printStackTrace()
                }
            }

            notifyTipPermissionBtn.setOnClickListener {
                // Does nothing when notifications are already enabled.
                if (!PermissionUtil.hasNotificationsEnabled(AppContextHolder.getInstance().context!!)) {
                    val intent: Intent = Intent()
                    // API 26 and up uses the documented package extra. Older versions pass the
                    // package as "app_package" and the uid as "app_uid".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity?.packageName)
                    } else {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra("app_package", activity?.packageName)
                        intent.putExtra(
                            "app_uid",
                            activity?.applicationInfo?.uid
                        )
                    }
                    AdManager.getInstance().closeOpenAdNextTime()
                    startActivityForResult(intent, 2)
                }
            }

            storagePermissionBtn.setOnClickListener {
                // Below Android R the tap does nothing. An ActivityNotFoundException is printed
                // and nothing is launched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        AdManager.getInstance().closeOpenAdNextTime()
                        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                        intent.data = Uri.parse("package:${activity?.packageName}")
                        startActivityForResult(intent, 3)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }

            uriPermissionBtn.setOnClickListener {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                // Only API level S exactly gets the grant flags and an initial URI taken from
                // DocumentFile.fromTreeUri. Other levels build the URI path by path, and the
                // initial-URI extra is added only from API 26.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                    intent.flags = (
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                    val uri: Uri =
                        Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata")
                    val documentFile = DocumentFile.fromTreeUri(requireContext(), uri)
                    documentFile?.let { document -> intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, document.uri) }
                } else {
                    val uri = Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .authority("com.android.externalstorage.documents")
                        .appendPath("tree")
                        .appendPath("primary:A\u200bndroid/data")
                        .appendPath("document")
                        .appendPath("primary:A\u200bndroid/data")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri.build())
                    }
                }
                AdManager.getInstance().closeOpenAdNextTime()
                // Code 4 routes the picked tree to the SavedTreeStore branch in onActivityResult.
                startActivityForResult(intent, 4)
            }

            batteryPermissionBtn.setOnClickListener {
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:${activity?.packageName}")
                AdManager.getInstance().closeOpenAdNextTime()
                // Code 5's result is checked after a delay, not right away.
                startActivityForResult(intent, 5)
            }
        }
    }

    /**
     * Null until onViewCreated assigns it, so the tab and lifecycle hooks use safe calls.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    private fun initView() {
        binding.apply {
            // Each granted check marks its button before updateNextButton computes whether the
            // next button is enabled.
            if (PermissionUtil.hasNotificationListenerPermission(AppContextHolder.getInstance().context!!)) {
                notifyPermissionBtn.markGranted()
            }

            if (PermissionUtil.hasNotificationsEnabled(AppContextHolder.getInstance().context!!)) {
                notifyTipPermissionBtn.markGranted()
            }

            if (PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!)) {
                storagePermissionBtn.markGranted()
            }

            if (PermissionUtil.hasIgnoringBatteryOptimizations(AppContextHolder.getInstance().context!!)) {
                batteryPermissionBtn.markGranted()
            }


            updateNextButton()

            // 设置边到边
            if (mainVM.tabIndex > 0) {
                val layoutParams =
                    binding.pageTipNext.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = mainVM.tabIndex
                binding.pageTipNext.layoutParams = layoutParams
            }
            ViewCompat.setOnApplyWindowInsetsListener(binding.pageTipNext) { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Only a positive navigation-bar inset is stored and applied. A zero inset leaves
                // both the margin and mainVM.tabIndex unchanged. Insets are returned unconsumed.
                if (systemBarsInsets.bottom > 0) {
                    // 保存底部高度
                    mainVM.tabIndex = systemBarsInsets.bottom
                    // 设置边到边
                    val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = systemBarsInsets.bottom
                    v.layoutParams = layoutParams
                }
                insets
            }
        }

    }

    /**
     * Called after each granted result and by initView. The node event fires only when the last
     * recorded node is "3.Authorization", so step 4 is logged only straight after step 3.
     */
    fun updateNextButton() {
        val hasNotifyNecessaryPermission =
            PermissionUtil.hasNotifyNecessaryPermission(requireActivity())
        binding.pageTipNext.isEnabled = hasNotifyNecessaryPermission
        if (hasNotifyNecessaryPermission) {
            // 添加下一个页面埋点
            if (EventUtils.lastNode == Node("SocialAppFirst", "3.Authorization")) {
                EventUtils.logNodeEvent(AppContextHolder.getInstance().context!!, "SocialAppFirst", "4.AuthorizationSucc", "")
            }
        }
    }

    override fun onTabActive() {
        // Back handling is enabled while this tab is shown and disabled by onTabInactive.
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // Suppresses the open ad while this page is in front.
        DalnoNiaApp.setOpenAdEnabled(false)

        val currentCurrentDest =
            mainVM.fragmentId
                .value
        // Enables back handling only when the shared current destination is FirstUseTipsFragment.
        // Otherwise it stays as onPause left it, disabled, until onTabActive.
        if (currentCurrentDest == R.id.FirstUseTipsFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }


    private fun createListenerIntent(): Intent {
        // Below R the general listener list opens. From R the detail screen is opened for
        // MonitorNotifyService, passed as a "package/class" flattened component name.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        } else Intent(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS).apply {
            putExtra(
                Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME,
                ComponentName(
                    requireActivity().packageName,
                    MonitorNotifyService::class.java.name
                ).flattenToString()
            )
        }
    }

    /**
     * Logs five "true"/"false" strings in this order: listener, notifications, storage, tree grant
     * and battery. The tree grant is reported as true below Android R, where SavedTreeStore is not
     * asked.
     */
    private fun logAuthorizationStatus() {
        EventUtils.logEvent(AppContextHolder.getInstance().context!!, "SocialAppAuthorization",
            "AuthorizationStatus", null,
            listOf(
                PermissionUtil.hasNotificationListenerPermission(AppContextHolder.getInstance().context!!).toString(),
                PermissionUtil.hasNotificationsEnabled(AppContextHolder.getInstance().context!!).toString(),
                PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!).toString(),
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SavedTreeStore.hasUriPermission(
                    requireActivity(),
                    PermissionUtil.aboveAndroid13()
                ) else true).toString(),
                PermissionUtil.hasIgnoringBatteryOptimizations(AppContextHolder.getInstance().context!!).toString()
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the binding is not initialised, the result is dropped and the page navigates up.
        if (!bindingHasInit()) {
            findNavController().navigateUp()
            return
        }

        // For example, code 1 with the listener granted marks the button and returns. If it is
        // denied, control falls through the later checks, and none of them match code 1.
        if (requestCode == 1) {
            if (PermissionUtil.hasNotificationListenerPermission(AppContextHolder.getInstance().context!!)) {
                binding.notifyPermissionBtn.markGranted()
                updateNextButton()
                return
            }
        }

        if (requestCode == 2) {
            if (PermissionUtil.hasNotificationsEnabled(AppContextHolder.getInstance().context!!)) {
                binding.notifyTipPermissionBtn.markGranted()
                updateNextButton()
                return
            }
        }

        if (requestCode == 3) {
            if (PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!)) {
                // The trial time is saved only when storage access is actually granted.
                TrialUtils.saveSocialTime()
                binding.storagePermissionBtn.markGranted()
                updateNextButton()
                return
            }
        }

        if (requestCode == 4) {
            // Saves the picked tree when PermissionUtil.aboveAndroid13 is true, or when the URI
            // text contains "data". Any other pick, or a canceled picker with null data, leaves
            // the button unmarked.
            if (data?.data != null && (PermissionUtil.aboveAndroid13() || data.data.toString().contains("data"))) {
                SavedTreeStore.saveTreeUri(
                    requireActivity(),
                    data.data!!
                )
                binding.uriPermissionBtn.markGranted()
                updateNextButton()
            }
        }

        if (requestCode == 5) {
            // Re-checks after 1000 ms. isAdded skips the check if the fragment has been detached,
            // and updateNextButton runs whether or not the exemption was granted.
            getUIHandler().postDelayed({
                if (isAdded) {
                    if (PermissionUtil.hasIgnoringBatteryOptimizations(AppContextHolder.getInstance().context!!)) {
                        binding.batteryPermissionBtn.markGranted()
                    }
                    updateNextButton()
                }
            }, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs node 3 only when the last node is the tutorial's step 2. The Authorization event
        // below is logged on every creation.
        if (EventUtils.lastNode == Node("SocialAppFirst", "2.Tutorial")) {
            // 添加下一个页面埋点
            EventUtils.logNodeEvent(AppContextHolder.getInstance().context!!, "SocialAppFirst", "3.Authorization", "")
        }
        EventUtils.logEvent(AppContextHolder.getInstance().context!!, "SocialAppAuthorization",
            "Authorization", "Authorization")
    }
}
