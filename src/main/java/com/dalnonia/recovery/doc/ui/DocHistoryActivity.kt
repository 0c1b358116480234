/*
 * Shows the recovery history for documents, either all recovered documents or only WhatsApp ones,
 * depending on the boolean "whatsapp" intent extra. onCreate reads that flag, sets the title, logs
 * the event, builds the list and then subscribes to HistoryVM. Each onResume asks the view model
 * for the matching RecoverType. Results come back through the historyList observer, which swaps
 * the loading placeholder for the empty-state view and replaces the adapter's data.
 */
package com.dalnonia.recovery.doc.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.vm.HistoryVM
import com.dalnonia.recovery.databinding.ActivityDocHistoryBinding
import com.dalnonia.recovery.document.adapter.DocHistoryAdapter
import com.dalnonia.search.model.DocFile

class DocHistoryActivity : BaseActivity<ActivityDocHistoryBinding>() {

    private lateinit var historyVM: HistoryVM
    private var adapter: DocHistoryAdapter? = null

    /**
     * Set once in onCreate and read again in onResume, so the title and the history query always
     * agree on which document set is shown.
     */
    private var whatsapp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingView(R.layout.activity_doc_history)

        whatsapp = intent.getBooleanExtra("whatsapp", false)
        if (whatsapp) {
            binding.pathText.text = resources.getString(R.string.whatsapp_doc_history_title)
            EventUtils.logEvent(this, "USE", "History", "WhatsAppDocuments")
        } else {
            EventUtils.logEvent(this, "USE", "History", "Documents")
        }

        initView()
        initVM()
    }

    override fun onResume() {
        super.onResume()

        if (whatsapp) {
            // Runs on every resume, not just the first, so the history is requested again each
            // time the screen comes back to the foreground.
            historyVM.loopHistory(RecoverType.WHATSAPP_DOCS)
        } else {
            historyVM.loopHistory(RecoverType.SD_DOC)
        }
    }

    /**
     * initial the viewModel observe
     */
    private fun initVM() {
        historyVM = ViewModelProvider(this)[HistoryVM::class.java]

        historyVM.historyList.observe(this) {
            updateHistoryList(it)
        }
    }

    /**
     * popup the review dialog or not
     * and initial the options view
     */
    private fun initView() {
        binding.docHistoryBackBtn.setOnClickListener { goBack(it) }

        binding.docHistoryRv.layoutManager = LinearLayoutManager(this)
        // The adapter starts with an empty list, so the empty view set next is what the user sees
        // until the first history result arrives.
        adapter = DocHistoryAdapter(ArrayList())
        binding.docHistoryRv.adapter = adapter
        adapter!!.setEmptyView(View.inflate(this, R.layout.view_rv_loading, null))
        binding.docHistoryScroll.setRecycleView(binding.docHistoryRv)

        val intent = intent
        if (intent != null) {
            // A missing extra reads as 0, so the review dialog is offered only when the caller
            // passed exactly 1.
            val list = intent.getIntExtra("list", 0)
            if (list == 1) {
                ReviewUtils.reviewDialog(this)
            }
        }
    }

    /**
     * It is triggered after the page
     * data acquisition is completed and the data is notified in the adapter
     * @param list
     */
    private fun updateHistoryList(list: List<*>?) {
        // The placeholder is switched from loading to empty here, so an empty result shows the
        // empty layout rather than a spinner that never ends.
        adapter?.setEmptyView(View.inflate(this, R.layout.view_rv_empty, null))
        adapter?.setNewInstance(list as MutableList<DocFile>)
    }

    private fun goBack(view: View) {
        onBackPressed()
    }
}
