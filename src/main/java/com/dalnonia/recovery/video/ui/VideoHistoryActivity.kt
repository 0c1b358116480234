/*
 * Lists the history of scanned videos, in WhatsApp mode or SD card mode chosen by the "whatsapp"
 * intent extra. HistoryVM reloads the history for that mode on every resume. Its LiveData observer
 * replaces the whole adapter list, and the placeholder changes from loading to empty once the
 * first result arrives.
 */
package com.dalnonia.recovery.video.ui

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
import com.dalnonia.recovery.databinding.ActVideoHistoryBinding
import com.dalnonia.recovery.video.adapter.VideoHistoryAdapter
import com.dalnonia.search.model.VideoFile

/**
 * @Describe: 视频扫描历史页面
 */
class VideoHistoryActivity : BaseActivity<ActVideoHistoryBinding>() {

    private var videoAdapter: VideoHistoryAdapter? = null
    lateinit var historyVM: HistoryVM
    /**
     * This is set from the intent in onCreate before initView, which needs it for the adapter
     * mode.
     */
    var whatsappMode = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingView(R.layout.act_video_history)
        whatsappMode = intent.getBooleanExtra("whatsapp", false)
        if (whatsappMode) {
            binding.pathText.text = resources.getString(R.string.whatsapp_video_history_title)
            EventUtils.logEvent(
                this,
                "USE",
                "History",
                "WhatsAppVideos"
            )
        } else {
            EventUtils.logEvent(
                this,
                "USE",
                "History",
                "Videos"
            )
        }
        initView()
        initVM()
        VideoPreviewFragment.needLoadingFile(true)
    }

    override fun onResume() {
        super.onResume()
        if (whatsappMode)
            // The reload runs on every resume, so the list refreshes when the user returns from
            // another screen.
            historyVM.loopHistory(RecoverType.WHATSAPP_VIDEO)
        else
            historyVM.loopHistory(RecoverType.SD_VIDEO)
    }

    private fun initVM() {
        historyVM = ViewModelProvider(this).get(HistoryVM::class.java)
        // The observed list is cast to a mutable list of VideoFile before it is handed to the
        // adapter.
        historyVM.historyList.observe(this) { videoFileShareList ->
            showVideoList(videoFileShareList as MutableList<VideoFile>)
        }
    }

    private fun showVideoList(resultList: MutableList<VideoFile>) {
        // Swaps the loading placeholder for the empty one, so an empty result shows "empty"
        // instead of endless loading.
        videoAdapter?.setEmptyView(View.inflate(this, R.layout.view_rv_empty, null))
        videoAdapter?.setNewInstance(resultList)
    }


    private fun initView() {
        binding.videoHistoryBackBtn.setOnClickListener { onBackPressed() }
        binding.videoHistoryRv.layoutManager = LinearLayoutManager(this)
        // The adapter gets mode 1 in WhatsApp mode and 0 otherwise.
        videoAdapter = VideoHistoryAdapter(arrayListOf(), if (whatsappMode) 1 else 0, null)
        binding.videoHistoryRv.adapter = videoAdapter
        videoAdapter!!.setEmptyView(View.inflate(this, R.layout.view_rv_loading, null))
        binding.videoHistoryScroll.setRecycleView(binding.videoHistoryRv)
        //尝试展示应用评价弹窗
        val back = intent
        // The review dialog is offered only when the "list" extra equals 1; a missing extra counts
        // as 0.
        if (back != null && back.getIntExtra("list", 0) == 1) {
            ReviewUtils.reviewDialog(this)
        }
    }


}
