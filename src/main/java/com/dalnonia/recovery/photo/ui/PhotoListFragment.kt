/*
 * Runs a photo recovery scan and shows what it finds as a three-column grid grouped under date
 * headers, with selection, filtering and export. onCreate starts the scan or asks for storage
 * permission. onViewCreated builds the views in initView and then attaches the view-model
 * observers in initVM. scanResult fills scanList; applySourceFilter runs the chosen source filter,
 * the firstFilter observer applies the chosen time filter, the secondFilter observer applies the
 * chosen size filter, and thirdFilter output is sorted, with addedDataFile delivering the sorted
 * data to the adapter and showList. scanList holds every file found, showList what the grid shows
 * and checkList what is selected, while the base-class sorting flag stays set from each sortFiles
 * call until addedDataFile arrives.
 */
package com.dalnonia.recovery.photo.ui

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalnonia.recovery.R
import com.dalnonia.recovery.DalnoNiaApp
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.model.SortData
import com.dalnonia.recovery.common.ui.BaseScanFragment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.DeviceUtils
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ReceiveCollectionList
import com.dalnonia.recovery.common.utils.StringFormatUtils
import com.dalnonia.recovery.common.utils.SubscribeUtils
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.pop.PopEasyMenu
import com.dalnonia.recovery.common.view.pop.PopFilterSize
import com.dalnonia.recovery.common.view.pop.PopFilterSource
import com.dalnonia.recovery.common.view.pop.PopFilterTime
import com.dalnonia.recovery.databinding.FragmentPhotoListBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.photo.adapter.PhotoListAdapter
import com.dalnonia.recovery.photo.vm.PhotoVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.PhotoFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.CheckStatus
import unnamed.ItemType
import unnamed.MediaType

/**
 * 照片扫描列表
 */
class PhotoListFragment : BaseScanFragment<FragmentPhotoListBinding>(), View.OnClickListener,
    OnClickNavigate {
    /**
     * Activity-scoped, so tabIndex (a stored bottom inset) and fragmentId are shared with the host
     * activity and outlive this fragment's view.
     */
    private val mainVM by activityViewModels<MainViewModel>()
    override val searchType = MediaType.PHOTO
    /**
     * Created on first use and kept for the fragment's lifetime, so the same adapter is reattached
     * when the view is recreated; its first access may be the setPay call inside onCreate's IO
     * coroutine.
     */
    private val photoAdapter by lazy { createPhotoAdapter() }
    /**
     * Fragment-scoped view model that scans, filters, sorts and exports; release() is called on it
     * in onDestroy.
     */
    private val photoVM by viewModels<PhotoVM>()
    /**
     * Every file from the latest scanResult entry, unfiltered; it is the input to each filter run
     * and to the sort after a stop.
     */
    override val scanList = ArrayList<BaseFile>()
    /**
     * Files selected in the adapter, replaced wholesale by the check-list listener and cleared on
     * rescan; exportFiles exports exactly this list.
     */
    override val checkList = ArrayList<BaseFile>()
    /**
     * Files of the latest sorted result from addedDataFile, that is, what the grid shows; it
     * drives the select-all state and becomes the preview list.
     */
    override val showList = ArrayList<BaseFile>()
    /**
     * While true, addedDataFile results don't replace the adapter's item list; ACTION_MOVE,
     * ACTION_UP and ACTION_CANCEL clear it, and a finished scan clears it too.
     */
    private var touchDown = false//是否按下,按下就会滑动或者点击
    /**
     * Keeps the finish dialog to a single showing per fragment instance even if scanResult
     * delivers FINISH again; reScan does not reset it.
     */
    private var scanFinishDialogShown = false

    /**
     * 返回回调
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Built by initFilterPops during initView and null before that; onClick dereferences them with
     * !!.
     */
    private var sourceFilterPop: PopFilterSource? = null
    private var timeFilterPop: PopFilterTime? = null
    private var sizeFilterPop: PopFilterSize? = null

    /**
     * Radio-button ids of the chosen source, time and size options, all starting at the all
     * choice; pop callbacks store them, and applySourceFilter and the firstFilter/secondFilter
     * observers read them to pick a filter.
     */
    private var sourceCheckedId = R.id.rb_source_all
    private var timeCheckedId = R.id.rb_time_all
    private var sizeCheckedId = R.id.rb_size_all
    /**
     * When true, the next filter pop callback skips its analytics event; every callback clears it
     * afterwards, so one setting silences one callback. It is set by resetFilterPops and when a
     * scan finishes.
     */
    private var skipFilterLog = false

    /** 记录 Fragment 是否首次创建，用于后续区分页面销毁后再次重建的场景 */
    private var initialSetup = true

    /**
     * Runs before any view exists: reads the pay state, starts the scan or requests permission,
     * and logs the scan start under core_func_name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the subscription state on the IO dispatcher and hands it to both the adapter and
        // the view model.
        lifecycleScope.launch(Dispatchers.IO) {
            isPay = SubscribeUtils.isOldPay()
            photoAdapter.setPay(isPay)
            photoVM.setPay(isPay)
        }
        //扫描请求权限
        if (PermissionUtil.hasStoragePermission(requireContext())) {
            // With permission, a normal scan starts about one second later on the IO dispatcher;
            // false here is the flag deepScan passes as true.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(1001L)
                photoVM.startScan(false)
            }
        } else {
            // Without permission nothing starts here; onRequestStorage later either starts the
            // scan or shows the empty view, depending on whether permission is held.
            PermissionUtil.requestStoragePermission(
                requireActivity(),
                PermissionUtil.REQUEST_STORAGE
            )
        }
        // core_func_name set here is also used by the export event and is reset to Others in
        // onDestroy.
        PhotoPreviewFragment.setFromScan(true)
        EventUtils.core_func_name = "Device_Photos"
        EventUtils.logEventNew(
            requireContext(),
            "DataRecovery",
            "Trigger_ScanBegin",
            EventUtils.core_func_name,
            null
        )
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so they go away with the view and are
     * attached again when onViewCreated runs for a new view.
     */
    private fun initVM() {
        photoVM.scanResult().observe(viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            val map = it as Map<Int, List<BaseFile>>
            // Only the first map entry is used: its key is compared with ScanStatus ordinals and
            // its value replaces scanList entirely; an empty map changes nothing.
            val iterator = map.entries.iterator()
            if (iterator.hasNext()) {
                scanList.clear()
                val entry = iterator.next()
                scanList.addAll(entry.value)
                scanAnimBinding.tvListSize.text = StringFormatUtils.INSTANCE.format(
                    filesFoundLabel,
                    scanList.size.toString()
                )
                // Sorts at most one batch at a time. While an earlier sort is pending, new batches
                // only update scanList and the count label, but a FINISH entry always sorts. For
                // example, batches of 40, 80 and 120 files arriving before the first result sort
                // only the 40; the first batch after addedDataFile clears sorting sorts its full
                // list.
                if (!sorting || entry.key == ScanStatus.FINISH.ordinal) {
                    sorting = true
                    photoVM.sortFiles(scanList)
                    if (entry.key == ScanStatus.FINISH.ordinal) {
                        touchDown = false
                        // Silences the analytics of the next pop callback; an empty final result
                        // hides the selection bar and the fast-scroll view.
                        skipFilterLog = true
                        if (scanList.isEmpty()) {
                            binding.scanTopSelectLayout.visibility = View.GONE
                            binding.photoListScroll.goneNow()
                        }
                        if (scanFinishDialogShown.not()) {
                            showScanFinishDialog(scanList.size)
                        }
                        scanFinishDialogShown = true
                        // The found-count event name differs for deep and normal scans; the count
                        // is the size of the finishing entry's list.
                        if (deepScan.not()) {
                            EventUtils.logEvent(
                                requireContext(),
                                "ScanNumber",
                                "ScanNumPhotos",
                                entry.value.size.toString()
                            )
                        } else {
                            EventUtils.logEvent(
                                requireContext(),
                                "ScanNumber",
                                "ScanDeepNumPhotos",
                                entry.value.size.toString()
                            )
                        }
                        EventUtils.logEvent(
                            requireContext(),
                            "Scan",
                            "13.ScanFinish",
                            EventUtils.funcLabel
                        )
                    }
                }
            }
        }
        // Time stage: applies the time filter matching timeCheckedId to the list posted on
        // firstFilter; an id outside this list starts nothing.
        photoVM.firstFilter.observe(viewLifecycleOwner) {
            @Suppress("Unchecked_Cast")
            val photoFileList = it as List<BaseFile>
            when (timeCheckedId) {
                R.id.rb_time_all -> photoVM.filterAllTime(photoFileList)
                R.id.rb_time_today -> photoVM.filterToday(photoFileList)
                R.id.rb_time_yesterday -> photoVM.filterYesterday(photoFileList)
                R.id.rb_time_week -> photoVM.filterSevenDate(photoFileList)
                R.id.rb_time_month -> photoVM.filterMonthDate(photoFileList)
                R.id.rb_time_season -> photoVM.filterThreeMonthDate(photoFileList)
                R.id.rb_time_half_year -> photoVM.filterHalfYearDate(photoFileList)
                R.id.rb_time_other -> photoVM.filterOverHalfYearDate(photoFileList)
            }
        }
        // Size stage: applies the filter for sizeCheckedId to the list posted on secondFilter.
        photoVM.secondFilter.observe(viewLifecycleOwner) {
            @Suppress("Unchecked_Cast")
            val photoFileList = it as List<BaseFile>
            when (sizeCheckedId) {
                R.id.rb_size_all -> photoVM.filterAllSize(photoFileList)
                R.id.rb_size_small -> photoVM.filterLessTenKB(photoFileList)
                R.id.rb_size_medium -> photoVM.filterTenKB2OneMB(photoFileList)
                R.id.rb_size_large -> photoVM.filterOneMB2TenMB(photoFileList)
                R.id.rb_size_other -> photoVM.filterOverTenMB(photoFileList)
            }
        }
        // Final stage: a non-null list is sorted and sorting is set, so scanResult batches wait
        // until addedDataFile delivers it; null is ignored.
        photoVM.thirdFilter.observe(viewLifecycleOwner) {
            @Suppress("Unchecked_Cast")
            val resultFileList = it as List<BaseFile>?
            resultFileList?.let {
                sorting = true
                photoVM.sortFiles(it)
            }
        }
        // START and CONTINUE differ only in the animation call, and STOP, FINISH and FAILED share
        // one idle setup.
        photoVM.scanStatus.observe(viewLifecycleOwner) {
            scanStatus = it as Int
            when (scanStatus) {
                // While scanning, selection and export are disabled, filters are reset and hidden,
                // and the adapter shows the loading layout.
                ScanStatus.START.ordinal -> {
                    scanUpDownAnimation(true)
                    enable(false)
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                    if (deepScan) {
                        scanAnimBinding.tvState.setText(R.string.deep_scaning)
                    } else {
                        scanAnimBinding.tvState.setText(R.string.scaning)
                    }
                    resetFilterPops()
                    startAnimation(true)
                    binding.llFilterPhoto.visibility = View.GONE
                    photoAdapter.setEmptyView(View.inflate(context, R.layout.view_rv_loading, null))
                }

                // Same as START except scanUpDownAnimation gets 0L as its second argument.
                ScanStatus.CONTINUE.ordinal -> {
                    scanUpDownAnimation(true, 0L)
                    enable(false)
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                    if (deepScan) {
                        scanAnimBinding.tvState.setText(R.string.deep_scaning)
                    } else {
                        scanAnimBinding.tvState.setText(R.string.scaning)
                    }
                    resetFilterPops()
                    startAnimation(true)
                    binding.llFilterPhoto.visibility = View.GONE
                    photoAdapter.setEmptyView(View.inflate(context, R.layout.view_rv_loading, null))
                }

                // Idle states re-enable the controls, show the filter bar, switch to the empty
                // layout and clear skipFilterLog so the next filter choice is logged.
                ScanStatus.STOP.ordinal,
                ScanStatus.FINISH.ordinal,
                ScanStatus.FAILED.ordinal -> {
                    scanUpDownAnimation(true, 0L)
                    enable(true)
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
                    scanAnimBinding.tvState.setText(R.string.pause)
                    stopAnimation()
                    skipFilterLog = false
                    binding.llFilterPhoto.visibility = View.VISIBLE
                    photoAdapter.setEmptyView(View.inflate(context, R.layout.view_rv_empty, null))
                    // Only STOP sorts the partial scanList here, so a pause shows what was found
                    // so far; FINISH and FAILED call scanUpDownAnimation(false) instead.
                    if (scanStatus != ScanStatus.FINISH.ordinal && scanStatus != ScanStatus.FAILED.ordinal) {
                        sorting = true
                        photoVM.sortFiles(scanList)
                    } else {
                        scanUpDownAnimation(false)
                    }
                    // On FINISH the recover bar is shown even with nothing selected, with either
                    // the plain prompt or the selected count in green.
                    if (scanStatus == ScanStatus.FINISH.ordinal) {
                        binding.llRecover.visibility = View.VISIBLE
                        //更新选择文件数量
                        if (checkList.isEmpty()) {
                            binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
                        } else {
                            val content = getString(
                                R.string.recovery_choose_file_size,
                                checkList.size.toString()
                            )
                            TextSpanUtils.setSpanColorText(
                                binding.tvSelectSize, requireContext(), content,
                                arrayOf(checkList.size.toString()),
                                R.color.green_normal
                            )
                        }
                    }
                }
            }
        }
        // The adapter always gets the new group maps, but resultList replaces its items only when
        // touchDown is false; datas always goes into showList, the select-all box is recomputed,
        // and sorting is cleared so the next scan batch may sort.
        photoVM.addedDataFile.observe(viewLifecycleOwner) {
            val sortData = it as SortData
            @Suppress("UNCHECKED_CAST")
            photoAdapter.setFileMap(sortData.fileMap as Map<String, List<PhotoFile>>)
            @Suppress("UNCHECKED_CAST")
            photoAdapter.setDateMap(sortData.dateMap as Map<String, PhotoFile>)
            if (touchDown.not()) {
                @Suppress("UNCHECKED_CAST")
                photoAdapter.setNewInstance(sortData.resultList as MutableList<PhotoFile>)
            }
            showList.clear()
            @Suppress("UNCHECKED_CAST")
            showList.addAll(sortData.datas as List<PhotoFile>)
            updateCheckBoxStatus(checkList)
            sorting = false
        }
    }

    /**
     * 重置筛选弹窗
     */
    private fun resetFilterPops() {
        // Set before the resets so a callback fired by them is not logged.
        skipFilterLog = true
        sourceFilterPop?.reset()
        timeFilterPop?.reset()
        sizeFilterPop?.reset()
    }

    /**
     * 根据当前可见列表中已选数量更新全选框状态
     */
    private fun updateCheckBoxStatus(list: List<BaseFile>) {
        // Counts via ReceiveCollectionList over showList and the given list, then maps 0 to
        // NORMAL, showList.size to ALL and anything else to PART. With 30 shown, 30 gives ALL and
        // 12 gives PART; an empty showList always gives NORMAL because 0 is tested first.
        val size = ReceiveCollectionList.INSTANCE.receiveCollectionList(showList, list).size
        if (size == 0) {
            binding.photoListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        } else if (size == showList.size) {
            binding.photoListCheck.setCheckStatus(CheckStatus.ALL.value)
        } else {
            binding.photoListCheck.setCheckStatus(CheckStatus.PART.value)
        }
    }

    /**
     * Sets up the grid, adapter listeners, select-all box, click targets, filter pops and bottom
     * inset handling; onViewCreated calls it before initVM.
     */
    private fun initView() {
        // Only the first view creation hides the filter bar and disables controls; initialSetup is
        // cleared at the end of onViewCreated, so a recreated view skips this.
        if (initialSetup) {
            binding.llFilterPhoto.visibility = View.GONE
            enable(false)
        }
        binding.photoListRv.adapter = photoAdapter
        // The loading layout stays until the scanStatus observer switches to the empty layout.
        photoAdapter.setEmptyView(View.inflate(context, R.layout.view_rv_loading, null))
        // Receives the adapter's full selection on each change: updates the recover bar and label,
        // copies it into checkList and recomputes the select-all box.
        photoAdapter.setOnCheckListChangeListener {
            // Hidden only when nothing is selected and the scan has not finished; after FINISH it
            // stays visible at zero.
            binding.llRecover.visibility =
                if (it.isEmpty() && scanStatus != ScanStatus.FINISH.ordinal) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            //更新选择文件数量
            if (it.isEmpty()) {
                binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
            } else {
                val content = getString(
                    R.string.recovery_choose_file_size,
                    it.size.toString()
                )
                TextSpanUtils.setSpanColorText(
                    binding.tvSelectSize, requireContext(), content, arrayOf(it.size.toString()),
                    R.color.green_normal
                )
            }
            checkList.clear()
            checkList.addAll(it)
            updateCheckBoxStatus(checkList)
        }
        // Only ACTION_UP consumes the event, turning it into a click; the other actions just
        // update touchDown and let the event pass on.
        photoAdapter.setItemOnTouchListener { view, event ->
            //上下滑动操作不能刷新，否则会卡顿
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDown = true
                    false
                }

                // A move clears the flag, so list replacement resumes once the finger starts
                // moving.
                MotionEvent.ACTION_MOVE -> {
                    touchDown = false
                    false
                }

                MotionEvent.ACTION_UP -> {
                    touchDown = false
                    view.performClick()
                    true
                }

                MotionEvent.ACTION_CANCEL -> {
                    if (touchDown) {
                        touchDown = false
                    }
                    false
                }

                else -> {
                    false
                }
            }
        }
        // Snapshots showList into the shared preview list in DataHelper and opens the preview at
        // the clicked file; launchSingleTop keeps a preview already on top from being stacked
        // again.
        photoAdapter.setOnItemClickPreviewListener {
            val fileList = ArrayList(showList)
            val previewList = DataHelper.instance.photoPreviewList
            previewList.clear()
            previewList.addAll(fileList as List<PhotoFile>)
            findNavController().navigate(
                R.id.PhotoPreviewFragment,
                Bundle().apply {
                    putInt("navigateFrom", R.id.MainFragment)
                    // indexOf on the snapshot gives the start position; a file not in showList
                    // yields -1.
                    putInt("position", fileList.indexOf(it))
                    putBoolean("history", false)
                    putInt("from", 0)
                },
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
            EventUtils.logNodeEvent(
                requireContext(),
                "ADPreview",
                "1.ClickFile",
                EventUtils.funcLabel
            )
        }
        // Dimension truncated to whole pixels and applied to all four sides of every item by the
        // decoration below.
        val itemDecoration = resources.getDimension(R.dimen.recycle_padding).toInt()
        // Three columns: date headers and the empty-state view span all 3, photos take 1. A date
        // with 5 photos fills a header row, a full row of 3 and a row of 2, since the next header
        // cannot fit beside them.
        binding.photoListRv.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (photoAdapter.data.isEmpty()) {
                        3
                    } else {
                        if (ItemType.ITEM_TYPE_DATE.value == photoAdapter.getItemViewType(position)) {
                            //占满
                            3
                        } else {
                            1
                        }
                    }
                }
            }
        }
        binding.photoListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(
                    itemDecoration,
                    itemDecoration,
                    itemDecoration,
                    itemDecoration
                )
            }
        })
        // The fast-scroll view gets the Glide request manager, the RecyclerView it follows and the
        // device's high-refresh-rate flag.
        binding.photoListScroll.setGlide(Glide.with(this))
        binding.photoListScroll.setRecycleView(binding.photoListRv)
        binding.photoListScroll.setHeightRefreshRate(DeviceUtils.isHighRefreshRate())
        binding.photoListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        // NORMAL unchecks everything and ALL checks everything; PART triggers no adapter call.
        binding.photoListCheck.setOnCheckChangeListener(object :
            MultipleCheckBox.OnCheckChangeListener {
            override fun fresh() {

            }

            override fun onChecked(status: Int) {
                if (status == CheckStatus.NORMAL.value) {
                    photoAdapter.unCheckAll()
                } else if (status == CheckStatus.ALL.value) {
                    photoAdapter.checkAll()
                }
            }
        })

        binding.photoListBackBtn.setOnClickListener(this)
        binding.photoListCheckLl.setOnClickListener(this)
        binding.photoListExportBtn.setOnClickListener(this)
        binding.photoListMenuBtn.setOnClickListener(this)
        scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
        scanAnimBinding.btnScanControl.setOnClickListener(this)
        binding.llFilterPhotoSource.setOnClickListener(this)
        binding.llFilterPhotoTime.setOnClickListener(this)
        binding.llFilterPhotoSize.setOnClickListener(this)
        binding.btnBottomExport.setOnClickListener {
            exportFiles()
        }
        initFilterPops()
        // Reuses the navigation-bar inset an earlier view stored in mainVM.tabIndex, so a
        // recreated view gets its bottom margin right away.
        if (mainVM.tabIndex > 0) {
            val bottomMargin: Int = mainVM.tabIndex
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomMargin
            binding.root.layoutParams = params
        }
        // Each pass with a positive navigation-bar bottom stores it in mainVM and sets it as the
        // root's bottom margin; a zero inset keeps the previous margin, and insets are returned
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (navigationBarInsets.bottom > 0) {
                mainVM.tabIndex = navigationBarInsets.bottom
                val bottomMargin: Int = navigationBarInsets.bottom
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottomMargin
                v.layoutParams = params
            }
            insets
        }
    }

    /**
     * Builds the three pops on binding.anchorFilter. Each selection stores its id and reruns
     * filtering from the unfiltered scanList at the source stage, so any change reapplies all
     * three stored choices; the choice is logged unless skipFilterLog is set.
     */
    private fun initFilterPops() {
        sourceFilterPop = PopFilterSource(requireContext(), binding.anchorFilter) { group, id ->
            sourceCheckedId = id
            applySourceFilter(scanList)
            if (skipFilterLog.not()) {
                when (id) {
                    R.id.rb_source_line -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_LINE")
                    R.id.rb_source_qq -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_QQ")
                    R.id.rb_source_messenger -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_Messenger")
                    R.id.rb_source_facebook -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_Facebook")
                    R.id.rb_source_twitter -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_Twitter")
                    R.id.rb_source_instagram -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_Instagram")
                    R.id.rb_source_wechat -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_WeChat")
                    R.id.rb_source_whatsapp_business -> EventUtils.logEvent(
                        requireContext(), "USE", "Filter", "source_WhatsApp_Business"
                    )
                    R.id.rb_source_thumbnail -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_thumbnail")
                    R.id.rb_source_viber -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_Viber")
                    R.id.rb_source_all -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_All")
                    R.id.rb_source_album -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_Album")
                    R.id.rb_source_other -> EventUtils.logEvent(requireContext(), "USE", "Filter", "source_Other")
                }
            }
            skipFilterLog = false
        }
        // On dismiss, the header shows a rotated up-arrow in green if haveFilter() is true,
        // otherwise the down-arrow in black, and the shadow opened in onClick is hidden.
        sourceFilterPop?.setOnDismissListener {
            binding.ivPhotoSource.setImageBitmap(
                if (sourceFilterPop!!.haveFilter()) {
                    val mShapeBitmap = BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.icon_drop_up
                    )
                    getRotateBitmap(mShapeBitmap)
                } else {
                    BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_down)
                }
            )
            binding.tvPhotoSource.setTextColor(
                resources.getColor(if (sourceFilterPop!!.haveFilter()) R.color.green_press else R.color.black)
            )
            binding.shadowPhoto.visibility = View.GONE
        }
        timeFilterPop = PopFilterTime(requireContext(), binding.anchorFilter) { group, id ->
            timeCheckedId = id
            applySourceFilter(scanList)
            if (skipFilterLog.not()) {
                when (id) {
                    R.id.rb_time_all -> EventUtils.logEvent(requireContext(), "USE", "Filter", "time_All")
                    R.id.rb_time_half_year -> EventUtils.logEvent(requireContext(), "USE", "Filter", "time_Half_a_year")
                    R.id.rb_time_month -> EventUtils.logEvent(requireContext(), "USE", "Filter", "time_Month")
                    R.id.rb_time_other -> EventUtils.logEvent(requireContext(), "USE", "Filter", "time_other")
                    R.id.rb_time_season -> EventUtils.logEvent(requireContext(), "USE", "Filter", "time_3months")
                    R.id.rb_time_today -> EventUtils.logEvent(requireContext(), "USE", "Filter", "time_Today")
                    R.id.rb_time_week -> EventUtils.logEvent(requireContext(), "USE", "Filter", "time_Week")
                    R.id.rb_time_yesterday -> EventUtils.logEvent(requireContext(), "USE", "Filter", "time_Yesterday")
                }
            }
            skipFilterLog = false
        }
        timeFilterPop?.setOnDismissListener {
            binding.ivPhotoTime.setImageBitmap(
                if (timeFilterPop!!.haveFilter()) {
                    val mShapeBitmap = BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.icon_drop_up
                    )
                    getRotateBitmap(mShapeBitmap)
                } else {
                    BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_down)
                }
            )
            binding.tvPhotoTime.setTextColor(
                resources.getColor(if (timeFilterPop!!.haveFilter()) R.color.green_press else R.color.black)
            )
            binding.shadowPhoto.visibility = View.GONE
        }
        sizeFilterPop = PopFilterSize(requireContext(), binding.anchorFilter) { group, id ->
            sizeCheckedId = id
            applySourceFilter(scanList)
            if (skipFilterLog.not()) {
                when (id) {
                    R.id.rb_size_all -> EventUtils.logEvent(requireContext(), "USE", "Filter", "photo_Size_All")
                    R.id.rb_size_small -> EventUtils.logEvent(requireContext(), "USE", "Filter", "photo_Size_10KB")
                    R.id.rb_size_medium -> EventUtils.logEvent(requireContext(), "USE", "Filter", "photo_Size_1MB")
                    R.id.rb_size_large -> EventUtils.logEvent(requireContext(), "USE", "Filter", "photo_Size-10MB")
                    R.id.rb_size_other -> EventUtils.logEvent(requireContext(), "USE", "Filter", "photo_Size_Other")
                }
            }
            skipFilterLog = false
        }
        // Only the size pop gets setSmallSizeView.
        sizeFilterPop?.setSmallSizeView()
        sizeFilterPop?.setOnDismissListener {
            binding.ivPhotoSize.setImageBitmap(
                if (sizeFilterPop!!.haveFilter()) {
                    val mShapeBitmap = BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.icon_drop_up
                    )
                    getRotateBitmap(mShapeBitmap)
                } else {
                    BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_down)
                }
            )
            binding.tvPhotoSize.setTextColor(
                resources.getColor(if (sizeFilterPop!!.haveFilter()) R.color.green_press else R.color.black)
            )
            binding.shadowPhoto.visibility = View.GONE
        }
    }

    /**
     * Handles clicks from the header buttons, the scan control and the three filter headers
     * registered in initView.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Goes through the dispatcher, so while backPressedCallback is enabled this shows the
            // back tips dialog.
            R.id.photo_list_back_btn -> requireActivity().onBackPressedDispatcher.onBackPressed()
            R.id.photo_list_check_ll -> binding.photoListCheck.performClick()
            R.id.photo_list_export_btn -> exportFiles()
            // The menu's callback opens photo history on the UI thread with whatsapp set to false.
            R.id.photo_list_menu_btn -> PopEasyMenu(
                requireContext(), binding.photoListMenuBtn
            ) {
                activity?.runOnUiThread {
                    findNavController().navigate(
                        R.id.PhotoHistoryFragment,
                        Bundle().apply {
                            putBoolean("whatsapp", false)
                        },
                        NavOptions.Builder().setLaunchSingleTop(true).build()
                    )
                }
            }.show()

            // STOP resumes, START or CONTINUE pauses, and FINISH or FAILED leave the button inert;
            // the icon matches what the scanStatus observer sets for each state.
            R.id.btn_scan_control -> {
                if (scanStatus == ScanStatus.STOP.ordinal) {
                    photoVM.continueScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                } else if (scanStatus == ScanStatus.START.ordinal || scanStatus == ScanStatus.CONTINUE.ordinal) {
                    photoVM.stopScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
                }
            }

            // Opens the pop with the shadow and a highlighted header; the dismiss listener from
            // initFilterPops restores the header.
            R.id.ll_filter_photo_source -> {
                sourceFilterPop!!.show()
                binding.shadowPhoto.visibility = View.VISIBLE
                binding.ivPhotoSource.setImageResource(R.mipmap.icon_drop_up)
                binding.tvPhotoSource.setTextColor(resources.getColor(R.color.green_press))
            }

            R.id.ll_filter_photo_time -> {
                timeFilterPop!!.show()
                binding.shadowPhoto.visibility = View.VISIBLE
                binding.ivPhotoTime.setImageResource(R.mipmap.icon_drop_up)
                binding.tvPhotoTime.setTextColor(resources.getColor(R.color.green_press))
            }

            R.id.ll_filter_photo_size -> {
                sizeFilterPop!!.show()
                binding.shadowPhoto.visibility = View.VISIBLE
                binding.ivPhotoSize.setImageResource(R.mipmap.icon_drop_up)
                binding.tvPhotoSize.setTextColor(resources.getColor(R.color.green_press))
            }
        }
    }

    /**
     * Source stage, chosen by sourceCheckedId; every call in this fragment passes scanList, and an
     * unmatched id starts nothing.
     */
    fun applySourceFilter(photoFileList: List<BaseFile>) {
        when (sourceCheckedId) {
            R.id.rb_source_line -> photoVM.filterLine(photoFileList)
            R.id.rb_source_qq -> photoVM.filterQQ(photoFileList)
            R.id.rb_source_messenger -> photoVM.filterMessenger(photoFileList)
            R.id.rb_source_facebook -> photoVM.filterFaceBook(photoFileList)
            R.id.rb_source_twitter -> photoVM.filterTwitter(photoFileList)
            R.id.rb_source_instagram -> photoVM.filterInstagram(photoFileList)
            R.id.rb_source_wechat -> photoVM.filterWechat(photoFileList)
            R.id.rb_source_whatsapp_business -> photoVM.filterWhatsAppBusiness(photoFileList)
            R.id.rb_source_thumbnail -> photoVM.filterThumbnail(photoFileList)
            R.id.rb_source_viber -> photoVM.filterViber(photoFileList)
            R.id.rb_source_all -> photoVM.filterAllSource(photoFileList)
            R.id.rb_source_album -> photoVM.filterGallery(photoFileList)
            R.id.rb_source_other -> photoVM.filterOtherPhoto(photoFileList)
        }
    }

    /**
     * Starts a normal scan if permission is now held; otherwise shows the empty layout and calls
     * scanUpDownAnimation(false).
     */
    override fun onRequestStorage() {
        //扫描请求权限
        if (PermissionUtil.hasStoragePermission(requireContext())) {
            photoVM.startScan(false)
        } else {
            photoAdapter.setEmptyView(View.inflate(context, R.layout.view_rv_empty, null))
            scanUpDownAnimation(false)
        }
    }

    /**
     * Toggles export, select-all and item checking; when disabled, only the header export button
     * and the select-all row are dimmed to ENABLE_ALPHA.
     */
    override fun enable(enable: Boolean) {
        binding.btnBottomExport.isEnabled = enable
        binding.photoListExportBtn.isEnabled = enable
        binding.photoListCheckLl.isEnabled = enable
        binding.photoListCheck.isEnabled = enable
        photoAdapter.setCheckEnable(enable)
        binding.photoListExportBtn.alpha = if (enable) 1f else ENABLE_ALPHA
        binding.photoListCheckLl.alpha = if (enable) 1f else ENABLE_ALPHA
    }

    /**
     * Exports checkList to AppPaths.exportDir() with recoverListener and logs the selected count;
     * no check for an empty selection is made here.
     */
    override fun exportFiles() {
        photoVM.exportFiles(
            checkList,
            AppPaths.exportDir(),
            recoverListener,
            true
        )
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
     * Base bookkeeping runs first, then a deep scan (true) starts.
     */
    override fun deepScan() {
        super.deepScan()
        photoVM.startScan(true)
    }

    /**
     * 免费用户恢复
     */
    override fun freeUserRecovery() {
        // Passes the base class's surplusCount to the view model's free-user recovery.
        photoVM.freeUserRecovery(surplusCount)
    }

    /**
     * 刷新列表
     */
    private fun refreshAdapter() {
        // Full rebind, used on resume and after reScan empties the data.
        photoAdapter.notifyDataSetChanged()
    }

    /**
     * Turns off the app-open ad while this screen is shown, arms back handling only when mainVM's
     * current fragmentId is MainFragment, and rebinds the list in a later UI-handler message.
     */
    override fun onResume() {
        super.onResume()
        DalnoNiaApp.setOpenAdEnabled(false)
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
        getUIHandler().post {
            refreshAdapter()
        }
    }

    /**
     * Disarms the back callback so back presses go to other handlers while paused.
     */
    override fun onPause() {
        super.onPause()
        clearAnimation()
        backPressedCallback?.isEnabled = false
    }

    /**
     * Re-enables app-open ads, releases the view model and resets the analytics function name set
     * in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        DalnoNiaApp.setOpenAdEnabled(true)
        photoVM.release()
        EventUtils.core_func_name = "Others"
    }

    /**
     * Marks the view model and adapter as paid, clicks the header export button, which runs
     * exportFiles through onClick, and rebinds every item.
     */
    override fun paySuccess() {
        photoVM.setPay(true)
        binding.photoListExportBtn.performClick()
        photoAdapter.setPay(true)
        photoAdapter.notifyDataSetChanged()
    }

    /**
     * Empties all three lists and the adapter's data, rebinds the empty grid, then starts a normal
     * scan.
     */
    override fun reScan() {
        hideScanFinishDialog()
        //重新扫描
        scanList.clear()
        checkList.clear()
        showList.clear()
        photoAdapter.data.clear()
        refreshAdapter()
        photoVM.startScan(false)
    }

    /**
     * Arms back handling like onResume does, but without the fragmentId check.
     */
    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    /**
     * Views are built before observers attach, and the back callback is created disabled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }.apply { isEnabled = false }
        //注册返回回调
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
        initialSetup = false
    }

    /**
     * 创建照片列表适配器
     * */
    private fun createPhotoAdapter() = PhotoListAdapter(ArrayList())

    /**
     * Resolved on first use, which is the first scanResult emission while attached, and cached for
     * the fragment's lifetime.
     */
    private val filesFoundLabel by lazy { getString(R.string.files_found) }
}
