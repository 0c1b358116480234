/*
 * Shows the recently deleted recovery history as a three-column grid fed by HistoryVM's LiveData.
 * While the shared MainViewModel reports the first-use tips destination as current, it plays muted
 * three-second previews over the thumbnails of videos that are more than half visible, one after
 * another. Scrolling, dragging, pausing and tab switches stop the preview through
 * pauseAndHidePlayer; after a short delay, checkFirstUseTips recomputes the visible videos into
 * historyList and starts startPreviewLoop again. The loop re-reads historyList on each pass, so
 * replacing that list redirects it.
 */
package com.dalnonia.recovery.recentDelete.ui

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnonia.base.component.BaseFragmentVB
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.model.RecoverType
import com.dalnonia.recovery.common.utils.ReviewUtils
import com.dalnonia.recovery.common.view.DragScrollBar
import com.dalnonia.recovery.common.vm.HistoryVM
import com.dalnonia.recovery.databinding.FragmentRecentDeletedHistoryBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.recentDelete.adapter.RecentDeletedHistoryAdapter
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.VideoFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentDeletedHistoryFragment : BaseFragmentVB<FragmentRecentDeletedHistoryBinding>(), OnClickNavigate {
    private lateinit var historyVm: HistoryVM
    private var adapter: RecentDeletedHistoryAdapter? = null
    private lateinit var playerView: PlayerView
    private lateinit var exoPlayer: ExoPlayer
    /**
     * The single preview loop coroutine; pauseAndHidePlayer cancels it, so previews stay stopped
     * until checkFirstUseTips starts a new one.
     */
    private var playerLoopJob: Job? = null
    /**
     * Pending visibility check; each call to checkFirstUseTips cancels the previous one, so only
     * the latest request measures the grid.
     */
    private var tipsJob: Job? = null
    /**
     * Created disabled in onViewCreated and switched on only by onTabActive, or by onResume while
     * the tips destination is current.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    private val mainVM: MainViewModel by activityViewModels()

    /**
     * Videos chosen for preview, written by checkFirstUseTips and read by the loop; it is always
     * replaced with a new list, and the loop detects that by reference.
     */
    @Volatile
    private var historyList = listOf<BaseFile>()

    /**
     * Absolute screen left edge; the loop subtracts the RecyclerView's value to get an offset
     * relative to it.
     */
    fun getScreenX(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[0]
    }

    private fun getScreenY(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    private fun initVM() {
        historyVm = ViewModelProvider(this)[HistoryVM::class.java]

        historyVm.historyList.observe(viewLifecycleOwner) {
            onHistoryLoaded(it)
        }
    }

    private fun onHistoryLoaded(files: List<BaseFile>) {
        // Swaps the loading view set in initView for the real empty view, so an empty result shows
        // the empty layout.
        adapter?.setEmptyView(View.inflate(context, R.layout.view_rv_empty, null))
        adapter?.setNewInstance(files as MutableList<BaseFile>)
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits so the grid can lay out the new items before their visibility is measured.
            delay(1001)
            checkFirstUseTips()
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun initView() {
        binding.pathText.text = resources.getString(R.string.common_history_title, "/sdcard/DCIM/UltData/RecentDeleted/")

        binding.recentDeletedHistoryBackBtn.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.recentDeletedHistoryRv.layoutManager = GridLayoutManager(context, 3)
        val padding = resources.getDimension(R.dimen.recycle_padding).toInt()
        binding.recentDeletedHistoryRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Only the middle column gets side padding, e.g. position 4 is the middle cell of
                // the second row; every cell gets bottom padding.
                if (position % 3 == 1) {
                    outRect.set(padding, 0, padding, padding)
                } else {
                    outRect.set(0, 0, 0, padding)
                }
            }
        })

        // Item clicks only show a "preview not supported" toast.
        adapter = RecentDeletedHistoryAdapter(arrayListOf(), this::showDocPreviewUnsupported)
        binding.recentDeletedHistoryRv.adapter = adapter

        // Shown until the first history result arrives in onHistoryLoaded.
        adapter!!.setEmptyView(View.inflate(context, R.layout.view_rv_loading, null))

        binding.recentDeletedHistoryScroll.setRecycleView(binding.recentDeletedHistoryRv)
        binding.recentDeletedHistoryScroll.setOnDragListener(object : DragScrollBar.OnDragListener {
            override fun onDragStart() {
                pauseAndHidePlayer()
            }

            override fun onDragging() {
                pauseAndHidePlayer()
            }

            override fun onDragEnd() {
                lifecycleScope.launch {
                    delay(100)
                    checkFirstUseTips()
                }
            }
        })

        // A missing "list" argument reads as 0, so the review dialog appears only when 1 is
        // passed.
        val list = arguments?.getInt("list") ?: 0
        // list 1 需要弹出评论
        if (list == 1) {
            ReviewUtils.reviewDialog(requireActivity())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pauseAndHidePlayer()
        // The player is created per view in setupPlayer, so it is released with the view after
        // being paused.
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        tipsJob?.cancel()
        pauseAndHidePlayer()
        // Disabling back handling here means a paused fragment no longer intercepts back presses.
        backPressedCallback?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Asks HistoryVM to reload the history on every resume; results arrive through the
        // observer set up in initVM.
        historyVm.loopHistory(RecoverType.RECENT_DELETED)


        val nav = mainVM.fragmentId.value
        if (nav == R.id.RecentDeletedFirstUseTipsFragment) {
            backPressedCallback?.isEnabled = true
        }
    }

    private fun showDocPreviewUnsupported(previewFiles: List<BaseFile?>, previewIndex: Int, isSupported: Boolean) {
        showToast(R.string.not_support_doc_preview)
    }

    /**
     * Does nothing unless the tips destination is current; otherwise it stops the preview, waits
     * 100 ms and picks the visible videos.
     */
    private fun checkFirstUseTips() {
        val nav = mainVM.fragmentId.value
        if (nav != R.id.RecentDeletedFirstUseTipsFragment) return

        pauseAndHidePlayer()

        tipsJob?.cancel()
        tipsJob = this.lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            // The fragment may have been paused during the delay; in that case no preview is
            // started.
            if (!isResumed) return@launch
            val layoutManager = binding.recentDeletedHistoryRv.layoutManager

            if (layoutManager !is GridLayoutManager) {
                return@launch
            }

            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return@launch

            val rv = binding.recentDeletedHistoryRv

            // Example: a grid at screen y 200 with height 1000 ends at 1200; an item at 1100 with
            // height 300 shows 100 px, which is not more than 150, so it is skipped.
            val rvTop = getScreenY(rv)
            val rvBottom = rvTop + binding.recentDeletedHistoryRv.height

            val visibleVideo = withContext(Dispatchers.Main) {
                val result = arrayListOf<VideoFile>()
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val file = adapter?.data?.getOrNull(i) as? VideoFile ?: continue
                    val holder = (adapter as RecentDeletedHistoryAdapter).findViewHolderForFile(rv, file) ?: continue

                    val itemTop = getScreenY(holder.itemView)
                    val itemBottom = itemTop + holder.itemView.height

                    val intersectTop = maxOf(itemTop, rvTop)
                    val intersectBottom = minOf(itemBottom, rvBottom)
                    val visibleHeight = intersectBottom - intersectTop

                    if (visibleHeight > holder.itemView.height / 2) {
                        result.add(file)
                    }
                }
                result
            }

            // A new list instance makes a running loop break after its current clip and start over
            // with these videos.
            historyList = visibleVideo

            // pauseAndHidePlayer above already cancelled the old loop, so normally a fresh loop
            // starts here.
            if (playerLoopJob?.isActive == true) {
                return@launch
            }

            startPreviewLoop()
        }
    }

    /**
     * Builds a muted player shown in topPlayerView and ties previews to scrolling: any non-idle
     * state hides the player, and returning to idle schedules a new check 100 ms later.
     */
    private fun setupPlayer() {
        playerView = binding.topPlayerView
        exoPlayer = ExoPlayer.Builder(requireContext()).build()
        exoPlayer.volume = 0f
        playerView.player = exoPlayer

        binding.recentDeletedHistoryRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                if (newState != 0) {
                    pauseAndHidePlayer()
                } else {
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(100)
                        checkFirstUseTips()
                    }
                }
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // Every scroll step also stops the preview, so the overlay never lags behind a
                // moving thumbnail.
                pauseAndHidePlayer()
            }
        })
    }

    /**
     * Runs until cancelled; each pass snapshots historyList, and while it is empty it hides the
     * player and polls every 200 ms.
     */
    private fun startPreviewLoop() {
        playerLoopJob?.cancel()

        playerLoopJob = this.lifecycleScope.launch(Dispatchers.Main) {
            while (this.isActive) {
                var list = historyList
                if (list.isEmpty()) {
                    pauseAndHidePlayer()
                    delay(200)
                    continue
                }

                var played = false
                for (data in list) {
                    // historyList only ever holds VideoFile entries built by checkFirstUseTips, so
                    // this cast matches.
                    data as VideoFile
                    val holder =
                        (adapter as RecentDeletedHistoryAdapter).findViewHolderForFile(binding.recentDeletedHistoryRv, data) ?: continue
                    val imageView =
                        holder.itemView.findViewById<View>(R.id.base_item_image) ?: continue

                    val rv = binding.recentDeletedHistoryRv
                    val rvTop = getScreenY(rv)

                    // Offsets are measured from the RecyclerView's screen position so the overlay
                    // covers the thumbnail.
                    playerView.x = (getScreenX(imageView) - getScreenX(rv)).toFloat()
                    playerView.y = (getScreenY(imageView) - rvTop).toFloat()

                    //make sure playerview's size same whit image view
                    playerView.layoutParams.width = imageView.width
                    playerView.layoutParams.height = imageView.height
                    playerView.visibility = View.VISIBLE
                    playerView.requestLayout()

                    // fileName is used as a file path; entries with no path or no file on disk are
                    // skipped.
                    val path = data.fileName
                    if (path.isNullOrEmpty() || !File(path).exists()) {
                        continue
                    }
                    val mediaItem = MediaItem.fromUri(path)

                    exoPlayer.setMediaItem(mediaItem)
                    exoPlayer.prepare()
                    exoPlayer.play()

                    // Each clip plays for 3000 ms before it is paused and hidden.
                    delay(3000)
                    played = true

                    exoPlayer.pause()
                    playerView.visibility = View.GONE
                    // the visible videos changed while playing: start over with the new list
                    if (historyList !== list) break
                }
                // If no item could be shown, for example because every holder scrolled off screen,
                // waiting 200 ms keeps the loop from spinning.
                if (!played) delay(200)
            }
        }
    }

    private fun pauseAndHidePlayer() {
        // Cancelling the loop first stops it from showing the overlay again after it is hidden.
        playerLoopJob?.cancel()
        exoPlayer.pause()
        playerView.visibility = View.GONE
    }

    /**
     * Entering the tab re-enables back handling and checks for previews after 500 ms so the tab
     * can settle.
     */
    override fun onTabActive() {
        backPressedCallback?.isEnabled = true

        this.lifecycleScope.launch {
            delay(500)
            checkFirstUseTips()
        }
    }

    override fun onTabInactive() {
        backPressedCallback?.isEnabled = false
        pauseAndHidePlayer()
    }


    /**
     * initView must run first because it creates the adapter that the observer from initVM fills.
     * setupPlayer then creates the player used by pauseAndHidePlayer. The callback is tied to
     * viewLifecycleOwner, so it is removed together with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        setupPlayer()
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        backPressedCallback = callback
        backPressedCallback?.isEnabled = false

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }
}
