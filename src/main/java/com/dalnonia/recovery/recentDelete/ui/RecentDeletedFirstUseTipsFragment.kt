/*
 * Shows a first-use tips screen with an image pager and a next button that opens the permission
 * screen. In onCreate it skips the tips when the permission check passes and the guide flag is
 * false. It does this by installing deleted_nav_graph and going straight to RecentDeletedFragment.
 * A back callback is created disabled in onViewCreated, and the resume, pause and tab hooks switch
 * it on or off. The bottom navigation-bar inset is cached in mainVM.tabIndex and used as the next
 * button's bottom margin.
 */
package com.dalnonia.recovery.recentDelete.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.common.utils.ViewExpansion.setUnShakeClickListener
import com.dalnonia.recovery.databinding.RecentDeletedFirstUseTipsBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.socialapp.adapter.ImagePagerAdapter
import com.dalnonia.recovery.socialapp.utils.PagerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.SavedTreeStore
import java.util.Locale

class RecentDeletedFirstUseTipsFragment : BaseFragmentVB<RecentDeletedFirstUseTipsBinding>(),
    OnClickNavigate {

    private var backPressedCallback: OnBackPressedCallback? = null

    private val mainVM: MainViewModel by activityViewModels()

    private fun navigateToPermission(view: View) {
        findNavController().navigate(R.id.RecentDeletedPermissionFragment, null, NavOptions.Builder()
            .setLaunchSingleTop(true)
            .build())
    }

    private fun onBackClicked(view: View) {
        // Goes through the dispatcher rather than popping directly, so the enabled callback
        // registered below also receives the back press.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }


    private fun applyBottomInset(
        view: View, compat: WindowInsetsCompat    ): WindowInsetsCompat {


        // 计算导航栏的高度
        val navInsets = compat.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Only a positive inset changes anything. For example, an inset of 48 stores 48 in
        // tabIndex and sets the margin to 48. An inset of 0 leaves both the cached value and the
        // margin as they were.
        if (navInsets.bottom > 0) {
            // 仅在导航栏存在时调整布局
            mainVM.tabIndex = navInsets.bottom
            val layoutParams =
                view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = navInsets.bottom
            view.layoutParams = layoutParams
        }

        // The insets are returned unchanged, so they stay available to the rest of the dispatch.
        return compat
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrialUtils.saveSocialTime()
        // Skip the tips only if both conditions hold: the required permissions are granted and
        // getShowRecentDeletedGuide returns false.
        if (hasRequiredPermissions() && !DataHelper.instance
                .getShowRecentDeletedGuide(AppContextHolder.getInstance().context!!)) {

            // The graph is replaced with RecentDeletedFragment as its start. The navigation then
            // pops up to that start inclusively with single-top, so RecentDeletedFragment ends up
            // as the only back-stack entry.
            findNavController().run {
                navInflater.inflate(R.navigation.deleted_nav_graph).apply {
                    // 显式设置起始目的地
                    setStartDestination(R.id.RecentDeletedFragment)
                }.also { setGraph(it, null) }

                // 直接导航到目标页面
                val navOptions = androidx.navigation.NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(graph.startDestinationId, true)
                    .build()
                navigate(R.id.RecentDeletedFragment, null, navOptions)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared event name whenever this fragment is destroyed.
        EventUtils.core_func_name = "Others"
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        val currentFragment = mainVM.fragmentId.value
        // Re-enables back handling only when mainVM.fragmentId says this fragment is current.
        // Otherwise the callback stays disabled from onPause.
        if (currentFragment == R.id.RecentDeletedFirstUseTipsFragment) {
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
        setupViews()

        binding.backBtn.setOnClickListener {
            onBackClicked(it)
        }

        // Applies the cached inset at once, so the button is placed before any inset callback
        // arrives for this view.
        if (mainVM.tabIndex > 0) {// 如果底部导航栏高度大于0，设置底部边距
            val layoutParams =
                binding.firstTipNext.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = mainVM.tabIndex
            binding.firstTipNext.layoutParams = layoutParams
        }
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.firstTipNext, ::applyBottomInset
        )

        backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The emit runs in the view's lifecycle scope on the main thread because emit
                    // can suspend.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        mainVM.resultChannel.emit(Unit)
                    }
                }
            }.apply {
                // Starts disabled, and only onResume or onTabActive turns it on.
                isEnabled = false
            }

        // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
    }

    /**
     * 检查是否已经获取所有必需的权限和电池优化设置
     *
     * @return Boolean True表示已获取所有权限，无需再请求；False表示需要继续请求权限
     */
    private fun hasRequiredPermissions(): Boolean {
        // Missing storage permission gives false, because the battery check is then skipped. On
        // vivo or oneplus devices with API level R or higher, a SavedTreeStore URI permission is
        // also required. On those brands below R, and on every other brand, the
        // battery-optimization exemption alone decides the result.
        val hasStoragePermission = PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!)
        val ignoringBatteryOptimizations =
            if (hasStoragePermission) PermissionUtil.hasIgnoringBatteryOptimizations(AppContextHolder.getInstance().context!!) else false

        // 检查是否在特殊品牌上
        return if (isSpecialBrand()) {
            val res = if (ignoringBatteryOptimizations) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SavedTreeStore.hasUriPermission(
                    requireActivity(),
                    PermissionUtil.aboveAndroid13()
                ) else true
            } else false
            res
        } else {
            ignoringBatteryOptimizations
        }
    }

    private fun setupViews() {
        binding.firstTipNext.setUnShakeClickListener {
            navigateToPermission(it)
        }
        // A single image, so the pager has one page, and its page listener does nothing.
        val resIds = intArrayOf(R.mipmap.recent_deleted_introduce)
        binding.viewpager.adapter = ImagePagerAdapter(resIds)
        binding.viewpager.addOnPageChangeListener(object : PagerListener() {
            override fun onPageSelected(position: Int) {
            }
        })
    }

    private fun isSpecialBrand(): Boolean {
        // Lowercasing with Locale.ROOT makes, for example, "OnePlus" match "oneplus" whatever the
        // device locale.
        val processedBrand = Build.BRAND
            .lowercase(Locale.ROOT)

        return listOf(
            "vivo",
            "oneplus"
        ).contains(processedBrand)
    }
}
