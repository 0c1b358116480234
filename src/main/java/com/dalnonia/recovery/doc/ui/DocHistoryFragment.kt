/*
 * Shows the user's recovered-document history in a list and lets them leave the screen with a back
 * button or the system back gesture. The boolean argument "whatsapp" picks the title, the
 * analytics label and the RecoverType passed to HistoryVM. HistoryVM's historyList LiveData then
 * feeds the adapter. onViewCreated must run before onResume, because it creates historyVM and
 * onResume uses it to start loopHistory. A back callback is registered disabled and is then
 * switched on and off by resume, pause and tab activation.
 */
package com.dalnonia.recovery.doc.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.vm.HistoryVM
import com.dalnonia.recovery.databinding.FragmentDocHistoryBinding
import com.dalnonia.recovery.document.adapter.DocHistoryAdapter
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.DocFile

class DocHistoryFragment : BaseFragmentVB<FragmentDocHistoryBinding>(), OnClickNavigate {

    private val mainVM by activityViewModels<MainViewModel>()
    /**
     * Read lazily on first access, which is in onCreate, so the arguments are already attached; a
     * missing bundle or key gives false.
     */
    private val isWhatsApp by lazy { readWhatsAppArg() }
    private var adapter: DocHistoryAdapter? = null
    private lateinit var historyVM: HistoryVM
    /**
     * Stays null until onViewCreated, so the null-safe calls that toggle it do nothing before
     * then.
     */
    private var backCallback: OnBackPressedCallback? = null

    private fun initVM() {
        // Scoped to this fragment, so each fragment instance gets its own history state instead of
        // sharing the activity's.
        historyVM = ViewModelProvider(this)[HistoryVM::class.java]
        historyVM.historyList.observe(this) { files ->
            updateList(files)
        }
    }

    private fun initView() {
        if (isWhatsApp) {
            binding.pathText.text = resources.getString(R.string.whatsapp_doc_history_title)
        }
        binding.docHistoryBackBtn.setOnClickListener {
            onBackClick(it)
        }
        binding.docHistoryRv.layoutManager = LinearLayoutManager(context)
        adapter = DocHistoryAdapter(mutableListOf())
        binding.docHistoryRv.adapter = adapter
        // The loading layout appears while the list is empty, before the first history result
        // arrives; updateList later replaces it.
        adapter!!.setEmptyView(View.inflate(context, R.layout.view_rv_loading, null))
        binding.docHistoryScroll.setRecycleView(binding.docHistoryRv)
        // A "list" value of 1 opens the review dialog on each view creation; missing arguments
        // give 0, which skips it.
        val arguments = arguments?.getInt("list") ?: 0
        if (arguments == 1) {
            ReviewUtils.reviewDialog(requireActivity())
        }
    }

    private fun updateList(files: List<BaseFile>) {
        if (adapter != null) {
            // From the first update on, an empty list shows the empty layout instead of the
            // loading one.
            adapter?.setEmptyView(View.inflate(context, R.layout.view_rv_empty, null))
        }
        adapter?.setNewInstance(files as MutableList<DocFile>)
    }

    private fun onBackClick(v: View) {
        // Goes through the same dispatcher chain as the system back key, so the enabled
        // backCallback, if any, handles it first.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun readWhatsAppArg(): Boolean {
        val arguments = arguments
        return arguments?.getBoolean("whatsapp") ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isWhatsApp) {
            EventUtils.logEvent(
                requireContext(),
                "USE",
                "History",
                "WhatsAppDocuments"
            )
        } else {
            EventUtils.logEvent(
                requireContext(),
                "USE",
                "History",
                "Documents"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        backCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Restarts history loading on every resume, using the type that matches the whatsapp
        // argument.
        if (isWhatsApp) {
            historyVM.loopHistory(RecoverType.WHATSAPP_DOCS)
        } else {
            historyVM.loopHistory(RecoverType.SD_DOC)
        }
        // Back is taken over here only when the activity reports MainFragment as the current
        // destination; otherwise the tab callbacks decide.
        if (mainVM.fragmentId.value == R.id.MainFragment) {
            backCallback?.isEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        // Created disabled, so it intercepts nothing until onResume or onTabActive enables it;
        // once enabled it navigates up one level.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.apply {
            isEnabled = false
        }
        // Tied to the view lifecycle, so the dispatcher drops it when the view is destroyed and a
        // recreated view registers a new one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)
    }

    /**
     * Together with onPause and onResume, these tab callbacks keep back handling on only while
     * this tab is shown.
     */
    override fun onTabActive() {
        backCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backCallback?.isEnabled = false
    }
}
