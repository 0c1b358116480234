package com.dalnonia.recovery.socialapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import unnamed.SocialAppItem

/**
 * The followed apps above the session list; the current one is shown selected.
 */
class SessionAppAdapter : BaseQuickAdapter<SocialAppItem, BaseViewHolder>(R.layout.item_session_app) {
    var current = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: SocialAppItem) {
        holder.setImageDrawable(R.id.item_app_icon, item.icon)
        holder.itemView.isSelected = getItemPosition(item) == current
    }
}
