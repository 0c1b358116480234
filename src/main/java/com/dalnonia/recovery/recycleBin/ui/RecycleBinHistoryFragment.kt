/*
 * Shows recycle-bin history files in a three-column grid and plays a muted three-second preview of
 * each visible video by moving one shared player view over that item's cover image. History data
 * flows from HistoryVM into the adapter. restartPreviewSync then measures which video items are
 * more than half inside the list and stores them in fileList, and startPreviewPlayback walks that
 * list. Scrolling, dragging the scroll bar, pausing and tab deactivation all call
 * stopAndHidePreview. Idle scroll, drag end, resume, tab activation and new data each schedule
 * restartPreviewSync after a short delay. setupPlayer must run before anything touches the
 * lateinit exoPlayer or playerView.
 */
package com.dalnonia.recovery.recycleBin.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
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
import com.dalnonia.recovery.databinding.FragmentRecycleBinHistoryBinding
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

class RecycleBinHistoryFragment : BaseFragmentVB<FragmentRecycleBinHistoryBinding>(),
    OnClickNavigate {

    /**
     * Fragment-scoped view model whose historyList drives onHistoryChanged; onResume asks it to
     * loop the recycle-bin history.
     */
    private lateinit var historyVM: HistoryVM

    /**
     * Kept so coroutines can map data items back to bound view holders; null until initView runs.
     */
    private var adapter: RecentDeletedHistoryAdapter? = null

    private lateinit var playerView: PlayerView
    /**
     * One muted player reused for every preview; it is created in setupPlayer and released in
     * onDestroyView.
     */
    private lateinit var exoPlayer: ExoPlayer
    /**
     * playJob runs the preview loop, while scrollSyncJob is the pending delayed measurement;
     * stopAndHidePreview cancels only playJob.
     */
    private var playJob: Job? = null
    private var scrollSyncJob: Job? = null
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Index 1 of getLocationOnScreen is y and index 0 is x; offsets are taken as differences of
     * two screen coordinates.
     */
    private fun getScreenY(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    private fun getScreenX(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[0]
    }

    /**
     * Activity-scoped, so it is shared with other fragments of the activity; it is resolved lazily
     * so requireActivity is not called during construction.
     */
    private val mainViewModelLazy = createViewModelLazy(
        MainViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private fun getMainVM(): MainViewModel {
        return mainViewModelLazy.value
    }

    // 视频列表（可见项）
    private @Volatile var fileList: List<VideoFile> = emptyList()

    /**
     * Nothing restarts unless MainViewModel reports MainFragment as the current fragment. Each
     * call hides the preview and cancels any earlier pending sync, so only the latest call goes on
     * to measure.
     */
    private fun restartPreviewSync() {
        if (getMainVM().fragmentId.value != R.id.MainFragment) return

        stopAndHidePreview()
        scrollSyncJob?.cancel()
        scrollSyncJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            // The 100 ms wait lets layout settle; if the fragment was paused meanwhile, the sync
            // is dropped.
            if (!isResumed) return@launch

            val layoutManager =
                binding.recycleBinHistoryRv.layoutManager as? GridLayoutManager ?: return@launch
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()

            // When no item is laid out, the method returns here and fileList keeps its previous
            // value.
            if (firstVisible == RecyclerView.NO_POSITION) return@launch

            // RecyclerView 的屏幕可见区域
            val rvTop = getScreenY(binding.recycleBinHistoryRv)
            val rvHeight = binding.recycleBinHistoryRv.height
            val rvBottom = rvTop + rvHeight

            val visbleList = withContext(Dispatchers.Main) {
                val result = mutableListOf<VideoFile>()

                for (index in firstVisible..lastVisible) {
                    // Non-video items and positions with no bound holder are skipped.
                    val data = adapter?.data?.getOrNull(index) as? VideoFile ?: continue
                    val childView = adapter?.findViewHolderForFile(
                        binding.recycleBinHistoryRv,
                        data
                    )?.itemView ?: continue

                    // An item counts when more than half its height lies inside the list; for a
                    // 300 px item, 160 visible px passes and 150 does not.
                    if (getTopVisibleHeight(childView, rvTop, rvBottom) > childView.height / 2) {
                        result.add(data)
                    }
                }
                result
            }

            // A new list reference lets the playback loop detect the change by identity.
            fileList = visbleList

            // The cancel in stopAndHidePreview above leaves playJob inactive, so a fresh loop
            // normally starts here.
            if (playJob?.isActive != true) {
                startPreviewPlayback()
            }
        }
    }

    // 初始化播放器
    private fun setupPlayer() {
        playerView = binding.topPlayerView
        exoPlayer = ExoPlayer.Builder(requireContext()).build().apply {
            // Volume 0 keeps previews silent.
            volume = 0f
        }
        playerView.player = exoPlayer

        // 滚动监听
        binding.recycleBinHistoryRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // Any movement hides the preview; playback restarts only once scrolling is idle.
                stopAndHidePreview()
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The view-lifecycle scope drops the pending restart if the view is destroyed
                    // first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(100)
                        restartPreviewSync()
                    }
                } else {
                    stopAndHidePreview()
                }
            }
        })

    }

    /**
     * Returns the pixels of the view lying between rvTop and rvBottom. For an item whose top is at
     * 900 with height 300 and rvBottom 1000, this gives 100. The result is negative when the item
     * is fully outside, and horizontal position is ignored.
     */
    private fun getTopVisibleHeight(view: View, rvTop: Int, rvBottom: Int): Int {
        val itemTop = getScreenY(view)
        val itemBottom = itemTop + view.height

        val visibleTop = maxOf(itemTop, rvTop)
        val visibleBottom = minOf(itemBottom, rvBottom)

        return (visibleBottom - visibleTop)
    }


    // 启动预览播放
    private fun startPreviewPlayback() {
        playJob?.cancel()
        playJob = lifecycleScope.launch(Dispatchers.Main) {
            while (isActive) {
                val videos = fileList
                if (videos.isEmpty()) {
                    stopAndHidePreview() // 确保隐藏
                    delay(200) // 轮询间隔
                    continue
                }

                for (videoFile in videos) {
                    // Videos whose holder or cover image cannot be found are skipped.
                    val vHolder =
                        adapter?.findViewHolderForFile(binding.recycleBinHistoryRv, videoFile) ?: continue
                    val coverView = vHolder.itemView.findViewById<View>(R.id.base_item_image)
                        ?: continue

                    // The player is positioned at the cover's offset from the list's top-left
                    // corner and sized to match the cover.
                    val (offsetX, offsetY) = Pair(
                        getScreenX(coverView) - getScreenX(binding.recycleBinHistoryRv),
                        getScreenY(coverView) - getScreenY(binding.recycleBinHistoryRv)
                    )

                    playerView.x = offsetX.toFloat()
                    playerView.y = offsetY.toFloat()
                    playerView.layoutParams.width = coverView.width
                    playerView.layoutParams.height = coverView.height
                    playerView.visibility = View.VISIBLE
                    playerView.requestLayout()

                    val videoPath = videoFile.fileName
                    // fileName is used as a path, and only existing files play; a missing file
                    // moves straight on to the next video with no wait.
                    if (!videoPath.isNullOrEmpty() && File(videoPath).exists()) {
                        exoPlayer.apply {
                            setMediaItem(MediaItem.fromUri(videoPath))
                            prepare()
                            play()
                        }

                        // 播放 3 秒
                        delay(3000)
                        exoPlayer.pause()
                        playerView.visibility = View.GONE

                        // 可见列表已更新时，从新列表重新开始
                        if (videos !== fileList) break
                    }
                }
                delay(200)
            }
        }
    }

    /**
     * Needs exoPlayer and playerView to be initialised; it does not cancel scrollSyncJob.
     */
    private fun stopAndHidePreview() {
        playJob?.cancel()
        exoPlayer.pause()
        playerView.visibility = View.GONE
    }

    private fun initVM() {
        historyVM = ViewModelProvider(this)[HistoryVM::class.java]
        historyVM.historyList.observe(viewLifecycleOwner) {
            onHistoryChanged(it)
        }
    }

    private fun initView() {
        binding.pathText.text = resources.getString(
            R.string.common_history_title,
            "/sdcard/DCIM/UltData/RecycleBin/"
        )

        binding.recycleBinHistoryBackBtn.setOnClickListener {
            onBackClick(it)
        }

        // 设置 RecyclerView 适配器
        binding.recycleBinHistoryRv.layoutManager = GridLayoutManager(context, 3)
        // The middle column (position % 3 == 1, e.g. 1, 4, 7) gets left and right spacing, and
        // every item gets bottom spacing.
        val dp = resources.getDimension(R.dimen.recycle_padding).toInt()
        binding.recycleBinHistoryRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition % 3 == 1) {
                    outRect.set(dp, 0, dp, dp)
                } else {
                    outRect.set(0, 0, 0, dp)
                }
            }
        })
        // Any click only shows a toast; the file, position and preview flag are not used.
        val adapter = RecentDeletedHistoryAdapter(ArrayList()) { files, position, isPreview ->
            onFileClicked(files, position, isPreview)
        }
        this.adapter = adapter
        binding.recycleBinHistoryRv.adapter = adapter
        // The loading placeholder shows until the first history arrives, when onHistoryChanged
        // swaps in the empty view.
        adapter.setEmptyView(View.inflate(context, R.layout.view_rv_loading, null))

        binding.recycleBinHistoryScroll.setRecycleView(binding.recycleBinHistoryRv)

        binding.recycleBinHistoryScroll.setOnDragListener(object : DragScrollBar.OnDragListener {
            override fun onDragStart() {
                stopAndHidePreview()
            }

            override fun onDragging() {
                stopAndHidePreview()
            }

            override fun onDragEnd() {
                lifecycleScope.launch {
                    delay(100)
                    restartPreviewSync()
                }
            }
        })

        // The review dialog appears when the "list" argument is 1.
        if (arguments?.getInt("list") == 1) {
            ReviewUtils.reviewDialog(requireActivity())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback is stopped and hidden before the player is released.
        stopAndHidePreview()
        exoPlayer.release()
    }

    // ================= 历史数据回调 =================
    private fun onHistoryChanged(files: List<BaseFile>?) {
        adapter?.setEmptyView(View.inflate(context, R.layout.view_rv_empty, null))
        adapter?.setNewInstance(files as MutableList<BaseFile>)
        viewLifecycleOwner.lifecycleScope.launch {
            // The 1001 ms wait gives the grid time to bind the new items before visibility is
            // measured.
            delay(1001)
            restartPreviewSync()
        }
    }

    private fun onFileClicked(files: List<BaseFile>, position: Int, isPreview: Boolean) {
        showToast(R.string.not_support_doc_preview)
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        historyVM.loopHistory(RecoverType.RECYCLE_BIN)
        // On resume, back handling is enabled only when the main fragment is current.
        if (getMainVM().fragmentId.value == R.id.MainFragment)
            backCallback?.isEnabled = true
        restartPreviewSync()
    }

    override fun onPause() {
        super.onPause()
        // The pending measurement is also cancelled so nothing restarts while paused.
        scrollSyncJob?.cancel()
        stopAndHidePreview()
        backCallback?.isEnabled = false
    }

    /**
     * Back handling is enabled unconditionally here, and the preview restarts 500 ms after the tab
     * becomes active.
     */
    override fun onTabActive() {
        backCallback?.isEnabled = true

        lifecycleScope.launch {
            delay(500)
            restartPreviewSync()
        }
    }

    override fun onTabInactive() {
        backCallback?.isEnabled = false
        stopAndHidePreview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initVM()
        setupPlayer()

        // The callback starts disabled and is switched by resume, pause and tab changes; it is
        // bound to the view lifecycle, so it is removed with the view.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back navigates up in the nav graph instead of using the activity's default back
                // handling.
                findNavController().navigateUp()
            }
        }.apply { isEnabled = false }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback!!
        )
    }
}
