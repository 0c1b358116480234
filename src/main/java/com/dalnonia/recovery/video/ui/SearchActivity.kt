package com.dalnonia.recovery.video.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.adapter.SearchListAdapter
import com.dalnonia.recovery.common.utils.ParcelableTransfer
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.common.vm.SearchVM
import com.dalnonia.recovery.databinding.ActSearchBinding
import com.dalnonia.search.model.BaseFile
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CheckStatus

/**
 * The older list screens' search: filters the files they hand over in ParcelableTransfer by name.
 * Back or export returns RESULT_OK with "export", and the paths of the checked files in
 * ParcelableTransfer.
 */
class SearchActivity : BaseActivity<ActSearchBinding>() {
    private lateinit var adapter: SearchListAdapter
    private val datas = ArrayList<BaseFile>()
    private val checkList = ArrayList<BaseFile>()
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        (ParcelableTransfer.getInstance().data as? List<BaseFile>)?.let { datas.addAll(it) }
        ParcelableTransfer.getInstance().release()
        datas.filterTo(checkList) { it.status == CheckStatus.ALL.value }

        adapter = SearchListAdapter(ArrayList())
        adapter.setCheckList(checkList)
        adapter.setOnCheckListChangeListener {
            checkList.clear()
            checkList.addAll(it)
            updateCheckStatus()
        }
        binding.searchPageListRv.layoutManager = LinearLayoutManager(this)
        binding.searchPageListRv.adapter = adapter
        binding.searchPageListScroll.setRecycleView(binding.searchPageListRv)
        binding.searchPageCheck.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
            override fun fresh() {
            }

            override fun onChecked(status: Int) {
                if (status == CheckStatus.NORMAL.value) adapter.unCheckAll() else if (status == CheckStatus.ALL.value) adapter.checkAll()
            }
        })

        val searchVM = ViewModelProvider(this)[SearchVM::class.java]
        searchVM.searchList.observe(this) { files ->
            adapter.setEmptyView(View.inflate(this, R.layout.view_rv_empty, null))
            adapter.setNewInstance(files.toMutableList())
            updateCheckStatus()
        }
        binding.searchPageInputEt.addTextChangedListener(afterTextChanged = { text ->
            searchJob?.cancel()
            val keyword = text?.toString()?.trim().orEmpty()
            if (keyword.isEmpty()) {
                adapter.setNewInstance(ArrayList())
                updateCheckStatus()
            } else {
                searchJob = lifecycleScope.launch {
                    delay(300)
                    adapter.setKey(keyword)
                    searchVM.search(keyword, datas)
                }
            }
        })
        binding.searchPageClearIv.setOnClickListener { binding.searchPageInputEt.setText("") }
        binding.searchPageCheckLl.setOnClickListener { binding.searchPageCheck.performClick() }
        binding.searchPageBackBtn.setOnClickListener { finishWith(false) }
        binding.searchPageExportBtn.setOnClickListener {
            if (checkList.isEmpty()) showToast(R.string.empty_select_toast) else finishWith(true)
        }
        onBackPressedDispatcher.addCallback(this) { finishWith(false) }
    }

    private fun finishWith(export: Boolean) {
        ParcelableTransfer.getInstance().setData(checkList.map { it.fileName })
        setResult(RESULT_OK, Intent().putExtra("export", export))
        finish()
    }

    private fun updateCheckStatus() {
        val count = adapter.data.count { it.status == CheckStatus.ALL.value }
        binding.searchPageCheck.setCheckStatus(
            when {
                count == 0 -> CheckStatus.NORMAL.value
                count == adapter.data.size -> CheckStatus.ALL.value
                else -> CheckStatus.PART.value
            }
        )
    }
}
