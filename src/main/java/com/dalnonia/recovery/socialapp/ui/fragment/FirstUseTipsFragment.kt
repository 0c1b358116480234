/*
 * Shows a two-page image tutorial whose caption follows the pager. From the second page, the next
 * button opens NotifyPermissionFragment. In onCreate, when DataHelper reports the tip should not
 * be shown, the message navigation graph is re-rooted at SessionListFragment or ChooseAppFragment,
 * depending on AppListManager. isSecondPageShown is shared by the page listener, the next button
 * and the back callback. Results arrive through the current back stack entry's saved state and
 * feed canLeaveTips, which the back callback reads. That callback is registered disabled in
 * onViewCreated and then toggled by onResume, onPause and the tab hooks.
 */
package com.dalnonia.recovery.socialapp.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.common.utils.ViewExpansion.setUnShakeClickListener
import com.dalnonia.recovery.databinding.PageFirstTipOneBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.socialapp.adapter.ImagePagerAdapter
import com.dalnonia.recovery.socialapp.utils.PagerListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.Dispatchers
import unnamed.AppListManager

class FirstUseTipsFragment : BaseFragmentVB<PageFirstTipOneBinding>(), OnClickNavigate {
    companion object {
        /**
         * Bundle keys and the request code for the round trip to NotifyPermissionFragment.
         * handleResult matches a result only when it carries request code 1 and the exact string
         * "RESULT_CANCELED".
         */
        private const val REQUEST_CODE_FOR_RESULT = "requestCode"
        private const val RESULT = "result"

        private const val REQUEST_CODE_FROM_FIRST_USE_TIPS = 1
    }

    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * True while page index 1 is showing. It is written by the pager listener, the next button and
     * the back callback, so next and back agree on which page is current.
     */
    private var isSecondPageShown: Boolean = false

    /**
     * Starts true, and handleResult only ever sets it to true. When it is false, back goes to
     * NotifyPermissionFragment instead of paging or emitting.
     */
    private var canLeaveTips = true

    /**
     * Stays null until onViewCreated, so the safe calls in onResume, onPause and the tab hooks do
     * nothing before the view exists.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    private val mainVM: MainViewModel
        get() = mainViewModel


    private fun setupViews() {
        binding.firstTipNext.setUnShakeClickListener(listener = ::onNextClicked)
        val images = intArrayOf(R.mipmap.socialapp_introduce_1, R.mipmap.socialapp_introduce_2)

        binding.viewpager.adapter = ImagePagerAdapter(images)
        // Only positions 0 and 1 are handled, matching the two images. Any other index leaves both
        // the caption and the flag unchanged.
        binding.viewpager.addOnPageChangeListener(object : PagerListener() {

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.tvContent.text = getString(R.string.first_use_tip_one)
                        isSecondPageShown = false
                    }

                    1 -> {
                        binding.tvContent.text = getString(R.string.first_use_tip_two)
                        isSecondPageShown = true
                    }
                }

            }
        })

        binding.indicator.setViewPager(binding.viewpager)
    }

    private fun onNextClicked(v: View) {
        // Setting the flag here as well as in the listener keeps next and back consistent right
        // after the jump, before onPageSelected runs.
        if (!isSecondPageShown) {
            binding.viewpager.currentItem = 1
            isSecondPageShown = true
        } else {
            // Request code 1 lets the returned bundle be matched in handleResult. Single-top
            // avoids stacking a second copy of the destination.
            findNavController().navigate(
                R.id.NotifyPermissionFragment,
                Bundle().apply {
                    putInt(
                        REQUEST_CODE_FOR_RESULT,
                        REQUEST_CODE_FROM_FIRST_USE_TIPS,
                    )
                },
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .build()
            )
        }
    }

    private fun onBackClicked(v: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Stores the navigation-bar bottom inset in mainVM.tabIndex and applies it as the view's
     * bottom margin. For example, an inset of 48 becomes a 48px margin. A zero inset leaves the
     * margin alone, and the insets are returned unconsumed.
     */
    private fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        if (navBars.bottom > 0) {
            mainVM.tabIndex = navBars.bottom
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = navBars.bottom
            }.also {
                view.layoutParams = it
            }
        }
        return insets
    }

    private fun handleResult(bundle: Bundle) {
        // getInt yields 0 when the key is absent, so a bundle without a request code never matches
        // 1.
        val requestCode = bundle.getInt(REQUEST_CODE_FOR_RESULT)
        val result = bundle.getString(RESULT)
        if (requestCode == REQUEST_CODE_FROM_FIRST_USE_TIPS && result == "RESULT_CANCELED") {
            canLeaveTips = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables back handling only when the shared view model reports this fragment as the
        // current destination.
        if (mainVM.fragmentId.value == R.id.FirstUseTipsFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtils.core_func_name = "Others"
    }

    /**
     * In onCreate, findNavController runs before the view exists. If both the package list and the
     * selected apps are non-empty, the graph starts at SessionListFragment; otherwise it starts at
     * ChooseAppFragment. Popping up to the start destination inclusively keeps back from returning
     * here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including the branch that navigates away immediately.
        TrialUtils.saveSocialTime()
        val navController = findNavController()
        val navGraph = navController.navInflater.inflate(R.navigation.message_nav_graph)
        if (!DataHelper.instance.showSocialTip(requireContext())) {
            val appListManager = AppListManager
            if (!appListManager.isAppPkgListEmpty() && !appListManager.isSelectedAppsEmpty()) {
                navGraph.setStartDestination(R.id.SessionListFragment)
                navController.setGraph(navGraph, null)
                navController.navigate(
                    R.id.SessionListFragment,
                    null,
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(navController.graph.startDestinationId, true)
                        .build()
                )
            } else {
                navGraph.setStartDestination(R.id.ChooseAppFragment)
                navController.setGraph(navGraph, null)
                navController.navigate(
                    R.id.ChooseAppFragment,
                    null,
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(navController.graph.startDestinationId, true)
                        .build()
                )
            }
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
        setupViews()

        // While the view is RESUMED, a block observes the "RESULT" live data of the current back
        // stack entry. awaitCancellation keeps the block suspended until the lifecycle drops below
        // RESUMED, then the finally block removes the observer. Without that removal, each resume
        // would add another observer.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val results = findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>(
                    "RESULT"
                )
                val observer = Observer<Bundle> {
                    handleResult(it)
                }
                results?.observe(viewLifecycleOwner, observer)
                try { awaitCancellation() } finally { results?.removeObserver(observer) }
            }
        }

        binding.backBtn.setOnClickListener(::onBackClicked)

        // Reuses the inset recorded earlier so the button is placed correctly before the insets
        // listener first fires.
        if (mainViewModel.tabIndex > 0) {
            (binding.firstTipNext.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = mainViewModel.tabIndex
            }.also {
                binding.firstTipNext.layoutParams = it
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.firstTipNext, ::applyBottomInsets)

        // Back is handled in order of priority. With canLeaveTips true and page 1 showing, it
        // returns to page 0. With canLeaveTips false, it opens NotifyPermissionFragment. Otherwise
        // it emits Unit on mainVM.resultChannel from a coroutine, since emit is a suspend call.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (canLeaveTips && isSecondPageShown) {
                    binding.viewpager.currentItem = 0
                    isSecondPageShown = false
                } else if (!canLeaveTips) {
                    findNavController().navigate(
                        R.id.NotifyPermissionFragment,
                        Bundle().apply {
                            putInt(
                                REQUEST_CODE_FOR_RESULT,
                                REQUEST_CODE_FROM_FIRST_USE_TIPS,
                            )
                        },
                        NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .build()
                    )
                } else {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        mainVM.resultChannel.emit(
                            Unit
                        )
                    }
                }
            }
        }.apply {
            // Created disabled and enabled later by onResume or onTabActive.
            isEnabled = false
        }
        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed. The non-null assertion holds because the field was assigned just above.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
    }
}
