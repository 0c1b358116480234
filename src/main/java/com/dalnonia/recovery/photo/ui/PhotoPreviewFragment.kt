/*
 * Shows recovered photos in a swipeable full-screen pager and lets the user export the current
 * photo or enhance it first. The photos come from a copy of DataHelper's photoPreviewList.
 * onViewCreated reads the navigation arguments and rejects an empty list or an out-of-range
 * position. initView then builds the adapter and inserts ad placeholder entries (PhotoFile objects
 * with isAd set) around the current photo, and more are inserted as the user swipes, with
 * currentPosition, rightListIndex and leftListIndex shifted to match. Enhancement starts from
 * checkPayAndEnhance, which either runs startEnhance at once or opens a rewarded-ad or purchase
 * dialog whose success path calls startEnhance. The result is kept in enhancedBitmap for export
 * and free recovery. Paid state is read again on every resume and pushed to the adapter, and a
 * back callback blocks leaving while an enhancement runs.
 */
package com.dalnonia.recovery.photo.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.dalnonia.base.component.BaseActivity
import com.dalnonia.base.dialog.BaseDialog
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.abtest.AdBlockExperiment
import com.dalnonia.recovery.common.abtest.RewardedAdsExperiment
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.interfaces.OnClickNavigate
import com.dalnonia.recovery.common.ui.BasePreviewFragment
import com.dalnonia.recovery.common.ui.PurchaseActivity
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.DeepScanHelper
import com.dalnonia.recovery.common.utils.DeviceUtils
import com.dalnonia.recovery.common.utils.SubscribeUtils
import com.dalnonia.recovery.common.utils.TrialUtils
import com.dalnonia.recovery.common.view.GuideView
import com.dalnonia.recovery.databinding.FragmentPhotoPreviewBinding
import com.dalnonia.recovery.main.vm.MainViewModel
import com.dalnonia.recovery.photo.adapter.BannerAdapter
import com.dalnonia.recovery.photo.adapter.PhotoPreviewAdapter
import com.dalnonia.recovery.photo.vm.PhotoPreviewVM
import com.dalnonia.search.model.PhotoFile
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView

import java.util.ArrayList
import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.MediaType
import unnamed.AppPaths
import unnamed.AppContextHolder
import unnamed.BitmapLoader
import unnamed.FormatUtils
import com.dalnonia.recovery.photo.ui.EnhanceCallback
import unnamed.RewardedAdCallback

/**
 * The fragment is its own click listener for the back, export, enhance-setting and enhance
 * buttons, and onClick tells them apart by view id.
 */
class PhotoPreviewFragment : BasePreviewFragment<FragmentPhotoPreviewBinding, PhotoPreviewAdapter>(), View.OnClickListener, OnClickNavigate {

    /**
     * Values here live in the companion, so they are shared by every instance rather than held per
     * screen. The companion's fromHistory is a separate variable from the instance field of the
     * same name, which is filled from the "history" argument.
     */
    companion object {
        private var previewVisible = false
        private var fromScan = false
        private var fromHistory = false
        fun setPreviewVisible(visible: Boolean) {
            previewVisible = visible
        }

        /** Set by the photo list and the photo history before they open a preview. */
        fun setFromScan(value: Boolean) {
            fromScan = value
        }

        fun setFromHistory(value: Boolean) {
            fromHistory = value
        }
    }

    //region 界面相关变量
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Result of the last successful enhancement. It is null while the selected page has not been
     * enhanced, and it is passed as is to export and freeRecovery together with currentFile.
     */
    private var enhancedBitmap: Bitmap? = null
    /**
     * A private copy of the shared preview list, so inserting ad entries never touches
     * DataHelper's list. Every insert shifts the indices of the entries after it, which is why the
     * stored ad indices and the current position are adjusted after each insert.
     */
    private var photoList: MutableList<PhotoFile>? = null
    /**
     * The entry on the selected page, set in onViewCreated and again in onPageSelected. Because it
     * is read straight from photoList, it can be an ad placeholder while an ad page is shown.
     */
    private var currentFile: PhotoFile? = null
    /**
     * Read from the "history" argument. Its only use is to hide the adapter's overlay.
     */
    private var fromHistory = false
    private val mainVM: MainViewModel by activityViewModels()
    /**
     * Horizontal touch positions recorded by the root touch listener. The gap between the down and
     * the last move position decides whether a swipe attempt during enhancement gets the wait
     * toast.
     */
    private var touchDownX = 0f
    private var touchX = 0f
    /**
     * Read from the "banSlide" argument. When true, the pager starts with user input disabled and
     * the root touch listener ignores every event.
     */
    private var banSlide = false
    /**
     * The "navigateFrom" argument, or 0 if there are no arguments. onResume compares it with
     * mainVM.fragmentId to decide whether back handling is switched on.
     */
    private val navigateFromLazy = lazy {
        arguments?.getInt("navigateFrom") ?: 0
    }
    //endregion

    //region 数据相关变量
    private var enhanceStartTime = 0L
    /**
     * Scoped to this fragment, unlike mainVM, which is shared with the activity.
     */
    private val previewVMLazy = viewModels<PhotoPreviewVM>()
    //endregion

    //region 界面初始化方法
    override val searchType = MediaType.PHOTO

    /**
     * Registered as a property initializer, because activity-result launchers must be registered
     * before the fragment is created. Both purchase dialogs use it. A result code of 1 from the
     * purchase screen starts the enhancement immediately.
     */
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == 1) {
            startEnhance()
        }
    }

    /**
     * Must run after onViewCreated has set photoList, currentPosition, currentFile and from; both
     * the ad insertion and bindFileInfo use them with non-null assertions.
     */
    private fun initView() {
        binding.apply {
            vpPhotoPreview.isUserInputEnabled = !banSlide
            photoPreviewBackBtn.setOnClickListener(this@PhotoPreviewFragment)
            photoPreviewExportBtn.setOnClickListener(this@PhotoPreviewFragment)
            photoPreviewEnhanceSettingBtn.setOnClickListener(this@PhotoPreviewFragment)
            enhanceBtn.setOnClickListener(this@PhotoPreviewFragment)
            enhanceBtn.isVisible =
                DataHelper.instance.getPreviewState(requireContext()) && from != 3
            // Uses a local copy of the position so that the left-side insert below can move it
            // before it is written back to currentPosition.
            var position = currentPosition
            photoList?.let { list ->
                if (!isPay && AdBlockExperiment.getInstance().userValue != "testA" &&
                    AdBlockExperiment.getInstance().userValue != "testB"
                ) {
                    //在当前条目后添加广告
                    if (rightListIndex == null && position != list.size - 1) {
                        rightListIndex = position + 2
                        list.add(rightListIndex!!, PhotoFile::class.java.newInstance().apply {
                            this.isAd = true
                        })
                    }

                    //在当前条目前添加广告
                    if (leftListIndex == null && position != 0) {
                        // Puts the ad directly before the current photo. With position 3 the ad
                        // goes to index 2, the photo moves to 4, and the right ad moves from 5 to
                        // 6, so both the position and rightListIndex are raised by one.
                        leftListIndex = position - 1
                        list.add(leftListIndex!!, PhotoFile::class.java.newInstance().apply {
                            this.isAd = true
                        })
                        if (rightListIndex != null) {
                            rightListIndex = rightListIndex!! + 1//右侧广告下标往后移动1格
                        }
                        //前面加了一条，当前下标加1
                        position++
                    }

                }
            }
            currentPosition = position
            // The adapter gets the same list object that later inserts modify, so every insert
            // must be followed by a notify call on this adapter.
            adapter = PhotoPreviewAdapter(requireContext(), photoList!!).apply {
                setHideOverlay(fromHistory)
            }
            // The subscription entry (from == 4) asks SubscribeUtils.isPay and every other entry
            // asks isOldPay. This runs after the ad block above, which used whatever isPay held
            // before this point.
            if (from == 4) {
                isPay = SubscribeUtils.isPay()
            } else {
                isPay = SubscribeUtils.isOldPay()
            }
            adapter?.pay = isPay
            vpPhotoPreview.adapter = adapter

            // Jumps without animation, so the pager opens directly on the selected photo at its
            // index after any ad was inserted in front of it.
            vpPhotoPreview.setCurrentItem(currentPosition, false)
            vpPhotoPreview.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // This runs only once a swipe has settled.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        addLeftAd()
                    }
                }

                // While the user is unpaid, the first two selections only fill rightListIndex and
                // then leftListIndex if they are unset, regardless of the experiment group. After
                // that, each selection inserts at most one new ad, on the side the user is moving
                // towards.
                override fun onPageSelected(index: Int) {
                    slideActionStats(index)
                    //滑动时判断是否需要加入新的广告，先判断右边，往右滑动时按条目间隔添加广告条目
                    photoList?.let { list ->
                        if (!isPay) {
                            if (rightListIndex == null) {
                                rightListIndex = index
                            } else if (leftListIndex == null) {
                                leftListIndex = index
                            } else if (AdBlockExperiment.getInstance().userValue != "testA" &&
                                AdBlockExperiment.getInstance().userValue != "testB"
                            ) {
                                // A selection past the last right ad counts as a right swipe, and
                                // the new ad goes adInterval pages ahead. If adInterval were 4 and
                                // index 6, the ad would land at 10. The bound allows index +
                                // adInterval to equal the list size, in which case the ad is
                                // appended.
                                if (index - rightListIndex!! >= 1) {//右滑
                                    if (index + adInterval <= list.size) { // 确保不会越界
                                        list.add(index + adInterval,
                                            PhotoFile::class.java.newInstance().apply {
                                            this.isAd = true
                                        })
                                        adapter!!.notifyItemInserted(index + adInterval)
                                        rightListIndex = index + adInterval
                                    }
                                } else if (index - leftListIndex!! <= -1 && index - adInterval + 1 >= 0) {
                                    //左滑时在当前条目前加入广告
                                    addLeftAdLam = {
                                        vpPhotoPreview.post {
                                            // If the pager is before the insert point, the
                                            // visible page does not move. Otherwise every page
                                            // from the insert point on shifts by one, so the pager
                                            // jumps to prePosition + 1 without animation to keep
                                            // the same photo on screen.
                                            if (vpPhotoPreview.currentItem < index - adInterval + 1) {
                                                // The shown page is before the insertion point, so a
                                                // single notifyItemInserted is enough and the pager
                                                // stays on the same photo.
                                                list.add(
                                                    index - adInterval + 1,
                                                    PhotoFile::class.java.newInstance().apply {
                                                    this.isAd = true
                                                })
                                                adapter!!.notifyItemInserted(index - adInterval + 1)
                                                // Raises rightListIndex by one, if it is set, to
                                                // follow the shift caused by the insert.
                                                rightListIndex?.let { index -> rightListIndex = index + 1 }
                                            } else {
                                                // The insert is at or before the shown page, so
                                                // every page from there on moves back by one. The
                                                // pager is rebound and moved to prePosition + 1
                                                // without animation so the same photo stays on
                                                // screen.
                                                val prePosition = vpPhotoPreview.currentItem
                                                list.add(
                                                    index - adInterval + 1,
                                                    PhotoFile::class.java.newInstance().apply {
                                                    this.isAd = true
                                                })
                                                adapter!!.notifyDataSetChanged()
                                                vpPhotoPreview.setCurrentItem(prePosition + 1, false)
                                                rightListIndex?.let {index -> rightListIndex = index + 1 }
                                            }
                                        }
                                    }
                                    // Recorded now, before the deferred insert actually happens,
                                    // so the next left-swipe check compares against the planned ad
                                    // position.
                                    leftListIndex = index - adInterval + 1
                                }
                            }
                        }
                    }
                    // The parameter means "hide", so ad pages hide the bottom controls and photo
                    // pages show them.
                    setBottomControlsVisible(photoList!![index].isAd)
                    // The enhanced bitmap belongs to the page being left. It is dropped here, so
                    // export and freeRecovery never pair it with the newly selected file.
                    enhancedBitmap = null
                    currentPosition = index
                    currentFile = photoList!![index]
                    // Refreshes the size, date and enhance-button state for the newly selected
                    // entry; collectFormat then receives the same entry.
                    bindFileInfo(currentFile!!)
                    collectFormat(currentFile!!)
                }
            })
            bindFileInfo(currentFile!!)
            photoPreviewExportBtn.isVisible = from != 3
            photoPreviewEnhanceSettingBtn.isVisible = from != 3
            // mainVM is activity-scoped, so a navigation-bar inset saved by an earlier view is
            // applied at once, before any insets are dispatched to this one.
            if (mainVM.tabIndex > 0) {
                val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = mainVM.tabIndex
                binding.root.layoutParams = params
            }
            // Only a nonzero bottom navigation inset is applied and saved, so a zero inset leaves
            // the previous margin in place. The insets are returned unchanged so other listeners
            // still see them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
                // 处理安全区布局
                val navInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                if (navInsets.bottom > 0) {
                    mainVM.tabIndex = navInsets.bottom
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = navInsets.bottom
                    view.layoutParams = params
                }
                windowInsets
            }
        }
    }

    /**
     * 广告条目时隐藏底部栏、「导出」和修图设置
     */
    fun setBottomControlsVisible(hide: Boolean) {
        // Entry 3 keeps the export and setting buttons hidden, as initView set them. Returning
        // early stops an ad-page change from showing them again.
        if (from == 3) return
        binding.photoBottomLayout.isVisible = !hide
        binding.photoPreviewExportBtn.isVisible = !hide
        binding.photoPreviewEnhanceSettingBtn.isVisible = !hide
    }

    /**
     * Deep-scan entries (from 1 or 2) export to the deep-scan picture path and all others to the
     * normal-scan path. The enhanced bitmap is passed along when set, and from == 4 is passed as
     * the final flag.
     */
    override fun exportFiles() {
        val photoPath = if (from == 1 || from == 2) {
            AppPaths.getDeepScanPhotoPicturePath()
        } else {
            AppPaths.getNormalScanPictureFilePath()
        }
        previewVM.export(currentFile!!, enhancedBitmap, photoPath, recoverListener, from == 4)
        EventUtils.logMapEventNew(requireContext(), "DataRecovery", "Click_Recover", EventUtils.core_func_name, mapOf(
            "Label1" to "Finish",
            "Label2" to "1",
            "Label3" to "Preview"
        ))
    }


    /**
     * Hands the base class's surplusCount to the view model together with the current file and any
     * enhanced bitmap.
     */
    override fun freeUserRecovery() {
        previewVM.freeRecovery(surplusCount, currentFile!!, enhancedBitmap)
    }
    //endregion

    //region 数据操作方法
    private val previewVM: PhotoPreviewVM
        get() = previewVMLazy.value
    //endregion

    //region 点击事件方法
    override fun onClick(v: View) {
        binding.apply {
            when (v.id) {
                // Goes through the back dispatcher rather than navigating directly, so when
                // backCallback is enabled its wait-while-enhancing rule still applies.
                R.id.photo_preview_back_btn -> requireActivity().onBackPressedDispatcher.onBackPressed()
                R.id.photo_preview_export_btn -> exportFiles()
                R.id.photo_preview_enhance_setting_btn -> showEnhanceSettingDialog()
                R.id.enhance_btn -> {
                    // When DataHelper.firstEnhance returns true, the guide is shown instead. Its
                    // cancel listener calls checkPayAndEnhance, so both branches end at the same
                    // payment check.
                    if (DataHelper.instance.firstEnhance(requireContext())) {
                        showGuide()
                    } else {
                        checkPayAndEnhance()
                    }
                }
            }
        }
    }

    /**
     * Marks every adapter page as paid, records payment in the view model, then clicks export in
     * code so that exportFiles runs for the current photo.
     */
    override fun paySuccess() {
        adapter!!.pay = true
        adapter!!.notifyDataSetChanged()
        previewVM.setPay(true)
        binding.photoPreviewExportBtn.performClick()
    }
    //endregion

    //region 辅助数据操作方法
    private fun startEnhance() {
        if (binding.enhanceBtn.status == 3) {
            showToast(R.string.enhance_neednot_text)
            return
        }
        if (binding.enhanceBtn.status == 2) {
            showToast(R.string.enhance_wait_text)
            return
        }
        // Captured once here; if the fragment is already detached, the method returns without
        // doing anything.
        val context = context ?: return
        val activity = activity ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            // The memory check runs on the IO dispatcher, and its result is handled on Main, where
            // the view model call and any toast happen.
            val isWithinLimit = BitmapLoader.getInstance().isWithinMemoryLimit(currentFile!!.fileName!!, context)
            withContext(Dispatchers.Main) {
                if (isWithinLimit) {
                    // Every callback posts its UI work through runOnUiThread, so it behaves the
                    // same whichever thread the view model calls it on.
                    previewVM.enhancePhoto(currentFile!!.fileName!!, object : EnhanceCallback {
                        override fun onStart() {
                            // Start time of this run. It is read when the enhancement succeeds to
                            // log the elapsed milliseconds.
                            enhanceStartTime = System.currentTimeMillis()
                            activity.runOnUiThread {
                                showEnhanceStartUi(context)
                            }
                            EventUtils.logEvent(context, "PhotoEnhanceNew", "31.EnhanceStart", null)
                        }

                        override fun onSuccess(bitmap: Bitmap) {
                            enhancedBitmap = bitmap
                            activity.runOnUiThread {
                                showEnhanceSuccessUi(bitmap, context)
                            }
                            EventUtils.logEvent(context, "PhotoEnhanceNew", "32.EnhanceSucc", null)
                        }

                        override fun onFailed() {
                            activity.runOnUiThread {
                                showEnhanceFailedUi(context)
                            }
                        }

                        override fun onLoading() {
                            activity.runOnUiThread {
                                showEnhanceWaitToast()
                            }
                        }

                        // Locks swiping, export and settings for the whole run. Setting status 2
                        // also makes startEnhance and the back callback refuse until the run ends.
                        fun showEnhanceStartUi(context: Context) {
                            binding.apply {
                                vpPhotoPreview.isUserInputEnabled = false
                                enhanceBtn.status = 2
                                photoPreviewExportBtn.isEnabled = false
                                photoPreviewEnhanceSettingBtn.isEnabled = false
                            }
                            showToast(R.string.enhance_wait_text)
                            EventUtils.logEvent(context, "Enlarge", "Enlarge_Start", "")
                        }

                        fun showEnhanceWaitToast() {
                            showToast(R.string.enhance_wait_text)
                        }

                        // Loads the enhanced bitmap into the adapter and sets status 3, so further
                        // taps only show the "not needed" toast. Swiping is turned back on here
                        // without checking banSlide.
                        fun showEnhanceSuccessUi(
                            bitmap: Bitmap,
                            context: Context
                        ) {
                            (adapter as PhotoPreviewAdapter).loadBitmap(bitmap)
                            binding.apply {
                                enhanceBtn.status = 3
                                photoPreviewExportBtn.isEnabled = true
                                photoPreviewEnhanceSettingBtn.isEnabled = true
                                vpPhotoPreview.isUserInputEnabled = true
                            }
                            EventUtils.logEvent(
                                context,
                                "Enlarge",
                                "Enlarge_Finish",
                                "Success"
                            )
                            EventUtils.logEvent(
                                context,
                                "Enlarge",
                                "Enlarge_Time",
                                DeviceUtils.enhanceMsg(
                                    (System.currentTimeMillis() - enhanceStartTime),
                                    bitmap
                                )
                            )
                        }

                        // Setting status 1 lets the user try again, and swiping returns to
                        // whatever banSlide allows.
                        fun showEnhanceFailedUi(context: Context) {
                            binding.apply {
                                enhanceBtn.status = 1
                                photoPreviewExportBtn.isEnabled = true
                                photoPreviewEnhanceSettingBtn.isEnabled = true
                                vpPhotoPreview.isUserInputEnabled = !banSlide
                            }
                            EventUtils.logEvent(context, "Enlarge", "Enlarge_Finish", "Failed")
                        }
                    })
                } else {
                    // The photo is over the memory limit, so the user gets the same toast as after
                    // a finished enhancement.
                    showToast(R.string.enhance_neednot_text)
                }
            }
        }
    }

    /**
     * Fills in the size and date labels, then, for every entry except 3, decides in the background
     * whether the enhance button is usable.
     */
    private fun bindFileInfo(photoFile: PhotoFile) {
        var sizeString = FormatUtils.sINSTANCE.formatFileSize(photoFile.size)
        // In right-to-left locales the formatted size is split at its spaces and the first two
        // parts are swapped, so "2.5 MB" becomes "MB 2.5". This needs at least one space in the
        // formatted string.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            val stringArray = sizeString.split(" ")
            sizeString = String.format("%s %s", stringArray[1], stringArray[0])
        }
        binding.photoPreviewSize.text = sizeString
        binding.photoPreviewDate.text = FormatUtils.sINSTANCE.formatDate(photoFile.dateModified)
        if (from == 3) return
        val context = context ?: return
        // Sets status 1 when the photo is within the memory limit and 3 when it is not;
        // startEnhance reports status 3 with the "not needed" toast.
        lifecycleScope.launch(Dispatchers.IO) {
            val isWithinLimit =
                BitmapLoader.getInstance().isWithinMemoryLimit(photoFile.fileName!!, context)
            withContext(Dispatchers.Main) {
                if (isWithinLimit) {
                    binding.enhanceBtn.status = 1
                } else {
                    binding.enhanceBtn.status = 3
                }
            }
        }
    }

    /**
     * Frees the enhanced bitmap's pixels and clears the reference. It runs from onDestroy.
     */
    private fun recycleBitmap() {
        enhancedBitmap?.let { bitmap ->
            bitmap.recycle()
            enhancedBitmap = null
        }
    }

    /**
     * Builds the first-use guide: it highlights the enhance-setting button and adds a hand view
     * and an explanation view. Each view's position is set inside post, after layout, so the
     * widths and heights it reads are already measured.
     */
    private fun showGuide() {
        val activity = this.activity ?: return
        val guide = GuideView(activity)
            .initViewFragment(this, R.id.main_photo_preview)
            .addHighLight(R.id.photo_preview_enhance_setting_btn, GuideView.LightShape.Circle)
            .addView(
                R.layout.view_guide_hand, true, null,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(
                        xyView: View,
                        setPosInView: (x: Float, y: Float) -> Unit
                    ) {
                        xyView.post {
                            val view = binding.photoPreviewEnhanceSettingBtn
                            // Puts the hand to the left of the setting button by 4.2 of the
                            // button's widths, at a vertical offset equal to the button's height.
                            setPosInView(
                                (view.left - view.width * 4.2).toFloat(),
                                (view.bottom - view.top).toFloat()
                            )
                        }
                    }
                }
            )
            .addView(
                R.layout.view_pohoto_recover_guide, true, R.id.guide_layout,
                object : GuideView.OnViewPosSetCallback {
                    override fun position(
                        xyView: View,
                        setPosInView: (x: Float, y: Float) -> Unit
                    ) {
                        xyView.post {
                            val arr = IntArray(2)
                            xyView.getLocationOnScreen(arr)
                            val height = activity.findViewById<View>(R.id.hand_layout).height
                            // Keeps the explanation view at its current screen x and places it one
                            // and a half hand-layout heights down.
                            setPosInView(arr[0].toFloat(), (height + height / 2f))
                        }
                    }
                }
            )
            .setCancelListener {
                checkPayAndEnhance()
            }
        activity.findViewById<View>(R.id.guide_exit).setOnClickListener { guide.cancel() }
    }

    /**
     * Checks the order on the Default dispatcher and decides on Main. Paid users, or users for
     * whom TrialUtils.isEnhanceTime is true, start at once. Everyone else sees the auto-play
     * dialog when RewardedAdsExperiment allows rewarded interstitials, and the free-enhance dialog
     * otherwise.
     */
    private fun checkPayAndEnhance() {
        val context = context ?: return
        EventUtils.logEventNew(context, "Enhance", "Click_Enhance", EventUtils.core_func_name, null)
        lifecycleScope.launch(Dispatchers.Default) {
            val pay = OrderManager.instance.isOldFunctionPay(context)
            withContext(Dispatchers.Main) {
                if (!pay && !TrialUtils.isEnhanceTime()) {
                    EventUtils.logEvent(context, "PhotoEnhanceNew", "1.TrialTips", null)
                    if (RewardedAdsExperiment.getInstance().showRewardedInterstitialAds()) {
                        showAutoPlayDialog()
                    } else {
                        showFreeEnhanceDialogOnce()
                    }
                } else {
                    startEnhance()
                }
            }
        }
    }
    //endregion

    //region 生命周期方法

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments, an empty list, or an out-of-range position navigate up and return
        // before initView. For example, position 5 in a list of 5 entries leaves the screen.
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            from = bundle.getInt("from")
            currentPosition = bundle.getInt("position")
            fromHistory = bundle.getBoolean("history")
            banSlide = bundle.getBoolean("banSlide")
            deepScan =
                DeepScanHelper.getInstance().isPhotoDeepScan
            // Copied so that the ad inserts made in initView and onPageSelected stay local to this
            // screen.
            photoList = ArrayList(DataHelper.instance.photoPreviewList)
            if (photoList!!.isEmpty() || currentPosition < 0 || currentPosition >= photoList!!.size) {
                findNavController().navigateUp()
                return
            }
            currentFile = photoList!![currentPosition]
            collectFormat(currentFile!!)
        } ?: run {
            findNavController().navigateUp()
            return
        }
        initView()
        // FLAG_SECURE keeps the photos out of screenshots and non-secure displays while this view
        // exists. onDestroyView clears it.
        this.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val context = context
        // A drag counts only while the pager's input is disabled. On release, a horizontal move of
        // more than 50 px shows the wait toast and the event is consumed. Every other event
        // returns false and passes on.
        view.setOnTouchListener { _, event ->
            // 修图中禁止切换
            if (!banSlide) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> touchDownX = event.x
                    MotionEvent.ACTION_MOVE -> touchX = event.x
                    MotionEvent.ACTION_UP -> if (!binding.vpPhotoPreview.isUserInputEnabled && abs(touchX - touchDownX) > 50f) {
                        if (context != null) {
                            Toast.makeText(context, R.string.enhance_wait_text, Toast.LENGTH_SHORT).show()
                        }
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
        // Starts disabled and is switched on by onResume (when mainVM.fragmentId matches
        // navigateFrom) and by onTabActive. onPause and onTabInactive switch it off again. While
        // it is enabled, status 2 blocks leaving and any other status navigates up.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 修图中禁止返回
                if (binding.enhanceBtn.status == 2) {
                    showToast(R.string.enhance_wait_text)
                    return
                }
                findNavController().navigateUp()
            }
        }.also {
            it.isEnabled = false
            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                it
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventUtils.logEvent(requireContext(), "ScanPreviewAD", "Preview", EventUtils.funcLabel)
    }

    override fun onResume() {
        super.onResume()
        adapter?.adsChangeHandle()
        // Back handling is enabled on resume only when this fragment's navigateFrom value matches
        // the fragment id shared through mainVM.
        if (mainVM.fragmentId.value == navigateFromLazy.value) {
            backCallback?.isEnabled = true
        }
        val context = context ?: return
        // Payment is read again on every resume, so a change made while the fragment was paused is
        // picked up. The adapter is rebound only when the value actually changed.
        lifecycleScope.launch(Dispatchers.IO) {
            val pay: Boolean
            if (from == 4) {
                // 订阅入口按订阅订单判断是否已付费
                pay = OrderManager.instance.isSubscribeOrder(context)
            } else {
                pay = OrderManager.instance.isOldFunctionPay(context)
            }
            if (pay != isPay) {
                isPay = pay
                withContext(Dispatchers.Main) {
                    adapter?.pay = pay
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        backCallback?.isEnabled = false
    }

    override fun onTabActive() {
        backCallback?.isEnabled = true
    }

    override fun onTabInactive() {
        backCallback?.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the flag added in onViewCreated, so other screens can be captured again.
        this.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDestroy() {
        super.onDestroy()
        recycleBitmap()
    }
    //endregion

    //region 对话框方法
    private fun showEnhanceSettingDialog() {
        if (!isAdded) {
            return
        }
        val context = context ?: return
        val view = View.inflate(context, R.layout.dialog_enhance_setting, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(view).build()
        view.findViewById<View>(R.id.enhance_setting_close).setOnClickListener { closeDialog: View? -> dialog.dismiss() }
        val banner = view.findViewById<Banner>(R.id.enhance_setting_banner)
        //内置的轮播指示器
        val indicator = view.findViewById<IndicatorView>(R.id.tutorial_indicator)
        // Sets the indicator's colors, style, radii and spacing before it is attached to the
        // banner.
        indicator.setIndicatorColor(indicator.resources.getColor(R.color.text_gray))
        indicator.setIndicatorSelectorColor(indicator.resources.getColor(R.color.yellow_press))
        indicator.setIndicatorStyle(1)
        indicator.setIndicatorSelectedRadius(4f)
        indicator.setIndicatorRadius(3f)
        indicator.setIndicatorSpacing(5f)
        banner.setIndicator(indicator, false)
        banner.setAdapter(BannerAdapter(requireContext()))
        val switch1 = view.findViewById<Switch>(R.id.enhance_setting_switch1)
        val switch2 = view.findViewById<Switch>(R.id.enhance_setting_switch2)
        switch1.isChecked = DataHelper.instance.getPreviewState(requireContext())
        switch2.isChecked = DataHelper.instance.getExportState(requireContext())
        switch1.setOnCheckedChangeListener { buttonView, isChecked ->
            DataHelper.instance.savePreviewState(
                AppContextHolder.getInstance().context!!,
                isChecked
            )
            binding.enhanceBtn.isVisible = isChecked
        }
        switch2.setOnCheckedChangeListener { buttonView, isChecked -> DataHelper.instance.saveExportState(AppContextHolder.getInstance().context!!, isChecked) }
        dialog.showDialog()
    }

    /**
     * Cannot be cancelled by tapping outside, so it closes only through its three buttons.
     * Watching an ad runs showRewardedAd. Upgrading opens the purchase screen with source 9
     * through purchaseLauncher, whose result code 1 starts the enhancement.
     */
    private fun showFreeEnhanceDialogOnce() {
        if (!isAdded) {
            return
        }
        val context = context ?: return
        val view = View.inflate(context, R.layout.dialog_free_enhance, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(view).setCancelable(false).build()
        view.findViewById<ImageView>(R.id.cancel_iv).setOnClickListener { v ->
            dialog.dismiss()
            EventUtils.logMapEventNew(AppContextHolder.getInstance().context!!, "Enhance", "Trigger_ClosePopEnhance", EventUtils.core_func_name, mapOf(
                "Label1" to "Close"))
        }
        view.findViewById<TextView>(R.id.watch_ad_btn).setOnClickListener { v ->
            dialog.dismiss()
            showRewardedAd()
            EventUtils.logMapEventNew(AppContextHolder.getInstance().context!!, "Enhance", "Trigger_ClosePopEnhance", EventUtils.core_func_name, mapOf(
                "Label1" to "ADS"))
        }
        view.findViewById<TextView>(R.id.upgrade_btn).setOnClickListener { v ->
            dialog.dismiss()
            PurchaseActivity.launch(AppContextHolder.getInstance().context!!, 9, purchaseLauncher)
            EventUtils.logMapEventNew(AppContextHolder.getInstance().context!!, "Enhance", "Trigger_ClosePopEnhance", EventUtils.core_func_name, mapOf(
                "Label1" to "Upgrade"))
        }
        dialog.showDialog()
    }

    /**
     * Counts down 6 seconds in 1-second ticks, showing whole seconds left (5999 ms shows 5). When
     * the count ends, the dialog closes and the rewarded ad starts. Any dismissal cancels the
     * timer through the dismiss listener, so closing or upgrading stops the automatic ad.
     */
    private fun showAutoPlayDialog() {
        if (!isAdded) {
            return
        }
        val context = context ?: return
        val view = View.inflate(context, R.layout.dialog_free_enhance_auto, null)
        // Declared before the dialog so the dismiss listener, which is built first, can reach the
        // timer that is created afterwards.
        var autoPlayTimer: CountDownTimer? = null
        val dialog = BaseDialog.Builder(requireActivity())
            .setCustomView(view)
            .setCancelable(false)
            .setOnDismissListener {
                if (autoPlayTimer != null) {
                    autoPlayTimer!!.cancel()
                }
            }.build()

        val tvContent = view.findViewById<TextView>(R.id.auto_play_tv)
        autoPlayTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvContent.text = getString(R.string.auto_play_ad, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                dialog.dismiss()
                showRewardedAd()
            }
        }
        val closeIv = view.findViewById<ImageView>(R.id.cancel_iv)
        closeIv.setOnClickListener { v ->
            dialog.dismiss()
        }
        val upgradeBtn = view.findViewById<TextView>(R.id.upgrade_btn)
        upgradeBtn.setOnClickListener { v ->
            dialog.dismiss()
            EventUtils.logEvent(AppContextHolder.getInstance().context!!, "InterstitialAD", "reward_enhance_click", null)
            PurchaseActivity.launch(context, 9, purchaseLauncher)
        }
        dialog.showDialog()
        // Started only after the dialog is shown, so the first tick updates text that is already
        // visible.
        autoPlayTimer?.start()
    }

    /**
     * Shown when the rewarded ad fails to display. Retry calls showRewardedAd again, and upgrade
     * opens the purchase screen with source 21 through the same launcher.
     */
    private fun showLoadAdFailDialog() {
        if (!isAdded) {
            return
        }
        val context = context ?: return
        val view = View.inflate(context, R.layout.dialog_load_ad_fail, null)
        val dialog = BaseDialog.Builder(requireActivity()).setCustomView(view).build()
        val closeIv = view.findViewById<ImageView>(R.id.cancel_iv)
        closeIv.setOnClickListener { v -> dialog.dismiss() }
        val btnUpgrade = view.findViewById<TextView>(R.id.btn_upgrade)
        btnUpgrade.setOnClickListener { v ->
            dialog.dismiss()
            PurchaseActivity.launch(context, 21, purchaseLauncher)
        }
        val btnRetry = view.findViewById<TextView>(R.id.btn_retry)
        btnRetry.setOnClickListener { v ->
            dialog.dismiss()
            showRewardedAd()
        }
        dialog.showDialog()
    }
    //endregion

    //region 广告处理方法
    private fun showRewardedAd() {
        (activity as BaseActivity<*>).showProgressDialogNoMsg()
        // Shows a progress dialog, requests a load, then asks AdManager to show the ad, passing
        // 60000 ms. The progress dialog is dismissed on close, on failure and on reward. A display
        // failure opens the retry dialog.
        AdManager.getInstance().loadEnhanceRewardedAds()
        AdManager.getInstance().showEnhanceRewardedAds(requireActivity(), 60000L, object : RewardedAdCallback() {
            override fun onAdDismissedFullScreenContent() {
                dismissProgress()
            }

            override fun onAdFailedToShowFullScreenContent(adError: String) {
                dismissProgress()
                showLoadAdFailDialog()
            }

            override fun onAdShowedFullScreenContent() {
                EventUtils.logMapEventNew(AppContextHolder.getInstance().context!!, "ADS", "Show_ADS", EventUtils.core_func_name,
                    mapOf("Label1" to "Reward",
                    "Label2" to "Reward_Enhance"))
            }

            // Records the reward with TrialUtils.saveEnhanceTime, the same helper whose
            // isEnhanceTime check gates checkPayAndEnhance, and then starts the enhancement
            // directly.
            override fun onUserEarnedReward(rewardItem: Int, type: String) {
                dismissProgress()
                TrialUtils.saveEnhanceTime()
                startEnhance()
            }
        })
    }
    //endregion

}
