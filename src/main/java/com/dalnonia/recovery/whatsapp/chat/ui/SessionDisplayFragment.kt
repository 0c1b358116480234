/*
 * Shows the sessions found by a scan as a checkable list and lets the user pick sessions, open
 * their details, and recover them. The list is a copy of DataHelper's session data taken when the
 * fragment is built. The same list backs the SessionAdapter and is passed to DisplayVM for
 * recovery. Ticking rows updates a selected count in DisplayVM, and observing that count shows or
 * hides the recover bar. A back callback shows a tips dialog, but only while it is enabled by
 * resume or tab activation.
 */
package com.dalnonia.recovery.whatsapp.chat.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.utils.ViewExpansion.setUnShakeClickListener as setOnAntiShakeClickListener
import com.dalnonia.recovery.common.view.pop.PopChatMenu
import com.dalnonia.recovery.databinding.FragmentWhatsappSessionDisplayBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.whatsapp.chat.adapter.SessionAdapter
import com.dalnonia.recovery.whatsapp.chat.vm.DisplayVM

class SessionDisplayFragment : BaseRecoveryFragment<FragmentWhatsappSessionDisplayBinding>(),
    OnClickNavigate {
    /**
     * Created in initView, so initVM and any selection callback must run after it is assigned.
     */
    lateinit var displayVM: DisplayVM

    ///回退键监听
    private var backPressedCallback: OnBackPressedCallback? = null

    //主页的viewModel，用于主页和子页面之间交互
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val mainVM: MainViewModel
        get() = mainViewModel

    /**
     * Falls back to an empty list when the data is null, and copies it so the adapter and recovery
     * share one mutable list.
     */
    private val sessions = DataHelper.instance.sessionData.orEmpty().toMutableList()
    private val adapter =
        SessionAdapter(sessions, true, { launchSessionDetail() }, { launchHistoryDetail() })

    /** 打开会话详情 */
    private fun launchSessionDetail() {
        // Runs through the activity so navigation happens on the UI thread; it does nothing once
        // the fragment is detached.
        activity?.runOnUiThread {
            findNavController().navigate(
                R.id.SessionDetailFragment,
                Bundle().apply {
                    // Tells the detail page that it was opened from the main page.
                    putInt("navigateFrom", R.id.MainFragment)
                },
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
    }

    /** 打开历史详情 */
    private fun launchHistoryDetail() {
        activity?.runOnUiThread {
            findNavController().navigate(
                R.id.HistoryDetailFragment,
                null,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        }
    }
    /**
     * 监听导出的选择集数量
     * */
    private fun updateSelectedSize(integer: Int?) {
        // The bar is hidden only at zero: 3 or null shows it, and 0 hides it.
        binding.llRecover.visibility = if (integer == null || integer != 0) View.VISIBLE else View.GONE
        val res = getString(R.string.recovery_choose_file_size, integer)
        // Colours the count digits inside the formatted text.
        TextSpanUtils.setSpanColorText(
            binding.tvSelectSize,
            requireContext(),
            res,
            arrayOf(integer.toString()),
            R.color.green_normal
        )
    }

    /**
     * 更新多选集
     * */
    private fun updateSelectionCount(selectItems: Set<Any>) {
        // postValue delivers the count later on the main thread, where the observer from initVM
        // updates the bar.
        displayVM.getSelectedCount().postValue(selectItems.size)
    }

    /**
     * 点击返回事件
     * */
    private fun onBackClicked(view: View) =
        requireActivity().onBackPressedDispatcher.onBackPressed()

    /**
     * 点击了导出
     * */
    private fun onExportClicked(view: View) = onRecoverClick()

    /**
     * 显示会话菜单
     */
    private fun showSessionMenu(view: View) {
        PopChatMenu(requireContext(), view, adapter).show()
    }

    /**
     * 点击了导出
     * */
    private fun onBottomExportClicked(view: View) = onRecoverClick()

    /**
     * Clearing the selection is left entirely to DisplayVM.
     */
    override fun resetSelection() = displayVM.cancel()

    override fun onRecoverClick() {
        // Hands the whole session list to DisplayVM, not just the selected sessions, along with
        // the callback from the base class.
        displayVM.recover(sessions, getRecoveryCallback())
        // Label2 records the total number of listed sessions.
        EventUtils.logMapEventNew(
            requireContext(),
            "DataRecovery",
            "Click_Recover",
            EventUtils.core_func_name,
            mapOf(
                "Label1" to "Finish",
                "Label2" to "${sessions?.size}",
                "Label3" to "Scan",
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseRecoveryFragment>.onCreate(savedInstanceState)
        EventUtils.logEvent(
            requireContext(),
            "WhatsAppMessRecover",
            "71.ScanResults",
            keySourceName
        )
    }

    override fun onPause() {
        super<BaseRecoveryFragment>.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super<BaseRecoveryFragment>.onResume()
        // Re-enables back handling only when the main view model reports the main page as current.
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
        // Redraws every row on return, so changes made elsewhere show up.
        adapter.notifyDataSetChanged()
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The back callback is built after the views and the view model are set up.
        super<BaseRecoveryFragment>.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        //监听返回键，防止用户误返回
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }.apply {
            isEnabled = false
        }

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
    }

    private fun initVM() {
        displayVM.getSelectedCount().observe(viewLifecycleOwner) { updateSelectedSize(it) }
    }

    private fun initView() {

        binding.rvSessionDisplay.layoutManager = LinearLayoutManager(context)
        binding.rvSessionDisplay.adapter = adapter

        // The adapter reports the full set of checked items, and only its size is forwarded.
        adapter.setOnCheckListChangeListener { selectedItems ->
            updateSelectionCount(selectedItems)
        }
        binding.btnSessionDisplayBack.setOnClickListener { onBackClicked(it) }
        // Only the top export button uses the anti-shake listener; the bottom one fires on every
        // tap.
        binding.btnExportSession.setOnAntiShakeClickListener { onExportClicked(it) }
        binding.btnSessionMenu.setOnClickListener { showSessionMenu(it) }
        binding.btnBottomExport.setOnClickListener { onBottomExportClicked(it) }

        // Scoped to this fragment, so the selected count does not outlive it.
        displayVM = ViewModelProvider(this).get(DisplayVM::class.java)
    }
}
