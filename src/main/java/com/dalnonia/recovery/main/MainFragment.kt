/*
 * Drives the home screen: three horizontal rows of recovery entries, a purchase banner, a pro
 * button and the back-press exit rule. A tap on an entry checks the Android version, all-files
 * access and a saved URI grant through SavedTreeStore. It then opens a permission page with a
 * recoverType argument, a URI permission page, or the result list. Contacts use a runtime
 * permission whose result arrives in onRequestPermissionsResult, which either shows a retry dialog
 * or starts contact backup. The back callback is created disabled in onViewCreated and switched on
 * and off by onResume, onPause and the tab hooks.
 */
package com.dalnonia.recovery.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.text.TextUtilsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.DalnoNiaApp
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ViewExpansion
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.contact.service.ContactBackupManager
import com.dalnonia.recovery.databinding.FragmentMainBinding
import com.dalnonia.recovery.main.adapter.MainFunctionAdapter
import com.dalnonia.recovery.main.banner.MainBannerAdapter
import com.dalnonia.recovery.main.vm.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.math.abs
import unnamed.AppContextHolder
import unnamed.SavedTreeStore
import unnamed.FormatUtils
import unnamed.WhatsappConstants
import unnamed.BannerItem

/**
 * Implements OnClickNavigate; the tab hooks overridden below decide, together with onResume and
 * onPause, whether this fragment's back callback handles presses.
 */
class MainFragment : BaseFragmentVB<FragmentMainBinding>(), OnClickNavigate {

    /**
     * Registered against viewLifecycleOwner in onViewCreated, so it is dropped with the view; it
     * is null before the first onViewCreated, which is why onResume, onPause and the tab hooks use
     * safe calls.
     */
    private var backPressCallback: OnBackPressedCallback? = null
    /**
     * Time in ms of the last back press that showed the exit hint; because it starts at 0 and
     * currentTimeMillis is far above 2000, the first press after launch always shows the hint.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Despite its name, this holds the per-item pixel width returned by computeSpanCount; 100 is
     * only used until onViewCreated replaces it, and every MainFunctionAdapter receives it as its
     * second argument.
     */
    private var spanCount = 100

    /**
     * Target of the audio entry below API 30; launchSingleTop keeps a second copy of the list from
     * stacking when it is already on top, and every navigate helper here uses the same option.
     */
    private fun navigateAudioList() {
        findNavController().navigate(R.id.AudioListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }


    /**
     * 访问权限页
     */
    private fun navigatePhotoPermission() {
        // The same permission destination serves every category and is told apart only by the
        // recoverType int in the bundle.
        findNavController().navigate(
            R.id.AccessPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.SD_PHOTO.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    /**
     * Reached on API 30+ when all-files access is held but SavedTreeStore reports no URI grant.
     */
    private fun navigatePhotoUri() {
        findNavController().navigate(
            R.id.UriPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.SD_PHOTO.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    /**
     * Photo list for API 30+ once both all-files access and the URI grant are present.
     */
    private fun navigatePhotoList() {
        findNavController().navigate(R.id.PhotoListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    /**
     * Same destination and options as navigatePhotoList; used by the below-API-30 branch, which
     * skips both permission checks.
     */
    private fun navigatePhotoListLegacy() {
        findNavController().navigate(R.id.PhotoListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    /**
     * Video counterpart of navigatePhotoPermission, differing only in the recoverType value.
     */
    private fun navigateVideoPermission() {
        findNavController().navigate(
            R.id.AccessPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.SD_VIDEO.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun navigateVideoUri() {
        findNavController().navigate(
            R.id.UriPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.SD_VIDEO.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun navigateVideoList() {
        findNavController().navigate(R.id.VideoListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun navigateVideoListLegacy() {
        findNavController().navigate(R.id.VideoListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    /**
     * Passed as the callback to PermissionUtil.requestContactsPermission when the contacts
     * permission is not yet held at tap time.
     */
    private fun navigateContactsGuideLegacy() {
        findNavController().navigate(R.id.ContactsGuideFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    /**
     * Used when the contacts permission is already held at tap time.
     */
    private fun navigateContactsListLegacy() {
        findNavController().navigate(R.id.ContactsFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun navigateDocPermission() {
        findNavController().navigate(
            R.id.AccessPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.SD_DOC.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun navigateDocUri() {
        findNavController().navigate(
            R.id.UriPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.SD_DOC.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun navigateDocList() {
        findNavController().navigate(R.id.DocListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun navigateDocListLegacy() {
        findNavController().navigate(R.id.DocListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun navigateAudioPermission() {
        findNavController().navigate(
            R.id.AccessPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.SD_AUDIO.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun navigateAudioUri() {
        findNavController().navigate(
            R.id.UriPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.SD_AUDIO.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun navigateAudioListDirect() {
        findNavController().navigate(R.id.AudioListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    /**
     * The social entries check only all-files access; unlike photos, videos, documents, audio and
     * the recycle bin, no URI grant is checked before their list opens.
     */
    private fun navigateWhatsAppPermission() {
        findNavController().navigate(
            R.id.AccessPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.WHATSAPP.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun navigateWhatsAppList() {
        findNavController().navigate(R.id.WhatsAppFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun navigateWhatsAppListLegacy() {
        findNavController().navigate(R.id.WhatsAppFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    /**
     * Recycle bin entries follow the same three destinations as the media entries: permission
     * page, URI page, then list.
     */
    private fun navigateRecycleBinPermission() {
        findNavController().navigate(
            R.id.AccessPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.RECYCLE_BIN.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun navigateRecycleBinUri() {
        findNavController().navigate(
            R.id.UriPermissionFragment,
            Bundle().apply { putInt("recoverType", RecoverType.RECYCLE_BIN.value) },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun navigateRecycleBinList() {
        findNavController().navigate(R.id.RecycleBinListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun navigateRecycleBinListLegacy() {
        findNavController().navigate(R.id.RecycleBinListFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    /**
     * 内购页
     */
    private fun openPurchase(context: Context) {
        // Every banner tap opens the purchase screen with 0 as the second argument, whichever
        // banner item was tapped.
        PurchaseActivity.start(context, 0)
    }


    /**
     * Retry button of the permission dialog: the dialog is dismissed first, and only type 0
     * re-requests the contacts permission; for types 1 and 2 the button only closes the dialog.
     * The view parameter is not read.
     */
    private fun onAuthAgainClick(dialog: BaseDialog, permissionType: Int, view: View) {
        dialog.dismiss()

        when (permissionType) {
            0 -> {
                PermissionUtil.requestContactsPermission(requireActivity()) {
                    navigateContactsGuide()
                }
            }
        }
    }

    /**
     * Callback target of the retry request; it opens the same destination as
     * navigateContactsGuideLegacy.
     */
    private fun navigateContactsGuide() {
        findNavController().navigate(R.id.ContactsGuideFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    private fun onAuthCancelClick(dialog: BaseDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Called from onRequestPermissionsResult after the contacts permission is granted.
     */
    private fun navigateContactsList() {
        findNavController().navigate(R.id.ContactsFragment, null, NavOptions.Builder().setLaunchSingleTop(true).build())
    }

    /**
     * activityViewModels scopes MainViewModel to the host activity, so actionChannel, uiChannel
     * and fragmentId are shared with everything else using that activity's view model.
     */
    private val mainViewModelLazy = activityViewModels<MainViewModel>()

    private val mMainViewModel: MainViewModel
        get() {
            return mainViewModelLazy.value
        }

    /**
     * Called through post in onResume, so the reset runs after the current resume work instead of
     * during it.
     */
    private fun scrollSocialToStart() {
        binding.socialRecoveryRv.scrollToPosition(0)
    }

    private fun scrollDeviceToStart() {
        binding.deviceRecoveryRv.scrollToPosition(0)
    }

    private fun scrollSpecializedToStart() {
        binding.specializedRecoveryRv.scrollToPosition(0)
    }

    /**
     * Returns early when detached; emit may suspend until the channel accepts the signal, so the
     * menu event is logged only after emission, and both are cancelled with lifecycleScope if the
     * fragment is destroyed.
     */
    private fun onMenuClick(view: View) {
        val context = context ?: return
        lifecycleScope.launch {
            mMainViewModel.actionChannel.emit(Unit)
            EventUtils.logEventNew(context, "Titlebar", "Click_Menu", "", null)
        }
    }


    /**
     * Sets funcLabel to Home before starting PurchaseActivity, then logs the title bar click.
     */
    private fun onVipClick(view: View) {
        EventUtils.funcLabel = "Home"
        PurchaseActivity.start(requireContext(), 22)
        EventUtils.logEventNew(requireContext(), "Titlebar", "Click_Pro", "", null)
    }

    /**
     * Ids are the first ItemModel argument set in onViewCreated: 1 photos, 2 videos, 3 contacts, 4
     * documents, 5 audio; any other id does nothing. Each branch sets funcLabel, picks a
     * destination, then logs its event.
     */
    private fun onFunctionItemClick(view: RecyclerView, item: MainFunctionAdapter.ItemModel, position: Int) {
        when (item.id) {
            1 -> {
                EventUtils.funcLabel = "Photos"

                // On API 30+ there are three outcomes: no all-files access leads to the permission
                // page, access without a URI grant leads to the URI page, and both lead to the
                // list. Below 30 the list opens directly. Example: access held but
                // hasUriPermission false gives navigatePhotoUri.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        // activity?. turns the navigation into a no-op when detached;
                        // runOnUiThread runs the block at once when already on the main thread.
                        activity?.runOnUiThread { navigatePhotoPermission() } //未获得授权
                    } else {
                        // This hasUriPermission call with getUriSkip is repeated in every media
                        // branch and in the recycle bin branch, so a change to the check has to be
                        // kept in step across all of them.
                        if (SavedTreeStore.hasUriPermission(requireActivity(), false, DataHelper.instance.getUriSkip())) {
                            activity?.runOnUiThread { navigatePhotoList() } //已获得授权
                        } else {
                            activity?.runOnUiThread { navigatePhotoUri() }
                        }
                    }
                } else {
                    activity?.runOnUiThread { navigatePhotoListLegacy() }
                }

                EventUtils.logEventNew(view.context, "Main", "Photos", "", null)
            }

            2 -> {
                EventUtils.funcLabel = "Videos"

                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        activity?.runOnUiThread { navigateVideoPermission() } //未获得授权
                    } else {
                        if (SavedTreeStore.hasUriPermission(requireActivity(), false, DataHelper.instance.getUriSkip())) {
                            activity?.runOnUiThread { navigateVideoList() } //已获得授权
                        } else {
                            activity?.runOnUiThread { navigateVideoUri() }
                        }
                    }
                } else {
                    activity?.runOnUiThread { navigateVideoListLegacy() }
                }

                EventUtils.logEventNew(view.context, "Main", "Videos", "", null)
            }

            3 -> { // CONTACTS
                EventUtils.funcLabel = "Contacts"

                // Contacts use a runtime permission on every API level instead of all-files
                // access; a result carrying PermissionUtil.contactsCode is handled in
                // onRequestPermissionsResult.
                if (!PermissionUtil.hasContactsPermission(view.context)) {
                    PermissionUtil.requestContactsPermission(requireActivity()) {
                        navigateContactsGuideLegacy()
                    }
                } else {
                    activity?.runOnUiThread {
                        navigateContactsListLegacy()
                    }
                }

                EventUtils.logEventNew(view.context, "Main", "Contacts", "", null)
            }

            4 -> {
                EventUtils.funcLabel = "Documents"

                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        activity?.runOnUiThread { navigateDocPermission() } //未获得授权
                    } else {
                        if (SavedTreeStore.hasUriPermission(requireActivity(), false, DataHelper.instance.getUriSkip())) {
                            activity?.runOnUiThread { navigateDocList() } //已获得授权
                        } else {
                            activity?.runOnUiThread { navigateDocUri() }
                        }
                    }
                } else {
                    activity?.runOnUiThread { navigateDocListLegacy() }
                }

                EventUtils.logEventNew(view.context, "Main", "Documents", "", null)
            }

            5 -> {
                EventUtils.funcLabel = "Audios"

                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        activity?.runOnUiThread { navigateAudioPermission() } //未获得授权
                    } else {
                        if (SavedTreeStore.hasUriPermission(requireActivity(), false, DataHelper.instance.getUriSkip())){
                            activity?.runOnUiThread { navigateAudioListDirect() } //已获得授权
                        } else {
                            activity?.runOnUiThread { navigateAudioUri() }
                        }
                    }
                } else {
                    activity?.runOnUiThread { navigateAudioList() }
                }

                EventUtils.logEventNew(view.context, "Main", "Audios", "", null)
            }
        }
    }

    /**
     * Ids 1 and 2 store which app variant to read through setWhatsappType before navigating; any
     * other id stores nothing but still sets funcLabel and navigates.
     */
    private fun onSocialItemClick(view: RecyclerView, item: MainFunctionAdapter.ItemModel, position: Int) {
        when (item.id) {
            1 -> { // WHATSAPP
                DataHelper.instance.setWhatsappType(view.context, WhatsappConstants.WhatsappType.WHATSAPP)
                EventUtils.logEventNew(view.context, "Main", "Click_Whatsapp", "", null)
            }

            2 -> { // WHATSAPP_BUSINESS
                DataHelper.instance.setWhatsappType(view.context, WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS)
                EventUtils.logEventNew(view.context, "Main", "Click_WABusiness", "", null)
            }
        }

        EventUtils.funcLabel = "Whatsapp"

        // Only all-files access is checked on API 30+; this row has no URI-grant step.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                activity?.runOnUiThread { navigateWhatsAppPermission() } //未获得授权
            } else {
                activity?.runOnUiThread { navigateWhatsAppList() } //已获得授权
            }
        } else {
            activity?.runOnUiThread { navigateWhatsAppListLegacy() }
        }
    }

    /**
     * The only device entry is id 1; it logs before navigating, does not set funcLabel, and uses
     * the same three-way API 30 decision as the media entries.
     */
    private fun onDeviceItemClick(view: RecyclerView, item: MainFunctionAdapter.ItemModel, position: Int) {
        when (item.id) {
            1 -> { // RECYCLE_BIN
                EventUtils.logEventNew(view.context, "Main", "Click_RecycleBin", "", null)

                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        // 没有全部文件权限，跳转到权限页面进行权限授权
                        activity?.runOnUiThread { navigateRecycleBinPermission() } //未获得授权
                    } else {
                        // 没有uri权限时，需要重新授权
                        if (SavedTreeStore.hasUriPermission(requireActivity(), false, DataHelper.instance.getUriSkip())) {
                            activity?.runOnUiThread { navigateRecycleBinList() } //已获得授权
                        } else {
                            activity?.runOnUiThread { navigateRecycleBinUri() }
                        }
                    }
                } else {
                    activity?.runOnUiThread { navigateRecycleBinListLegacy() }
                }
            }
        }
    }

    /**
     * Builds the banner list from the cached subscription flag: item 0 always, item 1 only when
     * unpaid. Example: getCachePay true gives [BannerItem(0)], false gives [BannerItem(0),
     * BannerItem(1)]. A new adapter is set on every call, from onViewCreated and after the
     * onResume subscription check.
     */
    private fun setupBanner() {
        val addCardVisible = !DataHelper.instance.getCachePay()

        val data = mutableListOf<BannerItem>(BannerItem(0))
        if (addCardVisible) {
            data.add(BannerItem(1))
        }

        // Context is checked after the list is built but before binding is touched, so a detached
        // fragment returns without changing the banner.
        val context = context ?: return
        binding.mainBanner.apply {
            val adapter = MainBannerAdapter(data)
            adapter.setClickListener {
                openPurchase(context)
            }

            setAdapter(adapter)
            setAutoTurningTime(4000)
        }
    }

    /**
     * Needs both isAdded and a non-null context before inflating; the dialog is built on the
     * activity. Types 0, 1 and 2 choose the tip text, and any other type keeps the layout's own
     * text.
     */
    private fun showPermissionAgainDialog(permissionType: Int) {
        if (!isAdded) return
        val context = context ?: return

        val view = View.inflate(context, R.layout.dialog_permission_again, null)

        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .build()

        view.findViewById<TextView>(R.id.btn_auth_agin).setOnClickListener { v ->
            onAuthAgainClick(dialog, permissionType, v)
        }

        view.findViewById<TextView>(R.id.btn_auth_cancel).setOnClickListener { v ->
            onAuthCancelClick(dialog, v)
        }

        val tvTips = view.findViewById<TextView>(R.id.tv_auth_again_tips)
        when (permissionType) {
            0 -> {
                tvTips.text = getString(R.string.contacts_permission_tips)
            }

            1 -> {
                tvTips.text = getString(R.string.sms_permission_tips)
            }

            2 -> {
                tvTips.text = getString(R.string.call_log_permission_tips)
            }
        }

        dialog.showDialog()
    }

    /**
     * Only the contacts request code is handled and only the first result is read; an empty
     * grantResults array, as when the request is interrupted, is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty()) {
            when (requestCode) {
                PermissionUtil.contactsCode -> {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // shouldShowRequestPermissionRationale is false after the user chose not
                        // to be asked again, so the stored flag records whether the system would
                        // still show its prompt; the retry dialog is shown either way.
                        val shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CONTACTS)
                        DataHelper.instance.saveShowContacts(requireContext(), shouldShowRequest)
                        showPermissionAgainDialog(0)
                    } else {
                        EventUtils.logEvent(requireContext(), "Authorized", "Contacts", "2.AuthorizationSucc")

                        // On grant the list opens first, then backup is started and scheduled with
                        // the same context.
                        activity?.runOnUiThread { navigateContactsList() }

                        ContactBackupManager.startBackup(requireContext())
                        ContactBackupManager.scheduleBackup(requireContext())
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Back handling is enabled only when the shared fragmentId says the main destination is
        // current; 500 ms later DalnoNiaApp is marked main-ready, and that delayed step is
        // cancelled if the fragment is destroyed first.
        val destination = mMainViewModel.fragmentId.value
        if (destination != null && destination == R.id.MainFragment) {
            backPressCallback?.isEnabled = true
            lifecycleScope.launch {
                delay(500)
                DalnoNiaApp.setMainReady(true)
            }
        }

        val context = context ?: return

        // The subscription query runs on Dispatchers.Default; setCachePay must come before
        // setupBanner on the main thread, because setupBanner reads getCachePay to decide whether
        // item 1 is added.
        CoroutineScope(Dispatchers.Default).launch {
            val cachePay = OrderManager.instance.isSubscribeOrder(context)
            DataHelper.instance.setCachePay(cachePay)
            withContext(context = Dispatchers.Main) {
                if (cachePay) {
                    binding.mainVipFl.gone()
                } else {
                    binding.mainVipFl.visible()
                }
                setupBanner()
            }
        }

        // Each row is reset to its first item on every resume.
        binding.socialRecoveryRv.post {
            scrollSocialToStart()
        }

        binding.deviceRecoveryRv.post {
            scrollDeviceToStart()
        }

        binding.specializedRecoveryRv.post {
            scrollSpecializedToStart()
        }
    }

    override fun onPause() {
        super.onPause()
        // Disabled on pause; only onResume, when fragmentId matches, or onTabActive turns it back
        // on.
        backPressCallback?.isEnabled = false
    }

    override fun onTabActive() {
        // Tab switches toggle the same callback as resume and pause, so a tab that is hidden
        // without pausing stops handling back.
        backPressCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressCallback?.isEnabled = false
    }

    /**
     * Returns a pixel width per item, not a count. From the screen width less 32dp it tries 3.5,
     * 4.5 and 5 visible items with 6dp gaps and keeps the split whose item width in dp is nearest
     * 100. Example: usable 984px and spacing 18px give 268.3, 204.7 and 182.4px; if pxToDp maps
     * these to 89.4, 68.2 and 60.8dp, 3.5 wins and 268 is returned.
     */
    private fun computeSpanCount(): Int {
        val screenWidth = resources.displayMetrics.widthPixels
        val usableWidth = screenWidth - FormatUtils.sINSTANCE.dpToPx(requireContext(), 32f)
        val spacing = FormatUtils.sINSTANCE.dpToPx(requireContext(), 6f)

        // 选择使每项宽度最接近100dp的可见项数
        val split = listOf(3.5, 4.5, 5.0).minByOrNull {
            // minByOrNull only returns null for an empty list, so the 3.5 fallback is not reached
            // with this fixed list.
            abs(FormatUtils.sINSTANCE.pxToDp(requireContext(), ((usableWidth - (it - 1) * spacing) / it).toFloat()) - 100f)
        } ?: 3.5

        return ((usableWidth - (split - 1) * spacing) / split).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Visibility is set from the cached flag first, so it is right before the asynchronous
        // check in onResume updates it.
        if (DataHelper.instance.getCachePay()) {
            binding.mainVipFl.gone()
        } else {
            binding.mainVipFl.visible()
        }

        with(ViewExpansion) {
            binding.mainMenuBtn.setUnShakeClickListener { onMenuClick(it) }
            binding.mainVipFl.setUnShakeClickListener { onVipClick(it) }
        }

        // Must be computed before the adapters below, which all receive it.
        spanCount = computeSpanCount()

        binding.deviceRecoveryRv.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Adds a 16dp inset before the first item only: on the right when the default locale
            // is right-to-left, on the left otherwise. The direction comes from Locale.getDefault,
            // not from the view's resolved layout direction.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if (itemPosition == 0) {
                        val left = FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().getContext()!!, 16f)
                        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                            outRect.right = left
                        } else {
                            outRect.left = left
                        }
                    }
                }
            })
            // Item ids here are the keys matched by onFunctionItemClick; changing an id changes
            // which branch runs.
            adapter = MainFunctionAdapter(
                FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().getContext()!!, 95f),
                spanCount,
                listOf(
                    MainFunctionAdapter.ItemModel(1, getString(R.string.photos), R.mipmap.main_icon_photo),
                    MainFunctionAdapter.ItemModel(2, getString(R.string.videos), R.mipmap.main_icon_video),
                    MainFunctionAdapter.ItemModel(3, getString(R.string.contacts), R.mipmap.main_icon_contacts),
                    MainFunctionAdapter.ItemModel(4, getString(R.string.documents), R.mipmap.main_icon_document),
                    MainFunctionAdapter.ItemModel(5, getString(R.string.audios), R.mipmap.main_icon_audio)
                )
            ) { item, position ->
                onFunctionItemClick(this, item, position)
            }
            this@apply.layoutManager = LinearLayoutManager(this@apply.context, LinearLayoutManager.HORIZONTAL, false)
        }

        binding.socialRecoveryRv.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if (itemPosition == 0) {
                        val left = FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().getContext()!!, 16f)
                        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                            outRect.right = left
                        } else {
                            outRect.left = left
                        }
                    }
                }
            })

            // Ids 1 and 2 must stay in this order, because the uiChannel collector below taps
            // position 0 or 1 of this row by adapter position.
            adapter = MainFunctionAdapter(
                FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().getContext()!!, 106f),
                spanCount,
                listOf(
                    MainFunctionAdapter.ItemModel(1, getString(R.string.main_whatsapp), R.mipmap.main_icon_wa),
                    MainFunctionAdapter.ItemModel(2, getString(R.string.main_whatsapp_business), R.mipmap.main_icon_wab)
                )
            ) { item, position ->
                onSocialItemClick(this, item, position)
            }
            this@apply.layoutManager = LinearLayoutManager(this@apply.context, LinearLayoutManager.HORIZONTAL, false)
        }

        binding.specializedRecoveryRv.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if (itemPosition == 0) {
                        val left = FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().getContext()!!, 16f)
                        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                            outRect.right = left
                        } else {
                            outRect.left = left
                        }
                    }
                }
            })

            // Single entry with id 1, matched by onDeviceItemClick.
            adapter = MainFunctionAdapter(
                FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().getContext()!!, 95f),
                spanCount,
                listOf(
                    MainFunctionAdapter.ItemModel(1, getString(R.string.recycle_bin), R.mipmap.main_icon_recycle_bin)
                )
            ) { item, position ->
                onDeviceItemClick(this, item, position)
            }
            this@apply.layoutManager = LinearLayoutManager(this@apply.context, LinearLayoutManager.HORIZONTAL, false)
        }

        // Collected on the view lifecycle, so it stops with the view. Each social type string maps
        // to an adapter position, with unknown strings mapped to 0, and a tap is simulated on that
        // row's item view. If that position is not currently bound, the lookup is null and nothing
        // happens. Example: "Whatsapp Business" gives position 1.
        viewLifecycleOwner.lifecycleScope.launch {
            mMainViewModel.uiChannel.collect { socialType ->
                val position: Int = when (socialType) {
                    "Whatsapp" -> {
                        0
                    }

                    "Whatsapp Business" -> {
                        1
                    }

                    else -> {
                        0
                    }
                }

                (binding.socialRecoveryRv.findViewHolderForAdapterPosition(position))?.itemView?.performClick()
            }
        }

        binding.mainVipBtn.setImageResource(R.mipmap.ic_main_vip_christmas)
        binding.mainMenuChristmasIcon.visibility = View.VISIBLE

        // Uses the cached flag here; onResume calls it again after refreshing the flag.
        setupBanner()

        // Order in the handler: MainActivity gets the first chance to consume, then the nav
        // controller tries to pop, and only when nothing is popped does the double-press rule
        // apply. Example: presses at 10000 and 11500 ms are 1500 apart, within 2000, so the task
        // moves back; a press at 12500 after the first would show the hint again.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                // The host is cast to MainActivity, so this fragment can only handle back inside
                // that activity.
                if ((requireActivity() as MainActivity).consumeBackPressed()) return

                if (!findNavController().navigateUp()) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastBackPressTime > 2000) {
                        val tips = getString(R.string.click_to_exit)
                        showToast(tips)

                        lastBackPressTime = currentTime
                    } else {
                        // moveTaskToBack sends the whole task to the background instead of
                        // finishing the activity; the close event is logged afterwards.
                        activity?.moveTaskToBack(true)

                        val context = requireContext()
                        EventUtils.logEventNew(context, "Launch", "Close", "", null)
                    }
                }
            }
        }

        // Created enabled but switched off at once, so back is not intercepted until onResume or
        // onTabActive confirms this screen is current.
        backPressCallback!!.isEnabled = false

        // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback!!)
    }
}
