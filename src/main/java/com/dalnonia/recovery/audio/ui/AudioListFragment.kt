/*
 * Shows the audio files found by a device scan as a filterable, checkable list, and lets the user
 * preview, search and export the checked ones. AudioVM's fileListLiveData fills scanList, which
 * goes to sortFiles. A filter change starts at applySourceFilter; the time filter then runs on
 * whatever firstFilter emits, the size filter on secondFilter, and the sort on thirdFilter. The
 * sorted result arrives in addedDataFile, which refills the adapter and showList. scanStatus
 * drives the scan animation, enable() and the filter reset. onViewCreated must run initView before
 * initVM, because the scanStatus observer dereferences the popups that initView creates.
 */
package com.dalnonia.recovery.audio.ui

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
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
import com.dalnonia.recovery.R
import com.dalnonia.recovery.DalnoNiaApp
import com.dalnonia.recovery.audio.adapter.AudioListAdapter
import com.dalnonia.recovery.audio.vm.AudioVM
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.model.ScanStatus
import com.dalnonia.recovery.common.ui.BaseScanFragment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.ParcelableTransfer
import com.dalnonia.recovery.common.utils.PermissionUtil
import com.dalnonia.recovery.common.utils.ReceiveCollectionList
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.pop.PopEasyMenu
import com.dalnonia.recovery.common.view.pop.PopFilterSize
import com.dalnonia.recovery.common.view.pop.PopFilterSource
import com.dalnonia.recovery.common.view.pop.PopFilterTime
import com.dalnonia.recovery.databinding.FragmentAudioListBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.search.model.AudioFile
import com.dalnonia.search.model.BaseFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CheckStatus
import unnamed.AppPaths
import unnamed.MediaType

class AudioListFragment : BaseScanFragment<FragmentAudioListBinding>(), View.OnClickListener,
    OnClickNavigate {

    //筛选弹窗
    private var sourceFilterPop: PopFilterSource? = null
    /**
     * The three filter popups stay null until setupFilterPopups runs from initView, and every
     * later use dereferences them with !!.
     */
    private var timeFilterPop: PopFilterTime? = null
    private var sizeFilterPop: PopFilterSize? = null

    /**
     * Shared with the activity, so tabIndex keeps the last non-zero bottom navigation inset, and a
     * rebuilt view can reuse it as its bottom margin.
     */
    private val mainVM by activityViewModels<MainViewModel>()
    override val searchType = MediaType.AUDIO
    /**
     * Lazy, so the first access in initView builds it with an empty mutable list that
     * setNewInstance later replaces.
     */
    private val adapter by lazy { createAdapter() }
    private val audioVM by viewModels<AudioVM>()
    /**
     * scanList holds the latest raw scan result and is replaced wholesale on each emission.
     * checkList mirrors the adapter's checked items. showList holds the filtered, sorted items on
     * screen, which preview and the check-all box use.
     */
    override val scanList = ArrayList<BaseFile>()
    override val checkList = ArrayList<BaseFile>()
    override val showList = ArrayList<BaseFile>()

    /**
     * Radio ids of the current selections, all starting at their "all" option. The filter
     * observers read them when a stage emits, not when the chain starts.
     */
    private var sourceCheckedId: Int = R.id.rb_source_all
    private var timeCheckedId: Int = R.id.rb_time_all
    private var sizeCheckedId: Int = R.id.rb_size_all
    /**
     * Stays true until onViewCreated finishes, so only the first initView hides the filter bar and
     * disables the controls.
     */
    private var initializing = true
    /**
     * Set just before the scan start resets the popups. A filter callback that sees it skips its
     * analytics event and then clears it.
     */
    private var ignoreFilterEvents = false
    /**
     * Keeps the scan-finish dialog to one showing per fragment instance, even when FINISH is
     * emitted more than once.
     */
    private var scanFinishShown = false
    private var backPressedCallback: OnBackPressedCallback? = null

    private fun initVM() {
        // Only the first map entry is read. Its key is a ScanStatus ordinal and its value is the
        // full list found so far.
        audioVM.fileListLiveData.observe(viewLifecycleOwner) { result ->
            result?.iterator()?.apply {
                if (hasNext()) {
                    val next = next()

                    scanList.clear()
                    scanList.addAll(next.value)
                    scanAnimBinding.tvListSize.text = getString(R.string.files_found, scanList.size.toString())
                    //扫描中需要分拣结果集的不再进行分拣
                    if (!sorting || next.key == ScanStatus.FINISH.ordinal) {
                        sorting = true
                        audioVM.sortFiles(scanList)
                        if (next.key == ScanStatus.FINISH.ordinal) {
                            if (!scanFinishShown) {
                                showScanFinishDialog(scanList.size)
                            }
                            scanFinishShown = true
                            // A scan that finishes with no files hides the select header and the
                            // fast scroller, since there is nothing to check or scroll.
                            if (scanList.isEmpty()) {
                                binding.scanTopSelectLayout.visibility = View.GONE
                                binding.audioListScroll.goneNow()
                            }
                            // The count goes under a different event label for a deep scan than
                            // for a normal scan.
                            if (!deepScan) {
                                EventUtils.logEvent(
                                    requireContext(),
                                    "ScanNumber",
                                    "ScanNumAudios",
                                    next.value.size.toString()
                                )
                            } else {
                                EventUtils.logEvent(
                                    requireContext(),
                                    "ScanNumber",
                                    "ScanDeepNumAudios",
                                    next.value.size.toString()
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
        }
        // Second stage of the chain: applies the time filter that matches the time selection at
        // the moment firstFilter emits. An unknown id stops the chain here.
        audioVM.firstFilter.observe(viewLifecycleOwner) { result ->
            when (timeCheckedId) {
                R.id.rb_time_all -> audioVM.filterAllTime(result)
                R.id.rb_time_today -> audioVM.filterToday(result)
                R.id.rb_time_yesterday -> audioVM.filterYesterday(result)
                R.id.rb_time_week -> audioVM.filterSevenDate(result)
                R.id.rb_time_month -> audioVM.filterMonthDate(result)
                R.id.rb_time_season -> audioVM.filterThreeMonthDate(result)
                R.id.rb_time_half_year -> audioVM.filterHalfYearDate(result)
                R.id.rb_time_other -> audioVM.filterOverHalfYearDate(result)
                else -> {}
            }
        }
        // Third stage: applies the size filter that matches the current size selection to what the
        // time stage produced.
        audioVM.secondFilter.observe(viewLifecycleOwner) { result ->
            when (sizeCheckedId) {
                R.id.rb_size_all -> audioVM.filterAllSize(result)
                R.id.rb_size_small -> audioVM.filterLessTenKB(result)
                R.id.rb_size_medium -> audioVM.filterTenKB2OneMB(result)
                R.id.rb_size_large -> audioVM.filterOneMB2TenMB(result)
                R.id.rb_size_other -> audioVM.filterOverTenMB(result)
                else -> {}
            }
        }
        // A null result is ignored. Otherwise the filtered list is sorted, and the sorted result
        // comes back through addedDataFile.
        audioVM.thirdFilter.observe(viewLifecycleOwner) {
            if (it != null) {
                sorting = true
                audioVM.sortFiles(it)
            }
        }
        audioVM.scanStatus.observe(viewLifecycleOwner) {
            // The base-class field is updated first, because the branches below and onClick
            // compare against scanStatus rather than it.
            scanStatus = it
            if (it == ScanStatus.START.ordinal || it == ScanStatus.CONTINUE.ordinal) {
                // START calls the animation with one argument, and CONTINUE passes 0 as a second
                // argument.
                if (it == ScanStatus.START.ordinal) {
                    scanUpDownAnimation(true)
                } else {
                    scanUpDownAnimation(true, 0)
                }
                enable(false)
                scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                if (deepScan) {
                    scanAnimBinding.tvState.setText(R.string.deep_scaning)
                } else {
                    scanAnimBinding.tvState.setText(R.string.scaning)
                }
                // The reset below may fire the popups' change callbacks. This flag stops those
                // from being logged as user filter choices.
                ignoreFilterEvents = true
                sourceFilterPop!!.reset()
                timeFilterPop!!.reset()
                sizeFilterPop!!.reset()
                startAnimation(true)
                binding.llFilterAudio.visibility = View.GONE
                // While scanning, an empty list shows the loading view instead of the empty-result
                // view.
                adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))
            } else if (it == ScanStatus.STOP.ordinal || it == ScanStatus.FINISH.ordinal || it == ScanStatus.FAILED.ordinal) {
                scanUpDownAnimation(true, 0)
                enable(true)
                scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
                scanAnimBinding.tvState.setText(R.string.pause)
                stopAnimation()
                ignoreFilterEvents = false
                binding.llFilterAudio.visibility = View.VISIBLE
                adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_empty, null))
                // A STOP sorts the partial scanList so the user can work with what was found so
                // far. On FINISH, the sort comes from the fileListLiveData observer instead, and
                // FINISH and FAILED run scanUpDownAnimation(false).
                if (scanStatus != ScanStatus.FINISH.ordinal && scanStatus != ScanStatus.FAILED.ordinal) {
                    sorting = true
                    audioVM.sortFiles(scanList)
                } else {
                    scanUpDownAnimation(false)
                }
                // Only a finished scan shows the recover bar whatever the selection is, with the
                // current checked count shown in green.
                if (scanStatus == ScanStatus.FINISH.ordinal) {
                    binding.llRecover.visibility = View.VISIBLE
                    if (checkList.isEmpty()) {
                        binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
                    } else {
                        val string =
                            getString(R.string.recovery_choose_file_size, checkList.size.toString())
                        TextSpanUtils.setSpanColorText(
                            binding.tvSelectSize,
                            requireContext(),
                            string,
                            arrayOf(checkList.size.toString()),
                            R.color.green_normal
                        )
                    }
                }
            }
        }
        // Last stage of the chain. It hands the adapter its grouped maps and rows and sets
        // showList to the flat data. It then recomputes the check-all box and clears sorting, so
        // the next scan emission can sort again.
        audioVM.addedDataFile.observe(viewLifecycleOwner) {
            adapter.setFileMap(it.fileMap as Map<String, List<AudioFile>>)
            adapter.setDateMap(it.dateMap as Map<String, AudioFile>)
            adapter.setNewInstance(it.resultList as MutableList<AudioFile>)
            showList.clear()
            showList.addAll(it.datas as List<AudioFile>)
            updateCheckAllStatus(checkList)
            sorting = false
        }
    }

    private fun initView() {
        // The first build hides the filter bar and disables the controls until a scanStatus of
        // STOP, FINISH or FAILED turns them back on.
        if (initializing) {
            binding.llFilterAudio.visibility = View.GONE
            enable(false)
        }
        binding.audioListRv.adapter = adapter
        adapter.addFooterView(View.inflate(requireContext(), R.layout.rv_foot, null))
        adapter.setEmptyView(View.inflate(requireContext(), R.layout.view_rv_loading, null))
        // Runs with the adapter's full checked list on each change. The recover bar shows when
        // anything is checked or the scan has finished, and checkList is replaced with a copy of
        // that list.
        adapter.setOnCheckListChangeListener {
            binding.llRecover.visibility =
                if (it.isNotEmpty() || scanStatus == ScanStatus.FINISH.ordinal) View.VISIBLE else View.GONE
            if (it.isEmpty()) {
                binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
            } else {
                val string =
                    getString(R.string.recovery_choose_file_size, it.size.toString())
                TextSpanUtils.setSpanColorText(
                    binding.tvSelectSize,
                    requireContext(),
                    string,
                    arrayOf(it.size.toString()),
                    R.color.green_normal
                )
            }
            checkList.clear()
            checkList.addAll(it)
            updateCheckAllStatus(checkList)
        }
        // Copies showList into DataHelper's shared preview list, then opens preview at the clicked
        // item's index in that copy. indexOf gives -1 if the item is not in showList.
        adapter.setOnItemClickPreviewListener {
            val previewList = ArrayList(showList)
            val audioPreviewList = DataHelper.instance.audioPreviewList
            audioPreviewList.clear()
            audioPreviewList.addAll(previewList as List<AudioFile>)
            findNavController().navigate(
                R.id.AudioPreviewFragment, bundleOf(
                    "navigateFrom" to R.id.MainFragment, "position" to previewList.indexOf(it),
                    "history" to false,  "from" to 0
                ), NavOptions.Builder().setLaunchSingleTop(true).build()
            )
            EventUtils.logNodeEvent(
                requireContext(),
                "ADPreview",
                "1.ClickFile",
                EventUtils.funcLabel
            )
        }
        binding.audioListRv.layoutManager = LinearLayoutManager(requireContext())
        val space =
            resources.getDimension(R.dimen.recycle_padding).toInt()
        // Gives every item the same recycle_padding on all four sides.
        binding.audioListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(space, space, space, space)
            }
        })
        // Binds the fast scroller to this list; the empty-finish case hides it again.
        binding.audioListScroll.setRecycleView(binding.audioListRv)

        binding.audioListBackBtn.setOnClickListener(this)
        binding.audioListSearchBtn.setOnClickListener(this)
        binding.audioListExportBtn.setOnClickListener(this)
        binding.audioListMenuBtn.setOnClickListener(this)
        binding.audioListCheckLl.setOnClickListener(this)

        binding.audioListCheck.setCheckStatus(CheckStatus.NORMAL.value)

        // NORMAL unchecks every item and ALL checks every item. PART needs no action, because
        // updateCheckAllStatus sets it from checkList.
        binding.audioListCheck.setOnCheckChangeListener(object :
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
        binding.llFilterAudioSource.setOnClickListener(this)
        binding.llFilterAudioTime.setOnClickListener(this)
        binding.llFilterAudioSize.setOnClickListener(this)
        binding.btnBottomExport.setOnClickListener {
            exportFiles()
        }
        setupFilterPopups()
        // Reapplies a nav-bar inset saved by an earlier view, so the margin is correct before any
        // new insets arrive.
        if (mainVM.tabIndex > 0) {
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = mainVM.tabIndex
            }
        }
        // Saves the bottom navigation-bar inset in mainVM and uses it as the bottom margin. A zero
        // inset leaves the old margin, and the insets are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (navInsets.bottom > 0) {
                mainVM.tabIndex = navInsets.bottom
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = navInsets.bottom
                }
            }
            insets
        }
    }

    private fun createAdapter() =
        AudioListAdapter(mutableListOf())

    private fun setupFilterPopups() {
        // Each popup callback stores its checked id and reruns the whole chain from the source
        // filter on the full scanList. A change to any one filter therefore recomputes all three
        // stages with the current selections.
        sourceFilterPop = PopFilterSource(
            requireContext(),
            binding.anchorFilterAudio
        ) { _: RadioGroup?, checkedId: Int ->
            sourceCheckedId = checkedId
            applySourceFilter(scanList)
            if (!ignoreFilterEvents) {
                // Known ids map to analytics labels, and an unknown id logs nothing.
                val labelAudioSource = when (checkedId) {
                    R.id.rb_source_all -> "audio_source_All"
                    R.id.rb_source_qq -> "audio_source_QQ"
                    R.id.rb_source_wechat -> "audio_source_WeChat"
                    R.id.rb_source_line -> "audio_source_LINE"
                    R.id.rb_source_viber -> "audio_source_Viber"
                    R.id.rb_source_whatsapp_business -> "audio_source_WhatsApp_Business"
                    R.id.rb_source_other -> "audio_source_Other"
                    else -> null
                }
                labelAudioSource?.apply {
                    EventUtils.logEvent(requireContext(), "USE", "Filter", this)
                }
            }
            ignoreFilterEvents = false
        }
        sourceFilterPop!!.setAudioView()
        sourceFilterPop!!.setOnDismissListener { refreshSourceFilterView() }
        timeFilterPop = PopFilterTime(
            requireContext(),
            binding.anchorFilterAudio
        ) { _: RadioGroup?, checkedId: Int ->
            timeCheckedId = checkedId
            // Starts from the source filter, not the time filter alone, because the chain always
            // begins there and reads timeCheckedId when firstFilter emits.
            applySourceFilter(scanList)
            if (!ignoreFilterEvents) {
                val labelAudioTime = when (checkedId) {
                    R.id.rb_time_all -> "audio_time_All"
                    R.id.rb_time_today -> "audio_time_Today"
                    R.id.rb_time_yesterday -> "audio_time_Yesterday"
                    R.id.rb_time_week -> "audio_time_Week"
                    R.id.rb_time_month -> "audio_time_Month"
                    R.id.rb_time_season -> "audio_time_3months"
                    R.id.rb_time_half_year -> "audio_time_Half_a_year"
                    R.id.rb_time_other -> "audio_time_other"
                    else -> null
                }
                labelAudioTime?.apply {
                    EventUtils.logEvent(requireContext(), "USE", "Filter", this)
                }
            }
            ignoreFilterEvents = false
        }
        timeFilterPop!!.setOnDismissListener { refreshTimeFilterView() }
        sizeFilterPop = PopFilterSize(
            requireContext(),
            binding.anchorFilterAudio,
        ) { _: RadioGroup?, checkedId: Int ->
            sizeCheckedId = checkedId
            // Same rerun as the other popups. The new size id takes effect when the chain reaches
            // the secondFilter observer.
            applySourceFilter(scanList)
            if (!ignoreFilterEvents) {
                val labelAudioSize = when (checkedId) {
                    R.id.rb_size_all -> "audio_Size_All"
                    R.id.rb_size_small -> "audio_Size_10KB"
                    R.id.rb_size_medium -> "audio_Size_1MB"
                    R.id.rb_size_large -> "audio_Size_10MB"
                    R.id.rb_size_other -> "audio_Size_Other"
                    else -> null
                }
                labelAudioSize?.apply {
                    EventUtils.logEvent(requireContext(), "USE", "Filter", this)
                }
            }
            ignoreFilterEvents = false
        }
        sizeFilterPop!!.setSmallSizeView()
        sizeFilterPop!!.setOnDismissListener { refreshSizeFilterView() }
    }

    /**
     * First stage of the chain, picked by sourceCheckedId. An id not in this list runs no filter,
     * so the displayed list stays as it was.
     */
    private fun applySourceFilter(list: List<BaseFile>) {
        when (sourceCheckedId) {
            R.id.rb_source_all -> audioVM.filterAllSource(list)
            R.id.rb_source_qq -> audioVM.filterQQ(list)
            R.id.rb_source_wechat -> audioVM.filterWechat(list)
            R.id.rb_source_line -> audioVM.filterLine(list)
            R.id.rb_source_viber -> audioVM.filterViber(list)
            R.id.rb_source_whatsapp_business -> audioVM.filterWhatsAppBusiness(list)
            R.id.rb_source_other -> audioVM.filterOtherAudio(list)
            else -> {}
        }
    }


    /**
     * Turns off the app-wide open ad while this screen is visible; onDestroy turns it back on.
     * Back handling is enabled only when the main fragment is the current destination.
     */
    override fun onResume() {
        super.onResume()
        DalnoNiaApp.setOpenAdEnabled(false)
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
        // The nested post delays the full adapter refresh by two passes of the UI handler's queue.
        getUIHandler().post {
            getUIHandler().post {
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Back handling follows the tab's visibility, so the back-tips dialog only intercepts back
     * while this tab is active.
     */
    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    /**
     * Stops the scan animation and releases back handling while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        clearAnimation()
        backPressedCallback?.isEnabled = false
    }

    /**
     * initView must come before initVM, because the observers use the adapter and the filter
     * popups that initView sets up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        // Handles the result of the search screen. Only REQUEST_SEARCH_CODE with resultCode 0 is
        // acted on.
        setFragmentResultListener("RESULT") { _, bundle ->
            val requestCode = bundle.getInt("requestCode")
            val resultCode = bundle.getInt("resultCode")
            if (requestCode == REQUEST_SEARCH_CODE && resultCode == 0) {
                checkList.clear()
                // The selection made in search replaces checkList. Missing or non-list data gives
                // an empty selection, and the transfer is released so it does not hold the list.
                checkList.addAll(
                    (ParcelableTransfer.getInstance().data as? List<BaseFile>)
                        ?: emptyList()
                )
                ParcelableTransfer.getInstance().release()
                adapter.setCheckList(checkList as List<AudioFile>)
                // Reruns the filter chain so showList and the check-all box catch up with the new
                // selection.
                applySourceFilter(scanList)
                // A search result can ask for an immediate export, done by clicking the export
                // button.
                if (bundle.getBoolean("export", false)) {
                    binding.audioListExportBtn.performClick()
                }

                binding.llRecover.visibility =
                    if (checkList.isNotEmpty() || scanStatus == ScanStatus.FINISH.ordinal) View.VISIBLE else View.GONE
                val string =
                    getString(
                        R.string.recovery_choose_file_size,
                        checkList.size.toString()
                    )
                TextSpanUtils.setSpanColorText(
                    binding.tvSelectSize,
                    requireContext(),
                    string,
                    arrayOf(checkList.size.toString()),
                    R.color.green_normal
                )
            }
        }
        // Created disabled. onResume or onTabActive enables it, and registering it with
        // viewLifecycleOwner removes it when the view is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }.also { it.isEnabled = false }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
        initializing = false
    }

    /**
     * With storage permission a normal scan starts. Without it the list shows the empty view and
     * the scan animation is turned off.
     */
    override fun onRequestStorage() {
        if (PermissionUtil.hasStoragePermission(requireContext())) {
            audioVM.startScan(false)
        } else {
            adapter.setEmptyView(
                View.inflate(
                    requireContext(),
                    R.layout.view_rv_empty,
                    null
                )
            )
            scanUpDownAnimation(false)
        }
    }

    /**
     * Counts only checked items that are also in showList. For example, with 10 shown items, 0
     * shared gives NORMAL, 10 gives ALL and 3 gives PART. An empty showList always gives NORMAL.
     */
    private fun updateCheckAllStatus(list: List<BaseFile>) {
        val sameList = ReceiveCollectionList.INSTANCE.receiveCollectionList(showList, list)
        if (sameList.isEmpty()) {
            binding.audioListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        } else if (sameList.size == showList.size) {
            binding.audioListCheck.setCheckStatus(CheckStatus.ALL.value)
        } else {
            binding.audioListCheck.setCheckStatus(CheckStatus.PART.value)
        }
    }

    /**
     * Undoes onResume's ad setting, releases the view model and resets the analytics function name
     * that onCreate set.
     */
    override fun onDestroy() {
        super.onDestroy()
        DalnoNiaApp.setOpenAdEnabled(true)
        audioVM.release()
        EventUtils.core_func_name = "Others"
    }

    /**
     * Runs before any view exists. It returns early with no context. Otherwise it reads the pay
     * status on the IO dispatcher and either starts a normal scan after a 1001 ms delay or
     * requests storage permission.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = context ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            audioVM.setPay(OrderManager.instance.isOldFunctionPay(ctx))
        }
        if (PermissionUtil.hasStoragePermission(requireContext())) {
            lifecycleScope.launch(Dispatchers.IO) {
                delay(1001)
                audioVM.startScan(false)
            }
        } else {
            PermissionUtil.requestStoragePermission(requireActivity(), PermissionUtil.REQUEST_STORAGE)
        }
        AudioPreviewFragment.setFromScan(true)
        EventUtils.core_func_name = "Device_Audios"
        EventUtils.logEventNew(
            requireContext(),
            "DataRecovery",
            "Trigger_ScanBegin",
            EventUtils.core_func_name,
            null
        )

    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each filter row opens its popup, shows the shadow and highlights itself. The popup's
            // dismiss listener undoes this through the matching refresh method.
            R.id.ll_filter_audio_source -> {
                sourceFilterPop!!.show()
                binding.shadowAudio.visibility = View.VISIBLE
                binding.ivAudioSource.setImageResource(R.mipmap.icon_drop_up)
                binding.tvAudioSource.setTextColor(resources.getColor(R.color.green_press))
            }

            R.id.ll_filter_audio_time -> {
                timeFilterPop!!.show()
                binding.shadowAudio.visibility = View.VISIBLE
                binding.ivAudioTime.setImageResource(R.mipmap.icon_drop_up)
                binding.tvAudioTime.setTextColor(resources.getColor(R.color.green_press))
            }

            R.id.ll_filter_audio_size -> {
                sizeFilterPop!!.show()
                binding.shadowAudio.visibility = View.VISIBLE
                binding.ivAudioSize.setImageResource(R.mipmap.icon_drop_up)
                binding.tvAudioSize.setTextColor(resources.getColor(R.color.green_press))

            }

            R.id.audio_list_back_btn -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            R.id.audio_list_search_btn -> {
                // Passes the full, unfiltered scanList to search through the shared transfer. The
                // checked result comes back through the RESULT listener.
                ParcelableTransfer.getInstance().data = scanList
                findNavController().navigate(
                    R.id.SearchFragment,
                    bundleOf(
                        "navigateFrom" to R.id.MainFragment,
                        "requestCode" to REQUEST_SEARCH_CODE,
                        "type" to RecoverType.SD_AUDIO.value
                    ), NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }

            R.id.audio_list_menu_btn -> {
                PopEasyMenu(requireContext(), binding.audioListMenuBtn) {
                    // The menu callback switches to the UI thread before navigating to history.
                    activity?.runOnUiThread {
                        findNavController().navigate(
                            R.id.AudioHistoryFragment, bundleOf(
                                "whatsapp" to false
                            ), NavOptions.Builder().setLaunchSingleTop(true).build()
                        )
                    }

                }.show()
            }

            R.id.audio_list_check_ll -> {
                // Forwards a click on the row to the check box, which then cycles through its
                // states.
                binding.audioListCheck.performClick()
            }

            R.id.audio_list_export_btn -> {
                exportFiles()
            }

            // Works as a toggle: STOP continues the scan, and START or CONTINUE stops it. FINISH
            // and FAILED are ignored. The icon changes at once, ahead of the scanStatus update.
            R.id.btn_scan_control -> {
                if (scanStatus == ScanStatus.STOP.ordinal) {
                    audioVM.continueScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_continue_selector)
                } else if (scanStatus == ScanStatus.START.ordinal || scanStatus == ScanStatus.CONTINUE.ordinal) {
                    audioVM.stopScan()
                    scanAnimBinding.btnScanControl.setImageResource(R.drawable.scan_stop_selector)
                }
            }
        }
    }

    
    override fun freeUserRecovery() {
        // Passes the base class's surplusCount to the view model.
        audioVM.freeUserRecovery(surplusCount)
    }

    override fun deepScan() {
        // Lets the base class run first, then starts a scan with deep set to true.
        super.deepScan()
        audioVM.startScan(true)
    }

    /**
     * With an active source filter the arrow is the rotated drop-up icon and the label is green.
     * Without one it is the drop-down icon in black. Either way the shadow from onClick is hidden.
     */
    private fun refreshSourceFilterView() {
        binding.ivAudioSource.setImageBitmap(
            if (sourceFilterPop!!.haveFilter()) {
                val decodeResource =
                    BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_up)
                getRotateBitmap(decodeResource)
            } else {
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.icon_drop_down
                )
            }
        )
        binding.tvAudioSource.setTextColor(
            resources.getColor(
                if (sourceFilterPop!!.haveFilter()) R.color.green_press else R.color.black
            )
        )
        binding.shadowAudio.visibility = View.GONE
    }

    /**
     * Same as refreshSourceFilterView, for the time popup's arrow and label.
     */
    private fun refreshTimeFilterView() {
        binding.ivAudioTime.setImageBitmap(
            if (timeFilterPop!!.haveFilter()) {
                val decodeResource =
                    BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_up)
                getRotateBitmap(decodeResource)
            } else {
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.icon_drop_down
                )
            }
        )
        binding.tvAudioTime.setTextColor(
            resources.getColor(
                if (timeFilterPop!!.haveFilter()) R.color.green_press else R.color.black
            )
        )
        binding.shadowAudio.visibility = View.GONE
    }

    /**
     * Same as refreshSourceFilterView, for the size popup's arrow and label.
     */
    private fun refreshSizeFilterView() {
        binding.ivAudioSize.setImageBitmap(
            if (sizeFilterPop!!.haveFilter()) {
                val decodeResource =
                    BitmapFactory.decodeResource(resources, R.mipmap.icon_drop_up)
                getRotateBitmap(decodeResource)
            } else {
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.icon_drop_down
                )
            }
        )
        binding.tvAudioSize.setTextColor(
            resources.getColor(
                if (sizeFilterPop!!.haveFilter()) R.color.green_press else R.color.black
            )
        )
        binding.shadowAudio.visibility = View.GONE
    }

    /**
     * Hides the finish dialog and empties all three lists and the adapter, so no rows or checks
     * from the old scan remain, then starts a normal scan.
     */
    override fun reScan() {
        hideScanFinishDialog()
        scanList.clear()
        checkList.clear()
        showList.clear()
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        audioVM.startScan(false)
    }

    /**
     * Turns the export, search and check controls on or off together. Disabled ones are dimmed to
     * ENABLE_ALPHA, and the adapter stops accepting checks.
     */
    override fun enable(
        enable: Boolean
    ) {
        binding.btnBottomExport.isEnabled = enable

        binding.audioListSearchBtn.isEnabled = enable
        binding.audioListExportBtn.isEnabled = enable

        binding.audioListCheckLl.isEnabled = enable
        binding.audioListCheck.isEnabled = enable

        adapter.setCheckEnable(enable)

        binding.audioListSearchBtn.alpha = if (enable) 1.0f else ENABLE_ALPHA
        binding.audioListExportBtn.alpha = if (enable) 1.0f else ENABLE_ALPHA

        binding.audioListCheckLl.alpha = if (enable) 1.0f else ENABLE_ALPHA
    }

    override fun exportFiles() {
        // Exports exactly the checked files to the app export path. Progress and results go to the
        // base class's recoverListener.
        audioVM.exportFiles(checkList, AppPaths.getExportPath(), recoverListener, true)
        EventUtils.logMapEventNew(
            requireContext(),
            "DataRecovery",
            "Click_Recover",
            EventUtils.core_func_name, mutableMapOf(
                "Label1" to "Finish",
                "Label2" to checkList.size.toString(),
                "Label3" to "Scan",
            )
        )
    }

    /**
     * Records the payment in the view model, then retries the export by clicking the export
     * button.
     */
    override fun paySuccess() {
        audioVM.setPay(true)
        binding.audioListExportBtn.performClick()
    }
}
