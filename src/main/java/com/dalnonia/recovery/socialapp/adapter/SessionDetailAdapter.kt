package com.dalnonia.recovery.socialapp.adapter

import android.widget.CheckBox
import androidx.core.view.isVisible
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.room.database.RoomRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SessionBean

/**
 * Recorded messages, one row each: title, text and time. A clickable row opens onClick from its
 * text; in edit mode rows show a check box and report selection changes to onSelectionChanged.
 */
class SessionDetailAdapter(
    private val onSelectionChanged: (Boolean) -> Unit,
    private val onClick: (SessionBean) -> Unit
) : BaseQuickAdapter<SessionBean, BaseViewHolder>(R.layout.item_session_detail) {
    private var displayEnabled = true

    override fun convert(holder: BaseViewHolder, item: SessionBean) {
        holder.setText(R.id.item_session_title, item.title)
        val content = holder.getView<TextView>(R.id.item_session_content)
        content.text = item.contents.lastOrNull()
        holder.setText(R.id.item_session_time, item.times.lastOrNull())
        holder.setGone(R.id.item_session_time, !displayEnabled)
        holder.setGone(R.id.item_session_unread, item.unread == 0)
        holder.setText(R.id.item_session_unread, if (item.unread > 99) "99+" else item.unread.toString())
        val check = holder.getView<CheckBox>(R.id.item_check)
        check.isVisible = item.isEditMode
        check.isChecked = item.isChecked
        if (item.isClickable && !item.isEditMode) {
            content.setOnClickListener { onClick(item) }
        } else {
            content.setOnClickListener(null)
            content.isClickable = false
        }
    }

    /** Whether each row shows its time. */
    fun setDisplayEnabled(enabled: Boolean) {
        displayEnabled = enabled
        notifyDataSetChanged()
    }

    fun setEditMode(edit: Boolean) {
        data.forEach {
            it.isEditMode = edit
            it.isChecked = false
        }
        notifyDataSetChanged()
    }

    fun selectAll(check: Boolean) {
        data.forEach { it.isChecked = check }
        notifyDataSetChanged()
    }

    fun toggleSelect(position: Int) {
        val item = data[position]
        item.isChecked = !item.isChecked
        notifyItemChanged(position)
        onSelectionChanged(item.isChecked)
    }

    fun hasSelected() = data.any { it.isChecked }

    /**
     * Deletes the checked messages from the database and from the list (and from allItems, the
     * unfiltered list behind it, when given).
     */
    suspend fun deleteSelected(allItems: MutableList<SessionBean>? = null) {
        val checked = data.filter { it.isChecked }
        withContext(Dispatchers.IO) {
            val dao = RoomRepo.getInstance()?.getNotifyMsgDao()
            checked.forEach { dao?.removeByTitleDateContent(it.title, it.contents[0], it.times[0]) }
        }
        allItems?.removeAll(checked)
        setList(data.filter { !it.isChecked })
    }
}
