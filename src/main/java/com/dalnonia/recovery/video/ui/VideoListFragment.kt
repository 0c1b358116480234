/*
 * Shows the results of a video scan as a list. It starts the scan from the fragment lifecycle and
 * lets the user filter, select, preview, search and recover files. Scan progress arrives through
 * VideoVM LiveData: resultLiveData replaces scanList and starts a sort, scanStatus switches the
 * scan controls and the filter bar, and addedDataFile fills the adapter and showList. Filtering
 * runs as a chain: applySourceFilter picks a source filter from sourceFilterId, then the
 * firstFilter, secondFilter and thirdFilter observers narrow by time, narrow by size and finally
 * sort. scanList holds every scanned file, showList the filtered rows and checkList the user's
 * selection. initView must run before initVM, because the observers and click handlers dereference
 * the filter pops with !!.
 */
package com.dalnonia.recovery.video.ui

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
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
import com.dalnonia.recovery.DalnoNiaApp
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.ui.BaseScanFragment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.DeviceUtils
import com.dalnonia.recovery.common.utils.ParcelableTransfer
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ReceiveCollectionList
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.pop.PopEasyMenu
import com.dalnonia.recovery.common.view.pop.PopFilterSize
import com.dalnonia.recovery.common.view.pop.PopFilterSource
import com.dalnonia.recovery.common.view.pop.PopFilterTime
import com.dalnonia.recovery.databinding.FragmentVideoListBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.video.adapter.VideoListAdapter
import com.dalnonia.recovery.video.vm.VideoVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.VideoFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.CheckStatus
import unnamed.MediaType

/**
 * Registers itself as the click listener for the toolbar buttons, the filter bar and the scan
 * control button, all handled in onClick below.
 */
class VideoListFragment : BaseScanFragment<FragmentVideoListBinding>(), View.OnClickListener,
    OnClickNavigate {

    /**
     * Activity-scoped model shared with the host: fragmentId gates back handling in onResume, and
     * tabIndex caches the bottom navigation-bar inset used as the root's bottom margin.
     */
    private val mainVM: MainViewModel by activityViewModels()
    /**
     * Created empty on first access in initView; rows are later replaced wholesale through
     * setNewInstance in the addedDataFile observer.
     */
    val adapter by lazy { VideoListAdapter(arrayListOf()) }
    /**
     * Fragment-scoped, so a running scan outlives view recreation; it is released in onDestroy.
     */
    val videoVM by viewModels<VideoVM>()
    /**
     * Built in onViewCreated and kept disabled until this screen is the active tab, so back
     * presses elsewhere are not intercepted.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * Every file from the latest scan result, replaced as a whole each time resultLiveData emits,
     * and the input to every filter pass.
     */
    override val scanList: ArrayList<BaseFile> = ArrayList()
    /**
     * Files the user has ticked, copied from the adapter's check listener or from the search
     * screen result; exportFiles recovers exactly this list.
     */
    override val checkList: ArrayList<BaseFile> = ArrayList()
    /**
     * Rows left after filtering and sorting (sortData.datas); select-all state and the preview
     * list are both based on it.
     */
    override val showList: ArrayList<BaseFile> = ArrayList()

    /**
     * Source filter popup; applySourceFilter reads only the stored id below, never the popup
     * itself.
     */
    private var sourceFilterPop: PopFilterSource? = null
    private var sourceFilterId = R.id.rb_source_all

    /**
     * Time filter popup and its chosen radio id, which the firstFilter observer reads.
     */
    private var timeFilterPop: PopFilterTime? = null
    private var timeFilterId = R.id.rb_time_all

    /**
     * Size filter popup and its chosen radio id, which the secondFilter observer reads.
     */
    private var sizeFilterPop: PopFilterSize? = null
    private var sizeFilterId = R.id.rb_size_all

    /**
     * Set by resetFilterPops so that checked-change callbacks fired by a programmatic reset skip
     * analytics logging; each callback clears it after it runs, and the stop/finish states clear
     * it too.
     */
    private var ignoreFilterEvent = false
    /**
     * True until the first onViewCreated completes; only the first view build hides the filter bar
     * and disables the controls here.
     */
    private var firstInit = true

    /**
     * Clears all three lists and the adapter before starting a normal scan, so stale rows and
     * selections cannot mix with the new results.
     */
    override fun reScan() {
        hideScanFinishDialog()
        scanList.clear()
        checkList.clear()
        showList.clear()
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        videoVM.startScan(false)
    }

    /**
     * Marks the purchase in the model, then simulates the export button so recovery of the current
     * checkList proceeds without another tap.
     */
    override fun paySuccess() {
        videoVM.setPay(true)
        binding.videoListExportBtn.performClick()
    }

    override val searchType: MediaType = MediaType.VIDEO

    private var scanFinishShown = false  // Remember if dialog was shown

    /**
     * Attaches every observer to viewLifecycleOwner so they stop with the view; it relies on
     * binding and the filter pops that initView sets up.
     */
    private fun initVM() {
        videoVM.resultLiveData.observe(viewLifecycleOwner, { map ->
            if (map != null) {
                // Only the first map entry is read: its key is a ScanStatus ordinal and its value
                // the files found so far. For example, {FINISH.ordinal -> 42 files} shows 42 and
                // takes the finishing branch.
                map.entries.firstOrNull()?.let {
                    scanAnimBinding.tvListSize.text = getString(R.string.files_found,
                        it.value.size.toString())
                    scanList.clear()
                    scanList.addAll(it.value)
                    // While a sort is pending (sorting true), intermediate results only update the
                    // count and scanList without resorting. A FINISH result always sorts so the
                    // final list is complete. The addedDataFile observer clears sorting when the
                    // sorted data arrives.
                    if (!sorting || it.key == ScanStatus.FINISH.ordinal) {
                        sorting = true
                        videoVM.sortFiles(scanList)
                        if (it.key == ScanStatus.FINISH.ordinal) {
                            // Scanning is now finished
                            if (scanList.isEmpty()) {
                                // An empty finished scan hides the select-all bar and the fast
                                // scroller, leaving the adapter's empty view.
                                binding.scanTopSelectLayout.visibility = View.GONE
                                binding.videoListScroll.goneNow()
                            }
                            // The flag below keeps the finish dialog to one showing per fragment
                            // instance, even if FINISH is emitted again.
                            if (!scanFinishShown) {
                                showScanFinishDialog(scanList.size)
                            }
                            scanFinishShown = true
                            // The logged label depends on whether the base class marked this run
                            // as a deep scan; the value is the final file count.
                            if (!deepScan) {
                                EventUtils.logEvent(
                                    requireContext(),
                                    "ScanNumber",
                                    "ScanNumVideos",
                                    "${it.value.size}"
                                )
                            } else {
                                EventUtils.logEvent(
                                    requireContext(),
                                    "ScanNumber",
                                    "ScanDeepNumVideos",
                                    "${it.value.size}"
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
        })
        // Stores the status in the inherited scanStatus, which onClick and the check listener read
        // later, then rebuilds the scan UI for that state.
        videoVM.scanStatus.observe(viewLifecycleOwner, { status ->
            scanStatus = status
            when (status) {
                // A fresh scan: export, search and select controls are disabled, the control
                // button shows the pause/continue image and the loading view replaces the list's
                // empty view.
                ScanStatus.START.ordinal     -> {
                    scanUpDownAnimation(true)
                    enable(false)
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                    if (deepScan)
                        scanAnimBinding.tvState.setText(R.string.deep_scaning)
                    else
                        scanAnimBinding.tvState.setText(R.string.scaning)
                    // Filters go back to "all" while results stream in; ignoreFilterEvent is set
                    // inside so these resets are not logged as user choices.
                    resetFilterPops()
                    startAnimation(true)
                    binding.llFilterVideo.visibility = View.GONE
                    adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))
                }

                // Same as START except that the panel animation gets a 0L argument.
                ScanStatus.CONTINUE.ordinal  -> {
                    scanUpDownAnimation(true, 0L)
                    enable(false)
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                    if (deepScan)
                        scanAnimBinding.tvState.setText(R.string.deep_scaning)
                    else
                        scanAnimBinding.tvState.setText(R.string.scaning)
                    resetFilterPops()
                    startAnimation(true)
                    binding.llFilterVideo.visibility = View.GONE
                    adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))
                }

                // Paused, finished and failed scans share this setup: controls enabled, filter bar
                // shown and the empty view switched from loading to "no results".
                ScanStatus.FINISH.ordinal,
                ScanStatus.FAILED.ordinal,
                ScanStatus.STOP.ordinal      -> {
                    scanUpDownAnimation(true, 0L)
                    enable(true)
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
                    scanAnimBinding.tvState.setText(R.string.pause)
                    // Cleared here as well so that, if a reset fired no checked-change callback,
                    // logging of the user's next filter choice is not suppressed.
                    ignoreFilterEvent = false
                    stopAnimation()
                    binding.llFilterVideo.visibility = View.VISIBLE
                    adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_empty, null))

                    // Only a paused scan sorts the current results here
                    when (status) {
                        ScanStatus.FINISH.ordinal -> {
                            // Finished and failed scans also run the panel animation with false;
                            // the finished sort comes from the resultLiveData observer.
                            scanUpDownAnimation(false)
                        }

                        ScanStatus.FAILED.ordinal -> {
                            scanUpDownAnimation(false)
                        }

                        else -> {
                            // Marks a sort as pending so the resultLiveData observer does not
                            // start a second one for the same results.
                            sorting = true
                            videoVM.sortFiles(scanList)
                        }
                    }

                    // After FINISH the recover bar stays visible even with nothing selected. With
                    // no selection it shows the prompt text; with 3 files selected, the "3" inside
                    // the count text is coloured green.
                    if (scanStatus == ScanStatus.FINISH.ordinal) {
                        binding.llRecover.visibility = View.VISIBLE
                        if (checkList.isEmpty()) {
                            binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
                        } else {
                            val filesSelected = getString(
                                R.string.recovery_choose_file_size,
                                "${checkList.size}"
                            )
                            TextSpanUtils.setSpanColorText(
                                binding.tvSelectSize, requireContext(),
                                filesSelected, arrayOf("${checkList.size}"), R.color.green_normal
                            )
                        }
                    }
                }
            }
        })

        // Applies the time filter matching timeFilterId to the list posted here; an id not listed
        // in the branches does nothing, so the chain stops.
        videoVM.firstFilter.observe(viewLifecycleOwner, { list ->
            when (timeFilterId) {
                R.id.rb_time_all       -> videoVM.filterAllTime(list)
                R.id.rb_time_today     -> videoVM.filterToday(list)
                R.id.rb_time_yesterday -> videoVM.filterYesterday(list)
                R.id.rb_time_week      -> videoVM.filterSevenDate(list)
                R.id.rb_time_month     -> videoVM.filterMonthDate(list)
                R.id.rb_time_season    -> videoVM.filterThreeMonthDate(list)
                R.id.rb_time_half_year -> videoVM.filterHalfYearDate(list)
                R.id.rb_time_other     -> videoVM.filterOverHalfYearDate(list)
            }
        })
        // Applies the size filter matching sizeFilterId; as with time, an unmatched id ends the
        // chain without output.
        videoVM.secondFilter.observe(viewLifecycleOwner, { list ->
            when (sizeFilterId) {
                R.id.rb_size_all    -> videoVM.filterAllSize(list)
                R.id.rb_size_large  -> videoVM.filterHundredMB2FiveHundredMB(list)  //Filter large files, files greater than 100 and less than 500 are considered large files
                R.id.rb_size_medium -> videoVM.filterTenMB2HundredMB(list)          //Filter medium files, files greater than 10MB and less than 100MB are considered medium files
                R.id.rb_size_small  -> videoVM.filterLessTenMB(list)                //Filter small files, files less than 10MB are considered small files
                R.id.rb_size_other  -> videoVM.filterOverFiveHundredMB(list)
            }
        })
        // Last step of the chain: a non-null filtered list is sorted, and the sorting flag is set
        // so scan updates do not resort meanwhile.
        videoVM.thirdFilter.observe(viewLifecycleOwner, { list ->
            if (list != null) {
                sorting = true
                videoVM.sortFiles(list)
            }
        })
        // Receives sorted data: the adapter gets its grouping maps and the row list, showList gets
        // the flat file list, the select-all box is recomputed and sorting is cleared so the next
        // scan update may sort again. The casts are unchecked and assume every entry is a
        // VideoFile.
        videoVM.addedDataFile.observe(viewLifecycleOwner, { sortData ->
                adapter.setFileMap(sortData.fileMap as Map<String, List<VideoFile>>)
                adapter.setDateMap(sortData.dateMap as Map<String, VideoFile>)
                adapter.setNewInstance(sortData.resultList as MutableList<VideoFile>)
                showList.clear()
                showList.addAll(sortData.datas as List<VideoFile>)
                updateCheckAllState(checkList)
                sorting = false
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        DalnoNiaApp.setOpenAdEnabled(false)
        // Back interception is re-enabled only when the main fragment is the current destination,
        // so returning from preview or search restores it.
        if (mainVM.fragmentId.value == R.id.MainFragment)
            backPressCallback?.isEnabled = true
        // Posted to the UI handler so all rows rebind after layout, picking up changes made on the
        // preview or search screens.
        getUIHandler().post {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onTabActive() {
        // Tab switching in the main screen toggles back interception so only the visible tab
        // handles back.
        backPressCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressCallback?.isEnabled = false
    }

    /**
     * Builds the list, the select-all box, the click wiring, the filter pops and the inset
     * handling; it must run before initVM.
     */
    private fun initView() {
        // Only the first view build starts with the filter bar hidden and the controls disabled;
        // the scanStatus observer sets both from then on.
        if (firstInit) {
            binding.llFilterVideo.visibility = View.GONE
            enable(false)
        }
        binding.videoListRv.layoutManager = LinearLayoutManager(requireContext())
        binding.videoListRv.adapter = adapter

        // The recycle_padding dimension is converted to whole pixels and applied on all four sides
        // of every item, so neighbouring rows are separated by twice that amount.
        val spacing = resources.getDimension(R.dimen.recycle_padding).toInt()
        binding.videoListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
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

        // A footer pads the end of the list, and the loading view shows until the first results
        // arrive.
        adapter.addFooterView(View.inflate(requireContext(), R.layout.rv_foot, null))
        adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))
        // Called with the adapter's full current selection. The recover bar shows when anything is
        // ticked or the scan has finished, the count text is refreshed, checkList is replaced by a
        // copy of that selection and the select-all box is synced.
        adapter.setOnCheckListChangeListener {
            binding.llRecover
                .visibility =
                if (it.isNotEmpty() || scanStatus == ScanStatus.FINISH.ordinal) View.VISIBLE else View.GONE
            if (it.isEmpty()) {
                binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
            } else {
                val filesSelected = getString(R.string.recovery_choose_file_size, "${it.size}")
                TextSpanUtils.setSpanColorText(
                    binding.tvSelectSize, requireContext(),
                    filesSelected, arrayOf("${it.size}"), R.color.green_normal
                )
            }
            checkList.clear()
            checkList.addAll(it)
            updateCheckAllState(checkList)
        }

        // Copies showList into the shared DataHelper preview list so the preview can page through
        // the same filtered rows; position is the clicked file's index in that copy, or -1 if it
        // is absent.
        adapter.setOnItemClickPreviewListener {
            val list = ArrayList(showList)
            DataHelper.instance.videoPreviewList.clear()
            DataHelper.instance.videoPreviewList.addAll(list as List<VideoFile>)

            findNavController().navigate(
                R.id.VideoPreviewFragment, Bundle().apply {
                    putInt("navigateFrom", R.id.MainFragment)
                    putInt("position", list.indexOf(it))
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

        // Sets up the fast scroller on the list, with Glide tied to this fragment and a flag for
        // high-refresh-rate displays.
        binding.videoListScroll.setGlide(Glide.with(this))
        binding.videoListScroll.setRecycleView(binding.videoListRv)
        binding.videoListScroll.setHeightRefreshRate(DeviceUtils.isHighRefreshRate())
        // The select-all box starts unchecked. User changes map ALL to checkAll and NORMAL to
        // unCheckAll; any other status, such as PART, triggers nothing.
        binding.videoListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        binding.videoListCheck.setOnCheckChangeListener(object :
            MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(status: Int) {
                when (status) {
                    CheckStatus.NORMAL.value -> adapter.unCheckAll()
                    CheckStatus.ALL.value -> adapter.checkAll()
                }
            }

            override fun fresh() {
            }
        })
        binding.videoListBackBtn.setOnClickListener(this)
        binding.videoListCheckLl.setOnClickListener(this)
        binding.videoListSearchBtn.setOnClickListener(this)
        binding.videoListExportBtn.setOnClickListener(this)
        binding.videoListMenuBtn.setOnClickListener(this)
        scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
        scanAnimBinding.btnScanControl.setOnClickListener(this)
        binding.llFilterVideoSource.setOnClickListener(this)
        binding.llFilterVideoTime.setOnClickListener(this)
        binding.llFilterVideoSize.setOnClickListener(this)
        binding.btnBottomExport.setOnClickListener {
            exportFiles()
        }

        createFilterPops()

        // Reapplies the last cached navigation-bar inset so a rebuilt view has the correct bottom
        // margin before insets are dispatched again.
        if (mainVM.tabIndex > 0) {
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = mainVM.tabIndex
            binding.root.layoutParams = params
        }

        // Keeps the root above the navigation bar and caches the inset in mainVM. A bottom inset
        // of 0 leaves the margin unchanged. The insets are returned unconsumed so children still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (insets.bottom > 0) {
                mainVM.tabIndex = insets.bottom
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = insets.bottom
                view.layoutParams = params
            }
            windowInsets
        }
    }

    /**
     * Builds the three filter popups. Each selection stores the new id, reruns the whole chain
     * from scanList starting with the source step, logs the choice unless a reset is in progress,
     * then clears ignoreFilterEvent.
     */
    private fun createFilterPops() {
        sourceFilterPop = PopFilterSource(
            requireContext(),
            binding.anchorFilterVideo,
            { _: RadioGroup?, checkedId: Int ->
                sourceFilterId = checkedId
                // Restarts from the full scanList at the source step, so the stored time and size
                // ids are reapplied further down the chain.
                applySourceFilter(scanList)
                if (!ignoreFilterEvent) {
                    when (checkedId) {
                        R.id.rb_source_all -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_All"
                            )
                        }

                        R.id.rb_source_album -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_Album"
                            )
                        }

                        R.id.rb_source_facebook -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_Facebook"
                            )
                        }

                        R.id.rb_source_instagram -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_Instagram"
                            )
                        }

                        R.id.rb_source_line -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_LINE"
                            )
                        }

                        R.id.rb_source_messenger -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_Messenger"
                            )
                        }

                        R.id.rb_source_other -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_Other"
                            )
                        }

                        R.id.rb_source_qq -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_QQ"
                            )
                        }

                        R.id.rb_source_twitter -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_Twitter"
                            )
                        }

                        R.id.rb_source_viber -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_Viber"
                            )
                        }

                        R.id.rb_source_wechat -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_WeChat"
                            )
                        }

                        R.id.rb_source_whatsapp_business -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_source_WhatsApp_Business"
                            )
                        }
                    }
                }
                // Cleared after every callback, so each reset suppresses logging for one callback
                // only.
                ignoreFilterEvent = false

            }
        )
        sourceFilterPop!!.setVideoView()
        // On close, an active filter leaves a rotated up-arrow and a green label, while "all"
        // restores the down-arrow and black text; the dim shadow opened in onClick is hidden.
        sourceFilterPop!!.setOnDismissListener {
            binding.ivVideoSource.setImageBitmap(
                if (sourceFilterPop!!.haveFilter()) getRotateBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.icon_drop_up
                    )
                ) else BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_down)
            )
            binding.tvVideoSource.setTextColor(
                resources.getColor(
                    if (sourceFilterPop!!.haveFilter()) R.color.green_press else R.color.black
                )
            )
            binding.shadowVideo.visibility = View.GONE
        }

        // Same flow as the source popup, but the chosen id drives the time step in the firstFilter
        // observer.
        timeFilterPop = PopFilterTime(
            requireContext(),
            binding.anchorFilterVideo,
            onCheckedChangeListener = { _: RadioGroup?, checkedId: Int ->
                timeFilterId = checkedId
                applySourceFilter(scanList)
                if (!ignoreFilterEvent) {
                    when (checkedId) {
                        R.id.rb_time_all -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_time_All"
                            )
                        }

                        R.id.rb_time_today -> {
                            EventUtils.logEvent(requireContext(), "USE", "Filter", "video_time_Today")
                        }

                        R.id.rb_time_yesterday -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_time_Yesterday"
                            )
                        }

                        R.id.rb_time_week -> {
                            EventUtils.logEvent(requireContext(), "USE", "Filter", "video_time_Week")
                        }

                        R.id.rb_time_month -> {
                            EventUtils.logEvent(requireContext(), "USE", "Filter", "video_time_Month")
                        }

                        R.id.rb_time_season -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_time_3months"
                            )
                        }

                        R.id.rb_time_half_year -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_time_Half_a_year"
                            )
                        }

                        R.id.rb_time_other -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_time_other"
                            )
                        }
                    }
                }
                ignoreFilterEvent = false
            }
        )
        // Same close handling as the source popup, applied to the time filter's arrow and label.
        timeFilterPop!!.setOnDismissListener {
            binding.ivVideoTime.setImageBitmap(
                if (timeFilterPop!!.haveFilter()) getRotateBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.icon_drop_up
                    )
                ) else BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_down)
            )
            binding.tvVideoTime.setTextColor(
                resources.getColor(
                    if (timeFilterPop!!.haveFilter()) R.color.green_press else R.color.black
                )
            )
            binding.shadowVideo.visibility = View.GONE
        }

        // Same flow again; the chosen id drives the size step in the secondFilter observer.
        sizeFilterPop = PopFilterSize(
            requireContext(),
            binding.anchorFilterVideo,
            { _: RadioGroup?, checkedId: Int ->
                sizeFilterId = checkedId
                applySourceFilter(scanList)
                if (!ignoreFilterEvent) {
                    when (checkedId) {
                        R.id.rb_size_all -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_Size_All"
                            )
                        }

                        R.id.rb_size_large -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_Size_500MB"
                            )
                        }

                        R.id.rb_size_medium -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_Size_100MB"
                            )
                        }

                        R.id.rb_size_small -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_Size_10MB"
                            )
                        }

                        R.id.rb_size_other -> {
                            EventUtils.logEvent(
                                requireContext(),
                                "USE",
                                "Filter",
                                "video_Size_Other"
                            )
                        }
                    }
                }
                ignoreFilterEvent = false
            }
        )
        sizeFilterPop!!.setLargeSizeView()
        // Same close handling, applied to the size filter's arrow and label.
        sizeFilterPop!!.setOnDismissListener {
            binding.ivVideoSize.setImageBitmap(
                if (sizeFilterPop!!.haveFilter()) getRotateBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.icon_drop_up
                    )
                ) else BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_down)
            )
            binding.tvVideoSize.setTextColor(
                resources.getColor(
                    if (sizeFilterPop!!.haveFilter()) R.color.green_press else R.color.black
                )
            )
            binding.shadowVideo.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops scan animations and releases back interception while the screen is not in front.
        clearAnimation()
        backPressCallback?.isEnabled = false
    }

    /**
     * The scan starts here rather than in onViewCreated, so it runs once per fragment instance and
     * not on each view rebuild.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns early without a context, so neither the scan nor the analytics start.
        val ctx = context ?: return
        lifecycleScope.launch(Dispatchers.Main) {
            // The paid state is looked up in a coroutine on the main thread and written to the
            // model.
            videoVM.setPay(OrderManager.instance.isOldFunctionPay(ctx))
        }
        // With storage access, a normal scan starts after a 1001 ms delay; without it, only the
        // permission request is made here and no scan starts.
        if (PermissionUtil.hasStoragePermission(requireContext())) {
            lifecycleScope.launch(Dispatchers.Main) {
                delay(1001)
                videoVM.startScan(false)
            }
        } else {
            PermissionUtil.requestStoragePermission(requireActivity(), PermissionUtil.REQUEST_STORAGE)
        }

        // Sets static state that other screens read: the preview's first-open flag and the
        // analytics function name, which onDestroy resets to "Others".
        VideoPreviewFragment.isFirst = true
        EventUtils.core_func_name = "Device_Videos"
        EventUtils.logEventNew(
            requireContext(),
            "DataRecovery",
            "Trigger_ScanBegin",
            EventUtils.core_func_name,
            null
        )
    }

    /**
     * Runs the base class handling first, then starts the model's scan in deep mode; the START
     * status it emits resets filters and shows the deep-scan text.
     */
    override fun deepScan() {
        super.deepScan()
        videoVM.startScan(true)
    }

    /**
     * Called with the permission outcome. If access is granted, a normal scan starts; otherwise
     * the list shows the empty view and the scan panel animation runs with false.
     */
    override fun onRequestStorage(){
        if(PermissionUtil.hasStoragePermission(requireContext())){
            videoVM.startScan(false)
        } else {
            adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_empty, null))
            scanUpDownAnimation(false)
        }
    }

    /**
     * Toggles the export, search and select controls together during scans. Disabled controls are
     * dimmed to ENABLE_ALPHA, while the back button and filter bar are not affected.
     */
    override fun enable(enable: Boolean) {
        binding.btnBottomExport.isEnabled = enable
        binding.videoListExportBtn.isEnabled = enable
        binding.videoListSearchBtn.isEnabled = enable
        binding.videoListCheckLl.isEnabled = enable
        binding.videoListCheck.isEnabled = enable
        adapter.setCheckEnable(enable)
        binding.videoListExportBtn.alpha = if (enable) 1f else ENABLE_ALPHA
        binding.videoListSearchBtn.alpha = if (enable) 1f else ENABLE_ALPHA
        binding.videoListCheckLl.alpha = if (enable) 1f else ENABLE_ALPHA
    }

    /**
     * Recovers exactly checkList into the app's recover directory with the inherited listener,
     * then logs the number of files requested.
     */
    override fun exportFiles() {
        videoVM.exportFiles(
            checkList, AppPaths.getRecoverDir(),
            recoverListener, true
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

    override fun freeUserRecovery() {
        // Passes the inherited surplusCount to the model's free recovery path.
        videoVM.freeUserRecovery(surplusCount)
    }

    // update the check all button based on the selection list and full list
    private fun updateCheckAllState(selectedList: MutableList<BaseFile>){
        // The helper's result, computed from showList and the selection, picks the state. For
        // example, with 10 rows shown, a result of 0 gives NORMAL, 10 gives ALL and 4 gives PART.
        val selected = ReceiveCollectionList.INSTANCE.receiveCollectionList(showList, selectedList)
        if(selected.isEmpty()){
            binding.videoListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        } else if (selected.size == showList.size){
            binding.videoListCheck.setCheckStatus(CheckStatus.ALL.value)
        } else {
            binding.videoListCheck.setCheckStatus(CheckStatus.PART.value)
        }
    }

    // update if recover shows, and what it says
    private fun updateSelectInfo(){
        // Unlike the adapter's check listener, this always uses the count text, so an empty
        // selection shows a highlighted "0".
        binding.llRecover.visibility = if (checkList.isNotEmpty() || scanStatus == ScanStatus.FINISH.ordinal) View.VISIBLE else View.GONE
        val filesSelected = getString(
            R.string.recovery_choose_file_size,
            "${checkList.size}"
        )
        TextSpanUtils.setSpanColorText(
            binding.tvSelectSize, requireContext(),
            filesSelected, arrayOf("${checkList.size}"), R.color.green_normal
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initVM()
        // Handles the search screen's result. resultCode 0 replaces the selection with the list
        // handed back through ParcelableTransfer, which is then released. The adapter ticks those
        // files, filters rerun, and export runs if requested.
        setFragmentResultListener("RESULT") { _: String?, bundle: Bundle ->
            if (bundle.getInt("requestCode") == REQUEST_SEARCH_CODE) {
                if (bundle.getInt("resultCode") == 0) {
                    checkList.clear()
                    checkList.addAll(
                        ParcelableTransfer.getInstance().data as? List<BaseFile> ?: emptyList()
                    )
                    ParcelableTransfer.getInstance().release()
                    // Unchecked cast: it assumes every returned file is a VideoFile.
                    adapter.setCheckList(checkList as List<VideoFile>)
                    applySourceFilter(scanList)
                    if (bundle.getBoolean("export", false)) {
                        binding.videoListExportBtn.performClick()
                    }
                    updateSelectInfo()
                }
            }
        }
        // Intercepts back to show the exit tips dialog. The callback is created enabled but is
        // disabled at once; onResume and onTabActive turn it on when this tab is in front.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }
        backPressCallback!!.isEnabled = false
        // Registered with the view lifecycle, so it is removed when the view is destroyed and
        // re-added by the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback!!
        )

        // From here on, initView leaves the filter bar and control state to the scanStatus
        // observer.
        firstInit = false
    }

    /**
     * Undoes the state set in onCreate and onResume: the app-open ad is allowed again, the model
     * is released and the analytics function name is reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        DalnoNiaApp.setOpenAdEnabled(true)
        videoVM.release()
        EventUtils.core_func_name = "Others"
    }

    /**
     * Entry point of the filter chain; it maps sourceFilterId to the matching model source filter.
     * An id not listed does nothing, so no filtered result follows.
     */
    fun applySourceFilter(scanList: List<BaseFile>) {
        when (sourceFilterId) {
            R.id.rb_source_all -> {
                videoVM.filterAllSource(scanList)
            }

            R.id.rb_source_album -> {
                videoVM.filterGallery(scanList)
            }

            R.id.rb_source_facebook -> {
                videoVM.filterFaceBook(scanList)
            }

            R.id.rb_source_instagram -> {
                videoVM.filterInstagram(scanList)
            }

            R.id.rb_source_line -> {
                videoVM.filterLine(scanList)
            }

            R.id.rb_source_messenger -> {
                videoVM.filterMessenger(scanList)
            }

            R.id.rb_source_other -> {
                videoVM.filterOtherVideo(scanList)
            }

            R.id.rb_source_qq -> {
                videoVM.filterQQ(scanList)
            }

            R.id.rb_source_twitter -> {
                videoVM.filterTwitter(scanList)
            }

            R.id.rb_source_viber -> {
                videoVM.filterViber(scanList)
            }

            R.id.rb_source_wechat -> {
                videoVM.filterWechat(scanList)
            }

            R.id.rb_source_whatsapp_business -> {
                videoVM.filterWhatsAppBusiness(scanList)
            }
        }
    }

    /**
     * Sets ignoreFilterEvent before resetting so the resulting callbacks skip analytics logging;
     * it requires createFilterPops to have run.
     */
    private fun resetFilterPops() {
        ignoreFilterEvent = true
        sourceFilterPop!!.reset()
        timeFilterPop!!.reset()
        sizeFilterPop!!.reset()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.video_list_back_btn -> {
                // Goes through the dispatcher so the enabled back callback shows the tips dialog
                // instead of leaving directly.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            R.id.video_list_check_ll -> {
                // Tapping the row around the box has the same effect as tapping the box itself.
                binding.videoListCheck.performClick()
            }

            R.id.video_list_search_btn -> {
                // Hands the full scanList to the search screen through ParcelableTransfer; the
                // choice comes back through the "RESULT" listener under REQUEST_SEARCH_CODE.
                ParcelableTransfer.getInstance().data = scanList
                findNavController().navigate(
                    R.id.SearchFragment,
                    Bundle().apply {
                        putInt("navigateFrom", R.id.MainFragment)
                        putInt("requestCode", REQUEST_SEARCH_CODE)
                        putInt("type", RecoverType.SD_VIDEO.value)
                    },
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }

            R.id.video_list_export_btn -> {
                exportFiles()
            }

            R.id.btn_scan_control -> {
                // Toggles by the last observed status: a stopped scan continues, and a running one
                // (START or CONTINUE) stops. Finished and failed scans ignore the tap.
                if (scanStatus == ScanStatus.STOP.ordinal) {
                    videoVM.continueScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                } else if (scanStatus == ScanStatus.START.ordinal || scanStatus == ScanStatus.CONTINUE.ordinal) {
                    videoVM.stopScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
                }
            }

            R.id.ll_filter_video_source -> {
                // Opening a filter dims the list with the shadow and highlights its label; the
                // popup's dismiss listener reverts or keeps the highlight depending on the chosen
                // filter.
                sourceFilterPop!!.show()
                binding.shadowVideo.visibility = View.VISIBLE
                binding.ivVideoSource.setImageResource(R.mipmap.icon_drop_up)
                binding.tvVideoSource.setTextColor(resources.getColor(R.color.green_press))
            }

            R.id.ll_filter_video_time -> {
                timeFilterPop!!.show()
                binding.shadowVideo.visibility = View.VISIBLE
                binding.ivVideoTime.setImageResource(R.mipmap.icon_drop_up)
                binding.tvVideoTime.setTextColor(resources.getColor(R.color.green_press))
            }

            R.id.ll_filter_video_size -> {
                sizeFilterPop!!.show()
                binding.shadowVideo.visibility = View.VISIBLE
                binding.ivVideoSize.setImageResource(R.mipmap.icon_drop_up)
                binding.tvVideoSize.setTextColor(resources.getColor(R.color.green_press))
            }

            // The menu's action opens the video history screen; navigation is posted to the UI
            // thread because the callback's thread is not guaranteed here.
            R.id.video_list_menu_btn -> PopEasyMenu(requireContext(), binding.videoListMenuBtn) {
                activity?.runOnUiThread {
                    findNavController().navigate(
                        R.id.VideoHistoryFragment, Bundle().apply {
                            putBoolean("whatsapp", false)
                        },
                        NavOptions.Builder().setLaunchSingleTop(true).build()
                    )

                }
            }
                .show()

            else -> {
            }
        }
    }
}
