/*
 * Shows WhatsApp videos handed over through the ParcelableTransfer singleton and lets the user
 * select, search, preview and export them. onCreate queries the paid status on an IO coroutine,
 * then onViewCreated wires the views, has the view model scan the handed-over files, and registers
 * the search-result listener and the back callback. Each sorted result from the view model refills
 * the adapter and showList. Selection changes flow from the adapter into checkList and the
 * tri-state select-all box, and export sends checkList to the view model.
 */
package com.dalnonia.recovery.whatsapp.attach.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.SortData
import com.dalnonia.recovery.common.ui.BaseScanFragment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.DeviceUtils
import com.dalnonia.recovery.common.utils.ParcelableTransfer
import com.dalnonia.recovery.common.utils.ReceiveCollectionList
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.pop.PopEasyMenu
import com.dalnonia.recovery.databinding.FragmentWhatsappVideoBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.video.adapter.VideoListAdapter
import com.dalnonia.recovery.whatsapp.attach.vm.WhatsAppVideoVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.VideoFile
import kotlinx.coroutines.Dispatchers
import unnamed.CheckStatus
import unnamed.AppPaths
import unnamed.MediaType
import unnamed.WhatsappConstants
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener for the toolbar buttons and the select-all row, and takes tab
 * activation and payment callbacks from the base scan fragment.
 */
class WhatsAppVideoFragment : BaseScanFragment<FragmentWhatsappVideoBinding>(),
    View.OnClickListener, OnClickNavigate {

    override val searchType: MediaType = MediaType.VIDEO

    /**
     * Created on first use with an empty list, and kept as a fragment field, so it outlives a
     * recreated view.
     */
    private val adapter by lazy {
        VideoListAdapter(arrayListOf())
    }
    /**
     * Mirrors the adapter's selection and is replaced as a whole on each change, so it never holds
     * files that were unchecked earlier.
     */
    override val checkList = arrayListOf<BaseFile>()
    /**
     * The flat list of files currently displayed, refilled from every sort result; search, preview
     * and the select-all state all read it.
     */
    override val showList = arrayListOf<BaseFile>()
    override val scanList = arrayListOf<BaseFile>()

    private val whatsAppVideoVM by viewModels<WhatsAppVideoVM>()
    private val mainVM by activityViewModels<MainViewModel>()
    /**
     * Registered disabled in onViewCreated; it is enabled only while the tab is active or on
     * resume under MainFragment, so back elsewhere keeps its normal behavior.
     */
    var backPressedCallback: OnBackPressedCallback? = null
    private fun initVM() {
        // Bound to the view lifecycle, so results that arrive after the view is destroyed are not
        // applied to a dead binding.
        whatsAppVideoVM.addedDataFile.observe(viewLifecycleOwner) {
            // 开始刷新列表
            applySortData(it)
        }
        val transfer = ParcelableTransfer.getInstance()
        // With nothing handed over, the select-all row and fast scroller are hidden, and the empty
        // view replaces the loading view set in initView.
        if (transfer.data.isNullOrEmpty()) {
            binding.whatsappVideoListCheckLl.visibility = View.GONE
            binding.whatsappVideoListScroll.goneNow()
            adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_empty, null))
        } else {
            // If the handed-over data is not a MutableList, an empty list is scanned instead.
            whatsAppVideoVM.scanVideoFiles(
                (transfer.data as? MutableList<BaseFile>)
                    ?: emptyList<BaseFile>()
            )
        }
        // Runs after either branch, once the handed-over data has been read or found empty.
        transfer.release()
    }

    /**
     * showList must be refilled before updateCheckStatus runs, because that check compares the
     * selection against showList.
     */
    private fun applySortData(sortData: SortData) = with(adapter) {
        setFileMap(sortData.fileMap as Map<String, List<VideoFile>>)
        setDateMap(sortData.dateMap as Map<String, VideoFile>)
        setNewInstance(sortData.resultList as MutableList<VideoFile>)
        showList.clear()
        showList.addAll(sortData.datas as List<VideoFile>)
        updateCheckStatus(this@WhatsAppVideoFragment.checkList)
    }

    private fun initView() = with(binding) {
        val whatsappType = DataHelper.instance.getWhatsappType(requireContext())
        // For the Business variant, only the substring "WhatsApp" in the title string is replaced.
        if (whatsappType == WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS) {
            titleTv.text =
                getString(R.string.whatsapp_videos).replace("WhatsApp", "WhatsApp Business")
        }
        whatsappVideoListBackBtn.setOnClickListener(this@WhatsAppVideoFragment)
        whatsappVideoListSearchBtn.setOnClickListener(this@WhatsAppVideoFragment)
        whatsappVideoListExportBtn.setOnClickListener(this@WhatsAppVideoFragment)
        whatsappVideoListMenuBtn.setOnClickListener(this@WhatsAppVideoFragment)
        whatsappVideoListCheckLl.setOnClickListener(this@WhatsAppVideoFragment)

        whatsappVideoListRv.layoutManager = LinearLayoutManager(requireContext())
        whatsappVideoListRv.adapter = adapter
        val spacing = resources.getDimension(R.dimen.recycle_padding).toInt()
        // Each item gets the spacing on all four sides, so neighbours sit two spacings apart; with
        // a recycle_padding of 8px, the gap between rows is 16px.
        whatsappVideoListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(spacing, spacing, spacing, spacing)
            }
        })
        adapter.addFooterView(View.inflate(requireContext(), R.layout.rv_foot, null))
        // The loading view stays as the empty view until the first sort result fills the adapter
        // or initView's caller swaps it for the empty layout.
        adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))
        adapter.setOnCheckListChangeListener { onCheckedSetChanged(it) }
        adapter.setOnItemClickPreviewListener {
            openPreview(it)
        }
        whatsappVideoListScroll.setGlide(Glide.with(this@WhatsAppVideoFragment))
        whatsappVideoListScroll.setRecycleView(whatsappVideoListRv)
        whatsappVideoListScroll.setHeightRefreshRate(DeviceUtils.isHighRefreshRate())
        whatsappVideoListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        whatsappVideoListCheck.setOnCheckChangeListener(object :
            MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(index: Int) {
                // Any other index, such as PART, leaves the adapter's selection unchanged.
                when (index) {
                    CheckStatus.NORMAL.value -> adapter.unCheckAll()
                    CheckStatus.ALL.value -> adapter.checkAll()
                }
            }

            override fun fresh() {
            }

        })
        btnBottomExport.setOnClickListener {
            exportFiles()
        }
        // Restores the bottom inset kept in the shared view model, so a recreated view has its
        // margin before new insets are dispatched.
        if (mainVM.tabIndex > 0) {
            binding.root.updateLayoutParams<MarginLayoutParams> {
                bottomMargin = mainVM.tabIndex
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only a positive navigation-bar inset is stored and applied, and a zero inset keeps
            // the previous margin. The insets are returned unconsumed, so child views still
            // receive them.
            if (systemInsets.bottom > 0) {
                mainVM.tabIndex = systemInsets.bottom
                v.updateLayoutParams<MarginLayoutParams> {
                    bottomMargin = systemInsets.bottom
                }
            }
            insets
        }
    }

    /**
     * Clears the adapter's selection and releases the view model, then logs the adapter's native
     * ad load and show counters.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter.unCheckAll()
        whatsAppVideoVM.release()
        EventUtils.logEvent(
            requireContext(),
            "ScanPreviewAD",
            "ScanResultAD",
            null,
            listOf(
                EventUtils.funcLabel,
                adapter.nativeLoad.toString(),
                adapter.nativeShow.toString()
            )
        )
    }

    /**
     * An empty set shows the placeholder prompt. Otherwise the count is formatted and coloured
     * green, so three selected files highlight "3". The selection is then copied into checkList
     * before the select-all state is recomputed.
     */
    private fun onCheckedSetChanged(it: Set<BaseFile>): Unit {
        if (it.isEmpty()) {
            binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
        } else {
            val selectSize = getString(R.string.recovery_choose_file_size, it.size.toString())
            TextSpanUtils.setSpanColorText(
                binding.tvSelectSize,
                requireContext(),
                selectSize,
                arrayOf(it.size.toString()),
                R.color.green_normal
            )
        }
        checkList.clear()
        checkList.addAll(it)
        updateCheckStatus(checkList)
        return Unit
    }

    /**
     * showList is copied into the shared DataHelper preview list, which is cleared first. The
     * position is the tapped file's index in that copy, and indexOf gives -1 if the file is not
     * shown.
     */
    private fun openPreview(baseFile: VideoFile): Unit {
        val list = arrayListOf<BaseFile>().apply { addAll(showList) }
        val videoPreviewList =
            (DataHelper.instance.videoPreviewList as MutableList<BaseFile>).apply {
                clear()
                addAll(list)
            }
        // Single-top navigation prevents stacking a second preview when the same destination is
        // already on top.
        findNavController().navigate(
            R.id.VideoPreviewFragment,
            Bundle().apply {
                putInt("navigateFrom", R.id.MainFragment)
                putInt("position", list.indexOf(baseFile))
                putBoolean("history", false)
                putInt("from", 1)
            },
            NavOptions.Builder().setLaunchSingleTop(true).build(),
        )
        return Unit
    }

    private fun navigateToHistory() {
        findNavController().navigate(
            R.id.VideoHistoryFragment,
            Bundle().apply {
                putBoolean("whatsapp", true)
            },
            NavOptions.Builder().setLaunchSingleTop(true).build(),
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Going through the dispatcher lets an enabled backPressedCallback intercept the press
            // and show the exit tips dialog.
            R.id.whatsapp_video_list_back_btn -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            R.id.whatsapp_video_list_menu_btn -> {
                PopEasyMenu(
                    requireContext(),
                    binding.whatsappVideoListMenuBtn,
                    ::onMenuHistory
                ).show()
            }

            R.id.whatsapp_video_list_export_btn -> {
                exportFiles()
            }

            R.id.whatsapp_video_list_check_ll -> {
                // Forwarding the row click to the checkbox makes the whole row toggle select-all
                // through the same listener.
                binding.whatsappVideoListCheck.performClick()
            }

            R.id.whatsapp_video_list_search_btn -> {
                // The shown list travels through the singleton, and the search screen answers
                // through the "RESULT" fragment result carrying REQUEST_SEARCH_CODE.
                ParcelableTransfer.getInstance().data = showList
                findNavController().navigate(
                    R.id.SearchFragment,
                    Bundle().apply {
                        putInt("navigateFrom", R.id.MainFragment)
                        putInt("requestCode", REQUEST_SEARCH_CODE)
                        putInt("type", RecoverType.WHATSAPP_VIDEO.value)
                    },
                    NavOptions.Builder().setLaunchSingleTop(true).build(),
                )
            }
        }
    }

    private fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    override fun freeUserRecovery() {
        // Passes the base fragment's surplusCount, the number of free recoveries left, to the view
        // model.
        whatsAppVideoVM.freeUserRecovery(surplusCount)
    }

    override fun paySuccess() {
        // Marks the session as paid, then re-clicks the export button so the export the user asked
        // for goes ahead through exportFiles.
        whatsAppVideoVM.setPay(true)
        binding.whatsappVideoListExportBtn.performClick()
    }


    /**
     * Acts only on this screen's request code with resultCode 0. It replaces the selection with
     * the files handed back, pushes them into the adapter and rescans showList to rebuild the
     * grouped view. It optionally exports, then shows the count, which uses the count format even
     * when zero.
     */
    private fun onSearchResult(result: String, bundle: Bundle): Unit {
        val requestCode = bundle.getInt("requestCode")
        val resultCode = bundle.getInt("resultCode")
        if (requestCode == REQUEST_SEARCH_CODE && resultCode == 0) {
            checkList.clear()
            val transfer = ParcelableTransfer.getInstance()
            checkList.addAll((transfer.data as? List<BaseFile>) ?: emptyList())
            transfer.release()
            adapter.setCheckList(checkList as List<VideoFile>)
            whatsAppVideoVM.scanVideoFiles(showList)
            // 导出
            if (bundle.getBoolean("export", false)) {
                binding.whatsappVideoListExportBtn.performClick()
            }
            updateSelectCount()
        }
        return Unit
    }

    /**
     * An empty returned list gives NORMAL, a size equal to showList gives ALL, and anything else
     * gives PART. For example, ten shown files and four returned give PART, while an empty
     * showList with nothing returned gives NORMAL.
     */
    private fun updateCheckStatus(checkList: MutableList<*>) {
        val collectionList = ReceiveCollectionList.INSTANCE.receiveCollectionList(showList, checkList)
        if (collectionList.isEmpty()) {
            binding.whatsappVideoListCheck.setCheckStatus(
                CheckStatus.NORMAL.value
            )
        } else if (collectionList.size == showList.size) {
            binding.whatsappVideoListCheck.setCheckStatus(
                CheckStatus.ALL.value
            )
        } else {
            binding.whatsappVideoListCheck.setCheckStatus(
                CheckStatus.PART.value
            )
        }
    }

    private fun updateSelectCount() {
        val selectedFiles =
            getString(R.string.recovery_choose_file_size, checkList.size.toString())
        TextSpanUtils.setSpanColorText(
            binding.tvSelectSize,
            requireContext(),
            selectedFiles,
            arrayOf(checkList.size.toString()),
            R.color.green_normal
        )
    }

    override fun exportFiles() {
        // Exports the selected files into the WhatsApp video directory, reporting progress through
        // the base recoverListener, then logs how many files were selected.
        whatsAppVideoVM.exportFiles(checkList, AppPaths.whatsAppVideoDir(), recoverListener, true)
        EventUtils.logMapEventNew(
            requireContext(),
            "DataRecovery",
            "Click_Recover",
            EventUtils.core_func_name,
            mapOf(
                "Label1" to "Finish",
                "Label2" to checkList.size.toString(),
                "Label3" to "Scan"
            )
        )
    }

    /**
     * Disabled controls are dimmed to ENABLE_ALPHA. The checkbox itself changes only its enabled
     * state, since its row carries the alpha.
     */
    override fun enable(enable: Boolean) {
        binding.whatsappVideoListExportBtn.isEnabled = enable
        binding.whatsappVideoListSearchBtn.isEnabled = enable
        binding.whatsappVideoListCheckLl.isEnabled = enable
        binding.whatsappVideoListCheck.isEnabled = enable
        adapter.setCheckEnable(enable)
        binding.whatsappVideoListExportBtn.alpha = if (enable) {
            1f
        } else {
            ENABLE_ALPHA
        }
        binding.whatsappVideoListSearchBtn.alpha = if (enable) {
            1f
        } else {
            ENABLE_ALPHA
        }
        binding.whatsappVideoListCheckLl.alpha = if (enable) {
            1f
        } else {
            ENABLE_ALPHA
        }
    }

    /**
     * Posts navigation to the UI thread. If the fragment is detached, activity is null and nothing
     * happens.
     */
    private fun onMenuHistory(): Unit {
        activity?.runOnUiThread {
            navigateToHistory()
        }
        return Unit
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Back interception is re-enabled on resume only when MainFragment is the current
        // destination in the shared view model.
        val it = mainVM.fragmentId.value
        if (it != null && it == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
        // The refresh is posted, so it runs after onResume returns rather than during it.
        getUIHandler().post { refreshAdapter() }
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        setFragmentResultListener("RESULT", this@WhatsAppVideoFragment::onSearchResult)
        // Created enabled but immediately disabled, then tied to viewLifecycleOwner, so the
        // dispatcher drops it when the view is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }
        backPressedCallback?.isEnabled = false
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a context the method returns early, which skips the payment query, the
        // assignment of from, and the event log.
        val ctx = context ?: return
        // 查询旧版功能的付费状态
        lifecycleScope.launch(Dispatchers.IO) {
            whatsAppVideoVM.setPay(OrderManager.instance.isOldFunctionPay(ctx))
        }
        from = 1
        EventUtils.logEvent(
            requireContext(),
            "WhatsAppRecover",
            "WhatsApp_Video_Home",
            ""
        )
    }
}
