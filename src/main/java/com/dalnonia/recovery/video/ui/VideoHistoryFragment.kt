/*
 * Shows the history of recovered videos in one of two modes, WhatsApp or SD card, chosen by the
 * "whatsapp" argument. On every resume it asks HistoryVM to reload history for the matching
 * RecoverType, and each list the view model emits replaces the adapter contents. Tapping an item
 * copies the whole list into the shared DataHelper preview list and then navigates to
 * VideoPreviewFragment with only the index and flags in the bundle. A back callback stays disabled
 * except while this screen is the active tab or the main fragment is current.
 */
package com.dalnonia.recovery.video.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.vm.HistoryVM
import com.dalnonia.recovery.databinding.FragmentVideoHistoryBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.video.adapter.VideoHistoryAdapter
import com.dalnonia.search.model.VideoFile

class VideoHistoryFragment : BaseFragmentVB<FragmentVideoHistoryBinding>(), OnClickNavigate {
    private val mainVM: MainViewModel by activityViewModels()
    private lateinit var historyVM: HistoryVM
    /**
     * Read from arguments once; false when there are no arguments or the key is missing.
     */
    private val isWhatsApp: Boolean by lazy { isWhatsAppMode() }
    private var backPressedCallback: OnBackPressedCallback? = null
    private var videoHistoryAdapter: VideoHistoryAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isWhatsApp) {
            EventUtils.logEvent(
                requireContext(),
                "USE",
                "History",
                "WhatsAppVideos"
            )
        } else {
            EventUtils.logEvent(requireContext(), "USE", "History", "Videos")
        }
        VideoPreviewFragment.needLoadingFile(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()

        // Created disabled so it does not take back presses until onResume or onTabActive enables
        // it. Because it is registered with viewLifecycleOwner, it is removed when the view is
        // destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val nav = findNavController()
                nav.navigateUp()
            }
        }.apply { isEnabled = false }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
    }

    private fun initVM() {
        historyVM = ViewModelProvider(this)[HistoryVM::class.java]
        historyVM.historyList.observe(this) { items ->
            applyVideoList(items)
        }
    }

    private fun initView() {
        if (isWhatsApp) {
            binding.pathText.text = resources.getString(R.string.whatsapp_video_history_title)
        }
        binding.videoHistoryBackBtn.setOnClickListener { onBackClicked(it) }
        binding.videoHistoryRv.layoutManager = LinearLayoutManager(context)
        videoHistoryAdapter =
            VideoHistoryAdapter(
                arrayListOf(),
                if (isWhatsApp) 1 else 0
            ) { videoList, curIdx, isVideo, from ->
                storeListAndOpenPreview(videoList, curIdx, isVideo, from)
            }
        binding.videoHistoryRv.adapter = videoHistoryAdapter
        // Shows a loading placeholder until the first history list arrives.
        val loadingHolder = View.inflate(context, R.layout.view_rv_loading, null)
        videoHistoryAdapter!!.setEmptyView(loadingHolder)
        binding.videoHistoryScroll.setRecycleView(binding.videoHistoryRv)
        // A "list" argument equal to 1 opens the review dialog. A missing argument counts as 0.
        if ((arguments?.getInt("list") ?: 0) == 1) {
            ReviewUtils.reviewDialog(requireActivity())
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun applyVideoList(videoList: List<*>?) {
        // Replaces the loading view with the empty layout, so an empty result shows "empty" rather
        // than a spinner that never stops.
        videoHistoryAdapter?.setEmptyView(View.inflate(context, R.layout.view_rv_empty, null))
        videoHistoryAdapter?.setNewInstance(videoList as MutableList<VideoFile>)
    }

    private fun onBackClicked(v: View) {
        // Goes through the dispatcher so the back button behaves the same as system back,
        // including the enabled callback.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Disabled while paused so a hidden fragment does not take back presses.
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from the preview refreshes the list.
        if (isWhatsApp) {
            historyVM.loopHistory(RecoverType.WHATSAPP_VIDEO)
        } else {
            historyVM.loopHistory(RecoverType.SD_VIDEO)
        }
        val navId = mainVM.fragmentId.value
        // Enabled here only when mainVM reports MainFragment as the current destination. Otherwise
        // the tab callbacks control it.
        if (navId == R.id.MainFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    private fun navigateToPreview(position: Int, isHistory: Boolean, from: Int) {
        val navController = findNavController()
        val bundle = Bundle()
        bundle.putInt("navigateFrom", R.id.MainFragment)
        bundle.putInt("position", position)
        bundle.putBoolean("history", isHistory)
        bundle.putInt("from", from)
        // launchSingleTop stops a second preview from being stacked when one is already on top.
        navController.navigate(
            R.id.VideoPreviewFragment,
            bundle,
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    private fun storeListAndOpenPreview(
        videoList: List<VideoFile>,
        pos: Int,
        isFromHistory: Boolean,
        from: Int
    ) {
        // The bundle carries only the position, so the preview reads the list from this shared
        // singleton. It is cleared first so entries from an earlier list cannot shift the index.
        val tempList = DataHelper.instance.videoPreviewList
        tempList.clear()
        tempList.addAll(videoList)
        // Navigation is posted to the UI thread. If the fragment is detached, activity is null and
        // nothing happens.
        activity?.runOnUiThread {
            navigateToPreview(pos, isFromHistory, from)
        }
    }

    private fun isWhatsAppMode(): Boolean = arguments?.getBoolean("whatsapp") ?: false
}
