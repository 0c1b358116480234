/*
 * A bottom-sheet dialog lets the user pick apps from two pager tabs, one backed by
 * SocialAppFragment and one by OtherAppFragment, and saves the combined choice. onViewCreated
 * sizes the window, wires the pager to the switch, seeds the selected count and installs
 * drag-to-dismiss. Each toggle updates the header count right away, then rebuilds the selection
 * from both fragments' lists on a one-at-a-time IO dispatcher. That rebuild pushes the selection
 * into AppListManager and DataHelper and posts to the parent's SessionListVM. Whenever
 * AppListManager.userApps is null or empty, the code reloads the lists instead and, if they are
 * still empty, asks for a permission and then opens this app's system settings.
 */
package com.dalnonia.recovery.socialapp.ui.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.socialapp.adapter.ChooseAppPagerAdapter
import com.dalnonia.recovery.socialapp.ui.fragment.OtherAppFragment
import com.dalnonia.recovery.socialapp.ui.fragment.SocialAppFragment
import com.dalnonia.recovery.socialapp.utils.PagerListener
import com.dalnonia.recovery.socialapp.vm.SessionListVM
import com.dalnonia.recovery.socialapp.widget.SwitchSocialView
import java.util.ArrayList
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppListManager
import unnamed.FormatUtils
import unnamed.PermissionHelper
import unnamed.SocialAppItem

class ChooseAppDialog : DialogFragment() {
    companion object {
        private const val TAG = "ChooseAppDialog"
    }

    /**
     * Scoped to the parent fragment, so it stays null when the dialog has no parent fragment, and
     * the post in loadFollowedApps is then skipped.
     */
    private var sessionListVM: SessionListVM? = null
    /**
     * Count shown in the header: seeded from AppListManager in initData, moved by one per toggle,
     * and reset from AppListManager after a reload.
     */
    private var selectedCount = 0

    private var inputMethodManager: InputMethodManager? = null
    private var isReloading = false


    /**
     * Built once per dialog and shared by the pager adapter, onDismiss, refreshSelectionState and
     * loadFollowedApps, so all of them act on the same fragment instances.
     */
    private val socialAppFragment = SocialAppFragment()
    private val otherAppFragment = OtherAppFragment()

    /**
     * Replaced with a fresh list on every save, so a caller holding the old reference keeps the
     * previous selection.
     */
    var selectedApps = LinkedList<SocialAppItem>()
    var packageNames: MutableList<String> = ArrayList()
    // Toggles save one at a time, so their rebuilds of the selection never overlap.
    private val saveDispatcher = Dispatchers.IO.limitedParallelism(1)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment?.let {
            sessionListVM = ViewModelProvider(it)[SessionListVM::class.java]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Function-back ads are preloaded only when the local social trial check is false.
        if (!TrialUtils.isSocialTrialByLocal()) {
            AdManager.getInstance().loadFunctionBackAds()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_choose_app, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // If no user apps are known when the dialog closes, the spinners on both tabs are shown
        // and a reload is started.
        if (AppListManager.userApps.isNullOrEmpty()) {
            socialAppFragment.binding.socialRefresh.isRefreshing = true
            otherAppFragment.binding.socialRefresh.isRefreshing = true
            refreshSelectionState()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setupListeners()
        initData()
        setupTouchDrag()

    }

    private fun initData() {
        // A null selection counts as zero.
        selectedCount = AppListManager.selectedApps?.size ?: 0
    }

    fun setupTouchDrag() {
        dialog?.findViewById<View>(R.id.dialog_ll)
            ?.setOnTouchListener(object : View.OnTouchListener {
                private var startY = 0f
                private var isDragging = false

                // ACTION_DOWN returns true so that this listener keeps receiving the MOVE and UP
                // events of the same gesture.
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            startY = event.rawY
                            isDragging = false
                            return true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Raw screen coordinates are used, so the panel's own translation does
                            // not change the measured distance.
                            val deltaY = event.rawY - startY
                            if (deltaY > 0) { // 只允许向下拖拽
                                v.translationY = deltaY
                                isDragging = true
                            }
                            return true
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            if (isDragging) {
                                // For example, on an 800px panel the threshold is 200px: a release
                                // 250px below the start dismisses the dialog, while 150px springs
                                // back over 150ms.
                                if (event.rawY - startY > v.height * 0.25f) {
                                    // 超过25%高度，关闭弹窗
                                    dismissWithAnimation(v)
                                } else {
                                    // 恢复原位
                                    v.animate().translationY(0f).setDuration(150).start()
                                }
                            }
                            // A tap with no downward movement leaves isDragging false, so no
                            // animation runs.
                            isDragging = false
                            return true
                        }
                    }
                    return false
                }
            })
    }

    fun dismissWithAnimation(view: View) {
        // The panel slides down by its full height, and dismiss runs only after that 200ms
        // animation ends.
        view.animate()
            .translationY(view.height.toFloat())
            .setDuration(200)
            .withEndAction {
                dismiss()
            }.start()
    }

    private fun requestPermissionThenOpenSettings() {
        // The settings intent is built inside the callback given to PermissionHelper, and it
        // targets this app's own package through a package: URI.
        PermissionHelper.requestPermission(requireActivity()) {
            // 跳转系统应用详情设置
            val intent = Intent().apply {
                // NEW_TASK lets the system settings screen start as its own task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", activity?.packageName, null)
            }
            startActivity(intent)
        }
    }

    fun hideKeyboard() {
        // 关闭软键盘
        if (inputMethodManager == null) {
            inputMethodManager =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        // The keyboard is hidden only when the activity window has a focused view that has a
        // window token.
        if (activity?.window?.currentFocus?.windowToken != null) {
            inputMethodManager!!.hideSoftInputFromWindow(
                activity?.window?.currentFocus?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun initView() {
        dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            setBackgroundDrawableResource(R.color.transparent)
            setWindowAnimations(R.style.BottomDialog)
            attributes = attributes.apply {
                // The window is fixed at FormatUtils' conversion of 560 for height, spans the full
                // display width and sits at the bottom edge.
                height = FormatUtils.sINSTANCE.dpToPx(requireContext(), 560f)
                width = resources.displayMetrics.widthPixels
                gravity = Gravity.BOTTOM
            }
        }

        // This order fixes the pages: index 0 holds the social list and index 1 holds the other
        // list.
        val fragments = listOf(socialAppFragment, otherAppFragment)
        view?.findViewById<ViewPager>(R.id.viewpager)?.apply {
            adapter = ChooseAppPagerAdapter(childFragmentManager, fragments)
        }
        view?.findViewById<SwitchSocialView>(R.id.choose_app_switch)?.apply {
            setLeftText(getString(R.string.social_app))
            setRightText(getString(R.string.other_app))
        }
    }

    private fun setupListeners() {
        view?.findViewById<SwitchSocialView>(R.id.choose_app_switch)
            ?.setSwitchClickListener(object : SwitchSocialView.OnSwitchListener {
                override fun onLeftSelected() {
                    view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(1, true)
                }

                override fun onRightSelected() {
                    view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(0, true)
                }
            })
        view?.findViewById<ViewPager>(R.id.viewpager)
            ?.addOnPageChangeListener(object : PagerListener() {
                // Swiping the pager moves the switch indicator to the same index, keeping the two
                // in step.
                override fun onPageSelected(position: Int) {
                    view?.findViewById<SwitchSocialView>(R.id.choose_app_switch)
                        ?.setCurrentItem(position)
                }
            })
        view?.findViewById<SwitchSocialView>(R.id.choose_app_switch)
            ?.setSwitchClickListener(object : SwitchSocialView.OnSwitchListener {
                override fun onLeftSelected() {
                    view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(1, true)
                }

                override fun onRightSelected() {
                    view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(0, true)
                }
            })
        view?.findViewById<ViewPager>(R.id.viewpager)
            ?.addOnPageChangeListener(object : PagerListener() {
                override fun onPageSelected(position: Int) {
                    view?.findViewById<SwitchSocialView>(R.id.choose_app_switch)
                        ?.setCurrentItem(position)
                }
            })
    }

    fun onAppSelectionChanged(
        checked: Boolean,
        packageName: String?,
        onCompleted: () -> Unit
    ) {
        // The count changes before any save, so the header updates at once; for example, 3 becomes
        // 4 on a check and 3 again on an uncheck.
        selectedCount += if (checked) 1 else -1
        view?.findViewById<TextView>(R.id.selected_count_tv)?.text =
            context?.getString(R.string.num_chosen_app, selectedCount)
        // The selection event is logged only when an app is checked and has a non-empty package
        // name.
        if (!packageName.isNullOrEmpty() && checked) {
            EventUtils.logEventNew(
                requireContext(),
                "Message",
                "Click_SelectApp",
                "Social_WhatsApps",
                packageName
            )
        }

        // The context is captured once and passed into the IO work. Both loadFollowedApps and
        // onCompleted run on the IO dispatcher, one toggle after another.
        getContext()?.let { ctx ->
            lifecycleScope.launch {
                withContext(saveDispatcher) {
                    loadFollowedApps(ctx)
                    onCompleted()
                }
            }
        }
    }

    fun refreshSelectionState() {

        // Set true for the span of the reload coroutine and back to false once the lists and
        // header are refreshed.
        isReloading = true
        // lifecycleScope runs on the main thread, so the fragment reloads and the TextView update
        // happen there.
        lifecycleScope.launch {
            // Uninstalled apps are pruned before both lists reload, so the count read afterwards
            // reflects only apps still present.
            AppListManager.pruneUninstalled()
            socialAppFragment.reloadAppList()
            otherAppFragment.reloadAppList()
            selectedCount = AppListManager.selectedApps?.size ?: 0
            view?.findViewById<TextView>(R.id.selected_count_tv)?.text =
                context?.getString(
                    R.string.num_chosen_app,
                    AppListManager.selectedApps?.size
                )
            isReloading = false
            // If the list is still empty after the reload, the permission and settings path runs.
            if (AppListManager.userApps.isNullOrEmpty())
                requestPermissionThenOpenSettings()
        }

    }

    suspend fun loadFollowedApps(context: Context) {
        // With no user apps there is nothing to save; the code switches to Main to show both
        // spinners, starts a reload and returns without touching the stored selection.
        if (AppListManager.userApps.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                socialAppFragment.binding.socialRefresh.isRefreshing = true
                otherAppFragment.binding.socialRefresh.isRefreshing = true
                refreshSelectionState()
            }
            return
        }

        selectedApps = LinkedList()
        // Each fragment's full list is restored before it is scanned, so apps hidden by a filter
        // still count as selected.
        socialAppFragment.restoreFilteredItems()
        // Social apps are added first and other apps second, and that order is carried into the
        // saved package list.
        socialAppFragment.socialAppList.forEach {
            if (it.isSelected) {
                selectedApps.add(it)
            }
            if (!it.isSelected && it.isPending) {
                it.isSelected = false
            }
        }

        otherAppFragment.restoreFilteredItems()
        otherAppFragment.socialAppList.forEach {
            if (it.isSelected) {
                selectedApps.add(it)
            }
            if (!it.isSelected && it.isPending) {
                it.isSelected = false
            }
        }

        // 将选中的应用列表赋值给 AppListManager
        AppListManager.assignSelectedApps(selectedApps)
        // 获取选中应用的包名
        packageNames = ArrayList()
        for (selectedApp in selectedApps) {
            // The !! throws if a selected item has a null package name, which stops the save
            // before anything is persisted.
            packageNames.add(selectedApp.packageName!!)
        }
        // The same package list goes to AppListManager and to DataHelper's persistent store, so
        // memory and storage agree.
        AppListManager.assignAppPkgList(packageNames)
        // 将包名列表保存到 DataHelper 中
        DataHelper.instance.saveAppPkgList(context, packageNames)

        AppListManager.refreshSelection()

        //更新选择值
        sessionListVM?.sessionData?.postValue(Unit)

        //埋点
        val appNames: MutableList<String> = ArrayList()
        for (selectedApp in selectedApps) {
            // A null label is stored as an empty string in the bulk list, while the per-app event
            // receives the raw label.
            appNames.add(selectedApp.label ?: "")
            EventUtils.logEvent(
                context,
                "SocialAppData",
                "FollowApp",
                selectedApp.label
            )
        }

        // The logged number is the header count, not the size of the rebuilt list, so the two can
        // differ.
        val num = selectedCount.toString()

        EventUtils.logEvent(context, "SocialAppData", "FollowAppsNum", num)
        EventUtils.logEvent(context, "SocialAppData", "FollowApps", null, appNames)
    }

    fun showFromFragment(fragment: Fragment) {
        try {
            // Showing through the given fragment's child manager makes that fragment the
            // parentFragment that onAttach uses for the ViewModel.
            show(fragment.childFragmentManager, TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
