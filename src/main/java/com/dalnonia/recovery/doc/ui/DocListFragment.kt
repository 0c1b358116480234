/*
 * Scans device storage for document files through DocVM, shows the results in a selectable list,
 * and lets the user filter, search and export the selection. Each scanResult emission replaces
 * scanList and may start a sort. The format filter is applied in filterByFormat, and the other
 * filters run in LiveData observers: firstFilter gets the time filter, secondFilter gets the size
 * filter, thirdFilter is sorted, and addedDataFile fills the adapter and showList. scanList,
 * checkList, showList, the three filter ids, sorting and scanStatus are shared between these
 * callbacks. The filter popups are built in initView before initVM registers observers, because
 * the START and CONTINUE branches call resetFilters, which dereferences them with !!.
 */
package com.dalnonia.recovery.doc.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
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
import com.dalnonia.recovery.R
import com.dalnonia.recovery.DalnoNiaApp
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.ui.BaseScanFragment
import com.dalnonia.recovery.common.utils.ParcelableTransfer
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ReceiveCollectionList
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.pop.PopEasyMenu
import com.dalnonia.recovery.common.view.pop.PopFilterFormat
import com.dalnonia.recovery.common.view.pop.PopFilterSize
import com.dalnonia.recovery.common.view.pop.PopFilterTime
import com.dalnonia.recovery.databinding.FragmentDocListBinding
import com.dalnonia.recovery.doc.adapter.DocListAdapter
import com.dalnonia.recovery.doc.vm.DocVM
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.DocFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.CheckStatus
import unnamed.MediaType

/**
 * Back presses are intercepted only while backPressedCallback is enabled, and then they open the
 * back-tips dialog instead of leaving.
 */
class DocListFragment : BaseScanFragment<FragmentDocListBinding>(), View.OnClickListener,
    OnClickNavigate {

    /**
     * Created disabled in onViewCreated. It is enabled by onResume when MainFragment is the
     * current fragment in mainVM, and by onTabActive. It is disabled by onPause and onTabInactive.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    private val mainVM: MainViewModel by activityViewModels()
    /**
     * Fixed value returned by searchType, so this fragment always reports MediaType.DOC to the
     * base class.
     */
    private val docSearchType = MediaType.DOC

    // Set while the filters are reset programmatically, so that no filter event is logged
    private var isResettingFilters = false
    /**
     * Nothing in this class sets this back to false, including reScan, so the finish dialog
     * appears at most once per fragment instance.
     */
    private var scanFinishDialogShown = false

    /**
     * Starts empty. Rows are replaced through setNewInstance in the addedDataFile observer.
     */
    private val adapter by lazy { DocListAdapter(ArrayList()) }
    private val docViewModel by viewModels<DocVM>()
    /**
     * Returns the fragment-scoped DocVM, whose state ends with this fragment. mainVM, by contrast,
     * is shared with the activity.
     */
    private fun docVM() = docViewModel
    /**
     * Holds every file from the latest scanResult emission. It is the input each filter pass
     * starts from.
     */
    override val scanList = arrayListOf<BaseFile>()
    /**
     * Holds the files the user has selected. It is filled by the adapter's check listener or by
     * the search result, and it is what exportFiles exports.
     */
    override val checkList = arrayListOf<BaseFile>()
    /**
     * Holds the filtered files currently shown (the datas of the last addedDataFile). The
     * check-all box state is computed against it.
     */
    override val showList = arrayListOf<BaseFile>()
    override val searchType: MediaType
        get() = docSearchType

    private var popFilterFormat: PopFilterFormat? = null
    /**
     * Each filter id starts at its "all" radio button and is changed by its popup. These ids
     * select the branch in filterByFormat and in the firstFilter and secondFilter observers.
     */
    private var formatFilterId = R.id.rb_format_all
    private var popFilterTime: PopFilterTime? = null
    private var timeFilterId = R.id.rb_time_all
    private var popFilterSize: PopFilterSize? = null
    private var sizeFilterId = R.id.rb_size_all
    /**
     * True only until the first onViewCreated finishes. A view recreated later keeps the filter
     * bar and controls as they are instead of hiding and disabling them again.
     */
    private var isFirstInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        val context = (context ?: return)
        // The pay check runs asynchronously, so isPay and the ViewModel's pay flag stay at their
        // previous value until this coroutine completes.
        lifecycleScope.launch {
            isPay = OrderManager.instance.isOldFunctionPay(context)
            docVM().setPay(isPay)
        }
        super.onCreate(savedInstanceState)
        // With permission already granted, the scan starts on Dispatchers.Default after a delay of
        // just over a second. Otherwise permission is requested, and onRequestStorage starts the
        // scan only if permission is then held.
        if (PermissionUtil.hasStoragePermission(requireContext())) {
            lifecycleScope.launch(Dispatchers.Default) {
                delay(1001L)
                docVM().startScan()
            }
        } else {
            requireActivity().let {
                PermissionUtil.requestStoragePermission(it, PermissionUtil.REQUEST_STORAGE)
            }
        }
        // Global label attached to later events. onDestroy sets it back to "Others".
        EventUtils.core_func_name = "Device_Docs"
        EventUtils.logEventNew(
            requireContext(),
            "DataRecovery",
            "Trigger_ScanBegin",
            EventUtils.core_func_name,
            null
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Re-enables the open ads that onResume turned off while this screen was shown.
        DalnoNiaApp.setOpenAdEnabled(true)
        docVM().release()
        EventUtils.core_func_name = "Others"
    }

    override fun onPause() {
        super.onPause()
        // Disabling the callback lets back presses pass through while the fragment is not in the
        // foreground.
        clearAnimation()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        DalnoNiaApp.setOpenAdEnabled(false)
        if (mainVM.fragmentId.value == R.id.MainFragment) backPressedCallback?.isEnabled = true
        // Posted so the full list refresh runs after onResume has returned. Rows then redraw with
        // any check state changed while away.
        getUIHandler().post {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        // Handles the SearchFragment result. Only REQUEST_SEARCH_CODE with resultCode 0 is
        // accepted. The new selection arrives through the ParcelableTransfer singleton, which is
        // released once it has been read. The list is then re-filtered from scanList, and with
        // "export" set, export is triggered through the button's click path.
        setFragmentResultListener("RESULT") { _, bundle ->
            val requestCode = bundle.getInt("requestCode", -1)
            val resultCode = bundle.getInt("resultCode", -1)
            if (requestCode == REQUEST_SEARCH_CODE && resultCode == 0) {
                checkList.clear()
                checkList.addAll(
                    (ParcelableTransfer.getInstance().data as? List<BaseFile>).orEmpty()
                )
                ParcelableTransfer.getInstance().release()
                adapter.setCheckList(checkList as List<DocFile>)
                filterByFormat(scanList)
                if (bundle.getBoolean("export")) {
                    binding.docListExportBtn.performClick()
                }
                updateRecoverTip()
            }
        }
        // Created enabled and immediately disabled. Registering it with viewLifecycleOwner removes
        // it when this view is destroyed, so a recreated view adds a fresh one.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }.apply { isEnabled = false }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
        isFirstInit = false
    }

    private fun initVM() {
        // Only the first map entry is read. Its key is compared with ScanStatus.FINISH, and its
        // value is the full file list found so far.
        docVM().scanResult.observe(viewLifecycleOwner) { map ->
            map?.entries?.iterator()?.let {
                if (it.hasNext()) {
                    val entry = it.next()
                    scanList.clear()
                    scanList.addAll(entry.value)
                    scanAnimBinding.tvListSize.text =
                        getString(R.string.files_found, scanList.size.toString())
                    // While a sort is in progress (sorting true until addedDataFile arrives),
                    // intermediate emissions only update the count text. For example, emissions of
                    // 10 and 20 files during a sort just relabel the count. A FINISH emission with
                    // 30 files always triggers a sort.
                    if (sorting && entry.key != ScanStatus.FINISH) return@let
                    sorting = true
                    docVM().sortFiles(scanList)
                    if (entry.key == ScanStatus.FINISH) {
                        // An empty final result hides the select-all bar and the fast scroller.
                        if (scanList.isEmpty()) {
                            binding.scanTopSelectLayout.visibility = View.GONE
                            binding.docListScroll.goneNow()
                        }
                        // The dialog shows only the first time, but both events below are logged
                        // on every FINISH emission.
                        if (!scanFinishDialogShown) showScanFinishDialog(scanList.size)
                        scanFinishDialogShown = true
                        EventUtils.logEvent(
                            requireContext(), "ScanNumber", "ScanNumDocs",
                            entry.value.size.toString()
                        )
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
        // Applies the time filter chosen in timeFilterId to the emitted list. An id with no branch
        // applies no filter, and the chain stops here.
        docVM().firstFilter.observe(viewLifecycleOwner) {

            when (timeFilterId) {
                R.id.rb_time_all -> docVM().filterAllTime(it)
                R.id.rb_time_today -> docVM().filterToday(it)
                R.id.rb_time_yesterday -> docVM().filterYesterday(it)
                R.id.rb_time_week -> docVM().filterSevenDate(it)
                R.id.rb_time_month -> docVM().filterMonthDate(it)
                R.id.rb_time_season -> docVM().filterThreeMonthDate(it)
                R.id.rb_time_half_year -> docVM().filterHalfYearDate(
                    it,
                )

                R.id.rb_time_other -> docVM().filterOverHalfYearDate(it)
            }
        }
        // Applies the size filter chosen in sizeFilterId to the time-filtered list. An unknown id
        // ends the chain as above.
        docVM().secondFilter.observe(viewLifecycleOwner) {

            when (sizeFilterId) {
                R.id.rb_size_all -> docVM().filterAllSize(it)
                R.id.rb_size_small -> docVM().filterLessOneMB(it)
                R.id.rb_size_medium -> docVM().filterOneMB2TenMB(it)
                R.id.rb_size_large -> docVM().filterTenMB2HundredMB(it)
                R.id.rb_size_other -> docVM().filterOverHundredMB(it)
            }
        }
        // A null list starts no sort. Otherwise sorting is set so scanResult updates do not start
        // a competing sort before addedDataFile clears it.
        docVM().thirdFilter.observe(viewLifecycleOwner) {

            if (it != null) {
                sorting = true
                docVM().sortFiles(it)
            }
        }
        // scanStatus holds an Int, so each branch compares against ScanStatus ordinals.
        docVM().scanStatus.observe(viewLifecycleOwner) {

            scanStatus = it
            when (it) {
                // While scanning, controls are disabled, all filters return to "all" without
                // logging, the filter bar is hidden and a loading view is shown. CONTINUE differs
                // only in passing 0L to scanUpDownAnimation.
                ScanStatus.START.ordinal -> {
                    scanUpDownAnimation(true)
                    enable(false)
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                    scanAnimBinding.tvState.setText(R.string.scaning)
                    resetFilters()
                    startAnimation(true)
                    binding.llFilterDoc.visibility = View.GONE
                    adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))
                }

                ScanStatus.CONTINUE.ordinal -> {
                    scanUpDownAnimation(true, 0L)
                    enable(false)
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                    scanAnimBinding.tvState.setText(R.string.scaning)
                    resetFilters()
                    startAnimation(true)
                    binding.llFilterDoc.visibility = View.GONE
                    adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))
                }

                // After a scan stops for any reason, controls are enabled, the filter bar is shown
                // and an empty view replaces the loading view.
                ScanStatus.STOP.ordinal, ScanStatus.FINISH.ordinal, ScanStatus.FAILED.ordinal -> {
                    scanUpDownAnimation(true, 0L)
                    enable(true)
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
                    scanAnimBinding.tvState.setText(R.string.pause)
                    stopAnimation()
                    isResettingFilters = false
                    binding.llFilterDoc.visibility = View.VISIBLE
                    adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_empty, null))
                    // After STOP, the partial list is sorted here so it can be displayed. After
                    // FINISH, sorting comes from the scanResult observer's FINISH branch, so only
                    // the up/down animation is changed.
                    if (scanStatus != ScanStatus.FINISH.ordinal && scanStatus != ScanStatus.FAILED.ordinal) {
                        sorting = true
                        docVM().sortFiles(scanList)
                    } else {
                        scanUpDownAnimation(false)
                    }
                    // After FINISH, the recover bar is always visible. It shows the plain prompt
                    // when nothing is selected, or the selected count highlighted in green.
                    if (scanStatus == ScanStatus.FINISH.ordinal) {
                        binding.llRecover.visibility = View.VISIBLE
                        if (checkList.isEmpty()) {
                            binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
                        } else {
                            val tip =
                                getString(
                                    R.string.recovery_choose_file_size,
                                    checkList.size.toString()
                                )
                            TextSpanUtils.setSpanColorText(
                                binding.tvSelectSize,
                                requireContext(),
                                tip,
                                arrayOf(checkList.size.toString()),
                                R.color.green_normal
                            )
                        }
                    }
                }

                else -> {}
            }
        }
        // Final step of the filter chain. Its maps and result list are cast to DocFile types for
        // the adapter. showList takes the selectable files, the check-all box is recomputed, and
        // clearing sorting lets the next scanResult emission sort again.
        docVM().addedDataFile.observe(viewLifecycleOwner) {
            adapter.setFileMap(it.fileMap as Map<String, List<DocFile>>)
            adapter.setDateMap(it.dateMap as Map<String, DocFile>)
            adapter.setNewInstance(it.resultList as MutableList<DocFile>)
            showList.clear()
            showList.addAll(it.datas as List<DocFile>)
            updateCheckAllState(checkList)
            sorting = false
        }
    }

    /**
     * The flag is set before the resets so the popup callbacks they trigger skip analytics. All
     * three popups must already exist.
     */
    private fun resetFilters() {
        isResettingFilters = true
        popFilterFormat!!.reset()
        popFilterTime!!.reset()
        popFilterSize!!.reset()
    }

    /**
     * Compares the collection result's size against showList. If it is empty, the state is NORMAL.
     * If it equals showList's size, the state is ALL; otherwise it is PART. For example, with 5
     * files shown, 5 gives ALL and 2 gives PART. 0 gives NORMAL even when showList is empty.
     */
    private fun updateCheckAllState(datas: List<BaseFile>) {
        val checkState: CheckStatus
        val data = ReceiveCollectionList.INSTANCE.receiveCollectionList(showList, datas)
        if (data.isEmpty()) {
            checkState = CheckStatus.NORMAL
        } else if (data.size == showList.size) {
            checkState = CheckStatus.ALL
        } else {
            checkState = CheckStatus.PART
        }
        binding.docListCheck.setCheckStatus(checkState.value)
    }

    /**
     * Unlike the adapter's check listener, this always shows the count text, even for zero. For
     * example, an empty selection after FINISH shows the bar with a count of 0.
     */
    private fun updateRecoverTip() {
        binding.llRecover.visibility =
            if (!checkList.isEmpty() || scanStatus == ScanStatus.FINISH.ordinal) View.VISIBLE else View.GONE
        val tip =
            getString(R.string.recovery_choose_file_size, checkList.size.toString())
        TextSpanUtils.setSpanColorText(
            binding.tvSelectSize,
            requireContext(),
            tip,
            arrayOf(checkList.size.toString()),
            R.color.green_normal
        )
    }

    /**
     * Disabled controls are dimmed to ENABLE_ALPHA. btnBottomExport and docListCheck change only
     * their enabled state, not their alpha.
     */
    override fun enable(b: Boolean) {
        binding.btnBottomExport.isEnabled = b
        binding.docListSearchBtn.isEnabled = b
        binding.docListExportBtn.isEnabled = b
        binding.docListCheckLl.isEnabled = b
        binding.docListCheck.isEnabled = b
        adapter.setCheckEnable(b)
        binding.docListSearchBtn.alpha = if (b) 1f else ENABLE_ALPHA
        binding.docListExportBtn.alpha = if (b) 1f else ENABLE_ALPHA
        binding.docListCheckLl.alpha = if (b) 1f else ENABLE_ALPHA
    }

    /**
     * First stage of the filter chain. The format id picks a suffix filter, and "all" and "other"
     * have their own methods. An id with no branch does nothing.
     */
    fun filterByFormat(datas: List<BaseFile>) {
        when (formatFilterId) {
            R.id.rb_format_all -> docVM().filterAllSource(datas)
            R.id.rb_format_rar -> docVM().filterWithSuffix(datas, "rar")
            R.id.rb_format_zip -> docVM().filterWithSuffix(datas, "zip")
            R.id.rb_format_doc -> docVM().filterWithSuffix(datas, "doc")
            R.id.rb_format_xls -> docVM().filterWithSuffix(datas, "xls")
            R.id.rb_format_ppt -> docVM().filterWithSuffix(datas, "ppt")
            R.id.rb_format_txt -> docVM().filterWithSuffix(datas, "txt")
            R.id.rb_format_apk -> docVM().filterWithSuffix(datas, "apk")
            R.id.rb_format_other -> docVM().filterOtherDoc(datas)
        }
    }


    /**
     * Every popup callback stores its id and re-runs filtering from scanList through
     * filterByFormat. The time and size filters are applied downstream in the observers, so any
     * change goes through all three filters. Analytics are sent only for user choices, not during
     * resetFilters.
     */
    private fun initFilterPopups() {
        popFilterFormat = PopFilterFormat(
            requireContext(),
            binding.anchorFilterDoc
        ) { _, id ->
            formatFilterId = id
            filterByFormat(scanList)
            if (!isResettingFilters) {
                val category = when (id) {
                    R.id.rb_format_all -> "type_All"
                    R.id.rb_format_rar -> "type_rar"
                    R.id.rb_format_zip -> "type_zip"
                    R.id.rb_format_doc -> "type_doc"
                    R.id.rb_format_xls -> "type_xls"
                    R.id.rb_format_ppt -> "type_ppt"
                    R.id.rb_format_txt -> "type_txt"
                    R.id.rb_format_apk -> "type_apk"
                    R.id.rb_format_other -> "type_other"
                    else -> null
                }
                if (null != category) EventUtils.logEvent(
                    requireContext(), "USE",
                    "Filter", category
                )
            }
            // Cleared after every callback, so only the reset call that set it skips logging.
            isResettingFilters = false
        }.apply {
            // On dismiss, the arrow icon and label color show whether a non-default format is
            // active. They replace the highlighted look that onClick set when the popup opened.
            setOnDismissListener {
                binding.ivDocSource.setImageBitmap(
                    if (popFilterFormat!!.haveFilter()) {
                        getRotateBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_up))
                    } else {
                        BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_down)
                    }
                )
                binding.tvDocSource.setTextColor(
                    resources.getColor(
                        if (popFilterFormat!!.haveFilter()) R.color.green_press else R.color.black
                    )
                )
                binding.shadowDoc.visibility = View.GONE
            }
        }

        // Same pattern as the format popup, but it stores timeFilterId, which the firstFilter
        // observer reads.
        popFilterTime = PopFilterTime(
            requireContext(),
            binding.anchorFilterDoc
        ) { _, id ->
            timeFilterId = id
            filterByFormat(scanList)
            if (!isResettingFilters) {
                val category = when (id) {
                    R.id.rb_time_all -> "doc_time_All"
                    R.id.rb_time_today -> "doc_time_Today"
                    R.id.rb_time_yesterday -> "doc_time_Yesterday"
                    R.id.rb_time_week -> "doc_time_Week"
                    R.id.rb_time_month -> "doc_time_Month"
                    R.id.rb_time_season -> "doc_time_3months"
                    R.id.rb_time_half_year -> "doc_time_Half_a_year"
                    R.id.rb_time_other -> "doc_time_other"
                    else -> null
                }
                if (null != category) EventUtils.logEvent(
                    requireContext(),
                    "USE",
                    "Filter",
                    category
                )
            }
            isResettingFilters = false
        }.apply {
            // On dismiss, the time row shows whether a time filter is active.
            setOnDismissListener {
                binding.ivDocTime.setImageBitmap(
                    if (popFilterTime!!.haveFilter()) {
                        getRotateBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.icon_drop_up
                            )
                        )
                    } else {
                        BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_down)
                    }
                )
                binding.tvDocTime.setTextColor(
                    resources.getColor(
                        if (popFilterTime!!.haveFilter()) R.color.green_press else R.color.black
                    )
                )
                binding.shadowDoc.visibility = View.GONE
            }
        }

        // Same pattern again, storing sizeFilterId for the secondFilter observer.
        popFilterSize = PopFilterSize(
            requireContext(),
            binding.anchorFilterDoc
        ) { _, id ->
            sizeFilterId = id
            filterByFormat(scanList)
            if (!isResettingFilters) {
                val category = when (id) {
                    R.id.rb_size_all -> "doc_Size_All"
                    R.id.rb_size_small -> "doc_Size_1MB"
                    R.id.rb_size_medium -> "doc_Size_10MB"
                    R.id.rb_size_large -> "doc_Size_100MB"
                    R.id.rb_size_other -> "doc_Size_Other"
                    else -> null
                }
                if (null != category) EventUtils.logEvent(
                    requireContext(),
                    "USE",
                    "Filter",
                    category
                )
            }
            isResettingFilters = false
        }.apply {
            setMediumSizeView()
            // On dismiss, the size row shows whether a size filter is active.
            setOnDismissListener {
                binding.ivDocSize.setImageBitmap(
                    if (popFilterSize!!.haveFilter()) {
                        getRotateBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.icon_drop_up
                            )
                        )
                    } else {
                        BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_down)
                    }
                )
                binding.tvDocSize.setTextColor(
                    resources.getColor(
                        if (popFilterSize!!.haveFilter()) R.color.green_press else R.color.black
                    )
                )
                binding.shadowDoc.visibility = View.GONE
            }
        }
    }

    /**
     * Runs for every new view, so the adapter, listeners, decoration and popups are attached to
     * the current binding each time.
     */
    private fun initView() {
        if (isFirstInit) {
            binding.llFilterDoc.visibility = View.GONE
            enable(false)
        }
        binding.docListRv.adapter = adapter
        adapter.addFooterView(View.inflate(requireContext(), R.layout.rv_foot, null))
        // The loading view shows until a scan status replaces it with the empty view.
        adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))
        // Copies the adapter's selection into checkList and refreshes the tip and the check-all
        // box. The recover bar is shown when something is selected or the scan has finished.
        adapter.setOnCheckListChangeListener {
            binding.llRecover.visibility =
                if (it.isNotEmpty() || scanStatus == ScanStatus.FINISH.ordinal) View.VISIBLE else View.GONE
            if (it.isEmpty()) {
                binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
            } else {
                val tip = getString(R.string.recovery_choose_file_size, it.size.toString())
                TextSpanUtils.setSpanColorText(
                    binding.tvSelectSize,
                    requireContext(),
                    tip,
                    arrayOf(it.size.toString()),
                    R.color.green_normal
                )
            }
            checkList.clear()
            checkList.addAll(it)
            updateCheckAllState(checkList)
        }
        adapter.setOnItemClickPreviewListener {
            showToast(R.string.not_support_doc_preview)
        }
        binding.docListRv.layoutManager = LinearLayoutManager(requireContext())
        // The same spacing is applied on every side of each row. Because each row adds its own
        // spacing, adjacent rows end up twice this distance apart.
        val spacing = resources.getDimension(R.dimen.recycle_padding).toInt()
        binding.docListRv.addItemDecoration(ItemOffsetDecoration(spacing))
        binding.docListScroll.setRecycleView(binding.docListRv)
        binding.docListBackBtn.setOnClickListener(this)
        binding.docListSearchBtn.setOnClickListener(this)
        binding.docListExportBtn.setOnClickListener(this)
        binding.docListMenuBtn.setOnClickListener(this)
        binding.docListCheckLl.setOnClickListener(this)
        binding.docListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        // NORMAL unchecks all rows and ALL checks all rows. PART triggers no adapter change.
        binding.docListCheck.setOnCheckChangeListener(object :
            MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(state: Int) {
                if (state == CheckStatus.NORMAL.value) {
                    adapter.unCheckAll()
                } else if (state == CheckStatus.ALL.value) {
                    adapter.checkAll()
                }
            }

            override fun fresh() {
            }
        })
        scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
        scanAnimBinding.btnScanControl.setOnClickListener(this)
        binding.llFilterDocSource.setOnClickListener(this)
        binding.llFilterDocTime.setOnClickListener(this)
        binding.llFilterDocSize.setOnClickListener(this)
        binding.btnBottomExport.setOnClickListener {
            exportFiles()
        }
        initFilterPopups()

        // tabIndex holds the bottom navigation-bar inset saved by the listener below. Reapplying
        // it gives a recreated view the margin before new insets arrive.
        if (mainVM.tabIndex > 0) {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                mainVM.tabIndex
            // Assigning the same params back requests a new layout, so the changed margin takes
            // effect.
            binding.root.layoutParams = binding.root.layoutParams
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // A zero inset is ignored, leaving the previous margin in place. The insets are
            // returned unconsumed so child views still receive them.
            if (systemBarsInsets.bottom > 0) {
                mainVM.tabIndex = systemBarsInsets.bottom
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = systemBarsInsets.bottom
                view.layoutParams = params
            }
            insets
        }
    }

    /**
     * Opening a filter row highlights its arrow and label right away. The popup's dismiss listener
     * later sets the final look.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_filter_doc_source -> {
                popFilterFormat!!.show()
                binding.shadowDoc.visibility = View.VISIBLE
                binding.ivDocSource.setImageResource(R.mipmap.icon_drop_up)
                binding.tvDocSource.setTextColor(resources.getColor(R.color.green_press))
            }

            R.id.ll_filter_doc_time -> {
                popFilterTime!!.show()
                binding.shadowDoc.visibility = View.VISIBLE
                binding.ivDocTime.setImageResource(R.mipmap.icon_drop_up)
                binding.tvDocTime.setTextColor(resources.getColor(R.color.green_press))
            }

            R.id.ll_filter_doc_size -> {
                popFilterSize!!.show()
                binding.shadowDoc.visibility = View.VISIBLE
                binding.ivDocSize.setImageResource(R.mipmap.icon_drop_up)
                binding.tvDocSize.setTextColor(resources.getColor(R.color.green_press))
            }

            R.id.btn_scan_control -> {
                // Toggles between stop and continue. Clicks while the status is FINISH or FAILED
                // do nothing.
                if (scanStatus == ScanStatus.STOP.ordinal) {
                    docVM().continueScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                } else if (scanStatus == ScanStatus.START.ordinal || scanStatus == ScanStatus.CONTINUE.ordinal) {
                    docVM().stopScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
                }
            }

            R.id.doc_list_menu_btn -> {
                PopEasyMenu(
                    requireContext(),
                    binding.docListMenuBtn
                ) {
                    // The menu action opens the history screen with "whatsapp" false and as
                    // single-top.
                    activity?.runOnUiThread {
                        findNavController().navigate(
                            R.id.DocHistoryFragment,
                            Bundle().also { it.putBoolean("whatsapp", false) },
                            NavOptions.Builder().setLaunchSingleTop(true).build()
                        )
                    }
                }.show()
            }

            R.id.doc_list_export_btn -> {
                exportFiles()
            }

            R.id.doc_list_search_btn -> {
                // The full scanList is handed to SearchFragment through the singleton. The
                // selection returns through the "RESULT" listener, matched by REQUEST_SEARCH_CODE.
                ParcelableTransfer.getInstance().setData(scanList)
                findNavController().navigate(
                    R.id.SearchFragment,
                    Bundle().also {
                        it.putInt("navigateFrom", R.id.MainFragment)
                        it.putInt("requestCode", REQUEST_SEARCH_CODE)
                        it.putInt("type", RecoverType.SD_DOC.value)
                    },
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }

            R.id.doc_list_check_ll -> {
                // The whole row acts as the check box, so its click goes through the box's own
                // state change.
                binding.docListCheck.performClick()
            }

            R.id.doc_list_back_btn -> {
                // Going through the dispatcher means the enabled backPressedCallback shows the
                // tips dialog instead of leaving directly.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onRequestStorage() {
        if (PermissionUtil.hasStoragePermission(requireContext())) {
            docVM().startScan()
        } else {
            // Without permission, the loading view is replaced by the empty view and no scan
            // starts.
            adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_empty, null))
            scanUpDownAnimation(false)
        }
    }

    override fun exportFiles() {
        // Exports the current checkList into the document directory and reports progress to
        // recoverListener. The event then logs the number of files requested.
        docVM().exportFiles(
            checkList,
            AppPaths.documentDir(),
            recoverListener,
            true
        )
        EventUtils.logMapEventNew(
            requireContext(), "DataRecovery", "Click_Recover",
            EventUtils.core_func_name,
            mutableMapOf(
                "Label1" to "Finish",
                "Label2" to checkList.size.toString(),
                "Label3" to "Scan"
            )
        )
    }

    override fun freeUserRecovery() {
        // Passes the base class's surplusCount on to the ViewModel.
        docVM().freeUserRecovery(surplusCount)
    }

    override fun paySuccess() {
        // Marks the ViewModel as paid before re-running export through the button's click path.
        docVM().setPay(true)
        binding.docListExportBtn.performClick()
    }

    override fun reScan() {
        // The lists and adapter rows are cleared before the new scan, so no results from the
        // previous scan remain in view.
        hideScanFinishDialog()
        scanList.clear()
        checkList.clear()
        showList.clear()
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        docVM().startScan()
    }

}
