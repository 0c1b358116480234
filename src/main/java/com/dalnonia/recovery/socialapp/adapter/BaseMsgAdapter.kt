package com.dalnonia.recovery.socialapp.adapter

import android.widget.CheckBox
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R

/** An item of a list with a select mode. */
interface Selectable {
    var isSelected: Boolean
}

/**
 * A list with a select mode: each row shows its check box (R.id.item_check) in select mode, and
 * every change of one row's selection is reported to onSelectionChanged.
 */
open class BaseMsgAdapter<T : Selectable>(
    layoutRes: Int,
    private val onSelectionChanged: ((Boolean) -> Unit)?
) : BaseQuickAdapter<T, BaseViewHolder>(layoutRes) {
    private var selectMode = false

    override fun convert(holder: BaseViewHolder, item: T) {
        val check = holder.getView<CheckBox>(R.id.item_check)
        check.isVisible = selectMode
        check.isChecked = item.isSelected
    }

    fun setSelectMode(select: Boolean) {
        selectMode = select
        data.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    fun selectAll(select: Boolean) {
        data.forEach { it.isSelected = select }
        notifyDataSetChanged()
    }

    fun isSelectedAny() = data.any { it.isSelected }

    fun toggleSelect(position: Int) {
        val item = data[position]
        item.isSelected = !item.isSelected
        notifyItemChanged(position)
        onSelectionChanged?.invoke(item.isSelected)
    }
}
