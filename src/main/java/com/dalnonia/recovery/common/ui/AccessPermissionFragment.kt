/*
 * Asks the user for all-files access and, once it is granted, moves on to the screen that matches
 * the recover type passed in the arguments. On Android 11 and newer, the authorize button opens
 * the system settings page for this app, and onActivityResult rechecks the permission when the
 * user comes back. Back presses go through a callback that is enabled only while this tab is
 * active or resumed on MainFragment. The button's bottom margin follows the navigation bar inset
 * and is kept in the shared view model, so the next view starts with it. A privacy dialog and a
 * per-type analytics event are shown each time the view is created.
 */
package com.dalnonia.recovery.common.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.DalnoNiaApp
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.service.CollectService
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.databinding.FragmentAccessPermissionBinding
import com.dalnonia.recovery.main.vm.MainViewModel

import unnamed.SavedTreeStore

/*权限授权fragment*/
class AccessPermissionFragment : BaseFragmentVB<FragmentAccessPermissionBinding>(),
    OnClickNavigate {
    /**
     * Created disabled in onViewCreated and tied to the view lifecycle. While it is disabled, back
     * presses fall through to the activity's other handlers.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Shared with the activity, so tabIndex keeps the remembered bottom margin in pixels after
     * this view is destroyed.
     */
    private val mainVM: MainViewModel by activityViewModels()

    /*通过fragment传参获取recoverType，获取不到值取default*/
    private val recoverType by lazy { arguments?.getInt("recoverType") ?: 0 }

    override fun onTabActive() {
        //是否消费回退事件
        backCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // The open ad stays off while this screen is resumed. It is only turned back on in
        // onDestroy, so it also stays off during the trip to the settings page.
        DalnoNiaApp.setOpenAdEnabled(false)
        // When no tab id has been posted yet, the callback is left as it was.
        val currentTabId = mainVM.fragmentId.value ?: return
        if (currentTabId == R.id.MainFragment) {
            backCallback?.isEnabled = true
        }

    }

    override fun onPause() {
        super.onPause()
        backCallback?.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        DalnoNiaApp.setOpenAdEnabled(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The true passed to the constructor is overridden by apply, so the callback is inert
        // until onTabActive or onResume enables it.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.apply { isEnabled = false }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)
        binding.btnAccessBack.setOnClickListener {
            // Routes through the dispatcher, so the button behaves exactly like the system back
            // gesture.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.btnAccessAuth.setOnClickListener {
            EventUtils.logEvent(requireContext(), "Authorize", "2.ClickSetup", EventUtils.funcLabel)
            //跳转到系统权限设置页面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    AdManager.getInstance().closeOpenAdNextTime()
                    val intent =
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.data = Uri.parse("package:" + activity?.packageName)
                    // The result comes back to onActivityResult under REQUEST_CODE.
                    startActivityForResult(intent, REQUEST_CODE)
                } catch (ignored: ActivityNotFoundException) {
                    ignored.printStackTrace()
                }
            }
        }


        // tabIndex is positive only after the inset listener has stored a value. Applying it here
        // sets the margin before insets arrive; for example, a stored 48 gives a 48 px bottom
        // margin.
        if (mainVM.tabIndex > 0) {
            val mlp = binding.btnAccessAuth.layoutParams as ViewGroup.MarginLayoutParams
            mlp.bottomMargin = mainVM.tabIndex
            binding.btnAccessAuth.layoutParams = mlp
        }

        // 1. 监听 Insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.btnAccessAuth) { view, insets ->
            // 2. 获取导航栏底部高度
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            // 3. 如果高度大于0，说明存在导航栏，需要进行调整
            if (bottomInset > 0) {
                // Stores the inset so the next view creation can apply it up front.
                mainVM.tabIndex = bottomInset
                // 4. 更新底部边距
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.bottomMargin = bottomInset
                }
            }

            // 5. 返回原始的 Insets
            insets
        }


        //whatsapp泄漏隐私提示框
        showPrivateDialog()

        // Logs which entry led here. WHATSAPP logs two events, while RECYCLE_BIN and any unlisted
        // value log nothing.
        when (recoverType) {
            RecoverType.SD_PHOTO.value -> {
                EventUtils.logEvent(
                    requireContext(),
                    "Authorize",
                    "1.AllowAccessAllFiles",
                    "Photos"
                )
            }
            RecoverType.SD_VIDEO.value -> {
                EventUtils.logEvent(
                    requireContext(),
                    "Authorize",
                    "1.AllowAccessAllFiles",
                    "Videos"
                )
            }
            RecoverType.SD_AUDIO.value -> {
                EventUtils.logEvent(
                    requireContext(),
                    "Authorize",
                    "1.AllowAccessAllFiles",
                    "Audios"
                )
            }
            RecoverType.SD_DOC.value -> {
                EventUtils.logEvent(
                    requireContext(),
                    "Authorize",
                    "1.AllowAccessAllFiles",
                    "Documents"
                )
            }
            RecoverType.WHATSAPP.value -> {
                EventUtils.logEvent(
                    requireContext(),
                    "Authorize",
                    "1.AllowAccessAllFiles",
                    "WhatsApp"
                )

                EventUtils.logEvent(
                    requireContext(),
                    "WhatsAppMessRecover",
                    "13.Authorize",
                    "Null"
                )
            }
            RecoverType.RECYCLE_BIN.value -> {
            }
        }


    }

    //重写授权回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every result, whatever the request code.
        TrialUtils.updateSurplusCount(requireContext())
        if (requestCode == REQUEST_CODE) {
            // Success is judged by rechecking the permission, not by resultCode. If access is
            // still missing, the user stays on this screen.
            if (PermissionUtil.hasStoragePermission(requireContext())) {
                // The files can be read now: their file-type statistics are collected once
                requireContext().startService(Intent(requireContext(), CollectService::class.java))

                // Pops this screen before navigating on, so back from the next screen returns to
                // the previous one and not here.
                findNavController().navigateUp()

                // WhatsApp skips the success event and the URI permission check.
                if (recoverType == RecoverType.WHATSAPP.value) {
                    findNavController().navigate(
                        R.id.WhatsAppFragment,
                        null,
                        NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .build()
                    )
                } else {
                    EventUtils.logEvent(
                        requireContext(),
                        "Authorize",
                        "2.1-1AuthorizedSuccessfully",
                        EventUtils.funcLabel
                    )
                    // Without a stored tree URI permission, the user goes first to
                    // UriPermissionFragment, which receives the same recoverType.
                    if (!SavedTreeStore.hasUriPermission(requireActivity())) {
                        findNavController().navigate(
                            R.id.UriPermissionFragment,
                            bundleOf("recoverType" to recoverType),
                            NavOptions.Builder()
                                .setLaunchSingleTop(true)
                                .build()
                        )
                    } else {
                        // For example, SD_VIDEO maps to VideoListFragment. A null result opens
                        // nothing, leaving the user on the screen below.
                        val targetId = listTarget(recoverType)

                        targetId?.let {
                            findNavController().navigate(
                                it,
                                null,
                                NavOptions.Builder()
                                    .setLaunchSingleTop(true)
                                    .build()
                            )
                        }
                    }
                }
            }
        }
    }

    //隐私警告弹窗
    @SuppressLint("InflateParams")
    private fun showPrivateDialog() {
        // Called from onViewCreated, but it still bails out if the fragment is detached.
        if (!isAdded) return
        val ctx = context ?: return
        EventUtils.logEvent(ctx, "WhatsAppMessRecover", "12.PrivacyTips", "Null")
        // Inflated without a parent, which is why InflateParams is suppressed.
        val dialogView = View.inflate(ctx, R.layout.dialog_private_statement, null)
        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(dialogView)
            .build()
        // The close button is the only dismissal wired up here.
        dialogView.findViewById<TextView>(R.id.btn_private_statement_close)
            .setOnClickListener { dialog.dismiss() }
        dialog.showDialog()
    }


    companion object {
        /**
         * The list a home tile leads to once access is granted (also after the URI permission
         * screen). The WhatsApp type is handled apart, so any unlisted type maps to null and
         * nothing is opened after the pop.
         */
        fun listTarget(recoverType: Int): Int? = when (recoverType) {
            RecoverType.SD_PHOTO.value -> R.id.PhotoListFragment
            RecoverType.SD_VIDEO.value -> R.id.VideoListFragment
            RecoverType.SD_AUDIO.value -> R.id.AudioListFragment
            RecoverType.SD_DOC.value -> R.id.DocListFragment
            RecoverType.RECYCLE_BIN.value -> R.id.RecycleBinListFragment
            else -> null
        }

        /**
         * Matched in onActivityResult to tell this settings request apart from other results.
         */
        private const val REQUEST_CODE = 598

    }
}
