/*
 * Shows recently deleted photos and videos found in recycle-bin locations, lets the user select
 * and export them, and previews visible videos in place. Two monitors pass files and SAF documents
 * through path predicates into RecentDeletedVM. The view model queues them as pending, and they
 * are drained into the list on tab activation, on pull-to-refresh and by a three-second loop.
 * LiveData observers apply scan results, the filter and sort chain and view modes to the current
 * adapter, while scanList, showList and checkList hold the raw results, the displayed items and
 * the selection. One ExoPlayer and PlayerView move between grid cells, and the sort, filter,
 * view-mode and multi-select handlers call stopPlayback before changing the list.
 */
package com.dalnonia.recovery.recentDelete.ui

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.abtest.ChristmasUIExperiment
import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.constant.FileType
import com.dalnonia.recovery.common.constant.SortOrder
import com.dalnonia.recovery.common.constant.SortType
import com.dalnonia.recovery.common.constant.ViewMode
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.ui.BaseScanFragment
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.DeviceUtils
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ReceiveCollectionList
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.utils.ViewExpansion
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.pop.PopViewModeMenu
import com.dalnonia.recovery.databinding.FragmentRecentDeletedBinding
import com.dalnonia.recovery.main.MainActivity
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.recentDelete.adapter.RecentDeletedIconListAdapter
import com.dalnonia.recovery.recentDelete.adapter.RecentDeletedListAdapter
import com.dalnonia.recovery.recentDelete.view.RecentDeletedRefreshHeader
import com.dalnonia.recovery.recentDelete.vm.RecentDeletedVM
import com.dalnonia.recovery.recycleBin.adapter.DragSelectTouchListener
import com.dalnonia.recovery.recycleBin.view.FileFilterDialog
import com.dalnonia.recovery.recycleBin.view.SortTypeDialog
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.VideoFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppContextHolder
import unnamed.AppPaths
import unnamed.CheckStatus
import unnamed.FormatUtils
import unnamed.ItemType
import unnamed.MediaType
import unnamed.RecentDeletedMonitorSaf
import unnamed.RecycleBinMonitor
import java.io.File
import java.util.Locale

/**
 * Runs inside MainActivity, which the back handler casts to directly. It uses sorting, scanStatus
 * and surplusCount, which are not declared here, and overrides the scan, export and payment hooks
 * below.
 */
class RecentDeletedFragment :
    BaseScanFragment<FragmentRecentDeletedBinding>(),
    OnClickNavigate {
    /**
     * Shared at activity scope. fragmentId tells whether this page is the current one, and
     * messageLiveData carries the unread count that postRecoverDone and the drain methods publish.
     */
    private val mainVM by activityViewModels<MainViewModel>()

    override val searchType: MediaType = MediaType.RECENT_DELETED

    private val iconAdapter: RecentDeletedIconListAdapter by lazy {
        RecentDeletedIconListAdapter(ArrayList())
    }

    private val listAdapter: RecentDeletedListAdapter by lazy {
        RecentDeletedListAdapter(ArrayList())
    }

    /**
     * Starts as iconAdapter to match the grid layout manager that initView installs. The view-mode
     * observer always swaps the adapter and the layout manager together.
     */
    private var currentAdapter: BaseListAdapter<BaseFile> = iconAdapter

    /**
     * Three spans per row. The spanSizeLookup in initView widens date headers and the empty view
     * to all three spans.
     */
    private val gridLayoutManager =
        GridLayoutManager(context, 3)
    private val linearLayoutManager = LinearLayoutManager(context)

    private val recentDeletedVM by viewModels<RecentDeletedVM>()

    /**
     * scanList holds the latest unfiltered result from filesLiveData and is the input to every
     * filterFiles call.
     */
    override val scanList = arrayListOf<BaseFile>()
    /**
     * Mirrors the adapter's selection through onFileCheckChange. exportSingleFile and paySuccess
     * also rewrite it directly.
     */
    override val checkList = arrayListOf<BaseFile>()
    /**
     * Holds the displayed items delivered by addedDataFile. handlerCheckStatus compares the
     * selection against it.
     */
    override val showList = arrayListOf<BaseFile>()

    private var scanFinished = false
    /**
     * Time in ms of the last back press that showed the exit hint. A second press within 2000 ms
     * of it leaves the app.
     */
    private var lastBackPressTime = 0L
    private var multiSelectMode = false
    /**
     * True until onViewCreated finishes. Because of this, only the first initView dims the
     * controls before any scan result arrives.
     */
    private var initPending = true
    /**
     * Lets onTabActive run the full reloadFiles only on the first activation. Later activations
     * only drain pending files.
     */
    private var firstTabActivation = true
    /**
     * Anchor adapter position of a drag selection. It is -1 when no drag is in progress.
     */
    private var selectedPosition = -1

    /**
     * Both monitors get their paths and callbacks in initTrashPaths. They run from onCreate until
     * onDestroy, so they keep running across view recreation and tab switches.
     */
    private val fileScanner = RecycleBinMonitor()
    private val documentScanner = RecentDeletedMonitorSaf()

    // 用于匹配回收站文件的路径列表
    private var trashFilePaths = listOf<String>()  // DCIM 路径列表
    private var trashDocumentPaths = listOf<String>()  // SAF 路径列表

    /**
     * Files from a single-item export, kept so that paySuccess can put them back into checkList
     * after a purchase.
     */
    private var pendingExportFiles = arrayListOf<BaseFile>()

    /**
     * Repeating three-second drain loop. startRefreshLoop cancels any earlier loop before
     * starting, so only one loop runs at a time.
     */
    private var refreshJob: Job? = null
    private lateinit var playerView: PlayerView
    private lateinit var exoPlayer: ExoPlayer
    private var videoPlayJob: Job? = null
    /**
     * Delayed preview starts. stopPlayback cancels uiJob and videoPlayJob but not previewJob,
     * which startVideoPreview cancels itself.
     */
    private var uiJob: Job? = null
    private var previewJob: Job? = null
    private var backPressedCallback: OnBackPressedCallback? = null

    // 当前屏幕内可预览的视频
    @Volatile
    private var visibleVideos: List<VideoFile> = emptyList()

    /**
     * Registers all view-model observers against viewLifecycleOwner. They are dropped with the
     * view and added again when a new view runs initVM.
     */
    private fun initVM() {
        recentDeletedVM.filesLiveData.observe(
            viewLifecycleOwner
        ) { map ->
            if (map == null) return@observe
            // Only the first map entry is handled, because of the break at the end of the loop.
            // Its key is a ScanStatus ordinal and its value is the file list. For example,
            // reloadFiles posts mapOf(FINISH.ordinal to recentFiles), so here key equals
            // FINISH.ordinal.
            for ((key, value) in map) {

                scanList.clear()
                scanList.addAll(value)

                // The label count comes from the view model's counters, not from scanList. With
                // ALL, for example, 12 photos and 3 videos give 15.
                val fileFilterStr = when (recentDeletedVM.fileTypeLiveData.value) {
                    FileType.ALL -> getString(
                        R.string.all_files_top_bar,
                        recentDeletedVM.photoCount.get() + recentDeletedVM.videoCount.get()
                    )

                    FileType.PICTURE -> getString(
                        R.string.picture_top_bar,
                        recentDeletedVM.photoCount.get()
                    )

                    FileType.VIDEO -> getString(
                        R.string.video_top_bar,
                        recentDeletedVM.videoCount.get()
                    )

                    null -> throw NoWhenBranchMatchedException()
                }
                binding.fileFilterTv.text = fileFilterStr

                // sorting is set true here and cleared when addedDataFile delivers, so
                // intermediate results that arrive while a sort is running are dropped. A FINISH
                // result still passes even mid-sort, because it must set the final bar visibility
                // and scanFinished.
                if (!sorting || key == ScanStatus.FINISH.ordinal) {
                    sorting = true
                    recentDeletedVM.onFilesScanned(scanList) {
                        updatePreview()
                    }
                    if (key == ScanStatus.FINISH.ordinal) {
                        // The select-all bar stays hidden when the finished scan found nothing.
                        binding.scanTopSelectLayout.visibility =
                            if (scanList.isEmpty()) View.GONE else View.VISIBLE
                        scanFinished = true
                    }
                }
                break
            }
        }

        // When the scan finishes, the controls are enabled and the bottom bar is rebuilt from
        // checkList. For example, 4 checked files render the size string with "4" in green and
        // enable export; an empty selection shows the prompt text and a dimmed button.
        recentDeletedVM.scanStatus.observe(viewLifecycleOwner) {
            scanStatus = it
            if (it == ScanStatus.FINISH.ordinal) {
                enable(true)
                if (multiSelectMode) {
                    binding.llRecover.visibility = View.VISIBLE
                }
                if (checkList.isEmpty()) {
                    binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
                    binding.btnBottomExport.isEnabled = false
                    binding.btnBottomExport.alpha = ENABLE_ALPHA
                } else {
                    TextSpanUtils.setSpanColorText(
                        binding.tvSelectSize,
                        requireContext(),
                        getString(
                            R.string.recovery_choose_file_size,
                            checkList.size.toString()
                        ),
                        arrayOf(checkList.size.toString()),
                        R.color.green_normal
                    )
                    binding.btnBottomExport.isEnabled = true
                    binding.btnBottomExport.alpha = 1.0F
                }
            }
        }

        // The three filter LiveData are chained with postValue, so each stage is delivered on a
        // later main-thread pass. Only thirdFilter starts a sort, and a null value stops the chain
        // there.
        recentDeletedVM.firstFilter.observe(viewLifecycleOwner) {
            recentDeletedVM.secondFilter.postValue(it)
        }
        recentDeletedVM.secondFilter.observe(viewLifecycleOwner) {
            recentDeletedVM.thirdFilter.postValue(it)
        }
        recentDeletedVM.thirdFilter.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            sorting = true
            recentDeletedVM.onFilesScanned(it) {
                updatePreview()
            }
        }

        // Applies a sorted result to whichever adapter is current: the file and date maps first,
        // then the new item list, then showList. Clearing sorting lets the next filesLiveData
        // update through. Results that arrive while the fragment has no activity are ignored.
        recentDeletedVM.addedDataFile.observe(viewLifecycleOwner) { data ->
            if (activity == null) return@observe

            viewLifecycleOwner.lifecycleScope.launch {
                currentAdapter.setFileMap(data.fileMap as Map<String, List<BaseFile>>)
                currentAdapter.setDateMap(data.dateMap)
                currentAdapter.setNewInstance(data.resultList.toMutableList())
                showList.clear()
                showList.addAll(data.datas)
                sorting = false
                currentAdapter.notifyDataSetChanged()
                startVideoPreview()
            }
        }

        // 监听视图模式
        recentDeletedVM.viewModeLiveData.observe(viewLifecycleOwner) { viewMode ->
            stopPlayback()

            // LIST uses the linear manager with listAdapter. ICON and TIME share the grid and
            // iconAdapter; TIME differs only in its button icon and in hiding the sort controls.
            when (viewMode) {
                ViewMode.LIST -> {
                    binding.recentDeletedRv.layoutManager = linearLayoutManager
                    currentAdapter = listAdapter
                    binding.recentDeletedViewModeBtn.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.mipmap.ic_view_mode_list, context?.theme
                        )
                    )
                    binding.sortTypeSelectorLl.visibility = View.VISIBLE
                    binding.sortOrderToggleIv.visibility = View.VISIBLE
                    binding.sortDividerView.visibility = View.VISIBLE
                }

                ViewMode.ICON -> {
                    binding.recentDeletedRv.layoutManager = gridLayoutManager
                    currentAdapter = iconAdapter
                    binding.recentDeletedViewModeBtn.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.mipmap.ic_view_mode_icon, context?.theme
                        )
                    )
                    binding.sortTypeSelectorLl.visibility = View.VISIBLE
                    binding.sortOrderToggleIv.visibility = View.VISIBLE
                    binding.sortDividerView.visibility = View.VISIBLE
                }

                ViewMode.TIME -> {
                    binding.recentDeletedRv.layoutManager = gridLayoutManager
                    currentAdapter = iconAdapter
                    binding.recentDeletedViewModeBtn.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.mipmap.ic_view_mode_time, context?.theme
                        )
                    )
                    // 时间视图下：隐藏"按时间删除排列"控件
                    binding.sortTypeSelectorLl.visibility = View.GONE
                    binding.sortOrderToggleIv.visibility = View.GONE
                    binding.sortDividerView.visibility = View.GONE
                }

                null -> throw NoWhenBranchMatchedException()
            }
            // The new adapter receives the same checkList object. Controls follow the scan status,
            // and filterFiles rebuilds the adapter's data from scanList for the new layout.
            binding.recentDeletedRv.adapter = currentAdapter
            currentAdapter.setCheckList(checkList)

            if (recentDeletedVM.scanStatus.value != ScanStatus.FINISH.ordinal) {
                enable(false)
            } else {
                enable(true)
            }
            recentDeletedVM.filterFiles(scanList)
        }

        // 监听文件筛选
        recentDeletedVM.fileTypeLiveData.observe(viewLifecycleOwner) { fileType ->
            when (fileType) {
                // Each branch refilters the same scanList; only the top-bar label differs between
                // them.
                FileType.ALL -> {
                    recentDeletedVM.filterFiles(scanList)
                    binding.fileFilterTv.text = getString(
                        R.string.all_files_top_bar,
                        recentDeletedVM.videoCount.get() + recentDeletedVM.photoCount.get()
                    )
                }

                FileType.PICTURE -> {
                    recentDeletedVM.filterFiles(scanList)
                    binding.fileFilterTv.text = getString(
                        R.string.picture_top_bar,
                        recentDeletedVM.photoCount.get()
                    )
                }

                FileType.VIDEO -> {
                    recentDeletedVM.filterFiles(scanList)
                    binding.fileFilterTv.text = getString(
                        R.string.video_top_bar,
                        recentDeletedVM.videoCount.get()
                    )
                }

                null -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Used as the onFilesScanned callback. It stops current playback and starts a new preview pass
     * in uiJob, so a later stopPlayback can cancel it.
     */
    private fun updatePreview() {
        stopPlayback()
        uiJob = viewLifecycleOwner.lifecycleScope.launch {
            startVideoPreview()
        }
    }

    /**
     * Adapter selection listener. The bottom bar shows only in multi-select mode, and only when
     * something is checked or the scan has finished. The set is copied into checkList, and the
     * select-all box state is derived from the copy.
     */
    private val onFileCheckChange: (Set<BaseFile>) -> Unit = {
        binding.llRecover.visibility =
            if ((it.isNotEmpty() && multiSelectMode) || (scanStatus == ScanStatus.FINISH.ordinal && multiSelectMode)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (it.isEmpty()) {
            binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
            binding.btnBottomExport.isEnabled = false
            binding.btnBottomExport.alpha = ENABLE_ALPHA
        } else {
            TextSpanUtils.setSpanColorText(
                binding.tvSelectSize,
                requireContext(),
                getString(R.string.recovery_choose_file_size, it.size.toString()),
                arrayOf(it.size.toString()),
                R.color.green_normal
            )
            binding.btnBottomExport.isEnabled = true
            binding.btnBottomExport.alpha = 1.0F
        }
        checkList.clear()
        checkList.addAll(it)
        handlerCheckStatus(checkList)
    }

    /**
     * Enables or dims the scan-dependent controls as one group, with disabled ones drawn at
     * ENABLE_ALPHA. The current adapter's check boxes follow the same flag.
     */
    override fun enable(enable: Boolean) {
        binding.btnBottomExport.isEnabled = enable
        binding.recentDeletedCheckLl.isEnabled = enable
        binding.recentDeletedCheck.isEnabled = enable
        binding.fileFilterLl.isEnabled = enable
        binding.sortOrderToggleIv.isEnabled = enable
        binding.sortTypeSelectorLl.isEnabled = enable

        currentAdapter.setCheckEnable(enable)
        binding.recentDeletedCheckLl.alpha =
            if (enable) {
                1.0f
            } else {
                ENABLE_ALPHA
            }
        binding.fileFilterLl.alpha =
            if (enable) {
                1.0f
            } else {
                ENABLE_ALPHA
            }
        binding.sortOrderToggleIv.alpha =
            if (enable) {
                1.0f
            } else {
                ENABLE_ALPHA
            }
        binding.sortTypeSelectorLl.alpha =
            if (enable) {
                1.0f
            } else {
                ENABLE_ALPHA
            }
    }

    private fun initView() {
        // Controls start disabled on the first view, until the scan-status observer reports
        // FINISH.
        if (initPending) enable(false)

        // Returns spans out of the 3 set on gridLayoutManager. With no data, the empty view takes
        // a full row. Date headers take 3 spans and files take 1, so three files share a row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (currentAdapter.data.isEmpty()) {
                    3
                } else {
                    // 日期标题占满一行
                    if (currentAdapter.getItemViewType(position) == ItemType.ITEM_TYPE_DATE.value) {
                        3
                    } else {
                        1
                    }
                }
            }
        }

        // Both adapters send single-file recover taps to exportSingleFile and long presses to
        // onFileLongPress, so every view mode behaves alike.
        iconAdapter.setOnFileRecoverListener {
            exportSingleFile(it)
        }
        listAdapter.setRecoverListener {
            exportSingleFile(it)
        }
        iconAdapter.setOnFileLongClickListener {
            onFileLongPress(it)
        }
        listAdapter.setLongClickListener {
            onFileLongPress(it)
        }

        // Mirrors the VIP button horizontally in right-to-left locales.
        binding.mainVipBtn.scaleX =
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                -1f
            } else {
                1f
            }
        // Hidden when the cached payment flag is set. onResume also hides it once a subscription
        // query returns true.
        if (DataHelper.instance.getCachePay()) {
            binding.mainVipFl.gone()
        } else {
            binding.mainVipFl.visible()
        }

        with(ViewExpansion) {
            binding.recentDeletedMenuBtn.setUnShakeClickListener { view ->
                onMenuClick(view)
            }

            binding.recentDeletedRv.apply {

                // Initial state matches currentAdapter's default, the icon grid.
                layoutManager = gridLayoutManager
                adapter = currentAdapter

                val padding = resources.getDimension(R.dimen.recycle_padding).toInt()
                addItemDecoration(
                    object : RecyclerView.ItemDecoration() {

                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // Views without an adapter position get no offset. Others get padding
                            // on the left, right and top, except that in a grid the first column
                            // loses its left padding and the third loses its right. For example,
                            // positions 3, 4 and 5 give 3%3=0 (left 0), 4 (both sides padded) and
                            // 5%3=2 (right 0).
                            when (val pos = parent.getChildAdapterPosition(view)) {
                                RecyclerView.NO_POSITION -> {
                                    outRect.left = 0
                                    outRect.right = 0
                                    outRect.top = 0
                                }

                                else -> {
                                    outRect.left = padding
                                    outRect.right = padding
                                    outRect.top = padding

                                    if (parent.layoutManager is GridLayoutManager) {
                                        when (pos.rem(3)) {
                                            0 -> outRect.left = 0
                                            2 -> {
                                                outRect.right = 0
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }

            // Drag selection acts only in multi-select mode and only with
            // RecentDeletedIconListAdapter, because the as? cast yields null for listAdapter.
            // onSelectStart stores the anchor, each change selects from the anchor to the current
            // position, and the end resets the anchor to -1.
            binding.recentDeletedRv.addOnItemTouchListener(
                DragSelectTouchListener(
                    binding.recentDeletedRv, object : DragSelectTouchListener.OnDragSelectListener {
                        override fun onSelectChange(position: Int) {
                            if (!multiSelectMode) return
                            (binding.recentDeletedRv.adapter as? RecentDeletedIconListAdapter)?.selectRange(
                                binding.recentDeletedRv,
                                selectedPosition,
                                position
                            )
                        }

                        override fun onSelectStart(position: Int) {
                            selectedPosition = position
                        }

                        override fun onSelectEnd() {
                            if (!multiSelectMode) return
                            selectedPosition = -1
                            (binding.recentDeletedRv.adapter as? RecentDeletedIconListAdapter)?.finishRangeSelect()
                        }
                    }
                )
            )

            // The box starts unchecked. ALL checks every item and NORMAL clears them; any other
            // flag does nothing here.
            binding.recentDeletedCheck.setCheckStatus(CheckStatus.NORMAL.value)
            binding.recentDeletedCheck.setOnCheckChangeListener(object :
                MultipleCheckBox.OnCheckChangeListener {
                override fun fresh() {

                }

                override fun onChecked(flag: Int) {
                    if (flag == CheckStatus.NORMAL.value) {
                        currentAdapter.unCheckAll()
                    } else if (flag == CheckStatus.ALL.value) {
                        currentAdapter.checkAll()
                    }
                }
            })

            // Taps on the surrounding row are forwarded to the check box, so both go through its
            // one listener.
            binding.recentDeletedCheckLl.setUnShakeClickListener {
                onCheckAllClick(it)
            }
            binding.recentDeletedViewModeBtn.setUnShakeClickListener {
                onViewModeClick(it)
            }
            binding.btnBottomExport.setUnShakeClickListener {
                onExportNavClick(it)
            }

            binding.mainVipFl.setUnShakeClickListener {
                onPurchaseClick(it)
            }

            binding.fileFilterLl.setUnShakeClickListener {
                onFileFilterClick(it)
            }

            binding.sortTypeSelectorLl.setUnShakeClickListener {
                showSortTypeDialog(it)
            }

            binding.sortOrderToggleIv.setUnShakeClickListener {
                toggleSortOrder(it)
            }

            // 底部导出按钮初始禁用
            binding.btnBottomExport.isEnabled = false
            binding.btnBottomExport.alpha = ENABLE_ALPHA

            binding.recentDeletedCancelBtn.setUnShakeClickListener {
                exitMultiSelectClick(it)
            }

            binding.recentDeletedMultiSelectBtn.setUnShakeClickListener {
                enterMultiSelectClick(it)
            }
        }

        // Pull-to-refresh drains pending deletions and ends the spinner through the callback.
        // Load-more and auto load-more are turned off.
        binding.refreshLayout.apply {
            setRefreshHeader(
                RecentDeletedRefreshHeader(
                    requireContext()
                )
            )
            setOnRefreshListener {
                onRefreshLoad()
            }
            setEnableLoadMore(false)
            setEnableAutoLoadMore(false)
        }
        // With no item animator, notifyDataSetChanged rebinds items without change animations.
        binding.recentDeletedRv.itemAnimator = null

        // Christmas UI 实验：替换vip入口图标，并调整vip文字到圣诞icon下方
        if (ChristmasUIExperiment.getInstance().enableChristmasUi()) {
            binding.mainVipBtn.setImageResource(R.mipmap.ic_main_vip_christmas)
            // 显示圣诞icon
            binding.mainMenuChristmasIcon.visibility = View.VISIBLE

            // 将vip入口文字调整到圣诞icon下方
            val vipParams = binding.vipTv.layoutParams
            if (vipParams is ViewGroup.MarginLayoutParams) {
                vipParams.topMargin = FormatUtils.sINSTANCE.dpToPx(
                    AppContextHolder.getInstance().context!!, 1f
                )
                vipParams.marginEnd = FormatUtils.sINSTANCE.dpToPx(
                    AppContextHolder.getInstance().context!!, 12f
                )
                binding.vipTv.layoutParams = vipParams
            }
        }

    }

    private fun onPurchaseClick(it: View) {
        // Sets the analytics function label before the purchase screen opens.
        EventUtils.funcLabel = "Home"
        PurchaseActivity.start(requireContext(), 1)
    }

    /**
     * Opens the drawer only when the host is MainActivity; otherwise the cast yields null and
     * nothing happens.
     */
    private fun onMenuClick(it: View) {
        val currentContext = context ?: return
        lifecycleScope.launch {
            (currentContext as? MainActivity)?.openDrawer()
        }
    }

    private fun onCheckAllClick(it: View) {
        binding.recentDeletedCheck.performClick()
    }

    private fun onViewModeClick(it: View) {
        // Assumes viewModeLiveData already holds a value. The popup's choice goes through
        // applyViewMode.
        val viewMode = recentDeletedVM.viewModeLiveData.value!!
        val sortType = recentDeletedVM.sortType

        PopViewModeMenu(
            requireContext(),
            binding.recentDeletedViewModeBtn,
            viewMode,
            sortType,
        ) {
            applyViewMode(it)
        }.show()
    }

    /**
     * A long press enters multi-select with the pressed file checked. While already in
     * multi-select, it does nothing here.
     */
    private fun onFileLongPress(baseFile: BaseFile) {
        if (!multiSelectMode) {
            setMultiSelectMode(true, baseFile)
        }
    }

    /**
     * Drains pending files and stops the refresh animation once they are added, or at once when
     * none are pending.
     */
    private fun onRefreshLoad() {
        refreshFiles { binding.refreshLayout.finishRefresh() }
    }

    private fun onExportNavClick(it: View) {
        exportFiles()
    }

    private fun onFileFilterClick(it: View) {
        // Assumes fileTypeLiveData already holds a value. The dialog shows the view model's
        // current counts, and the choice goes through applyFileTypeFilter.
        val fileType = recentDeletedVM.fileTypeLiveData.value!!
        val picCount = recentDeletedVM.photoCount.get()
        val videoCount = recentDeletedVM.videoCount.get()
        FileFilterDialog(requireContext(), fileType, picCount, videoCount) { selectedType ->
            applyFileTypeFilter(selectedType)
        }.showIn(this)
    }

    private fun enterMultiSelectClick(it: View) {
        EventUtils.logEventNew(
            AppContextHolder.getInstance().context!!,
            "RecentlyDeleted",
            "Click_MultiSel",
            EventUtils.core_func_name,
            null
        )
        // Entering from the toolbar button checks nothing, unlike a long press.
        setMultiSelectMode(true, null)
    }

    private fun exitMultiSelectClick(it: View) {
        setMultiSelectMode(false, null)
    }

    private fun showSortTypeDialog(it: View) {
        val sortType = recentDeletedVM.sortType
        val viewMode = recentDeletedVM.viewModeLiveData.value!!
        SortTypeDialog(sortType, viewMode) { selectedSortType ->
            applySortType(selectedSortType)
        }.showIn(this)
    }

    private fun toggleSortOrder(it: View) {
        finishOrderToggle()
    }

    /**
     * Flips DESCEND to ASCEND with the up arrow; any other order becomes DESCEND with the down
     * arrow. filterFiles then re-sorts scanList.
     */
    private fun finishOrderToggle() {
        stopPlayback()
        val currentOrder = recentDeletedVM.sortOrder
        if (currentOrder == SortOrder.DESCEND) {
            recentDeletedVM.sortOrder = SortOrder.ASCEND
            binding.sortOrderToggleIv.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.mipmap.ic_arrow_up, context?.theme
                )
            )
        } else {
            recentDeletedVM.sortOrder = SortOrder.DESCEND
            binding.sortOrderToggleIv.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.mipmap.ic_arrow_down, context?.theme
                )
            )
        }
        recentDeletedVM.filterFiles(scanList)
    }

    /**
     * Stores the sort type and its label, then re-sorts scanList with the current order.
     */
    private fun applySortType(sortType: SortType) {
        stopPlayback()
        when (sortType) {
            SortType.TIME -> {
                recentDeletedVM.sortType = SortType.TIME
                binding.sortTypeSelectorTv.text = getString(R.string.delete_date_top_bar)
            }

            SortType.SIZE -> {
                recentDeletedVM.sortType = SortType.SIZE
                binding.sortTypeSelectorTv.text = getString(R.string.file_size_top_bar)
            }
        }

        recentDeletedVM.filterFiles(scanList)
    }

    /**
     * Posting the type lets the fileTypeLiveData observer refilter and relabel on a later
     * main-thread pass.
     */
    private fun applyFileTypeFilter(fileType: FileType) {
        stopPlayback()
        when (fileType) {
            FileType.ALL -> {
                recentDeletedVM.fileTypeLiveData.postValue(FileType.ALL)
            }

            FileType.PICTURE -> {
                recentDeletedVM.fileTypeLiveData.postValue(FileType.PICTURE)
            }

            FileType.VIDEO -> {
                recentDeletedVM.fileTypeLiveData.postValue(FileType.VIDEO)
            }
        }
    }

    /**
     * postValue delivers later, so the sort reset below is already in place when the view-mode
     * observer calls filterFiles.
     */
    private fun applyViewMode(viewMode: ViewMode) {
        when (viewMode) {
            ViewMode.LIST -> {
                recentDeletedVM.viewModeLiveData.postValue(ViewMode.LIST)
            }

            ViewMode.ICON -> {
                recentDeletedVM.viewModeLiveData.postValue(ViewMode.ICON)
            }

            ViewMode.TIME -> {
                recentDeletedVM.viewModeLiveData.postValue(ViewMode.TIME)
            }
        }
        // 切换视图后恢复默认排序：按删除时间降序
        recentDeletedVM.sortType = SortType.TIME
        binding.sortTypeSelectorTv.text = getString(R.string.delete_date_top_bar)
        recentDeletedVM.sortOrder = SortOrder.DESCEND
        binding.sortOrderToggleIv.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.mipmap.ic_arrow_down, context?.theme
            )
        )
    }

    /**
     * Switches both adapters at once, so a later view-mode swap keeps the mode. It swaps the
     * toolbar buttons and disables pull-to-refresh while selecting. Leaving clears every check,
     * and both directions empty checkList.
     */
    private fun setMultiSelectMode(enable: Boolean, baseFile: BaseFile?) {
        stopPlayback()
        multiSelectMode = enable
        iconAdapter.setMultiSelect(multiSelectMode)
        listAdapter.setCheckMode(multiSelectMode)
        binding.recentDeletedCheckLl.visibility =
            if (enable) View.VISIBLE else View.GONE
        binding.recentDeletedMultiSelectBtn.visibility =
            if (enable) View.GONE else View.VISIBLE
        binding.recentDeletedMenuBtn.visibility = if (enable) View.GONE else View.VISIBLE
        binding.recentDeletedCancelBtn.visibility =
            if (enable) View.VISIBLE else View.GONE
        binding.llRecover.visibility =
            if (enable) View.VISIBLE else View.GONE

        binding.refreshLayout.setEnableRefresh(!enable)

        // 进入多选模式时隐藏圣诞ICON
        if (ChristmasUIExperiment.getInstance()
                .enableChristmasUi()
        ) {
            binding.mainMenuChristmasIcon.visibility =
                if (!enable) View.VISIBLE else View.GONE
        }

        if (!enable) {
            currentAdapter.unCheckAll()
        }
        checkList.clear()
        currentAdapter.notifyDataSetChanged()

        // Posted so that the click happens after the notifyDataSetChanged rebind, when a holder
        // for the file can be found.
        if (baseFile != null && enable) {
            binding.recentDeletedRv.post {
                checkItemBox(baseFile)
            }
        }
        // Preview restarts a second after the mode change, in uiJob so that stopPlayback can
        // cancel it.
        uiJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            if (!isActive) return@launch
            startVideoPreview()
        }
    }

    /**
     * Looks up the bound holder for the file in whichever adapter is current and clicks its check
     * box, like a user tap. Nothing happens when the file has no bound holder.
     */
    private fun checkItemBox(baseFile: BaseFile) {
        val holder = when (currentAdapter) {
            is RecentDeletedIconListAdapter -> {
                (currentAdapter as? RecentDeletedIconListAdapter)?.findViewHolder(binding.recentDeletedRv, baseFile)
            }

            else -> {
                (currentAdapter as? RecentDeletedListAdapter)?.findViewHolderOfFile(binding.recentDeletedRv, baseFile)
            }
        }
        holder?.itemView?.findViewById<MultipleCheckBox>(R.id.item_base_check)?.performClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 检查 context
        val currentContext = context ?: return

        // Runs the subscription query off the main thread, then calls setPay(true) on the view
        // model.
        lifecycleScope.launch(Dispatchers.Default) {
            OrderManager.instance.isSubscribeOrder(currentContext)
            recentDeletedVM.setPay(true)
        }

        // With storage permission, the scan starts after a delay on Dispatchers.Default. Without
        // it, permission is requested, and onRequestStorage handles the outcome.
        if (PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!)) {
            lifecycleScope.launch(Dispatchers.Default) {
                delay(1001)
                recentDeletedVM.scanRecentDeleted()
            }
        } else {
            PermissionUtil.requestStoragePermission(
                requireActivity(),
                PermissionUtil.REQUEST_STORAGE
            )
        }

        // 初始化路径列表
        initTrashPaths()

        // Scanner callbacks are registered first by initTrashPaths, and then both monitors start.
        fileScanner.start()
        documentScanner.start()
        DataHelper.instance.setShowRecentDeletedGuide(AppContextHolder.getInstance().context!!, false)
        EventUtils.logEventNew(
            AppContextHolder.getInstance().context!!,
            "DataRecovery",
            "Trigger_ScanBegin",
            "RecentDel",
            null
        )
    }

    /**
     * Starts the scan if permission is now granted. Otherwise it shows the loading view as the
     * empty state and stops the scan animation.
     */
    override fun onRequestStorage() {
        if (PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!)) {
            recentDeletedVM.scanRecentDeleted()
        } else {
            currentAdapter.setEmptyView(
                View.inflate(requireContext(), R.layout.view_recent_deleted_loading, null)
            )
            scanUpDownAnimation(false)
        }
    }

    /**
     * Scanners and the view model are released only here, so they outlive view recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopScanners()
        recentDeletedVM.release()
        cancelRefreshJob()
    }

    // 生命周期和资源管理
    override fun onDestroyView() {
        // Releases the player built for this view in setupPlayer. The adapters and layout managers
        // are fragment fields that outlive the view, so they are detached from the RecyclerView
        // here.
        super.onDestroyView()
        stopPlayback()
        cancelRefreshJob()

        exoPlayer.release()
        binding.recentDeletedRv.adapter = null
        binding.recentDeletedRv.layoutManager = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the animation, playback and the drain loop, and the page stops
        // handling back presses.
        clearAnimation()
        stopPlayback()
        cancelRefreshJob()

        // 禁用返回键回调
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // Only when this page is the current one: back handling is enabled, pending files are
        // applied, and the drain loop restarts.
        if (mainVM.fragmentId.value == R.id.RecentDeletedFirstUseTipsFragment) {
            backPressedCallback?.isEnabled = true
            reloadFiles()
            startRefreshLoop()
        }

        // Preview resumes half a second after resume.
        uiJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            startVideoPreview()
        }

        val ctx = context ?: return
        // This scope is not tied to any lifecycle. The VIP entry is hidden on the main thread once
        // a subscription is confirmed.
        CoroutineScope(Dispatchers.Default).launch {
            val isSubscribe = OrderManager.instance.isSubscribeOrder(ctx)
            if (isSubscribe) {
                withContext(Dispatchers.Main) {
                    binding.mainVipFl.gone()
                }
            }
        }
        // Rebinds the visible items after the current message-queue pass.
        getUIHandler().post {
            currentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Logs the tab click together with the badge count before it is reset.
     */
    override fun onTabActive() {
        EventUtils.logEventNew(
            AppContextHolder.getInstance().context!!,
            "BottomNav",
            "Click_RecentlyDeleted",
            "",
            mainVM.messageLiveData.value.toString()
        )

        // 启用返回键回调
        backPressedCallback?.isEnabled = true

        // The first activation posts the whole list as a FINISH result. refreshFiles then drains
        // anything newer, the preview starts after a second, and the drain loop begins.
        if (firstTabActivation) {
            reloadFiles()
        }

        refreshFiles()
        uiJob = lifecycleScope.launch {
            delay(1000)
            startVideoPreview()
        }
        startRefreshLoop()
        firstTabActivation = false
    }

    /**
     * Another tab is shown, so back handling, the drain loop and playback all stop.
     */
    override fun onTabInactive() {
        // 禁用返回键回调
        backPressedCallback?.isEnabled = false

        cancelRefreshJob()
        stopPlayback()
    }

    /**
     * Used for both adapters: it adds the footer and the loading empty view and attaches the
     * shared selection listener.
     */
    private fun initIconAdapterFooter(adapter: BaseListAdapter<BaseFile>) {
        adapter.addFooterView(View.inflate(requireContext(), R.layout.rv_foot, null))
        adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_recent_deleted_loading, null))
        adapter.setOnCheckListChangeListener(onFileCheckChange)
    }

    /**
     * Adapters are configured before initView attaches currentAdapter. initVM runs after the views
     * exist, and setupPlayer then builds the player that stopPlayback uses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initIconAdapterFooter(iconAdapter)
        initIconAdapterFooter(listAdapter)
        initView()
        initVM()
        setupPlayer()

        // 处理系统 Back 键
        backPressedCallback = object : OnBackPressedCallback(true) {
            // Back presses close the drawer first, then navigate up, and only at the top level
            // apply the double-press exit.
            override fun handleOnBackPressed() {

                // 抽屉打开时只关闭抽屉
                val mainActivity = requireActivity() as MainActivity
                if (mainActivity.closeDrawerIfOpen()) {
                    return
                }

                val hasParentPage = findNavController().navigateUp()
                // 如果不到父页面，退出主页
                if (!hasParentPage) {
                    // For example, lastBackPressTime 0 and a press at 10000 give a difference
                    // above 2000, so the hint shows and 10000 is stored. A press at 11500 then
                    // gives 1500, and the task moves to the back.
                    val curTimestamp = System.currentTimeMillis()
                    if (curTimestamp - lastBackPressTime > 2000) {
                        showToast(getString(R.string.click_to_exit))
                        lastBackPressTime = curTimestamp
                        return // 第一次按，只提示
                    }

                    activity?.moveTaskToBack(true)
                    EventUtils.logEventNew(requireContext(), "Launch", "Close", "", null)
                }
            }
        }.also { it.isEnabled = false }

        // Tied to viewLifecycleOwner, so it is removed with the view. It starts disabled and is
        // enabled only from onTabActive or onResume while this page is current.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
        // From now on, a new view's initView no longer dims the controls up front.
        initPending = false
    }

    // 播放器相关方法
    private fun setupPlayer() {
        // Inflated without a parent; only its PlayerView is kept, and attachPlayerView later moves
        // it into cells.
        val view = layoutInflater.inflate(R.layout.item_video_player, null)
        playerView = view.findViewById(R.id.player_view)
        exoPlayer = ExoPlayer.Builder(requireContext()).build()

        playerView.player = exoPlayer
        // Previews are muted.
        exoPlayer.volume = 0f

        // Acts only after the scan finishes. Any scroll movement stops playback; settling to idle
        // reloads visible thumbnails and restarts the preview.
        binding.recentDeletedRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recentDeletedVM.scanStatus.value != ScanStatus.FINISH.ordinal) return
                stopPlayback()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recentDeletedVM.scanStatus.value != ScanStatus.FINISH.ordinal) return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uiJob = viewLifecycleOwner.lifecycleScope.launch {
                        reloadVisibleThumbnails()
                        startVideoPreview()
                    }
                } else {
                    stopPlayback()
                }
            }
        })
    }

    /**
     * A view can have only one parent, and addView throws if it already has one, so the view is
     * removed from the previous cell first. When it is already in this layout, nothing is done.
     */
    private fun attachPlayerView(layout: FrameLayout) {
        if (playerView.parent === layout) return
        detachPlayerView()
        layout.addView(playerView)
    }

    private fun detachPlayerView() {
        (playerView.parent as? ViewGroup)?.removeView(playerView)
    }

    private fun stopPlayback() {
        uiJob?.cancel()
        videoPlayJob?.cancel()
        exoPlayer.pause()
        detachPlayerView()
        playerView.visibility = View.GONE
    }

    private fun getViewScreenY(view: View): Int {
        // Returns the view's top edge in screen coordinates, used to compare items with the list's
        // visible bounds.
        val loc = IntArray(2); view.getLocationOnScreen(loc); return loc[1]
    }

    /**
     * 重新加载当前可见项的缩略图
     */
    private fun reloadVisibleThumbnails() {
        // Picks the layout manager cast by view mode; GridLayoutManager extends
        // LinearLayoutManager, so both give visible positions.
        val layoutManager = when (recentDeletedVM.viewModeLiveData.value) {
            ViewMode.LIST -> binding.recentDeletedRv.layoutManager as LinearLayoutManager
            ViewMode.ICON, ViewMode.TIME -> binding.recentDeletedRv.layoutManager as GridLayoutManager
            null -> throw NoWhenBranchMatchedException()
        }
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        for (position in first..last) {
            val holder = binding.recentDeletedRv.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                ?: continue
            val file = currentAdapter.data.getOrNull(position) ?: continue
            val imageView = holder.getViewOrNull<ImageView>(R.id.base_item_image) ?: continue
            val path = file.fileName
            if (path != null && !Glide.with(requireContext()).isPaused) {
                val errorRes = if (file is VideoFile) {
                    R.mipmap.video_error_icon
                } else {
                    R.mipmap.photo_error_icon
                }
                val model: Any = if (path.startsWith("content://")) Uri.parse(path) else path
                Glide.with(requireContext()).load(model).placeholder(errorRes).error(errorRes).into(imageView)
            }
        }
    }

    /**
     * 在缩略图/时间视图下，找出屏幕内的视频并开始轮流预览
     */
    private fun startVideoPreview() {
        // Preview runs only in grid modes, only while this page is current, and only after the
        // scan finishes.
        if (!listOf<ViewMode?>(ViewMode.TIME, ViewMode.ICON).contains(recentDeletedVM.viewModeLiveData.value)) return
        if (mainVM.fragmentId.value != R.id.RecentDeletedFirstUseTipsFragment) return
        if (recentDeletedVM.scanStatus.value != ScanStatus.FINISH.ordinal) return
        stopPlayback()
        previewJob?.cancel()
        previewJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            // LIST mode has a linear manager, so the preview ends here.
            val manager = binding.recentDeletedRv.layoutManager as? GridLayoutManager ?: return@launch
            val first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            // -1 means no item is laid out.
            if (first == -1) return@launch
            val top = getViewScreenY(binding.recentDeletedRv)
            val bottom = top + binding.recentDeletedRv.height
            val videos = withContext(Dispatchers.Main) {
                collectVisibleVideos(first, last, top, bottom)
            }
            visibleVideos = videos
            // A running play loop picks up the new visibleVideos by itself; otherwise a new loop
            // is started.
            if (videoPlayJob?.isActive == true) return@launch
            playVisibleVideos()
        }
    }

    /**
     * Keeps videos whose whole cell lies inside the list. For example, with the list at y 200 and
     * height 1000, the bottom is 1200, so a cell at y 1100 with height 300 ends at 1400 and is
     * left out.
     */
    private fun collectVisibleVideos(first: Int, last: Int, top: Int, bottom: Int): List<VideoFile> {
        val videos = arrayListOf<VideoFile>()
        for (position in first..last) {
            val file = currentAdapter.data.getOrNull(position) as? VideoFile ?: continue
            val holder = binding.recentDeletedRv.findViewHolderForAdapterPosition(position) ?: continue
            val y = getViewScreenY(holder.itemView)
            if (y >= top && y + holder.itemView.height <= bottom) {
                videos.add(file)
            }
        }
        return videos
    }

    /**
     * 依次静音播放可见视频，每个 3 秒；可见列表变化后重新开始
     */
    private fun playVisibleVideos() {
        // Replaces any previous loop, so one player is driven by one loop.
        videoPlayJob?.cancel()
        videoPlayJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            outer@ while (isActive) {
                val videos = visibleVideos
                if (videos.isEmpty()) {
                    detachPlayerView()
                    stopPlayback()
                    delay(200)
                    continue
                }
                for (file in videos) {
                    // This loop is started only from ICON and TIME modes, which install
                    // iconAdapter.
                    val adapter = currentAdapter as RecentDeletedIconListAdapter
                    val holder = adapter.findViewHolder(binding.recentDeletedRv, file) ?: continue
                    val videoLayout = (holder as RecentDeletedIconListAdapter.VH).videoLayout ?: continue
                    attachPlayerView(videoLayout)
                    // The URI is resolved on IO because the path check touches the file system.
                    // Videos without a URI are skipped.
                    val uri = withContext(Dispatchers.IO) {
                        resolveFileUri(file)
                    } ?: continue
                    playerView.visibility = View.VISIBLE
                    exoPlayer.setMediaItem(MediaItem.fromUri(uri))
                    exoPlayer.prepare()
                    exoPlayer.play()
                    // Each video plays for three seconds, is paused, and the player is hidden
                    // before the next one.
                    delay(3000)
                    exoPlayer.pause()
                    playerView.visibility = View.GONE
                    // startVideoPreview assigns a new list object, so an identity mismatch
                    // restarts from the first video of the new set.
                    if (videos !== visibleVideos) continue@outer
                }
                delay(200)
            }
        }
    }

    /**
     * 初始化回收站路径列表
     */
    private fun initTrashPaths() {
        // 创建回收站目录（如果不存在）
        val trashDir = File(AppPaths.recycleBinRoot)
        // Creates the app's recycle-bin root directory if it is missing.
        if (!trashDir.exists()) {
            trashDir.mkdirs()
        }

        // 使用 DeviceUtils 获取回收站路径
        val allTrashPaths = DeviceUtils.getRecycleBinPath()

        // 根据品牌设置 DCIM 和 SAF 路径
        when (DeviceUtils.getBrand()) {
            "samsung" -> {
                // Samsung 特定路径使用 AppPaths 常量
                trashFilePaths = listOf(AppPaths.samsungRecycle1)
                // Brand branches split paths between the File monitor (trashFilePaths) and the SAF
                // monitor (trashDocumentPaths); each list not set keeps its empty default.
                trashDocumentPaths = listOf(AppPaths.samsungRecycle2)
            }

            "vivo" -> {
                // Vivo 特定路径使用 AppPaths 常量
                trashFilePaths = listOf(AppPaths.vivoRecycle1)
                trashDocumentPaths = listOf(AppPaths.vivoRecycle2)
            }

            "oneplus" -> {
                // This brand leaves trashFilePaths empty and checks every device recycle-bin path
                // as a SAF path.
                trashDocumentPaths = allTrashPaths
            }

            else -> {
                // 其他品牌：将所有路径作为 DCIM 路径处理
                trashFilePaths = allTrashPaths
            }
        }

        // 初始化扫描器
        fileScanner.setRecycleBinPaths(listOf(AppPaths.dcim, AppPaths.SD_PATH))
        // fileScanner gets dcim and SD_PATH through setRecycleBinPaths and the brand list through
        // setDcimPaths; documentScanner watches trashDocumentPaths.
        fileScanner.setDcimPaths(trashFilePaths)
        documentScanner.monitorPaths = trashDocumentPaths

        // Callbacks are set before onCreate starts the monitors and send each hit with its silent
        // flag into the view model.
        fileScanner.setCallback { file, isSilent ->
            acceptIfRunning(file, isSilent)
        }
        documentScanner.setCallback { doc, isSilent ->
            acceptDocument(doc, isSilent)
        }
    }

    private fun acceptIfRunning(f: File, silent: Boolean) {
        recoverFile(f, silent)
    }

    private fun acceptDocument(doc: DocumentFile, silent: Boolean) {
        recoverDocument(doc, silent)
    }

    /**
     * The view model receives the recycle-bin predicate, and its completion callback updates the
     * unread badge.
     */
    private fun recoverFile(file: File, silent: Boolean) {
        recentDeletedVM.addFile(file, ::isRecycledFile, silent) { postRecoverDone() }
    }

    private fun recoverDocument(doc: DocumentFile, silent: Boolean) {
        recentDeletedVM.addDocumentFile(doc, ::isRecycledDocument, silent) { postRecoverDone() }
    }

    /**
     * When this page is not current, the pending count goes to the badge LiveData and the
     * persisted unread counter. When it is current, the drain loop applies the files instead.
     */
    private fun postRecoverDone() {
        if (mainVM.fragmentId.value != R.id.RecentDeletedFirstUseTipsFragment) {
            mainVM.messageLiveData.postValue(recentDeletedVM.pendingFiles.size)
            DataHelper.instance.setUnreadRecentDeletedFileNum(
                AppContextHolder.getInstance().context!!,
                recentDeletedVM.pendingFiles.size
            )
        }
    }

    /**
     * 文件位于回收站路径下，或是系统标记的 .trashed- 文件
     */
    private fun isRecycledFile(file: File): Boolean {
        // Prefix match against the brand paths plus AppPaths.dcim, so any file under dcim counts.
        // For example, any path starting with dcim passes here, as does a name starting with
        // ".trashed-" anywhere.
        val inTrashPath = (trashFilePaths + AppPaths.dcim).any { file.absolutePath.startsWith(it!!) }
        return inTrashPath ||
                file.name.startsWith(".trashed-") ||
                file.absolutePath.startsWith(AppPaths.localTrashPath)
    }

    /**
     * An unresolvable URI yields false, and a missing name is treated as "". Path checks ignore
     * case, and brand paths only need to appear anywhere in the path.
     */
    private fun isRecycledDocument(file: DocumentFile): Boolean {
        val path = resolveDocumentPath(file) ?: return false
        val name = file.name ?: ""
        val inTrashPath = trashDocumentPaths.any { path.contains(it, true) }
        return inTrashPath ||
                name.startsWith(".trashed-") ||
                path.startsWith(AppPaths.localTrashDocumentPath, true)
    }

    /**
     * 将 SAF 文档 Uri 转成文件路径
     */
    private fun resolveDocumentPath(file: DocumentFile): String? {
        // URIs already starting with SD_PATH are returned as they are.
        val uri = file.uri.toString()
        if (uri.startsWith(AppPaths.SD_PATH)) {
            return uri
        }
        val index = uri.indexOf("document/")
        if (index == -1) {
            return null
        }
        // Skips the 9 characters of "document/" and decodes slashes and colons. For example,
        // ".../document/primary%3ADCIM%2F.trashed-a.jpg" becomes "primary:DCIM/.trashed-a.jpg" and
        // then SD_PATH + "/DCIM/.trashed-a.jpg".
        val path = uri.substring(index + 9)
            .replace("%2F", "/")
            .replace("%3A", ":")
            .trimEnd('/')
        if (path.startsWith("primary:", true)) {
            return AppPaths.SD_PATH + "/" + path.substringAfter("primary:")
        }
        if (path.startsWith("primary/", true)) {
            return AppPaths.SD_PATH + "/" + path.substringAfter("primary/")
        }
        // Ids for other volumes are returned decoded but without an SD_PATH prefix.
        return path
    }

    private fun startRefreshLoop() {
        refreshJob?.cancel()
        // Every three seconds, pending deletions are drained into the list unless the user is
        // selecting, so rows don't shift under a selection.
        refreshJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                delay(3 * 1000)
                if (!multiSelectMode) refreshFiles()
            }
        }
    }

    private fun cancelRefreshJob() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Unlike refreshFiles, this posts a FINISH result with the view model's recentFiles even when
     * nothing was pending, and that result runs the full filesLiveData path.
     */
    private fun reloadFiles(callback: (() -> Unit)? = null) {
        val oldList = recentDeletedVM.drainPendingFiles()
        mainVM.messageLiveData.postValue(0)
        DataHelper.instance.setUnreadRecentDeletedFileNum(AppContextHolder.getInstance().context!!, 0)
        recentDeletedVM.addNewFiles(oldList)
        recentDeletedVM.filesLiveData
            .postValue(mapOf(ScanStatus.FINISH.ordinal to recentDeletedVM.recentFiles))
        callback?.invoke()
    }

    /**
     * Drains pending files and resets the badge and unread counter to 0. With nothing pending,
     * only the callback runs; otherwise addNewFiles takes the callback.
     */
    private fun refreshFiles(callback: (() -> Unit)? = null) {
        val list = recentDeletedVM.drainPendingFiles()
        mainVM.messageLiveData.postValue(0)
        DataHelper.instance.setUnreadRecentDeletedFileNum(AppContextHolder.getInstance().context!!, 0)
        if (list.isEmpty()) {
            callback?.invoke()
            return
        }
        recentDeletedVM.addNewFiles(list, callback)
    }

    private fun stopScanners() {
        fileScanner.stop()
        documentScanner.stop()
    }

    private fun resolveFileUri(file: VideoFile): Uri? {
        val path = file.fileName ?: return null
        val context = AppContextHolder.getInstance().context ?: return null

        if (path.startsWith("content://")) {
            return runCatching { Uri.parse(path) }.getOrNull()
        }
        val f = File(path)
        if (!f.exists()) return null

        return runCatching {
            FileProvider.getUriForFile(context, "com.dalnonia.recovery.provider", f)
        }.getOrElse {
            runCatching { Uri.fromFile(f) }.getOrNull()
        }
    }

    /**
     * Replaces any current selection with this one file and remembers it in case a purchase
     * interrupts the export.
     */
    private fun exportSingleFile(file: BaseFile) {
        checkList.clear()
        checkList.add(file)
        pendingExportFiles = arrayListOf(file)
        exportFiles()
    }

    override fun exportFiles() {
        // The banner flag is the inverse of multiSelectMode. The export reads checkList, and the
        // event records its size and whether it came from multi-select ("Scan") or a single file.
        mainVM.setBannerShown(!multiSelectMode)
        recentDeletedVM.exportFiles(
            checkList,
            AppPaths.recentDeletedDir(),
            recoverListener,
            false
        )
        val recoveryType = when (recentDeletedVM.viewModeLiveData.value) {
            ViewMode.LIST -> "List"
            ViewMode.ICON -> "Icon"
            ViewMode.TIME -> "TimeSeries"
            null -> throw NoWhenBranchMatchedException()
        }
        EventUtils.logMapEventNew(
            AppContextHolder.getInstance().context!!,
            "DataRecovery",
            "Click_Recover",
            EventUtils.core_func_name,
            mapOf(
                "Label1" to "Finish",
                "Label2" to checkList.size.toString(),
                "Label3" to if (multiSelectMode) {
                    "Scan"
                } else {
                    "SingleFile"
                }, "Label4" to recoveryType
            )
        )
    }

    override fun freeUserRecovery() {
        // Passes the inherited surplusCount to the view model.
        recentDeletedVM.freeUserRecovery(surplusCount)
    }

    override fun paySuccess() {
        // In single-file mode, the remembered file is restored to checkList, then the export
        // button's click listener runs the export again.
        if (!multiSelectMode) checkList.addAll(pendingExportFiles)
        pendingExportFiles.clear()
        binding.btnBottomExport.performClick()
    }

    override fun reScan() {
        // Clears all three lists and the adapter data before scanning again, so old results are
        // not mixed in.
        hideScanFinishDialog()
        scanList.clear()
        checkList.clear()
        showList.clear()
        currentAdapter.data.clear()
        currentAdapter.notifyDataSetChanged()
        recentDeletedVM.scanRecentDeleted()
    }

    private fun handlerCheckStatus(checkList: ArrayList<BaseFile>) {
        // Empty overlap sets NORMAL, overlap as large as showList sets ALL, and anything in
        // between sets PART. For example, 3 of 10 shown items gives PART.
        val rootListByCheckList = ReceiveCollectionList.INSTANCE.receiveCollectionList(showList, checkList)
        if (rootListByCheckList.isEmpty()) {
            binding.recentDeletedCheck.setCheckStatus(CheckStatus.NORMAL.value)
        } else if (rootListByCheckList.size == showList.size) {
            binding.recentDeletedCheck.setCheckStatus(CheckStatus.ALL.value)
        } else {
            binding.recentDeletedCheck.setCheckStatus(CheckStatus.PART.value)
        }
    }

}
