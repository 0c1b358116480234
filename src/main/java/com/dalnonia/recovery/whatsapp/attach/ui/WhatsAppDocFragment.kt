/*
 * Shows WhatsApp document files handed in through ParcelableTransfer, lets the user select them,
 * and exports the selection through WhatsAppDocVM. initView wires up the list, the select-all box
 * and the insets before initVM observes the view model and starts the scan. The scan fills the
 * adapter and showList. checkList holds the current selection and is shared by the adapter
 * listener, the select-all box, the search result and export. Search receives showList through
 * ParcelableTransfer and returns its picks through the "RESULT" fragment result. A back callback,
 * disabled at first, is switched by resume, pause and tab changes.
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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnonia.recovery.R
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
import com.dalnonia.recovery.databinding.FragmentWhatsappDocBinding
import com.dalnonia.recovery.doc.adapter.DocListAdapter
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.whatsapp.attach.vm.WhatsAppDocVM
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.DocFile

import unnamed.CheckStatus
import unnamed.AppPaths
import unnamed.MediaType
import unnamed.WhatsappConstants.WhatsappType

class WhatsAppDocFragment : BaseScanFragment<FragmentWhatsappDocBinding>(), View.OnClickListener, OnClickNavigate{

    /**
     * Starts empty and is filled only by the addedDataFile observer in initVM.
     */
    private val adapter by lazy { DocListAdapter(arrayListOf()) }

    private val mainVM: MainViewModel by activityViewModels()

    /**
     * The owner producer scopes this view model to the fragment, while mainVM is shared with the
     * activity and keeps state across screens.
     */
    private val docVM by viewModels<WhatsAppDocVM>(ownerProducer = { this })

    override val searchType = MediaType.DOC

    /**
     * The selected files, kept in step with the adapter through its check-list listener and
     * replaced wholesale by a search result.
     */
    override val checkList = arrayListOf<BaseFile>()
    /**
     * The files currently listed. It is the full set that updateCheckStatus measures the selection
     * against, and it is handed to search.
     */
    override val showList = arrayListOf<BaseFile>()
    override val scanList = arrayListOf<BaseFile>()

    /**
     * Created in onViewCreated and then left disabled until the fragment is resumed on the main
     * screen or its tab becomes active.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    private fun initVM() {
        // Each emission replaces the adapter's maps and list and refills showList. The check box
        // is then recomputed against the existing checkList, so a rescan keeps the selection.
        docVM.addedDataFile.observe(this){ data->
            adapter.setFileMap(data.fileMap as Map<String, List<DocFile>>)
            adapter.setDateMap(data.dateMap as Map<String, DocFile>)
            adapter.setNewInstance(data.resultList as MutableList<DocFile>)
            showList.clear()
            showList.addAll(data.datas)
            updateCheckStatus(checkList)
        }

        // initView has already set a loading view as the empty view. With no handed-in files, it
        // is swapped for the empty layout, and select-all and the scroll helper are hidden.
        val files = ParcelableTransfer.getInstance().data
        if (!files.isNullOrEmpty()) {
            // If the data is not a MutableList<BaseFile>, the cast yields null and an empty list
            // is scanned instead.
            docVM.scanDocFiles(ParcelableTransfer.getInstance().data as? MutableList<BaseFile> ?: emptyList<BaseFile>())
        } else {
            binding.whatsappDocListCheckLl.visibility = View.GONE
            binding.whatsappDocListScroll.goneNow()
            adapter.setEmptyView(View.inflate(context, R.layout.view_rv_empty,null))
        }

        // Runs in both branches, so the handed-in data is read at most once here.
        ParcelableTransfer.getInstance().release()
    }

    private fun initView() {
        if (
            DataHelper.instance.getWhatsappType(requireContext()) == WhatsappType.WHATSAPP_BUSINESS
        ) {
            // For the business variant, only the word in the title string is replaced.
            binding.titleTv.text = getString(R.string.whatsapp_docs).replace("WhatsApp","WhatsApp Business")
        }

        binding.whatsappDocListBackBtn.setOnClickListener(this)
        binding.whatsappDocListSearchBtn.setOnClickListener(this)
        binding.whatsappDocListExportBtn.setOnClickListener(this)
        binding.whatsappDocListMenuBtn.setOnClickListener(this)
        binding.whatsappDocListCheckLl.setOnClickListener(this)

        binding.whatsappDocListRv.layoutManager = LinearLayoutManager(context)
        binding.whatsappDocListRv.adapter = adapter

        // Every item gets this padding on all four sides, so two neighbours sit twice the padding
        // apart. For example, 8px gives a 16px gap.
        val padding = resources.getDimension(R.dimen.recycle_padding).toInt()
        binding.whatsappDocListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(padding, padding, padding, padding)
            }
        })

        adapter.addFooterView(View.inflate(context,R.layout.rv_foot,null))
        adapter.setEmptyView(View.inflate(context,R.layout.view_rv_loading,null))

        // An empty selection shows the plain prompt. Otherwise the count is shown with the number
        // coloured green, for example "3" within the formatted text. checkList is then replaced
        // and the check box is recomputed.
        adapter.setOnCheckListChangeListener { selectList ->
            if (selectList.isEmpty()) {
                binding.tvSelectSize.setText(getString(R.string.recovery_choose_file))
            } else {
                val txt = getString(R.string.recovery_choose_file_size, "${selectList.size}")
                TextSpanUtils.setSpanColorText(
                    binding.tvSelectSize,
                    requireContext(),
                    txt,
                    arrayOf("${selectList.size}"),
                    R.color.green_normal
                )
            }
            checkList.clear()
            checkList.addAll(selectList)
            updateCheckStatus(checkList)
        }

        adapter.setOnItemClickPreviewListener{
            showToast(R.string.not_support_doc_preview)
        }

        binding.whatsappDocListScroll.setRecycleView(binding.whatsappDocListRv)
        binding.whatsappDocListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        binding.whatsappDocListCheck.setOnCheckChangeListener(object :
            MultipleCheckBox.OnCheckChangeListener {
            override fun fresh() {}
            // Only NORMAL and ALL act on the adapter. Any other code, such as PART, changes
            // nothing here.
            override fun onChecked(codeType: Int) {
                if (codeType == CheckStatus.NORMAL.value) {
                    adapter.unCheckAll()
                } else if (codeType == CheckStatus.ALL.value) {
                    adapter.checkAll()
                }
            }
        })

        binding.btnBottomExport.setOnClickListener{
            exportFiles()
        }

        // tabIndex keeps the last non-zero navigation-bar inset, so the bottom margin is right
        // before the insets listener fires again.
        if (mainVM.tabIndex > 0) {
            val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = mainVM.tabIndex
            binding.root.layoutParams = layoutParams
        }
        // A margin is set and stored only when the bottom inset is positive. The insets are
        // returned unchanged for other views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (systemBars.bottom > 0) {
                mainVM.tabIndex = systemBars.bottom
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = systemBars.bottom
                v.layoutParams = layoutParams
            }
            insets
        }
    }

    /**
     * Picks the status from the size of the receiveCollectionList result: empty gives NORMAL,
     * equal to showList gives ALL, otherwise PART. With 10 shown and 4 matched, the result is
     * PART.
     */
    private fun updateCheckStatus(checkList: List<BaseFile>) {
        val eff = ReceiveCollectionList.INSTANCE.receiveCollectionList(this.showList, checkList)
        if (eff.isEmpty()) {
            binding.whatsappDocListCheck.setCheckStatus(CheckStatus.NORMAL.value)
        } else if (eff.size == this.showList.size) {
            binding.whatsappDocListCheck.setCheckStatus(CheckStatus.ALL.value)
        } else {
            binding.whatsappDocListCheck.setCheckStatus(CheckStatus.PART.value)
        }
    }

    /**
     * Reads checkList rather than an adapter callback, so with zero selected it shows the
     * formatted "0" text, not the prompt.
     */
    private fun updateSelectSizeText() {
        val txt = getString(R.string.recovery_choose_file_size, "${checkList.size}")
        TextSpanUtils.setSpanColorText(
            binding.tvSelectSize,
            requireContext(),
            txt,
            arrayOf("${checkList.size}"),
            R.color.green_normal
        )
    }

    /**
     * Exports the current checkList into the WhatsApp document directory, then logs the click with
     * the number of files.
     */
    override fun exportFiles() {
        docVM.exportFiles(checkList, AppPaths.whatsAppDocDir(), recoverListener, true)
        EventUtils.logMapEventNew(requireContext(),"DataRecovery", "Click_Recover", EventUtils.core_func_name, mapOf("Label1" to "Finish", "Label2" to "${checkList.size}", "Label3" to "Scan"))
    }

    /**
     * Disabled controls are dimmed with ENABLE_ALPHA. The check box itself changes only its
     * enabled state, not its alpha.
     */
    override fun enable(enable: Boolean){
        binding.whatsappDocListExportBtn.isEnabled = enable
        binding.whatsappDocListSearchBtn.isEnabled = enable
        binding.whatsappDocListCheckLl.isEnabled = enable
        binding.whatsappDocListCheck.isEnabled = enable
        adapter.setCheckEnable(enable)

        binding.whatsappDocListExportBtn.alpha = if(enable) 1.0f else ENABLE_ALPHA
        binding.whatsappDocListSearchBtn.alpha = if(enable) 1.0f else ENABLE_ALPHA
        binding.whatsappDocListCheckLl.alpha = if(enable) 1.0f else ENABLE_ALPHA
    }

    /**
     * Passes the surplusCount from the base class on to the view model.
     */
    override fun freeUserRecovery() {
        docVM.freeUserRecovery(surplusCount)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A click on the row is forwarded to the check box, so it takes the same path as a
            // direct check.
            R.id.whatsapp_doc_list_check_ll -> binding.whatsappDocListCheck.performClick()
            R.id.whatsapp_doc_list_export_btn -> exportFiles()
            R.id.whatsapp_doc_list_search_btn -> {
                // showList is set before navigating so search can read it. REQUEST_SEARCH_CODE
                // comes back in the "RESULT" listener.
                ParcelableTransfer.getInstance().setData(showList)
                findNavController().navigate(
                    R.id.SearchFragment,
                    bundleOf(
                        "navigateFrom" to R.id.MainFragment,
                        "requestCode" to REQUEST_SEARCH_CODE,
                        "type" to RecoverType.WHATSAPP_DOCS.value
                    ), NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            }
            R.id.whatsapp_doc_list_back_btn -> requireActivity().onBackPressedDispatcher.onBackPressed()
            R.id.whatsapp_doc_list_menu_btn -> {
                // The menu callback switches to the UI thread before navigating to the history
                // screen with the whatsapp flag.
                PopEasyMenu(requireContext(), binding.whatsappDocListMenuBtn){
                    activity?.runOnUiThread {
                        findNavController().navigate(R.id.DocHistoryFragment, bundleOf("whatsapp" to true),
                            NavOptions.Builder().setLaunchSingleTop(true).build()
                        )
                    }
                }.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // from is set in onCreate, before any view exists.
        from = 1
        EventUtils.logEvent(requireContext(),"WhatsAppRecover", "WhatsApp_Docmt_Home","")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter's selection and releases the view model when the fragment is
        // destroyed.
        adapter.unCheckAll()
        docVM.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()

        // Acts only on this fragment's search request with resultCode 0. The steps run in order:
        // replace the selection, push it to the adapter, rescan showList so the observer
        // refreshes, export if asked, then update the count text.
        setFragmentResultListener("RESULT") { _, bundle ->
            val requestCode = bundle.getInt("requestCode")
            val code = bundle.getInt("resultCode")
            if (requestCode == REQUEST_SEARCH_CODE) {
                if (code == 0) {
                    checkList.clear()
                    // If the handed-back data is not a List<BaseFile>, the selection becomes
                    // empty.
                    checkList.addAll(ParcelableTransfer.getInstance().data as? List<BaseFile> ?: emptyList())
                    ParcelableTransfer.getInstance().release()
                    adapter.setCheckList(checkList as List<DocFile>)
                    docVM.scanDocFiles(showList)
                    if (bundle.getBoolean("export", false)) {
                        binding.whatsappDocListExportBtn.performClick()
                    }
                    updateSelectSizeText()
                }
            }
        }

        // Built enabled and then disabled straight away. Registering it with viewLifecycleOwner
        // removes it when the view is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true/* enabled by default */) {
            override fun handleOnBackPressed() {
                showBackTipsDialog()
            }
        }
        backPressedCallback?.isEnabled = false
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // Enabled on resume only when MainFragment is the current destination. onPause,
        // onTabActive and onTabInactive switch it otherwise.
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }

        // The post defers the full refresh to the next pass of the UI thread.
        getUIHandler().post{
            adapter.notifyDataSetChanged()
        }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }


    /**
     * Marks the view model as paid, then repeats the export through the export button's click
     * path.
     */
    override fun paySuccess(){
        docVM.setPay(true)
        binding.whatsappDocListExportBtn.performClick()
    }
}
