/*
 * Shows recovered audio files one page at a time in a ViewPager2, lets the user export the current
 * file, and adds ad placeholder pages for users who have not paid. onViewCreated first runs
 * loadArguments to copy the shared preview list and check the start position, then initView places
 * the first ads, builds the adapter and registers a page callback that adds more ads as the user
 * swipes. audioList, currentPosition and the inherited leftListIndex and rightListIndex are shared
 * by initView and that callback, so list indexes and these markers must move together. A purchase
 * result, a rewarded ad or the fail dialog each lead back into the adapter to unlock playback.
 */
package com.dalnonia.recovery.audio.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.audio.adapter.AudioPreviewAdapter
import com.dalnonia.recovery.audio.vm.AudioVM
import com.dalnonia.recovery.common.abtest.AdBlockExperiment
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.ui.BasePreviewFragment
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.DeepScanHelper
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.databinding.FragmentAudioPreviewBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.search.model.AudioFile
import kotlinx.coroutines.launch
import unnamed.AppPaths
import unnamed.RewardedAdCallback
import unnamed.MediaType

class AudioPreviewFragment :
    BasePreviewFragment<FragmentAudioPreviewBinding, AudioPreviewAdapter>(), View.OnClickListener,
    OnClickNavigate {

    private val audioVM by viewModels<AudioVM>()

    private val mainVM: MainViewModel by activityViewModels()

    private var currentFile: AudioFile? = null
    private var audioList: MutableList<AudioFile>? = null
    private var freePlayCount: Int = 0

    /**
     * Defaults to 0 when the argument is missing; onResume compares it with mainVM.fragmentId to
     * decide whether this screen should own the back press.
     */
    val navigateFrom: Int by lazy { arguments?.getInt("navigateFrom") ?: 0 }

    /**
     * A result code of 1 counts as a paid purchase; any other result leaves the screen unchanged.
     */
    private val payLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1) {
                paySuccess()
            }
        }

    private var history = false
    private var backPressedCallback: OnBackPressedCallback? = null

    companion object {
        private var sPayFlag = false
        private var fromScan = false

        /** Set by the audio history before it opens a preview. */
        var goReview = false

        fun updatePayFlag(flag: Boolean) {
            sPayFlag = flag
        }

        /** Set by the audio list before it opens a preview. */
        fun setFromScan(value: Boolean) {
            fromScan = value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventUtils.logEvent(requireContext(), "ScanPreviewAD", "Preview", EventUtils.funcLabel)
    }

    override val searchType = MediaType.AUDIO


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!loadArguments()) {
            findNavController().navigateUp()
            return
        }
        initView()

        // The callback starts disabled and is switched by onTabActive, onTabInactive, onPause and
        // onResume, so back only pops this screen while it is the visible tab.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }.apply { isEnabled = false }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
    }

    override fun onTabActive() {
        backPressedCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Sent through the dispatcher so the tap follows the same back handling as the system
            // back gesture.
            R.id.audio_preview_back_btn -> requireActivity().onBackPressedDispatcher.onBackPressed()
            R.id.audio_preview_export_btn -> {
                exportFiles()
            }
        }
    }


    /**
     * Returns false when there are no arguments, the shared list is empty or the position is out
     * of range; onViewCreated then leaves the screen, so initView may assume audioList and
     * currentFile are set.
     */
    fun loadArguments(): Boolean {
        arguments?.let {
            from = it.getInt("from")
            currentPosition = it.getInt("position")
            history = it.getBoolean("history")
            deepScan = DeepScanHelper.getInstance().isAudioDeepScan
        } ?: return false
        // ArrayList(...) makes a copy, so the ads inserted later never reach DataHelper's list.
        audioList = ArrayList(DataHelper.instance.audioPreviewList)
        if (audioList!!.isEmpty() || currentPosition < 0 || currentPosition >= audioList!!.size) {
            return false
        }
        currentFile = audioList!![currentPosition]
        collectFormat(currentFile!!)
        freePlayCount = TrialUtils.getFreePlayCount(requireContext())
        return true
    }

    private fun initView() {
        binding.audioPreviewBackBtn.setOnClickListener(this)
        binding.audioPreviewExportBtn.setOnClickListener(this)
        // count follows the current item while ads are inserted before it and ends up as the pager
        // start index.
        var count = currentPosition
        val list = audioList!!
        // Insert ad placeholder pages on both sides of the current item
        if (!isPay && AdBlockExperiment.getInstance().userValue != "testA"
            && AdBlockExperiment.getInstance().userValue != "testB"
        ) {
            // Example: 5 files with current 2 gives an ad at index 4, [a0,a1,a2,a3,AD,a4], leaving
            // one real file between the current page and the ad; no right ad is added when the
            // current file is last.
            if (rightListIndex == null) {
                if (count != list.size - 1) {
                    rightListIndex = count + 2
                    list.add(rightListIndex!!, AudioFile().apply { isAd = true })
                }
            }
            // Continuing the example, an ad at 1 gives [a0,AD,a1,a2,a3,AD,a4], which shifts
            // rightListIndex to 5 and count to 3, still pointing at a2; no left ad is added when
            // the current file is first.
            if (leftListIndex == null) {
                if (count != 0) {
                    leftListIndex = count - 1
                    list.add(leftListIndex!!, AudioFile().apply { isAd = true })
                    if (rightListIndex != null) rightListIndex = rightListIndex!! + 1
                    count += 1
                }
            }
        }
        currentPosition = count

        binding.vpAudioPreview.adapter =
            AudioPreviewAdapter(requireActivity(), audioList!!, payLauncher).also {
                adapter = it
            }
        adapter?.onAdFinished = {
            loadReWardedAds()
        }
        adapter?.onPlayError = {
            showToast(R.string.audio_not_support)
            findNavController().navigateUp()
        }
        // Playback depends on the deep-scan flag read in loadArguments, and history previews play
        // on their own.
        adapter?.playEnabled = deepScan
        adapter?.autoPlay = history
        binding.vpAudioPreview.setCurrentItem(currentPosition, false)
        binding.vpAudioPreview.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    addLeftAd()
                }
            }

            override fun onPageSelected(position: Int) {
                slideActionStats(position)
                val list = audioList!!
                val vpAudioPreview = binding.vpAudioPreview
                // The first two selections after setup only fill whichever marker is still null;
                // ads are added only once both markers are set.
                if (!isPay) {
                    if (rightListIndex == null) {
                        rightListIndex = position
                    } else if (leftListIndex == null) {
                        leftListIndex = position
                    } else if (AdBlockExperiment.getInstance().userValue != "testA"
                        && AdBlockExperiment.getInstance().userValue != "testB"
                    ) {
                        // The user has passed the right ad, so the next one goes adInterval pages
                        // ahead; the <= size check allows adding at the very end. With adInterval
                        // 3, position 6 and 10 items, the ad goes at 9.
                        if (position - rightListIndex!! >= 1) {
                            if (position + adInterval <= list.size) {
                                list.add(
                                    position + adInterval,
                                    AudioFile().apply { isAd = true })
                                adapter!!.notifyItemInserted(position + adInterval)
                                rightListIndex = position + adInterval
                            }
                        } else if (position - leftListIndex!! <= -1) {
                            if (position - adInterval + 1 >= 0) {
                                addLeftAdLam = {
                                    vpAudioPreview.post {
                                        // If the current page is before the insert index,
                                        // the inserted item does not shift it.
                                        if (vpAudioPreview.currentItem < position - adInterval + 1) {
                                            list.add(
                                                position - adInterval + 1,
                                                AudioFile().apply { isAd = true })
                                            adapter!!.notifyDataSetChanged()
                                            rightListIndex = rightListIndex?.let { it + 1 }
                                        } else {
                                            val item = vpAudioPreview.currentItem
                                            list.add(
                                                position - adInterval + 1,
                                                AudioFile().apply { isAd = true })
                                            adapter!!.notifyDataSetChanged()
                                            vpAudioPreview.setCurrentItem(item + 1, false)
                                            rightListIndex = rightListIndex?.let { it + 1 }
                                        }
                                    }
                                }
                                // Set right away, before the deferred insertion runs, so later
                                // selections measure against the new left position.
                                leftListIndex =
                                    position - adInterval + 1
                            }
                        }
                    }
                }
                // Runs for every selection, paid or not, so the export button and currentFile
                // always match the page now shown.
                updateExportVisibility(audioList!![position].isAd)
                currentPosition = position
                adapter?.postResume()
                currentFile = audioList!![position]
                currentFile?.let { collectFormat(it) }
            }
        })
        // mainVM.tabIndex holds the last navigation-bar height seen by the listener below;
        // applying it here sets the margin before the first insets pass.
        if (mainVM.tabIndex > 0) {
            val margin = mainVM.tabIndex
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = margin
            binding.root.layoutParams = params
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Zero-height insets are ignored, so a saved margin is never cleared back to zero.
            if (systemInsets.bottom > 0) {
                mainVM.tabIndex = systemInsets.bottom
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = systemInsets.bottom
                v.layoutParams = params
            }
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter's players only when the fragment itself is destroyed, not when its
        // view is.
        adapter?.releaseAll()
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback?.isEnabled = false
        adapter?.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        val res = mainVM.fragmentId.value
        // Back is only turned on again when the activity's current fragment id matches the one
        // this preview was opened from.
        if (res != null && res == navigateFrom) {
            backPressedCallback?.isEnabled = true
        }
        adapter?.adsChangeHandle()
        adapter?.startCountdownIfNeeded()
        adapter?.postResume()
        (adapter as? AudioPreviewAdapter)?.let { a ->
            lifecycleScope.launch {
                // Only downgrades: if the adapter believes the user paid but OrderManager
                // disagrees, it clears pay and redraws every page; it never sets pay to true here.
                if (!a.pay) return@launch
                val isPay = OrderManager.instance.isOldFunctionPay(context)
                if (!isPay) {
                    a.pay = false
                    a.notifyDataSetChanged()
                }
            }
        }
    }

    private fun updateExportVisibility(isAd: Boolean) {
        // When from is 3 the export button's visibility is never changed by paging.
        if (from == 3) return
        binding.audioPreviewExportBtn.visibility = if (isAd) View.GONE else View.VISIBLE
    }

    override fun exportFiles() {
        // Sources 1 and 2 export to the alternate path; every other value uses the normal export
        // path.
        val exportDir = if (from != 1 && from != 2) {
            AppPaths.getExportPath()
        } else {
            AppPaths.getAlternateExportPath()
        }
        lifecycleScope.launch {
            if (OrderManager.instance.isOldFunctionPay(requireContext())) audioVM.setPay(true)
            // Exports only the file on screen, so currentFile must be set, as loadArguments
            // ensures.
            audioVM.exportFiles(listOf(currentFile!!), exportDir, recoverListener, true)
        }
        EventUtils.logMapEventNew(requireContext(),"DataRecovery","Click_Recover",
            EventUtils.core_func_name, mapOf("Label1" to "Finish","Label2" to "1","Label3" to "Preview"))
    }

    override fun freeUserRecovery() {
        audioVM.freeUserRecovery(surplusCount)
    }

    /**
     * Reached from payLauncher; after unlocking the player it clicks export, which runs onClick
     * and then exportFiles with the new paid state.
     */
    override fun paySuccess() {
        adapter?.showPlayer()
        audioVM.setPay(true)
        binding.audioPreviewExportBtn.performClick()
    }

    private fun loadReWardedAds() {
        (activity as BaseActivity<*>).showProgressDialogNoMsg(false)
        AdManager.getInstance().loadFreePlayRewardedAds()
        AdManager.getInstance()
            .showFreePlayRewardedAds(requireActivity(), 60000, object : RewardedAdCallback() {
                override fun onAdShowedFullScreenContent() {
                    EventUtils.logMapEventNew(requireContext(), "ADS", "Show_ADS",
                        EventUtils.core_func_name, mapOf("Label1" to "Reward", "Label2" to "Reward_Play"))
                }

                override fun onAdDismissedFullScreenContent() {
                    dismissProgress()
                }

                override fun onAdFailedToShowFullScreenContent(msg: String) {
                    dismissProgress()
                    // The fail dialog appears only for this exact message; other failures just
                    // hide the progress dialog.
                    if (msg == "ad unloaded") {
                        showLoadAdFailDialog()
                    }
                }

                override fun onUserEarnedReward(amount: Int, type: String) {
                    dismissProgress()
                    // A reward unlocks playback through the adapter's free-play count.
                    adapter?.consumeFreePlay()
                }
            })
    }

    fun showLoadAdFailDialog() {
        // Callbacks from the ad can arrive after the fragment is detached, so both the attach
        // state and the context are checked before inflating.
        if (!isAdded) {
            return
        }
        val context = context ?: return
        val vv = View.inflate(context, R.layout.dialog_load_ad_fail, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(vv).build()
        val cancel = vv.findViewById<ImageView>(R.id.cancel_iv)
        cancel.setOnClickListener { dialog.dismiss() }
        val upgrade = vv.findViewById<TextView>(R.id.btn_upgrade)
        upgrade.setOnClickListener {
            dialog.dismiss()
            adapter?.openPurchase()
        }
        val retry = vv.findViewById<TextView>(R.id.btn_retry)
        // Retry runs the whole load-and-show sequence again, including a new progress dialog.
        retry.setOnClickListener {
            dialog.dismiss()
            loadReWardedAds()
        }
        dialog.showDialog()
    }

}
