/*
 * Lets the user mark apps to follow on two pager pages, then saves the choice and switches
 * navigation to the session list. A ViewPager holds the social and other-app child fragments, and
 * a switch widget and the pager pass their position to each other. The child pages report each
 * check through updateSelection, which keeps a running count and a set of names. Next reads that
 * count, saves and logs on an IO coroutine, and navigates at once without waiting for the save. A
 * back callback, disabled by default, emits on a shared view-model channel while it is enabled.
 */
package com.dalnonia.recovery.socialapp.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.databinding.FragmentChooseAppBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.socialapp.adapter.ChooseAppPagerAdapter
import com.dalnonia.recovery.socialapp.utils.PagerListener
import com.dalnonia.recovery.socialapp.widget.SwitchSocialView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppListManager
import unnamed.PermissionHelper
import unnamed.SocialAppItem
import java.util.LinkedList

class ChooseAppFragment : BaseFragmentVB<FragmentChooseAppBinding>(), OnClickNavigate {

    private val mainVM by activityViewModels<MainViewModel>()

    /**
     * Created once with this fragment; onNextClicked reads their binding directly, so it relies on
     * both pages having created their views.
     */
    private val socialAppFragment = SocialAppFragment()
    private val otherAppFragment = OtherAppFragment()

    /**
     * Filled from both pages in saveSelectedApps, then read by the event loop in onNextClicked on
     * the same IO coroutine.
     */
    private val selectedApps = LinkedList<SocialAppItem>()
    /**
     * Package names taken from selectedApps, passed to AppListManager and persisted through
     * DataHelper.
     */
    private val selectedPackages = mutableListOf<String>()
    // 记录本次选中的应用名，用于 Click_SelectApp 事件的 Social_WhatsApps 参数
    private val selectedAppNames = mutableSetOf<String>()


    private fun bindClickListeners() {
        binding.chooseAppNext.setOnClickListener {
            onNextClicked(it)
        }
        // Left maps to pager page 1 and right to page 0; the page listener below passes the pager
        // position back to the switch.
        binding.chooseAppSwitch.setSwitchClickListener(object : SwitchSocialView.OnSwitchListener {
            override fun onLeftSelected() {
                binding.viewpager.setCurrentItem(1, true)
            }

            override fun onRightSelected() {
                binding.viewpager.setCurrentItem(0, true)
            }

        })
        binding.viewpager.addOnPageChangeListener(object : PagerListener() {
            override fun onPageSelected(position: Int) {
                binding.chooseAppSwitch.setCurrentItem(position)
            }
        })
    }

    private var backPressedCallback: OnBackPressedCallback? = null
    private fun onNextClicked(it: View) {
        // 应用列表为空时先重新加载，不进入保存流程
        val appList = AppListManager.userApps
        // With no user apps loaded, both pages show their refresh spinner and reload, and nothing
        // is saved on this press.
        if (appList.isNullOrEmpty()) {
            socialAppFragment.binding.socialRefresh.isRefreshing = true
            otherAppFragment.binding.socialRefresh.isRefreshing = true
            loadAppLists()
            return
        }
        if (selectedCount == 0) {
            val toastMessage = getString(R.string.no_choose_app_tip)
            showToast(toastMessage)
            return
        }
        // Context is taken before the coroutine starts, so the background work does not depend on
        // the fragment staying attached.
        val context = context ?: return
        // Saving and logging run off the main thread; the navigation below starts without waiting
        // for them.
        lifecycleScope.launch(Dispatchers.IO) {
            saveSelectedApps(context)
            // 收集被选应用的名称列表
            val appNames = mutableListOf<String>()

            for (it in selectedApps) {
                appNames.add(it.label ?: "")
                // A null label is logged as is but added to appNames as an empty string.
                EventUtils.logEvent(context, "SocialAppData", "FollowApp", it.label)
            }

            EventUtils.logEvent(
                context,
                "SocialAppData",
                "FollowAppsNum",
                selectedCount.toString()
            )

            EventUtils.logEvent(context, "SocialAppData", "FollowApps", null, appNames)
        }

        val navController = findNavController()
        // The current graph is replaced by the message graph rooted at SessionListFragment;
        // popUpTo its start inclusive with launchSingleTop leaves one session-list entry on the
        // back stack.
        val navGraph = navController.navInflater.inflate(R.navigation.message_nav_graph)
        navGraph.setStartDestination(R.id.SessionListFragment)
        navController.setGraph(navGraph, null)
        navController.navigate(
            R.id.SessionListFragment, null,
            navOptions {
                launchSingleTop = true
                popUpTo(navController.graph.startDestinationId) { inclusive = true }
            })
    }

    private fun onBackClicked(it: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Only a positive bottom navigation-bar inset is applied: for 48 px it becomes the margin and
     * is stored in mainVM.tabIndex for initView to reuse. The insets are returned unconsumed.
     */
    private fun applyNavigationBarInset(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        if (navigationBarInsets.bottom > 0) {
            // 保存底部间距
            mainVM.tabIndex = navigationBarInsets.bottom
            
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = navigationBarInsets.bottom
            view.layoutParams = layoutParams
        }

        return insets
    }

    /**
     * Raised and lowered by updateSelection, and reset from the stored selection size in
     * loadAppLists.
     */
    private var selectedCount = 0

    /**
     * The count changes even when appName is null or empty; names go into a set, so selecting "A"
     * twice gives a count of 2 but one stored name.
     */
    fun updateSelection(selected: Boolean, appName: String? = null) {
        if (selected) ++selectedCount else --selectedCount
        // 记录/移除被选应用名称
        if (!appName.isNullOrEmpty()) {
            if (selected) selectedAppNames.add(appName) else selectedAppNames.remove(appName)
        }
    }

    private fun openAppSettings() {
        val intent = Intent().apply {
            // NEW_TASK lets the system details page for this package open as its own task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity?.packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Each preselected app is counted without a name, so with three stored apps the count starts
     * at 3 and selectedAppNames starts empty.
     */
    private fun initData() {
        AppListManager.selectedApps?.forEach {
            updateSelection(true)
        }
    }

    private fun initView() {
        binding.backBtn.setOnClickListener {
            onBackClicked(it)
        }

        // 初始化ViewPager
        val fragments = listOf(socialAppFragment, otherAppFragment)
        binding.viewpager.adapter = ChooseAppPagerAdapter(childFragmentManager, fragments)

        // 设置开关文本
        binding.chooseAppSwitch.setLeftText(getString(R.string.social_app))
        binding.chooseAppSwitch.setRightText(getString(R.string.other_app))

        // Uses the inset saved earlier so the button is placed before a new inset callback
        // arrives.
        if (mainVM.tabIndex > 0) {
            val layoutParams = binding.chooseAppNext.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = mainVM.tabIndex
            binding.chooseAppNext.layoutParams = layoutParams
        }
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.chooseAppNext
        ) { v: View, windowInsets: WindowInsetsCompat ->
            val insets = applyNavigationBarInset(v, windowInsets)
            insets
        }
    }

    fun setNextEnabled(enabled: Boolean) {
        binding.chooseAppNext.isEnabled = enabled
    }


    private var inputMethodManager: InputMethodManager? = null

    /**
     * The manager is fetched once and cached; hiding only happens when a focused view has a window
     * token.
     */
    fun hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }

        if (activity?.window?.currentFocus?.windowToken != null)
        {
            inputMethodManager!!.hideSoftInputFromWindow(activity?.window?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private var loading = false
    /**
     * Runs on the main lifecycle scope: prunes uninstalled apps, reloads both pages, recounts from
     * AppListManager.selectedApps, and asks for permission if user apps are still empty.
     */
    fun loadAppLists() {
        loading = true
        lifecycleScope.launch {
            AppListManager.pruneUninstalled()

            socialAppFragment.reloadAppList()
            otherAppFragment.reloadAppList()

            // 重新计算已选总数
            selectedCount = AppListManager.selectedApps?.size ?: 0

            loading = false

            // 没有用户应用时请求权限
            val userApps = AppListManager.userApps
            if (userApps.isNullOrEmpty()) {
                requestAppPermission()
            }
        }
    }

    private fun saveSelectedApps(context: Context) {
        // 收集选中的应用
        socialAppFragment.restoreFilteredItems()
        for (app in socialAppFragment.socialAppList) {
            if (app.isSelected) {
                selectedApps.add(app)
            }
            if (!app.isSelected && app.isPending) {
                app.isSelected = false
            }
        }
        otherAppFragment.restoreFilteredItems()
        for (app in otherAppFragment.socialAppList) {
            if (app.isSelected) {
                selectedApps.add(app)
            }
            if (!app.isSelected && app.isPending) {
                app.isSelected = false
            }
        }

        // 保存选中的应用
        AppListManager.assignSelectedApps(selectedApps)

        // 获取包名列表
        for (app in selectedApps) {
            // Every selected app must carry a package name; !! throws on null.
            selectedPackages.add(app.packageName!!)
        }
        AppListManager.assignAppPkgList(selectedPackages)
        DataHelper.instance.saveAppPkgList(context, selectedPackages)
        // 埋点：选择应用屏幕操作事件（WhatsApp）
        val appListParam = if (selectedAppNames.isNotEmpty()) selectedAppNames.joinToString(",") else null
        EventUtils.logEventNew(context, "Message", "Click_SelectApp", "Social_WhatsApps", appListParam)
    }

    private fun requestAppPermission() {
        // When permission is denied, the app settings page opens so the user can grant it there.
        PermissionHelper.requestPermission(
            activity = requireActivity(),
            onDenied = {
                openAppSettings()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back ads load only when TrialUtils.isSocialTrialByLocal returns false.
        if (!TrialUtils.isSocialTrialByLocal()) {
            AdManager.getInstance().loadFunctionBackAds()
        }
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // After a resume, back handling comes back only when the shared fragmentId is
        // FirstUseTipsFragment; pause and tab changes switch it otherwise.
        if (mainVM.fragmentId.value == R.id.FirstUseTipsFragment) {
            backPressedCallback?.isEnabled = true
        }
    }
    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindClickListeners()
        // Created enabled and disabled at once, so back presses pass through until a tab or resume
        // turns it on.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The emit runs on IO inside the view's scope and stops with the view; the
                // channel's reader is outside this fragment.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    mainVM.resultChannel.emit(Unit)
                }
            }
        }
        backPressedCallback?.isEnabled = false
        // Registered with the view lifecycle owner, so the dispatcher drops it when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
        initData()
    }
}
