package com.dalnonia.recovery.common.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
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
    private var pay = false

    fun setPay(pay: Boolean) {
        this.pay = pay
    }

    fun getPay(): Boolean = pay

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: VH, position: Int) {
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
