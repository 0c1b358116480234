package com.dalnonia.recovery.audio.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.audio.adapter.AudioHistoryAdapter
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.vm.HistoryVM
import com.dalnonia.recovery.databinding.ActAudioHistoryBinding
import com.dalnonia.search.model.AudioFile

/**
 * The older audio history screen (intent extras "whatsapp" and "list"), opened by BaseAct's
 * recover-finish dialog.
 */
class AudioHistoryActivity : BaseActivity<ActAudioHistoryBinding>() {
    private var audioAdapter: AudioHistoryAdapter? = null
    private lateinit var historyVM: HistoryVM
    private var whatsappMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingView(R.layout.act_audio_history)
        whatsappMode = intent.getBooleanExtra("whatsapp", false)
        if (whatsappMode) {
            binding.pathText.text = resources.getString(R.string.whatsapp_audio_history_title)
            EventUtils.logEvent(this, "USE", "History", "WhatsAppAudios")
        } else {
            EventUtils.logEvent(this, "USE", "History", "Audios")
        }
        binding.audioHistoryBackBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.audioHistoryRv.layoutManager = LinearLayoutManager(this)
        audioAdapter = AudioHistoryAdapter(arrayListOf(), if (whatsappMode) 1 else 0)
        binding.audioHistoryRv.adapter = audioAdapter
        audioAdapter!!.setEmptyView(View.inflate(this, R.layout.view_rv_loading, null))
        binding.audioHistoryScroll.setRecycleView(binding.audioHistoryRv)
        historyVM = ViewModelProvider(this)[HistoryVM::class.java]
        historyVM.historyList.observe(this) { list ->
            audioAdapter?.setEmptyView(View.inflate(this, R.layout.view_rv_empty, null))
            @Suppress("UNCHECKED_CAST")
            audioAdapter?.setNewInstance(list as MutableList<AudioFile>)
        }
        if (intent.getIntExtra("list", 0) == 1) {
            ReviewUtils.reviewDialog(this)
        }
    }

    override fun onResume() {
        super.onResume()
        historyVM.loopHistory(if (whatsappMode) RecoverType.WHATSAPP_AUDIO else RecoverType.SD_AUDIO)
    }
}
