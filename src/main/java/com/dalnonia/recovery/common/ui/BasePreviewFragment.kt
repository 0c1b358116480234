/*
 * Shows a swipeable preview of files in a ViewPager2 and, for users without a purchase and outside
 * the testA/testB experiment groups, splices ad placeholder items into the same list the adapter
 * displays. These placeholders are new instances of the item type with isAd set. initFileList
 * seeds one ad on each side of the opening page. adsHandle then adds another ad adInterval items
 * away whenever the user pages beyond the right or left boundary index. slideActionStats counts
 * swipes in one direction and logs each run when the direction flips; onDestroy logs the final
 * run.
 */
package com.dalnonia.recovery.common.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dalnonia.base.component.BaseActivity
import com.dalnonia.recovery.common.abtest.AdBlockExperiment
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.adapter.BasePreviewAdapter
import com.dalnonia.recovery.common.bill.OrderManager
import com.dalnonia.recovery.common.event.EventUtils
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.search.model.BaseFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * preview page(any file ) for preview data
 */
abstract class BasePreviewFragment<T : ViewDataBinding, AD : BasePreviewAdapter<*>> : BaseFmt<T>() {

    /**
     * Page index used by the swipe stats and by adsHandleBeforeShowData; slideActionStats compares
     * against it but does not update it, so the caller must.
     */
    var currentPosition = 0

    /**
     * True when the latest swipe went to a higher index, false when it went to a lower one.
     */
    var slideLife = false

    var leftSlideCount = 0

    var rightSlideCount = 0

    /**
     * Left and right boundaries that adsHandle compares the current page against; null means the
     * boundary is not yet set.
     */
    var leftListIndex : Int? = null

    var rightListIndex : Int? = null

    var isPay = false

    var addLeftAdLam : (() -> Unit)? = null

    /**
     * Distance in items between the current page and a newly inserted ad.
     */
    var adInterval = 3

    var adapter : AD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts from the "pay" argument; the coroutine below later replaces it with the
        // OrderManager result, so early ad decisions may use the argument value.
        isPay = arguments?.getBoolean("pay") ?: false
        val ctx = context ?: return
        lifecycleScope.launch(Dispatchers.Main) {
            isPay = OrderManager.instance.isOldFunctionPay(ctx)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Flushes the unfinished swipe run the same way slideActionStats does on a direction
        // change; lower-index runs are logged as negative counts.
        if (slideLife) {
            if (leftSlideCount > 1) {
                EventUtils.logEvent(requireContext(), "ScanPreviewAD", "PreviewAD", null, listOf(
                    EventUtils.funcLabel, (-leftSlideCount).toString(), adapter!!.nativeLoad.toString(), adapter!!.nativeShow.toString())
                )
            }
        } else {
            if (rightSlideCount > 1) {
                EventUtils.logEvent(requireContext(), "ScanPreviewAD", "PreviewAD", null, listOf(
                    EventUtils.funcLabel, rightSlideCount.toString(), adapter!!.nativeLoad.toString(), adapter!!.nativeShow.toString())
                )
            }
        }
        AdManager.getInstance().releasePreviewNativeAds()
        DataHelper.instance.clearPreviewData()
    }

    inline fun <reified T : BaseFile> adsHandle(position: Int, fileList: MutableList<T>, viewPager2: ViewPager2) {
        if (isPay) {
            return
        }
        if (rightListIndex == null) {
            rightListIndex = position
            return
        }
        if (leftListIndex == null) {
            leftListIndex = position
            return
        }
        // No ads are inserted for the testA/testB groups of the ad block experiment
        if (AdBlockExperiment.getInstance().userValue == "testA" || AdBlockExperiment.getInstance().userValue == "testB") {
            return
        }
        // Paging past the right boundary, e.g. position 5, adInterval 3, size 10: an ad is
        // inserted at 8 and 8 becomes the new boundary; if 5 + 3 were beyond the list size,
        // nothing is added.
        if (position - rightListIndex!! >= 1) {
            if (position + adInterval > fileList.size) {
                return
            }
            fileList.add(position + adInterval, T::class.java.newInstance().apply { isAd = true })
            adapter!!.notifyItemInserted(position + adInterval)
            rightListIndex = position + adInterval
        } else if (position - leftListIndex!! <= -1) {
            if (position - adInterval + 1 < 0) {
                return
            }
            addLeftAdLam = {
                viewPager2.post {
                    // When the insert index is after the current item, no visible page
                    // moves, so only rightListIndex has to shift by one for the new item before
                    // it.
                    if (viewPager2.currentItem < position - adInterval + 1) {
                        fileList.add(position - adInterval + 1, T::class.java.newInstance().apply { isAd = true })
                        adapter!!.notifyItemInserted(position - adInterval + 1)
                        rightListIndex = rightListIndex?.plus(1)
                    } else {
                        val currentIndex = viewPager2.currentItem
                        fileList.add(position - adInterval + 1, T::class.java.newInstance().apply { isAd = true })
                        adapter!!.notifyDataSetChanged()
                        viewPager2.setCurrentItem(currentIndex + 1, false)
                        rightListIndex = rightListIndex?.plus(1)
                    }
                }
            }
            // Set now, before the deferred insert runs, so further left swipes measure against the
            // new boundary.
            leftListIndex = position - adInterval + 1
        }
    }

    /**
     * Runs the pending left-side insert at most once.
     */
    fun addLeftAd() {
        addLeftAdLam?.invoke()
        addLeftAdLam = null
    }

    private inline fun <reified T : BaseFile> adsHandleBeforeShowData(list: MutableList<T>) {
        if (isPay) {
            return
        }
        // No ads are inserted for the testA/testB groups of the ad block experiment
        if (AdBlockExperiment.getInstance().userValue == "testA" || AdBlockExperiment.getInstance().userValue == "testB") {
            return
        }
        // Inserts an ad at every second index below the current page and bumps currentPosition
        // each time; e.g. currentPosition 5 adds ads at 3 and 1 and ends at 7, still pointing at
        // the same file.
        var index = currentPosition - 2
        while (index >= 0) {
            list.add(index, T::class.java.newInstance().apply { isAd = true })
            index -= 2
            currentPosition++
        }
    }

    fun slideActionStats(position: Int) {
        if (currentPosition < position) {
            if (!slideLife) {
                if (rightSlideCount > 1) {
                    EventUtils.logEvent(requireContext(), "ScanPreviewAD", "PreviewAD", null, listOf(
                        EventUtils.funcLabel, rightSlideCount.toString(), adapter!!.nativeLoad.toString(), adapter!!.nativeShow.toString())
                    )
                }
                leftSlideCount = 0
            }
            slideLife = true
            leftSlideCount++
        } else if (currentPosition > position) {
            if (slideLife) {
                if (leftSlideCount > 1) {
                    EventUtils.logEvent(requireContext(), "ScanPreviewAD", "PreviewAD", null, listOf(
                        EventUtils.funcLabel, (-leftSlideCount).toString(), adapter!!.nativeLoad.toString(), adapter!!.nativeShow.toString())
                    )
                }
                rightSlideCount = 0
            }
            slideLife = false
            rightSlideCount++
        }
    }

    /**
     * Logs the text after the last dot of mimeType, e.g. "a.b.png" gives "png"; an empty type or
     * one without a dot logs "null".
     */
    fun collectFormat(previewFile : BaseFile){
        val type = previewFile.mimeType
        val format = if (!TextUtils.isEmpty(type)) {
            if(type!!.contains(".")){
                type.substring(type.lastIndexOf(".") + 1)
            }else{
                "null"
            }
        } else {
            "null"
        }
        EventUtils.logEvent(requireContext(), "USE", "PreviewFileFormat",  format)
    }

    inline fun <reified T : BaseFile> initFileList(position: Int, previewList: MutableList<T>) : Int {
        // Local copy shadowing the field; the caller gets the shifted page index from the return
        // value.
        var currentPosition = position
        if (isPay) {
            return currentPosition
        }
        if (AdBlockExperiment.getInstance().userValue == "testA" || AdBlockExperiment.getInstance().userValue == "testB") {
            return currentPosition
        }
        // Skipped when the opening page is last; otherwise the ad goes one item past the next
        // file. For position size - 2 this index equals the size and appends.
        if (rightListIndex == null && position != previewList.size - 1) {
            rightListIndex = position + 2
            previewList.add(rightListIndex!!, T::class.java.newInstance().apply { isAd = true })
        }
        // Example: position 3 puts the right ad at 5, then a left ad at 2, which pushes the right
        // ad to 6 and the opened file to 4, the returned value.
        if (leftListIndex == null && position != 0) {
            leftListIndex = position - 1
            previewList.add(leftListIndex!!, T::class.java.newInstance().apply { isAd = true })
            if (rightListIndex != null) {
                rightListIndex = rightListIndex!! + 1
            }
            currentPosition += 1
        }
        return currentPosition
    }

    /**
     * Shows the host activity's progress dialog during a recovery; recoveryFinish dismisses it,
     * and the change and cancel callbacks do nothing.
     */
    override fun recoveryStart() {
        (activity as BaseActivity<*>).showProgressDialogNoMsg()
    }

    override fun recoveryChange(progress: Int, total: Int, failureCount: Int, pathKey: String?, msg: String?) {
    }

    override fun recoveryFinish(result: Int) {
        dismissProgress()
    }

    override fun recoveryCancel() {
    }
}
