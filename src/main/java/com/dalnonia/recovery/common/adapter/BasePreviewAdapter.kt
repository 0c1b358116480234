package com.dalnonia.recovery.common.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalnonia.googleadmob.ads.NativeAds
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.ad.AdManager
import com.dalnonia.search.model.BaseFile

/**
 * The pager adapter of the preview screens: one page per file; a placeholder file (isAd) shows a
 * native ad in the page's ads_layout instead. nativeShow counts the ad pages shown, nativeLoad the
 * ads that loaded.
 */
abstract class BasePreviewAdapter<VH : BasePreviewAdapter.BasePreviewHolder>(
    private val context: Context,
    private val list: List<BaseFile>
) : RecyclerView.Adapter<VH>() {
    var nativeLoad = 0
    var nativeShow = 0
    var pay = false

    /** Every holder bound so far (the players in them are released together). */
    val holderList = ArrayList<VH>()
    private var recyclerView: RecyclerView? = null

    /** The holder of the page the pager shows, or null before it is laid out. */
    val currentHolder: VH?
        get() {
            val pager = recyclerView?.parent as? ViewPager2 ?: return null
            @Suppress("UNCHECKED_CAST")
            return recyclerView?.findViewHolderForAdapterPosition(pager.currentItem) as VH?
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /** Binds the ad pages again (their ads are released when a preview closes). */
    fun adsChangeHandle() {
        list.forEachIndexed { index, file -> if (file.isAd) notifyItemChanged(index) }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder !in holderList) holderList.add(holder)
        val isAd = list[position].isAd
        holder.adsLayout.visibility = if (isAd) View.VISIBLE else View.GONE
        if (isAd) {
            nativeShow++
            AdManager.getInstance().showPreviewNativeAds(R.layout.native_ad_square_layout, holder.adsLayout, object : NativeAds.AdLoadListener {
                override fun onAdLoaded(adEcpm: Long) {
                    nativeLoad++
                }
            })
        }
    }

    open class BasePreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adsLayout: FrameLayout = itemView.findViewById(R.id.ads_layout)
    }
}
