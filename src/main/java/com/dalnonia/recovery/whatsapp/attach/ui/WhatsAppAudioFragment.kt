/*
 * Lists WhatsApp audio files handed in through the shared ParcelableTransfer holder, lets the user
 * select them one by one or all at once, and exports the selection through WhatsAppAudioVM. initVM
 * passes the handed-in files to audioVM.scanAudioFiles, and the addedDataFile observer fills the
 * adapter's maps and rows and refills showList. Adapter check callbacks copy the selection into
 * checkList and set the tri-state check box. The search page sends its result through the "RESULT"
 * fragment result, which replaces checkList from the same holder. initView must run before initVM,
 * because initView installs the loading view that initVM may replace with the empty view.
 */
package com.dalnonia.recovery.whatsapp.attach.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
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
import com.dalnonia.recovery.audio.adapter.AudioListAdapter
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.ui.BaseScanFragment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.ParcelableTransfer
import com.dalnonia.recovery.common.utils.ReceiveCollectionList
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.view.pop.PopEasyMenu
import com.dalnonia.recovery.databinding.FragmentWhatsappAudioBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.whatsapp.attach.vm.WhatsAppAudioVM
import com.dalnonia.search.model.AudioFile
import com.dalnonia.search.model.BaseFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.CheckStatus
import unnamed.MediaType
import unnamed.WhatsappConstants

/**
 * Supplies the BaseScanFragment hooks (enable, exportFiles, paySuccess, freeUserRecovery, tab
 * activation) and handles clicks on the header buttons through onClick.
 */
class WhatsAppAudioFragment : BaseScanFragment<FragmentWhatsappAudioBinding>(), View.OnClickListener, OnClickNavigate {
    /**
     * Starts with no rows; rows arrive only through setNewInstance in the addedDataFile observer.
     */
    private val adapter by lazy {
        AudioListAdapter(ArrayList())
    }

    /**
     * Activity-scoped, so fragmentId and tabIndex are shared with other screens of the same
     * activity.
     */
    private val mainVM by activityViewModels<MainViewModel>()
    /**
     * Enables or disables the buttons and the adapter's check boxes together, and fades disabled
     * controls to ENABLE_ALPHA. The check box itself is not faded, but the row that contains it
     * is.
     */
    override fun enable(enable: Boolean) {
        binding.whatsappAudioListExportBtn.isEnabled = enable
        binding.whatsappAudioListSearchBtn.isEnabled = enable
        binding.whatsappAudioListCheckLl.isEnabled = enable
        binding.whatsappAudioListCheck.isEnabled = enable
        adapter.setCheckEnable(enable)

        binding.whatsappAudioListExportBtn.alpha= if (enable) 1.0f else ENABLE_ALPHA
        binding.whatsappAudioListSearchBtn.alpha=if (enable) 1.0f else ENABLE_ALPHA
        binding.whatsappAudioListCheckLl.alpha=if(enable) 1.0f else ENABLE_ALPHA

    }
    override val searchType = MediaType.AUDIO
    /**
     * showList is the list currently displayed and is replaced on every addedDataFile emission;
     * checkList holds the current selection and is cleared and refilled, never replaced.
     */
    override val showList = arrayListOf<BaseFile>()
    override val checkList = arrayListOf<BaseFile>()
    override val scanList = arrayListOf<BaseFile>()
    /**
     * The fragment is passed as owner, so this ViewModel lives only as long as the fragment.
     */
    private val audioVM by viewModels<WhatsAppAudioVM>({ this })
    /**
     * Stays null until onViewCreated; the ?. calls in the lifecycle and tab hooks do nothing
     * before then.
     */
    private var backCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no context the method returns before the payment lookup, before `from` is set and
        // before the event is logged.
        val ctx = context ?: return
        // The payment lookup runs on the IO dispatcher, and its result is stored in the ViewModel.
        lifecycleScope.launch(Dispatchers.IO) {
            audioVM.setPay(
                OrderManager.instance.isOldFunctionPay(ctx)
            )
        }
        from = 1
        EventUtils.logEvent(
            requireContext(),
            "WhatsAppRecover",
            "WhatsApp_Audio_Home",
            ""
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter's selection and releases the ViewModel, then logs the adapter's
        // nativeLoad and nativeShow values.
        adapter.unCheckAll()
        audioVM.release()
        EventUtils.logEvent(
            requireContext(),
            "ScanPreviewAD",
            "ScanResultAD",
            null,
            listOf(EventUtils.funcLabel, adapter.nativeLoad.toString(),adapter.nativeShow.toString())
        )
    }

    override fun onPause() {
        super.onPause()
        backCallback?.isEnabled=false
    }

    override fun onResume() {
        super.onResume()
        // Back handling is switched on again only while the activity reports MainFragment as the
        // current destination.
        if (mainVM.fragmentId.value ==R.id.MainFragment){
            backCallback?.isEnabled=true
        }

        // The refresh is posted to the UI handler, so it runs on a later pass rather than inside
        // onResume.
        getUIHandler().post {
            adapter.notifyDataSetChanged()
        }


    }

    override fun onTabActive() {
        backCallback?.isEnabled=true
    }

    override fun onTabInactive() {
        backCallback?.isEnabled=false
    }

    override fun paySuccess() {
        // Marks the user as paid, then clicks the export button so the normal exportFiles path
        // runs.
        audioVM.setPay(true)
        binding.whatsappAudioListExportBtn.performClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        // Result of the search page: take over its selection and refresh the list
        setFragmentResultListener("RESULT") { key: String, bundle: Bundle ->
            val code = bundle.getInt("requestCode")
            val result = bundle.getInt("resultCode")
            // Only a result with resultCode 0 for REQUEST_SEARCH_CODE is applied. If the holder
            // does not contain a list, the selection becomes empty.
            if (code == REQUEST_SEARCH_CODE && result == 0) {
                checkList.clear()
                checkList.addAll(ParcelableTransfer.getInstance().data as? List<BaseFile> ?: arrayListOf())
                ParcelableTransfer.getInstance().release()
                adapter.setCheckList(checkList as List<AudioFile>)
                // Rescans showList rather than the search results, so the whole list is redrawn
                // with the new checks.
                audioVM.scanAudioFiles(showList)
                // When the search page asked for export, the export runs before updateSelectSize
                // refreshes the count text.
                if (bundle.getBoolean("export", false)) {
                    binding.whatsappAudioListExportBtn.performClick()
                }
                updateSelectSize()

            }
        }
        // Created enabled but switched off at once; it is bound to viewLifecycleOwner, so it is
        // removed when the view is destroyed.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }
        backCallback?.isEnabled=false
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback!!
        )
    }

    private fun initVM() {
        // The adapter is loaded before showList is replaced, and the check box state is then
        // recomputed against the current checkList.
        audioVM.addedDataFile.observe(viewLifecycleOwner) {
            adapter.setFileMap(it.fileMap as Map<String, List<AudioFile>>)
            adapter.setDateMap(it.dateMap as Map<String, AudioFile>)
            adapter.setNewInstance(it.resultList as MutableList<AudioFile>)
            showList.clear()
            showList.addAll(it.datas)
            updateCheckStatus(checkList)
        }
        // With nothing handed in, the select-all row and the scroll bar are hidden and the loading
        // view is replaced by the empty view; otherwise the handed-in files are scanned.
        if (ParcelableTransfer.getInstance().data.run { isNullOrEmpty() }) {
            binding.whatsappAudioListCheckLl.visibility = View.GONE
            binding.whatsappAudioListScroll.goneNow()
            val emptyView = View.inflate(requireContext(), R.layout.view_rv_empty, null)
            adapter.setEmptyView(emptyView)
        } else {
            audioVM.scanAudioFiles(ParcelableTransfer.getInstance().data as? MutableList<AudioFile> ?: arrayListOf<AudioFile>())
        }
        // The holder is released in both branches, so the data is read only once.
        ParcelableTransfer.getInstance().release()
    }

    private fun initView() {
        // For the business variant, "WhatsApp" in the title string is replaced with "WhatsApp
        // Business".
        if (DataHelper.instance.getWhatsappType(requireContext()) == WhatsappConstants.WhatsappType.WHATSAPP_BUSINESS) {
            binding.titleTv.text = getString(R.string.whatsapp_audios).replace("WhatsApp", "WhatsApp Business")
        }
        binding.whatsappAudioListBackBtn.setOnClickListener(this)
        binding.whatsappAudioListSearchBtn.setOnClickListener(this)
        binding.whatsappAudioListExportBtn.setOnClickListener(this)
        binding.whatsappAudioListMenuBtn.setOnClickListener(this)
        binding.whatsappAudioListCheckLl.setOnClickListener(this)

        binding.whatsappAudioListRv.layoutManager = LinearLayoutManager(requireContext())
        binding.whatsappAudioListRv.adapter = adapter
        // Every item gets this padding on all four sides, so neighbouring items end up 2 × padding
        // apart.
        val padding = resources.getDimension(R.dimen.recycle_padding).toInt()
        binding.whatsappAudioListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(padding, padding, padding, padding)
            }
        })

        val footView = View.inflate(requireContext(), R.layout.rv_foot, null)
        adapter.addFooterView(footView)
        val loadingView = View.inflate(requireContext(), R.layout.view_rv_loading, null)
        adapter.setEmptyView(loadingView)
        // With 3 files selected, the text shows the size format with "3" coloured green_normal;
        // with none selected, it shows the plain choose-file text.
        adapter.setOnCheckListChangeListener { checkSet ->
            if (checkSet.isEmpty()) {
                binding.tvSelectSize.text = getString(R.string.recovery_choose_file)
            } else {
                val desc = getString(R.string.recovery_choose_file_size, checkSet.size.toString())
                TextSpanUtils.setSpanColorText(binding.tvSelectSize, requireContext(), desc, arrayOf(checkSet.size.toString()), R.color.green_normal)
            }
            checkList.clear()
            checkList.addAll(checkSet)
            updateCheckStatus(checkList)
        }
        // Copies showList into DataHelper.audioPreviewList and passes the index of the clicked
        // file within that copy; a file not in the copy gives -1.
        adapter.setOnItemClickPreviewListener {
            val previewList = ArrayList(showList)
            DataHelper.instance.audioPreviewList.run {
                clear()
                addAll(previewList as List<AudioFile>)
            }
            val bundle = Bundle()
            bundle.putInt("navigateFrom", R.id.MainFragment)
            bundle.putInt("position", previewList.indexOf(it))
            bundle.putBoolean("history", false)
            bundle.putInt("from", 1)
            findNavController().navigate(R.id.AudioPreviewFragment, bundle , NavOptions.Builder().setLaunchSingleTop(true).build())
        }
        binding.whatsappAudioListScroll.setRecycleView(binding.whatsappAudioListRv)
        binding.whatsappAudioListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        // NORMAL unchecks everything and ALL checks everything; any other state, such as PART,
        // changes nothing.
        binding.whatsappAudioListCheck.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(type: Int) {
                if (type == CheckStatus.NORMAL.value) {
                    adapter.unCheckAll()
                } else if (type == CheckStatus.ALL.value) {
                    adapter.checkAll()
                }
            }

            override fun fresh() {}
        })
        binding.btnBottomExport.setOnClickListener {
            exportFiles()
        }
        // tabIndex holds the bottom navigation-bar inset saved by the insets listener below, so a
        // recreated view gets its margin before new insets arrive; for example, a 48 px bar gives
        // a bottom margin of 48.
        if (mainVM.tabIndex>0){
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = mainVM.tabIndex }
        }
        // The insets are returned unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root){ v ,insets->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (navInsets.bottom>0){
                mainVM.tabIndex = navInsets.bottom
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin  = navInsets.bottom
                }
            }
            insets
        }
    }

    /**
     * Compares the size of the list returned from showList and checkSet. An empty result gives
     * NORMAL, a result the same size as showList gives ALL, and anything else gives PART; for
     * example, 10 shown and 4 returned gives PART. An empty showList always gives NORMAL.
     */
    private fun updateCheckStatus(checkSet: List<BaseFile>) {
        val showCheckList = ReceiveCollectionList.INSTANCE.receiveCollectionList(showList, checkSet)
        if (showCheckList.isEmpty()) {
            binding.whatsappAudioListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        } else if (showCheckList.size == showList.size) {
            binding.whatsappAudioListCheck.setCheckStatus(CheckStatus.ALL.value)
        } else {
            binding.whatsappAudioListCheck.setCheckStatus(CheckStatus.PART.value)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.whatsapp_audio_list_back_btn -> {
                // Goes through the dispatcher, so the enabled backCallback shows the back-tips
                // dialog.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            R.id.whatsapp_audio_list_menu_btn -> {
                PopEasyMenu(
                    requireContext(),
                    binding.whatsappAudioListMenuBtn,
                    {
                        // Navigation is posted to the UI thread; if the fragment has no activity,
                        // nothing happens.
                        activity?.runOnUiThread {
                            findNavController().navigate(
                                R.id.AudioHistoryFragment,
                                bundleOf(Pair("whatsapp", true)),
                                NavOptions.Builder().setLaunchSingleTop(true).build()
                            )
                        }
                    }
                ).show()


            }
            R.id.whatsapp_audio_list_search_btn -> {
                // showList is placed in the holder as is; the search page answers through the
                // "RESULT" listener with REQUEST_SEARCH_CODE.
                ParcelableTransfer.getInstance().data = showList
                val bundle = Bundle()
                bundle.putInt("navigateFrom", R.id.MainFragment)
                bundle.putInt("requestCode", REQUEST_SEARCH_CODE)
                bundle.putInt("type", RecoverType.WHATSAPP_AUDIO.value)
                findNavController().navigate(R.id.SearchFragment, bundle, NavOptions.Builder().setLaunchSingleTop(true).build())
            }
            R.id.whatsapp_audio_list_check_ll -> {
                // A tap anywhere on the row is forwarded to the check box, which then goes through
                // its own listener.
                binding.whatsappAudioListCheck.performClick()

            }
            R.id.whatsapp_audio_list_export_btn -> {
                exportFiles()
            }
            else -> {}
        }
    }

    /**
     * Always uses the count format, even for zero, whereas the adapter listener shows the
     * choose-file text when nothing is selected.
     */
    private fun updateSelectSize() {
        val desc = getString(R.string.recovery_choose_file_size, checkList.size.toString())
        TextSpanUtils.setSpanColorText(binding.tvSelectSize, requireContext(), desc, arrayOf(checkList.size.toString()), R.color.green_normal)
    }

    override fun exportFiles() {
        // Exports checkList into the WhatsApp audio backup directory, reports progress to the base
        // class's recoverListener, and logs the number of files.
        audioVM.exportFiles(checkList, AppPaths.WHATSAPP_AUDIO_BACKUP_DIR, recoverListener, true)
        EventUtils.logMapEventNew(
            requireContext(),
            "DataRecovery",
            "Click_Recover",
            EventUtils.core_func_name,
            mapOf(
                Pair("Label1", "Finish"),
                Pair("Label2", "${checkList.size}"),
                Pair("Label3","Scan")
            )
        )
    }



    override fun freeUserRecovery() {
        // Passes the base class's surplusCount on to the ViewModel.
        audioVM.freeUserRecovery(surplusCount)
    }
}
