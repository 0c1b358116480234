package com.dalnonia.recovery.video.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.ui.BasePreviewFragment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.DeepScanHelper
import com.dalnonia.recovery.databinding.FragmentVideoPreviewBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.video.adapter.VideoPreviewAdapter
import com.dalnonia.recovery.video.vm.VideoVM
import com.dalnonia.search.model.VideoFile
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.MediaType
import unnamed.RewardedAdCallback

/**
 * Swipes through the videos handed over in DataHelper.videoPreviewList, plays the current one
 * (a limited free preview unless paid or opened from history) and recovers it.
 */
class VideoPreviewFragment :
    BasePreviewFragment<FragmentVideoPreviewBinding, VideoPreviewAdapter>(), View.OnClickListener,
    OnClickNavigate {

    companion object {
        /** Set by the video list when a new scan opens its first preview. */
        var isFirst = false
        private var loadingFile = false

        /** Set by the video history before it opens a preview. */
        fun needLoadingFile(need: Boolean) {
            loadingFile = need
        }
    }

    override val searchType = MediaType.VIDEO
    private val videoVM by viewModels<VideoVM>()
    private val mainVM: MainViewModel by activityViewModels()
    private var videoList: MutableList<VideoFile> = ArrayList()
    private var currentFile: VideoFile? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    private val navigateFrom by lazy { arguments?.getInt("navigateFrom") ?: 0 }

    private val payLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1) {
                paySuccess()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventUtils.logEvent(requireContext(), "ScanPreviewAD", "Preview", EventUtils.funcLabel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        val position = args?.getInt("position") ?: -1
        videoList = ArrayList(DataHelper.instance.videoPreviewList)
        // Nothing to show: leave before the pager is built.
        if (args == null || position !in videoList.indices) {
            findNavController().navigateUp()
            return
        }
        from = args.getInt("from")
        deepScan = DeepScanHelper.getInstance().isVideoDeepScan
        currentFile = videoList[position]
        collectFormat(currentFile!!)
        currentPosition = initFileList(position, videoList)
        val history = args.getBoolean("history")
        adapter = VideoPreviewAdapter(requireContext(), videoList, payLauncher).apply {
            pay = isPay
            // Recovered files and paid users play in full.
            skipCountDown = history || isPay
            onFreeAdComplete = { showFreePlayAd() }
        }
        binding.vpVideoPreview.adapter = adapter
        // The stored order state comes after the adapter is built: a paid user plays in full.
        viewLifecycleOwner.lifecycleScope.launch {
            if (OrderManager.instance.isOldFunctionPay(requireContext())) adapter?.apply { pay = true; skipCountDown = true }
        }
        binding.vpVideoPreview.setCurrentItem(currentPosition, false)
        binding.vpVideoPreview.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    addLeftAd()
                }
            }

            override fun onPageSelected(position: Int) {
                slideActionStats(position)
                adsHandle(position, videoList, binding.vpVideoPreview)
                currentPosition = position
                currentFile = videoList[position]
                binding.videoPreviewExportBtn.isVisible = !currentFile!!.isAd && from != 3
                if (!currentFile!!.isAd) {
                    collectFormat(currentFile!!)
                }
                adapter?.schedulePlayPreview()
            }
        })
        binding.videoPreviewBackBtn.setOnClickListener(this)
        binding.videoPreviewExportBtn.setOnClickListener(this)
        binding.videoPreviewExportBtn.isVisible = from != 3
        backPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.video_preview_back_btn -> requireActivity().onBackPressedDispatcher.onBackPressed()
            R.id.video_preview_export_btn -> exportFiles()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mainVM.fragmentId.value == navigateFrom) {
            backPressedCallback?.isEnabled = true
        }
        adapter?.adsChangeHandle()
        adapter?.schedulePlayPreview()
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
        adapter?.pausePreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.releaseAllPlayers()
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun exportFiles() {
        val dir = if (from == 1 || from == 2) AppPaths.whatsAppVideoDir() else AppPaths.getRecoverDir()
        lifecycleScope.launch {
            if (OrderManager.instance.isOldFunctionPay(requireContext())) videoVM.setPay(true)
            videoVM.exportFiles(listOf(currentFile!!), dir, recoverListener, true)
        }
        EventUtils.logMapEventNew(
            requireContext(), "DataRecovery", "Click_Recover", EventUtils.core_func_name,
            mapOf("Label1" to "Finish", "Label2" to "1", "Label3" to "Preview")
        )
    }

    override fun freeUserRecovery() {
        videoVM.freeUserRecovery(surplusCount)
    }

    override fun paySuccess() {
        adapter?.unlockPreview()
        videoVM.setPay(true)
        binding.videoPreviewExportBtn.performClick()
    }

    /** A rewarded ad for one free full play; when none can be shown the purchase is offered. */
    private fun showFreePlayAd() {
        (activity as BaseActivity<*>).showProgressDialogNoMsg()
        AdManager.getInstance().loadFreePlayRewardedAds()
        AdManager.getInstance().showFreePlayRewardedAds(requireActivity(), 60000, object : RewardedAdCallback() {
            override fun onAdDismissedFullScreenContent() {
                dismissProgress()
            }

            override fun onAdFailedToShowFullScreenContent(msg: String) {
                dismissProgress()
                adapter?.launchPurchase()
            }

            override fun onUserEarnedReward(amount: Int, type: String) {
                dismissProgress()
                adapter?.useFreePlay()
            }
        })
    }
}
