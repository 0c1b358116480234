/*
 * Shows the recycle-bin scan as a list of files that the user can check, filter, sort, switch
 * between layouts and export. Results flow from RecycleBinVM's LiveData. Scan data is handed back
 * to the VM for sorting, a three-stage filter chain ends in another sort request, and each sorted
 * result is placed in whichever of the two adapters is current. scanList, checkList and showList
 * hold the raw results, the selection and the displayed files, and the inherited sorting flag
 * holds back new sort requests while one is pending. After a finished scan in a grid mode, the
 * fully visible videos play muted three-second previews in turn through one shared player view
 * that moves between item containers.
 */
package com.dalnonia.recovery.recycleBin.ui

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
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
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
import com.dalnonia.recovery.common.model.SortData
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
import com.dalnonia.recovery.common.view.DragScrollBar
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.pop.PopViewModeMenu
import com.dalnonia.recovery.databinding.FragmentRecycleBinListBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.recycleBin.adapter.DragSelectTouchListener
import com.dalnonia.recovery.recycleBin.adapter.RecycleBinIconListAdapter
import com.dalnonia.recovery.recycleBin.adapter.RecycleBinListAdapter
import com.dalnonia.recovery.recycleBin.view.FileFilterDialog
import com.dalnonia.recovery.recycleBin.view.SortTypeDialog
import com.dalnonia.recovery.recycleBin.vm.RecycleBinVM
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
import java.io.File
import java.util.Locale

/**
 * Recycle-bin scan page, which also implements OnClickNavigate. Lifecycle order matters here:
 * onCreate starts the search, onViewCreated builds adapters, views, observers and the player in
 * that order, and onDestroyView releases the player.
 */
class RecycleBinListFragment: BaseScanFragment<FragmentRecycleBinListBinding>(),OnClickNavigate {

    /** 接入：Activity级MainVM，用于导航栏高度与当前页面*/
    private val mainVM by activityViewModels<MainViewModel>()

    /**
     * Media type reported to the base scan fragment for this page.
     */
    override val searchType: MediaType = MediaType.RECYCLE_BIN

    /** 接入：扫描结果列表*/
    override val scanList: ArrayList<BaseFile> =  arrayListOf()
    /** 接入：勾选文件列表*/
    override val checkList: ArrayList<BaseFile> =  arrayListOf()
    /** 接入：展示列表*/
    override val showList: ArrayList<BaseFile> = arrayListOf()

    /** 接入：回收站VM，用于页面逻辑*/
    private val recycleBinVM by viewModels<RecycleBinVM>()
    /** 接入：标记初始化中，初始化时禁用操作*/
    private var initializing = true
    /** 接入：列表适配器*/
    val iconAdapter by lazy {
        // Grid adapter used in ICON and TIME modes. It is the starting adapter and the only one
        // that the drag-select and preview code act on.
        RecycleBinIconListAdapter(arrayListOf())
    }
    /**
     * List adapter used in LIST mode. Both adapters are set up once in onViewCreated and kept as
     * fields, so switching modes only swaps which one the RecyclerView holds.
     */
    val listAdapter by lazy {
        RecycleBinListAdapter(arrayListOf())
    }

    /** 接入：当前列表使用的适配器*/
    private var adapter: BaseListAdapter<BaseFile> = iconAdapter

    /** 接入：布局管理器*/
    val gridLayoutManager = GridLayoutManager(context, 3)
    /**
     * The grid has three columns, which is why the span lookup in initView returns 3 for rows that
     * must fill the full width.
     */
    val linearLayoutManager = LinearLayoutManager(context)

    /** 接入：预览与加载，协程Job*/
    private var previewJob: Job? = null
    /**
     * Holds the most recent delayed restart (a 500 ms wait, then scheduleThumbnailLoad) started
     * after scrolling, dragging, sorting, resuming or tab activation.
     */
    private var refreshJob: Job? = null
    /**
     * Pending visible-item pass. scheduleThumbnailLoad cancels it before starting a new one, so
     * rapid calls collapse into the last one.
     */
    private var thumbnailJob: Job? = null
    /** 扫描完成弹窗是否已显示*/
    var scanFinishShown = false
    /** 拖动多选的起始位置*/
    private var dragStartPosition = -1
    /** 视频预览播放器*/
    lateinit var playerView: PlayerView
    /**
     * One muted player shared by every video item. playerView is moved into whichever item is
     * previewing, so at most one clip plays at a time.
     */
    private lateinit var exoPlayer: ExoPlayer

    /** 接入：返回键回调，用于显示返回提示弹窗*/
    var backPressedCallback: OnBackPressedCallback? = null

    /** 接入：当前可见的视频项，用于预览循环*/
    @Volatile
    private var visibleItems : List<VideoFile> = emptyList()

    /** 接入：暂停预览*/
    private fun pausePreview() {
        // Cancels the loop first so it cannot start the next clip after the player is paused, then
        // takes the view out of its item and hides it. This is called before any change to the
        // list, scroll position or layout, and it may be called when nothing is playing.
        previewJob?.cancel()
        exoPlayer.pause()
        detachPlayerView()
        playerView.visibility = View.GONE
    }

    /** 接入：获取View在屏幕上的y坐标*/
    private fun View.getViewScreenY(): Int {
        // getLocationOnScreen fills x at index 0 and y at index 1. Only y is needed, for the
        // vertical visibility test in scheduleThumbnailLoad.
        val loc = IntArray(2)
        this.getLocationOnScreen(loc)
        return loc[1]
    }

    /** 接入：根据勾选列表更新全选框状态*/
    private fun updateCheckStatus(showedList:List<BaseFile>){
        // The header checkbox follows the size of the list returned for showList and the checked
        // files. An empty result gives NORMAL, a size equal to showList gives ALL, and anything
        // else gives PART. For example, with 10 files shown and 4 in the returned list, the box
        // shows PART.
        val receiveList = ReceiveCollectionList.INSTANCE.receiveCollectionList(showList,showedList)
        if (receiveList.isEmpty()){
            binding.recycleBinListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        }else{
            // 使用过滤后的数据来判断全选状态
            if (receiveList.size == showList.size){
                binding.recycleBinListCheck.setCheckStatus(CheckStatus.ALL.value)
            }else{
                binding.recycleBinListCheck.setCheckStatus(CheckStatus.PART.value)
            }
        }
    }

    /** 接入：附着当前播放器至指定容器，并确保其不附着在其他容器*/
    private fun attachPlayerView(container: FrameLayout) {
        // Returning early when the player is already in this container avoids a needless remove
        // and re-add. Otherwise the view is removed from its old parent first, because a View can
        // have only one parent and addView throws if it already has one.
        if (playerView.parent === container) return
        detachPlayerView()
        container.addView(playerView)
    }

    /** 接入：从当前父容器中移除播放器*/
    private fun detachPlayerView() {
        (playerView.parent as? ViewGroup)?.removeView(playerView)
    }

    /**
     * 接入：将视频路径转换为可播放的Uri（content:// 直接解析，文件路径使用 FileProvider，失败时回退到 file://）
     */
    private fun toPlayUri(item: VideoFile): Uri ?{
        val candidate = item.fileName ?: return null
        val context = AppContextHolder.getInstance().context ?: return null
        // 若为 content://，直接解析返回
        if (candidate.startsWith("content://")) {
            return runCatching { Uri.parse(candidate) }.getOrNull()
        }
        // 尝试按文件绝对路径构造
        val file = File(candidate)
        if (!file.exists()) return null
        return runCatching { FileProvider.getUriForFile(context, "com.dalnonia.recovery.provider", file) }
            // 回退方案：FileProvider 失败时尝试 Uri.fromFile
            .recoverCatching { Uri.fromFile(file) }
            .getOrNull()
    }

    /** 接入：设置适配器，参数为目标适配器*/
    private fun setupAdapters(adapter:BaseListAdapter<BaseFile>) {
        // Applied once to each adapter so that both carry the same footer, loading view and
        // listeners, whichever one is current. The loading view shows until data arrives;
        // onScanStatusChanged swaps it for the empty view once scanning stops.
        val footView = View.inflate(requireContext(),R.layout.rv_foot,null)
        adapter.addFooterView(footView)
        /** 添加loading页*/
        val emptyView = View.inflate(requireContext(),R.layout.view_rv_loading,null)
        adapter.setEmptyView(emptyView)
        /** 项目勾选*/
        adapter.setOnCheckListChangeListener { checkList ->
            binding.llRecover.isVisible = checkList.isNotEmpty() || scanStatus == ScanStatus.FINISH.ordinal
            if (checkList.isEmpty()) {
                binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
                binding.btnBottomExport.isEnabled = false
                binding.btnBottomExport.alpha = ENABLE_ALPHA
            }else{
                // The count is formatted into the string, and the same number is passed as the
                // text to colour with green_normal. For example, 3 checked files gives a coloured
                // "3".
                val tmpContent = getString(R.string.recovery_choose_file_size, checkList.size.toString())
                val size = checkList.size
                TextSpanUtils.setSpanColorText(
                    binding.tvSelectSize,
                    requireContext(),
                    tmpContent,
                    arrayOf(size.toString()),
                    R.color.green_normal
                )
                binding.btnBottomExport.isEnabled = true
                binding.btnBottomExport.alpha = 1.0f
            }
            // Inside this lambda, checkList is the adapter's list and this.checkList is the
            // fragment's. The fragment's list is replaced as a whole, so export, the header
            // checkbox and mode switches all see the latest selection.
            this.checkList.run {
                clear()
                addAll(checkList)
            }
            updateCheckStatus(this.checkList)
        }
        /** 项目预览*/
        adapter.setOnItemClickPreviewListener { }
    }

    private fun initView() {
        // initializing is true only until onViewCreated finishes, so the controls start disabled
        // until the scan status observer decides their state.
        if (initializing) {
            enable(false)
        }
        // With no data, the empty or loading view is the only row and must fill all three columns.
        // A date header returns 3 and takes a full row, while file items return 1, so three files
        // share each row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 空列表与日期标题占满整行
                if (adapter.data.isEmpty()) return 3
                return if (ItemType.ITEM_TYPE_DATE.value != adapter.getItemViewType(position)) 1 else 3
            }
        }
        // Mirrors the VIP button horizontally for right-to-left locales.
        binding.mainVipBtn.scaleX =
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) -1f else 1f
        // Uses the cached pay flag for the first draw. onResume checks the subscription again and
        // updates the banner.
        if (DataHelper.instance.getCachePay()) {
            binding.mainVipFl.gone()
        } else {
            binding.mainVipFl.visible()
        }
        val recyclerView = binding.recycleBinListRv
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        val padding = recyclerView.resources.getDimension(R.dimen.recycle_padding).toInt()
        // Adds the same padding on all four sides of every item, so neighbouring items end up
        // twice the padding apart.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(padding, padding, padding, padding)
            }
        })
        // Drag selection runs only through the icon adapter. The as? cast yields null in LIST
        // mode, so dragging there selects nothing. onSelectStart records the anchor, each change
        // selects the range from the anchor to the current position, and onSelectEnd resets the
        // anchor to -1 and lets the adapter finish.
        recyclerView.addOnItemTouchListener(DragSelectTouchListener(binding.recycleBinListRv,
            object : DragSelectTouchListener.OnDragSelectListener {
                override fun onSelectChange(position: Int) {
                    (recyclerView.adapter as? RecycleBinIconListAdapter)
                        ?.selectRange(binding.recycleBinListRv, dragStartPosition, position)
                }

                override fun onSelectStart(position: Int) {
                    dragStartPosition = position
                }

                override fun onSelectEnd() {
                    dragStartPosition = -1
                    (recyclerView.adapter as? RecycleBinIconListAdapter)?.finishDragSelect()
                }
            }))
        // The fast-scroll bar gets this fragment's Glide manager and the RecyclerView it drives;
        // its drag listener is set further down.
        binding.recycleBinListScroll.setGlide(Glide.with(this))
        binding.recycleBinListScroll.setRecycleView(binding.recycleBinListRv)
        binding.recycleBinListScroll.setHeightRefreshRate(DeviceUtils.isHighRefreshRate())
        binding.recycleBinListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        // Only NORMAL and ALL act. A PART status reported here leaves the selection as it is.
        binding.recycleBinListCheck.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(status: Int) {
                if (status == CheckStatus.NORMAL.value) {
                    adapter.unCheckAll()
                } else if (status == CheckStatus.ALL.value) {
                    adapter.checkAll()
                }
            }

            override fun fresh() {}
        })
        with(ViewExpansion) {
            binding.recycleBinListBackBtn.setUnShakeClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Tapping the whole row forwards the tap to the checkbox, so the checkbox listener
            // above handles it.
            binding.recycleBinListCheckLl.setUnShakeClickListener {
                binding.recycleBinListCheck.performClick()
            }
            binding.recycleBinListMenuBtn.setUnShakeClickListener {
                // The menu receives the current mode and sort type, and reports the user's choice
                // to onViewModeSelected.
                PopViewModeMenu(
                    requireContext(),
                    binding.recycleBinListMenuBtn,
                    recycleBinVM.viewMode.value,
                    recycleBinVM.sortType
                ) { onViewModeSelected(it) }.show()
            }
            // The control icon follows the scan state: the continue image while scanning and the
            // stop image while stopped. A tap resumes a stopped scan or stops a running one; in
            // FINISH and FAILED states it does nothing.
            scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
            scanAnimBinding.btnScanControl.setUnShakeClickListener {
                if (scanStatus == ScanStatus.STOP.ordinal) {
                    recycleBinVM.continueScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                } else if (scanStatus == ScanStatus.START.ordinal || scanStatus == ScanStatus.CONTINUE.ordinal) {
                    recycleBinVM.stopScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
                }
            }
            binding.btnBottomExport.setUnShakeClickListener {
                exportFiles()
            }
            // Sets the event label before opening the purchase screen.
            binding.mainVipFl.setUnShakeClickListener {
                EventUtils.funcLabel = "Home"
                PurchaseActivity.start(requireContext(), 1)
            }
            binding.fileFilterLl.setUnShakeClickListener {
                // Expects fileType to hold a value, since it is asserted non-null. The dialog
                // reports the choice to onFileTypeSelected.
                FileFilterDialog(
                    requireContext(),
                    recycleBinVM.fileType.value!!,
                    recycleBinVM.photoCount,
                    recycleBinVM.videoCount
                ) { onFileTypeSelected(it) }.showIn(this@RecycleBinListFragment)
            }
            binding.sortTypeSelectorLl.setUnShakeClickListener {
                SortTypeDialog(recycleBinVM.sortType, recycleBinVM.viewMode.value!!) {
                    onSortTypeSelected(it)
                }.showIn(this@RecycleBinListFragment)
            }
            binding.sortOrderToggleIv.setUnShakeClickListener {
                onSortOrderToggle(it)
            }
        }
        // Export starts disabled and faded until the check listener sees a selection.
        binding.btnBottomExport.isEnabled = false
        binding.btnBottomExport.alpha = ENABLE_ALPHA
        // Dragging the scrollbar pauses previews on every step. When the drag ends, previews
        // restart 500 ms later so the list can settle first.
        binding.recycleBinListScroll.setOnDragListener(object : DragScrollBar.OnDragListener {
            override fun onDragEnd() {
                refreshJob = viewLifecycleOwner.lifecycleScope.launch {
                    delay(500)
                    scheduleThumbnailLoad()
                }
            }

            override fun onDragStart() {
                pausePreview()
            }

            override fun onDragging() {
                pausePreview()
            }
        })
        // mainVM.tabIndex holds the navigation bar height recorded by onApplyInsets, so a
        // recreated view gets its bottom margin before insets are delivered again.
        if (mainVM.tabIndex > 0) {
            val lp = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = mainVM.tabIndex
            binding.root.layoutParams = lp
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> onApplyInsets(v, insets) }
        // The Christmas variant swaps the VIP icon and shifts the label by 1 dp at the top and 12
        // dp at the end, converted to pixels.
        if (ChristmasUIExperiment.getInstance().enableChristmasUi()) {
            binding.mainVipBtn.setImageResource(R.mipmap.ic_main_vip_christmas)
            val layoutParams = binding.vipTv.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().context!!, 1f)
                layoutParams.marginEnd = FormatUtils.sINSTANCE.dpToPx(AppContextHolder.getInstance().context!!, 12f)
                binding.vipTv.layoutParams = layoutParams
            }
        }
    }

    /**
     * Wires up the VM's LiveData. Scan data and scan status drive the list and controls.
     * firstFilter hands its value to secondFilter, secondFilter hands it to thirdFilter, and
     * thirdFilter ends in a sort request. addedDataFile carries finished sort results into the
     * adapter, and viewMode and fileType apply the user's choices. All observers are bound to the
     * view lifecycle.
     */
    private fun initVM() {
        recycleBinVM.scanData.observe(viewLifecycleOwner) { onScanResults(it) }
        recycleBinVM.scanStatus.observe(viewLifecycleOwner) { onScanStatusChanged(it) }
        recycleBinVM.firstFilter.observe(viewLifecycleOwner) { postSecondFilter(it) }
        recycleBinVM.secondFilter.observe(viewLifecycleOwner) { postThirdFilter(it) }
        recycleBinVM.thirdFilter.observe(viewLifecycleOwner) { sortAndFilter(it) }
        recycleBinVM.addedDataFile.observe(viewLifecycleOwner) { startSortDataTask(it) }
        recycleBinVM.viewMode.observe(viewLifecycleOwner) { applyViewMode(it) }
        recycleBinVM.fileType.observe(viewLifecycleOwner) { applyFileType(it) }
    }

    /** 接入：扫描结果更新*/
    private fun onScanResults(filesMap: Map<Int,List<BaseFile>>?) {
        // Only the first map entry is read: its key is a scan status ordinal and its value is the
        // list of files found so far. A null map or an empty map changes nothing.
        if (filesMap == null) return
        val entrySet = filesMap.entries.firstOrNull()
        if (entrySet == null) return
        val filesFoundNumberText = getString(R.string.files_found, entrySet.value.size.toString())
        scanAnimBinding.tvListSize.text = filesFoundNumberText
        // The filter label shows the total for ALL and the VM's per-type counts otherwise. A null
        // fileType throws.
        val topBarNum = when (recycleBinVM.fileType.value){
            com.dalnonia.recovery.common.constant.FileType.ALL -> {
                getString(R.string.all_files_top_bar, entrySet.value.size)
            }
            com.dalnonia.recovery.common.constant.FileType.PICTURE -> {
                getString(R.string.picture_top_bar, recycleBinVM.photoCount)
            }
            com.dalnonia.recovery.common.constant.FileType.VIDEO -> {
                getString(R.string.video_top_bar, recycleBinVM.videoCount)
            }
            null -> throw NoWhenBranchMatchedException()
        }
        binding.fileFilterTv.text = topBarNum
        // scanList is replaced rather than appended to, so each update carries the full result
        // set.
        scanList.run {
            clear()
            addAll(entrySet.value)
        }
        // New results start a sort only when none is pending, so updates that arrive during a sort
        // are not sorted. The FINISH update always goes through, so the final list is sorted even
        // if a sort is still running. startSortDataTask clears sorting once a result reaches the
        // adapter. The callback given to updateScanData pauses previews and schedules a restart
        // 500 ms later.
        if (!sorting || entrySet.key == ScanStatus.FINISH.ordinal) {
            sorting = true
            recycleBinVM.updateScanData(scanList) {
                pausePreview()
                refreshJob = viewLifecycleOwner.lifecycleScope.launch {
                    delay(500)
                    scheduleThumbnailLoad()
                }
            }
            if (entrySet.key == ScanStatus.FINISH.ordinal) {
                // With no files at all, the top selection bar and the scrollbar are hidden.
                if (scanList.isEmpty()){
                    binding.scanTopSelectLayout.visibility = View.GONE
                    binding.recycleBinListScroll.goneNow()
                }
                // scanFinishShown limits the finish dialog to one showing even if FINISH data
                // arrives more than once. The finish event, however, is logged on every FINISH
                // update.
                if (!scanFinishShown) {
                    showScanFinishDialog(scanList.size)
                }
                scanFinishShown = true
                EventUtils.logEvent(AppContextHolder.getInstance().context!!,"Scan","13.ScanFinish",
                    EventUtils.funcLabel)
            }
        }
    }

    /** 接入：状态及动画，仅对应UI变化*/
    private fun onScanStatusChanged(status:Int){
        // Stores the status in the inherited field that the control button and the check listener
        // read, then updates the animation, controls and empty view. START and CONTINUE differ
        // only in the 0L passed to scanUpDownAnimation; both disable the controls and show the
        // loading view.
        scanStatus = status
        if (status == ScanStatus.START.ordinal) {
            // 开始状态
            scanUpDownAnimation(true)
            enable(false)
            scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
            if (deepScan) scanAnimBinding.tvState.setText(R.string.deep_scaning)
            else scanAnimBinding.tvState.setText(R.string.scaning)
            startAnimation(true)
            /** loading页*/
            val emptyView = View.inflate(requireContext(),R.layout.view_rv_loading,null)
            adapter.setEmptyView(emptyView)
        } else if (status == ScanStatus.CONTINUE.ordinal) {
            // 继续状态
            scanUpDownAnimation(true, 0L)
            enable(false)
            scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
            if (deepScan) scanAnimBinding.tvState.setText(R.string.deep_scaning)
            else scanAnimBinding.tvState.setText(R.string.scaning)
            startAnimation(true)
            /** loading页*/
            val emptyView = View.inflate(requireContext(),R.layout.view_rv_loading,null)
            adapter.setEmptyView(emptyView)
        } else if (status == ScanStatus.STOP.ordinal || status == ScanStatus.FINISH.ordinal || status == ScanStatus.FAILED.ordinal) {
            // 停止状态
            scanUpDownAnimation(true, 0L)
            enable(true)
            scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
            scanAnimBinding.tvState.setText(R.string.pause)
            stopAnimation()
            /** empty页*/
            val emptyView = View.inflate(requireContext(),R.layout.view_rv_empty,null)
            adapter.setEmptyView(emptyView)
            // STOP sorts the partial scanList again so the results found so far are shown. FINISH
            // gets its sort from onScanResults, and both FAILED and FINISH only end the scan
            // animation here.
            if (status != ScanStatus.FINISH.ordinal) {
                if (status == ScanStatus.FAILED.ordinal){
                    scanUpDownAnimation(false)
                }else{
                    sorting = true
                    recycleBinVM.updateScanData(scanList) {
                        pausePreview()
                        refreshJob = viewLifecycleOwner.lifecycleScope.launch {
                            delay(500)
                            scheduleThumbnailLoad()
                        }
                    }
                }
            }else{
                scanUpDownAnimation(false)
            }
            // Same bottom-bar update as in the check listener. It runs here because the bar must
            // appear on FINISH even when the selection has not changed.
            if (scanStatus == ScanStatus.FINISH.ordinal) {
                binding.llRecover.isVisible = true
                if (checkList.isEmpty()) {
                    binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
                    binding.btnBottomExport.isEnabled = false
                    binding.btnBottomExport.alpha = ENABLE_ALPHA
                }else{
                    val tmpContent = getString(R.string.recovery_choose_file_size, checkList.size.toString())
                    val size = checkList.size
                    TextSpanUtils.setSpanColorText(
                        binding.tvSelectSize,
                        requireContext(),
                        tmpContent,
                        arrayOf(size.toString()),
                        R.color.green_normal
                    )
                    binding.btnBottomExport.isEnabled = true
                    binding.btnBottomExport.alpha = 1f
                }

            }
        }
    }

    /**
     * Each stage posts to the next LiveData, so every hop is delivered on a later main-thread
     * pass. If several values are posted before delivery, only the last one reaches the next
     * stage.
     */
    private fun postSecondFilter(list:List<BaseFile>?){
        recycleBinVM.secondFilter.postValue(list)
    }
    private fun postThirdFilter(list:List<BaseFile>?){
        recycleBinVM.thirdFilter.postValue(list)
    }
    /**
     * Last filter stage. A null list is ignored; otherwise the filtered files are sent to the VM
     * for sorting and a sort is marked as pending.
     */
    private fun sortAndFilter(it: List<BaseFile>?) {
        if (it == null) return
        sorting = true
        recycleBinVM.updateScanData(it){
            pausePreview()
            refreshJob = viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                scheduleThumbnailLoad()
            }
        }
    }

    /** 接入：排序结果更新到列表*/
    private fun startSortDataTask(data: SortData) {
        // Returns early when the fragment has no activity or the activity is finishing. The sorted
        // maps and the result list go to the current adapter, showList takes data.datas for the
        // header checkbox, and clearing sorting lets the next scan update request a sort. This
        // runs on the fragment's lifecycleScope, not the view's.
        val activity = activity ?: return
        lifecycleScope.launch{
            if (activity.isFinishing) return@launch
            adapter.setFileMap(data.fileMap as Map<String, List<BaseFile>>)
            adapter.setDateMap(data.dateMap)
            adapter.setNewInstance(data.resultList.toMutableList())
            showList.clear()
            showList.addAll(data.datas)
            sorting = false
        }
    }
    /** 接入：应用视图模式变更*/
    private fun applyViewMode(viewMode: ViewMode) {
        // LIST uses the linear manager and the list adapter. ICON and TIME share the grid and the
        // icon adapter, and TIME hides the sort controls. The chosen adapter receives the
        // fragment's checkList, so the selection carries over. Controls are enabled only in
        // FINISH, STOP or FAILED, and the full scanList is filtered and sorted again for the new
        // mode.
        pausePreview()
        when(viewMode){
            ViewMode.LIST -> {
                binding.recycleBinListRv.layoutManager = linearLayoutManager
                adapter = listAdapter
                binding.recycleBinListMenuBtn.setImageDrawable(ResourcesCompat.getDrawable(resources, R.mipmap.ic_view_mode_list, context?.theme))
                binding.sortTypeSelectorLl.isVisible = true
                binding.sortOrderToggleIv.isVisible = true
                binding.sortDividerView.isVisible = true
            }
            ViewMode.ICON -> {
                binding.recycleBinListRv.layoutManager = gridLayoutManager
                adapter = iconAdapter
                binding.recycleBinListMenuBtn.setImageDrawable(ResourcesCompat.getDrawable(resources, R.mipmap.ic_view_mode_icon, context?.theme))
                binding.sortTypeSelectorLl.isVisible = true
                binding.sortOrderToggleIv.isVisible = true
                binding.sortDividerView.isVisible = true
            }
            ViewMode.TIME -> {
                binding.recycleBinListRv.layoutManager = gridLayoutManager
                adapter = iconAdapter
                binding.recycleBinListMenuBtn.setImageDrawable(ResourcesCompat.getDrawable(resources, R.mipmap.ic_view_mode_time, context?.theme))
                binding.sortTypeSelectorLl.isVisible = false
                binding.sortOrderToggleIv.isVisible = false
                binding.sortDividerView.isVisible = false
            }
        }
        binding.recycleBinListRv.adapter = adapter
        adapter.setCheckList(checkList)
        if (recycleBinVM.scanStatus.value == ScanStatus.FINISH.ordinal ||
            recycleBinVM.scanStatus.value == ScanStatus.STOP.ordinal ||
            recycleBinVM.scanStatus.value == ScanStatus.FAILED.ordinal){
            enable(true)
        }else{
            enable(false)
        }
        recycleBinVM.startFilteredScan(scanList)
    }

    /** 接入：应用文件类型变更*/
    private fun applyFileType(fileType: com.dalnonia.recovery.common.constant.FileType) {
        // Each type restarts filtering of the full scanList and updates the label. ALL shows
        // videoCount plus photoCount: for example, 12 photos and 3 videos shows 15.
        when(fileType){
            com.dalnonia.recovery.common.constant.FileType.ALL -> {
                recycleBinVM.startFilteredScan(scanList)
                val num = recycleBinVM.videoCount+recycleBinVM.photoCount
                binding.fileFilterTv.text = getString(R.string.all_files_top_bar, num)
            }
            com.dalnonia.recovery.common.constant.FileType.PICTURE -> {
                recycleBinVM.startFilteredScan(scanList)
                val num = recycleBinVM.photoCount
                binding.fileFilterTv.text = getString(R.string.picture_top_bar, num)
            }
            com.dalnonia.recovery.common.constant.FileType.VIDEO -> {
                recycleBinVM.startFilteredScan(scanList)
                val num = recycleBinVM.videoCount
                binding.fileFilterTv.text = getString(R.string.video_top_bar, num)
            }
        }
    }
    /** 切换文件类型 */
    private fun onFileTypeSelected(type: com.dalnonia.recovery.common.constant.FileType) {
        // Posts the choice instead of applying it, so applyFileType runs through the observer on a
        // later main-thread pass.
        pausePreview()
        // 这里仅切换列表源，具体过滤由现有展示逻辑处理
        when (type) {
            com.dalnonia.recovery.common.constant.FileType.ALL -> recycleBinVM.fileType.postValue(com.dalnonia.recovery.common.constant.FileType.ALL)
            com.dalnonia.recovery.common.constant.FileType.PICTURE -> recycleBinVM.fileType.postValue(com.dalnonia.recovery.common.constant.FileType.PICTURE)
            com.dalnonia.recovery.common.constant.FileType.VIDEO -> recycleBinVM.fileType.postValue(com.dalnonia.recovery.common.constant.FileType.VIDEO)
        }
    }

    /** 切换排序依据 */
    private fun onSortTypeSelected(sortType: SortType) {
        // The sort type is stored on the VM before startFilteredScan, so the new sort uses it. The
        // label shows the matching field.
        pausePreview()
        when (sortType) {
            SortType.TIME -> {
                recycleBinVM.sortType = SortType.TIME
                binding.sortTypeSelectorTv.text = getString(R.string.delete_date_top_bar)
            }
            SortType.SIZE -> {
                recycleBinVM.sortType = SortType.SIZE
                binding.sortTypeSelectorTv.text = getString(R.string.file_size_top_bar)
            }
        }
        recycleBinVM.startFilteredScan(scanList)
    }

    /** 切换升序/降序 */
    private fun onSortOrderToggle(view: View) {
        // Switches DESCEND to ASCEND with the up arrow, and otherwise sets DESCEND with the down
        // arrow. The list is then filtered and sorted again with the new order.
        pausePreview()
        val current = recycleBinVM.sortOrder
        if (current == SortOrder.DESCEND) {
            recycleBinVM.sortOrder = SortOrder.ASCEND
            binding.sortOrderToggleIv.setImageDrawable(ResourcesCompat.getDrawable(resources, R.mipmap.ic_arrow_up, context?.theme))
        } else {
            recycleBinVM.sortOrder = SortOrder.DESCEND
            binding.sortOrderToggleIv.setImageDrawable(ResourcesCompat.getDrawable(resources, R.mipmap.ic_arrow_down, context?.theme))
        }
        recycleBinVM.startFilteredScan(scanList)
    }

    /** 接入：导航栏高度变化时调整页面底部边距*/
    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only a positive bottom inset changes anything. For example, a 48 px navigation bar
        // stores 48 in mainVM.tabIndex and sets a 48 px bottom margin, while 0 keeps the current
        // margin. The insets are returned unchanged so later listeners still see them.
        val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        if (navBars.bottom > 0) {
            // 记录导航栏高度到 MainVM
            mainVM.tabIndex = navBars.bottom
            // 页面底部留出导航栏高度，避免遮挡
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = navBars.bottom
            v.layoutParams = lp
        }
        // 返回原 insets，让其它监听器可选择是否消费
        return insets
    }
    /**
     * The mode is posted, so applyViewMode runs later. Sort type and order are reset to TIME and
     * DESCEND right away, before that new sort, so every mode starts from the deletion-date,
     * descending settings.
     */
    private fun onViewModeSelected(viewMode:ViewMode){
        when (viewMode) {
            ViewMode.LIST -> recycleBinVM.viewMode.postValue(ViewMode.LIST)
            ViewMode.ICON -> recycleBinVM.viewMode.postValue(ViewMode.ICON)
            ViewMode.TIME -> recycleBinVM.viewMode.postValue(ViewMode.TIME)
        }
        recycleBinVM.sortType = SortType.TIME
        binding.sortTypeSelectorTv.text = getString(R.string.delete_date_top_bar)
        recycleBinVM.sortOrder = SortOrder.DESCEND
        binding.sortOrderToggleIv.setImageDrawable(ResourcesCompat.getDrawable(resources, R.mipmap.ic_arrow_down, context?.theme))
    }

    /** 接入：重新加载可见项的缩略图*/
    private fun refreshVisibleThumbnails() {
        val layoutMode = recycleBinVM.viewMode.value
        val lm = when (layoutMode) {
            ViewMode.ICON, ViewMode.TIME -> binding.recycleBinListRv.layoutManager as GridLayoutManager
            ViewMode.LIST -> binding.recycleBinListRv.layoutManager as LinearLayoutManager
            null -> throw NoWhenBranchMatchedException()
        }

        val start = lm.findFirstVisibleItemPosition()
        val end = lm.findLastVisibleItemPosition()
        for (pos in start..end) {
            val vh = binding.recycleBinListRv.findViewHolderForAdapterPosition(pos) as? BaseViewHolder ?: continue
            val item = adapter.data.getOrNull(pos) as BaseFile? ?: continue
            val imageView = vh.getViewOrNull<ImageView>(R.id.base_item_image) ?: continue

            val path = item.fileName
            if (path == null) continue

            if (!Glide.with(requireContext()).isPaused) {
                val errThumb = if (item is VideoFile) R.mipmap.video_error_icon else R.mipmap.photo_error_icon
                Glide.with(requireContext())
                    .load(if (path.startsWith("content://")) Uri.parse(path) else path)
                    .placeholder(errThumb)
                    .error(errThumb)
                    .into(imageView)
            }
        }
    }

    /** 接入：扫描完成后计算可见的视频项，并启动预览循环
     */
    private fun scheduleThumbnailLoad() {
        // Despite its name, this picks the videos to preview. It runs only in ICON or TIME mode,
        // only while the main fragment is current, and only after the scan has finished; otherwise
        // it returns without touching the player.
        if (!listOf(ViewMode.TIME, ViewMode.ICON).contains(recycleBinVM.viewMode.value)) return
        if (mainVM.fragmentId.value != R.id.MainFragment) return
        if (recycleBinVM.scanStatus.value != ScanStatus.FINISH.ordinal) return
        pausePreview()
        thumbnailJob?.cancel()
        // The 100 ms wait works as a debounce: a later call cancels this job before it reads the
        // layout.
        thumbnailJob = lifecycleScope.launch(Dispatchers.Main) {
            // 滚动/显示完成后做一个轻防抖
            delay(100)
            val layoutManager = binding.recycleBinListRv.layoutManager
            val gridLayoutManager = layoutManager as? GridLayoutManager ?: return@launch
            // 更新可见项窗口
            val firstVisible = gridLayoutManager.findFirstVisibleItemPosition()
            val lastVisible = gridLayoutManager.findLastVisibleItemPosition()
            // -1 means the grid has no laid-out rows yet.
            if (firstVisible == -1) return@launch

            // An item counts only if it lies fully inside the RecyclerView on screen. For example,
            // a list top at y=200 with height 1000 gives the range 200..1200. An item at y=1150
            // with height 100 ends at 1250 and is skipped; one at y=1000 with height 150 is kept.
            val rvScreenStart = binding.recycleBinListRv.getViewScreenY()
            val rvScreenEnd = rvScreenStart + binding.recycleBinListRv.height
            // The mapping runs on Main, where views and their positions are read together with
            // the layout.
            val newVisibleItems = withContext(Dispatchers.Main) {
                (firstVisible..lastVisible).mapNotNull { pos ->
                    val item = adapter.data.getOrNull(pos) as? VideoFile ?: return@mapNotNull null
                    val itemView = gridLayoutManager.findViewByPosition(pos) ?: return@mapNotNull null
                    val itemY = itemView.getViewScreenY()
                    if (itemY >= rvScreenStart && itemY + itemView.height <= rvScreenEnd) item else null
                }
            }
            // visibleItems always receives a new list here, so a running loop sees a different
            // reference and restarts from its first video after the current clip. An active loop
            // is left running rather than relaunched.
            visibleItems = newVisibleItems
            val currentJob = previewJob
            if (currentJob != null && currentJob.isActive){
                return@launch
            }
            launchPreviewLoop()
        }
    }

    /** 接入：初始化播放器组件*/
    private fun setupPlayer(){
        // The player view is inflated without a parent so that attachPlayerView can place it in
        // any item, and the player is muted. Scroll events only matter after the scan has
        // finished: any scroll pauses the preview, and reaching the idle state schedules a restart
        // 500 ms later.
        playerView = layoutInflater.inflate(R.layout.item_video_player, null).findViewById(R.id.player_view)
        exoPlayer = ExoPlayer.Builder(requireContext()).build().apply {
            volume = 0f
        }
        playerView.player = exoPlayer
        // 列表滚动时暂停预览，并重启预览循环
        binding.recycleBinListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recycleBinVM.scanStatus.value != ScanStatus.FINISH.ordinal) return
                // 滚动到空闲时延迟启动预览（为滚动动画稍留时间）
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshJob = viewLifecycleOwner.lifecycleScope.launch {
                        delay(500)
                        scheduleThumbnailLoad()
                    }
                } else {
                    // 滚动中暂停预览
                    pausePreview()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recycleBinVM.scanStatus.value != ScanStatus.FINISH.ordinal) return
                // 滚动过程中保持暂停
                pausePreview()
            }
        })
    }

    /** 接入：启动预览循环任务*/
    private fun launchPreviewLoop(){
        // Replaces any running loop, and each pass takes a snapshot of visibleItems. With no
        // videos, pausePreview cancels previewJob, which is this loop's own job, so the loop ends
        // at the next delay and a later scheduleThumbnailLoad must start it again. Otherwise each
        // video with a holder and a container plays for 3000 ms and then pauses, so four videos
        // take about 12 s per round, plus 200 ms between rounds. The cast to
        // RecycleBinIconListAdapter relies on the ICON or TIME check in scheduleThumbnailLoad.
        previewJob?.cancel()
        previewJob = lifecycleScope.launch(Dispatchers.Main) {
            while (isActive) {
                // 遍历当前可见的视频项
                val videos = visibleItems
                // 无可见视频时关闭播放器
                if (videos.isEmpty()) {
                    detachPlayerView()
                    pausePreview()
                    delay(200)
                    continue
                }

                for (item in videos) {
                    val iconAdapter = adapter as RecycleBinIconListAdapter
                    val holder = iconAdapter.findViewHolder(binding.recycleBinListRv, item) ?: continue
                    val vh = holder as RecycleBinIconListAdapter.VH

                    val overlay = vh.videoContainer ?: continue

                    attachPlayerView(overlay)
                    // The Uri is built on IO because toPlayUri checks the file on disk. A null Uri
                    // skips the item.
                    val uri = withContext(Dispatchers.IO) { toPlayUri(item) } ?: continue
                    playerView.visibility = View.VISIBLE
                    exoPlayer.setMediaItem(MediaItem.fromUri(uri))
                    exoPlayer.prepare()
                    exoPlayer.play()
                    delay(3000)
                    exoPlayer.pause()
                    playerView.visibility = View.GONE
                    // 可见项已变化时从头开始
                    if (videos !== visibleItems) break
                }
                delay(200)
            }
        }
    }

    /**
     * Runs the inherited deep-scan handling, then starts the search again in deep mode (true).
     */
    override fun deepScan() {
        super.deepScan()
        recycleBinVM.startSearch(true)
    }
    /**
     * Disabled controls are faded to ENABLE_ALPHA, and the adapter's check boxes are switched
     * along with them. enable(true) also enables export whatever the selection; the check listener
     * and the FINISH branch of onScanStatusChanged set it again from the selection.
     */
    override fun enable(enable: Boolean) {
        binding.btnBottomExport.isEnabled = enable
        binding.recycleBinListCheckLl.isEnabled = enable
        binding.recycleBinListCheck.isEnabled = enable
        binding.fileFilterLl.isEnabled = enable
        binding.sortOrderToggleIv.isEnabled = enable
        binding.sortTypeSelectorLl.isEnabled = enable
        adapter.setCheckEnable(enable)
        binding.recycleBinListCheckLl.alpha = if (enable) 1f else ENABLE_ALPHA
        binding.fileFilterLl.alpha = if (enable) 1f else ENABLE_ALPHA
        binding.sortOrderToggleIv.alpha = if (enable) 1f else ENABLE_ALPHA
        binding.sortTypeSelectorLl.alpha = if (enable) 1f else ENABLE_ALPHA
    }
    /**
     * Passes the checked files, the recycle-bin output folder and the inherited recoverListener to
     * the VM; the trailing false is passed as is. It then logs the click with the selection count
     * and a label for the view mode. A null view mode throws.
     */
    override fun exportFiles(){
        recycleBinVM.exportFiles(
            checkList,
            AppPaths.recycleBinDir(),
            recoverListener,
            false,
        )
        val viewModeNum = when(recycleBinVM.viewMode.value){
            ViewMode.LIST -> "List"
            ViewMode.ICON -> "Icon"
            ViewMode.TIME -> "TimeSeries"
            null -> throw NoWhenBranchMatchedException()
        }
        EventUtils.logMapEventNew(AppContextHolder.getInstance().context!!,"DataRecovery","Click_Recover",EventUtils.core_func_name,
            mapOf(
                "Label1" to "Finish",
                "Label2" to checkList.size.toString(),
                "Label3" to "Scan",
                "Label4" to viewModeNum
            )
        )
    }

    /**
     * Forwards the inherited surplusCount to the VM.
     */
    override fun freeUserRecovery() {
        recycleBinVM.freeUserRecovery(surplusCount)
    }

    /**
     * The subscription check runs on Default, and its result is stored on the VM. Without storage
     * permission this only asks for it, and onRequestStorage starts the search if permission is
     * present by then; with permission, the search starts after a 1001 ms delay. The event name is
     * set before the scan-begin event is logged and is reset in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (context ?: return).run {
            lifecycleScope.launch(Dispatchers.Default) {
                val vm = recycleBinVM
                val isPay = OrderManager.instance.isSubscribeOrder(this@run)
                vm.setPay(isPay)
            }
        }
        if (!PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!)) {
            PermissionUtil.requestStoragePermission(requireActivity(),PermissionUtil.REQUEST_STORAGE)
        } else {
            lifecycleScope.launch(Dispatchers.Default) {
                delay(1001)
                recycleBinVM.startSearch(false)
            }
        }
        EventUtils.core_func_name = "Specialized_RecycleBin"
        EventUtils.logEventNew(AppContextHolder.getInstance().context!!,"DataRecovery","Trigger_ScanBegin",
            EventUtils.core_func_name, null)
    }

    /**
     * Releases the VM's resources and resets the shared event name, so later events are not tagged
     * with the recycle-bin function.
     */
    override fun onDestroy() {
        super.onDestroy()
        recycleBinVM.release()
        EventUtils.core_func_name = "Others"
    }

    /**
     * The player is paused and released together with the view. Clearing the adapter and layout
     * manager detaches them from the RecyclerView, because they are fragment fields that outlive
     * the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pausePreview()
        exoPlayer.release()
        binding.recycleBinListRv.adapter = null
        binding.recycleBinListRv.layoutManager = null
    }

    /**
     * Leaving the page disables the back callback, so back presses go to the activity's other
     * handlers, and stops the animation and previews.
     */
    override fun onPause() {
        super.onPause()
        clearAnimation()
        pausePreview()
        backPressedCallback?.isEnabled = false
    }

    /**
     * With permission granted, starts a normal search. Otherwise it replaces the loading view with
     * the empty view and ends the scan animation.
     */
    override fun onRequestStorage() {
        if (PermissionUtil.hasStoragePermission(AppContextHolder.getInstance().context!!)) {
            recycleBinVM.startSearch(false)
        }else{
            // 清除loading页，显示empty页
            val view = View.inflate(requireContext(),R.layout.view_rv_empty,null)
            adapter.setEmptyView(view)
            scanUpDownAnimation(false)
        }
    }

    /**
     * The back prompt is enabled only when the main fragment is current. Previews restart after
     * 500 ms, and the VIP banner follows a fresh subscription check made on Default. A full rebind
     * is posted to refresh the rows after the resume.
     */
    override fun onResume() {
        super.onResume()
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
        refreshJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            scheduleThumbnailLoad()
        }
        val context = context ?: return
        CoroutineScope(Dispatchers.Default).launch {
            val isPay = OrderManager.instance.isSubscribeOrder(context)
            withContext(Dispatchers.Main) {
                if (isPay) binding.mainVipFl.gone() else binding.mainVipFl.visible()
            }
        }
        getUIHandler().post {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Tab switches reuse the resume steps for back handling and previews, using the fragment's
     * lifecycleScope.
     */
    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
        refreshJob = lifecycleScope.launch {
            delay(500)
            scheduleThumbnailLoad()
        }
    }

    /**
     * Counterpart of onTabActive: turns the back prompt off and pauses previews.
     */
    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
        pausePreview()
    }

    /**
     * Both adapters are configured before initView attaches one. The player is set up before any
     * observer can call pausePreview, because LiveData delivers to observers only once the view
     * lifecycle has started, which happens after this method returns. The back callback is
     * registered disabled, and onResume and onTabActive enable it. initializing is cleared last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapters(iconAdapter)
        setupAdapters(listAdapter)
        initView()
        initVM()
        setupPlayer()
        backPressedCallback = object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }.also {
            it.isEnabled = false
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,it)
        }
        initializing = false
    }

    /**
     * After a purchase, the pay state is set and the export is retried by clicking the export
     * button, so it passes through the same click listener.
     */
    override fun paySuccess() {
        recycleBinVM.setPay(true)
        binding.btnBottomExport.performClick()
    }

    /**
     * Dismisses the finish dialog, clears all three lists and the adapter's data, then starts a
     * normal (not deep) search.
     */
    override fun reScan() {
        hideScanFinishDialog()
        scanList.clear()
        checkList.clear()
        showList.clear()
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        recycleBinVM.startSearch(false)
    }

}
