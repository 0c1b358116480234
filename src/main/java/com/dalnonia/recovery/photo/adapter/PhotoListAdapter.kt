/*
 * Binds grid cells for a list of PhotoFile entries, where an entry whose isAd() is true shows a
 * native ad instead of a photo. convertFile switches between the photo and ad layouts, loads the
 * image through Glide and attaches a PhotoCheckListener to each cell's MultipleCheckBox. That
 * listener writes the new status into the file, keeps the adapter's checkSet in step and reports
 * it through checkListener. It then recomputes the status of the matching date entry in dateMap
 * from the photos grouped under the same key in fileMap.
 */
package com.dalnonia.recovery.photo.adapter

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.googleadmob.ads.NativeAds
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.recovery.common.adapter.BaseListAdapter
import com.dalnonia.recovery.common.utils.DateFormatUtil
import com.dalnonia.recovery.common.utils.gone
import com.dalnonia.recovery.common.utils.setAlphaExt
import com.dalnonia.recovery.common.utils.visible
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.search.model.PhotoFile
import java.util.Date
import unnamed.CheckStatus

class PhotoListAdapter(data: MutableList<PhotoFile>) : BaseListAdapter<PhotoFile>(data) {

    /**
     * When true, the buy tag is hidden on every photo cell, whatever the item's flag; set through
     * setPay.
     */
    private var paid = false

    /**
     * Goes up once per bind of an ad entry, so rebinding the same ad cell after scrolling counts
     * it again.
     */
    var nativeShow = 0
        private set

    /**
     * Goes up once per onAdLoaded callback from showScanNativeAds.
     */
    var nativeLoad = 0

    private var cacheSize = 15

    /**
     * Backed by cacheSize, which starts at 15.
     */
    override var cacheViewSize: Int
        get() = cacheSize
        set(value) {
            cacheSize = value
        }

    private var itemTouchListener: View.OnTouchListener? = null

    fun setItemOnTouchListener(listener: View.OnTouchListener) {
        itemTouchListener = listener
    }

    fun setPay(paid: Boolean) {
        this.paid = paid
    }

    private val errorDrawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.mipmap.photo_error_icon, context.theme)
    }

    override fun convertFile(holder: BaseViewHolder, item: PhotoFile) {
        // Ad entries show a native ad in place of the photo
        val photoLayout = holder.getView<FrameLayout>(R.id.photo_layout)
        if (item.isAd()) {
            photoLayout.gone()
        } else {
            photoLayout.visible()
        }
        val adsLayout = holder.getView<FrameLayout>(R.id.ads_layout)
        if (item.isAd()) {
            adsLayout.visible()
        } else {
            adsLayout.gone()
        }
        if (item.isAd()) {
            // A reused holder may still carry click handlers from a photo item, so they are
            // cleared; the return below skips all photo binding.
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            nativeShow++
            AdManager.getInstance().showScanNativeAds(R.layout.native_ad_square_layout,adsLayout,object : NativeAds.AdLoadListener {
                override fun onAdLoaded(value: Long) {
                    nativeLoad++
                }
            })
            return
        }
        val imageView = holder.getView<ImageView>(R.id.item_image)
        val path = item.getFileName()
        path?.let {
            // While Glide requests are paused, the error drawable is set directly instead of
            // starting a load.
            if (Glide.with(context).isPaused) {
                imageView.setImageDrawable(errorDrawable)
            } else if (path.startsWith("content://")) {
                Glide.with(context).load(Uri.parse(path)).placeholder(R.mipmap.photo_error_icon)
                    .error(R.mipmap.photo_error_icon).into(imageView)
            } else {
                Glide.with(context).load(path).placeholder(R.mipmap.photo_error_icon)
                    .error(R.mipmap.photo_error_icon).into(imageView)
            }
        }
        val photoCheck = holder.getView<MultipleCheckBox>(R.id.item_photo_check)
        photoCheck.isEnabled = enable
        // enable comes from the base adapter; a disabled checkbox is drawn at half opacity.
        photoCheck.setAlphaExt(if (enable) 1F else 0.5F)
        photoCheck.setCheckStatus(item.getStatus())
        // A new listener is made on every bind, so it always refers to the item now in this cell.
        photoCheck.setOnCheckChangeListener(PhotoCheckListener(item, this))
        val imageViewBuyTag = holder.getView<ImageView>(R.id.item_photo_buytag)
        // The tag shows only when not paid and the item is flagged.
        if (paid) {
            imageViewBuyTag.gone()
        } else {
            if (item.isFlagged()) {
                imageViewBuyTag.visible()
            } else {
                imageViewBuyTag.gone()
            }
        }
        holder.itemView.setOnClickListener {
            previewListener?.invoke(item)
        }
        holder.itemView.setOnTouchListener(itemTouchListener)
        // Long press toggles the checkbox through performClick when enabled; it returns true
        // either way, so the press is consumed even when disabled.
        holder.itemView.setOnLongClickListener {
            if (enable) {
                photoCheck.performClick()
            }
            true
        }
    }

    /**
     * Receives check changes for one file and updates the file, the adapter's checkSet and the
     * date entry that groups it.
     */
    class PhotoCheckListener(
        private val file: PhotoFile,
        private val adapter: PhotoListAdapter
    ) :
        MultipleCheckBox.OnCheckChangeListener {

        override fun fresh() {
            // Rebinds every cell, so header and photo checkboxes redraw with their updated
            // statuses.
            adapter.notifyDataSetChanged()
        }

        override fun onChecked(status: Int) {
            // The yyyyMMdd string of the modification time is the key shared by fileMap and
            // dateMap.
            val dateInfo = DateFormatUtil.getStrByDate("yyyyMMdd", Date(file.getDateModified()))
            file.setStatus(status)
            // A PART status neither adds to nor removes from checkSet.
            if (status == CheckStatus.NORMAL.value) {
                adapter.checkSet.remove(file)
            } else if (status == CheckStatus.ALL.value) {
                adapter.checkSet.add(file)
            }
            adapter.checkListener?.invoke(adapter.checkSet)
            // Update the date header's check state from its photos
            adapter.fileMap!![dateInfo]?.let {
                var selectSize = 0
                it.forEach { photoItem ->
                    if (photoItem.getStatus() == CheckStatus.ALL.value) {
                        selectSize++
                    }
                }
                adapter.dateMap!![dateInfo]?.apply {
                    if (selectSize == it.size) {
                        this.setStatus(CheckStatus.ALL.value)
                    } else if (selectSize == 0) {
                        this.setStatus(CheckStatus.NORMAL.value)
                    } else {
                        this.setStatus(CheckStatus.PART.value)
                    }
                }
            }
        }

    }

    /**
     * Clearing the Glide request on recycle stops a late load from landing in a view that gets
     * reused for another item.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val imageView = holder.getViewOrNull<ImageView>(R.id.item_image)
        // getViewOrNull avoids throwing when the holder's layout has no item_image.
        imageView?.let {
            Glide.with(context).clear(it)
        }
    }

}
