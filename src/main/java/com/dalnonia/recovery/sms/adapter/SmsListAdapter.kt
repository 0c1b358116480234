package com.dalnonia.recovery.sms.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.sms.model.SmsGroup
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.CheckStatus
import unnamed.SelectionChecker

/**
 * Conversation rows. In edit mode each row has a check box that selects all of its messages (the
 * row shows PART when only some are selected in the detail page).
 */
class SmsListAdapter : BaseQuickAdapter<SmsGroup, BaseViewHolder>(R.layout.item_msg_group), SelectionChecker {
    private val timeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
    private var editMode = true
    private var historyMode = false
    private var onGroupClick: ((SmsGroup) -> Unit)? = null
    private var onSelectionChanged: (() -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position -> onGroupClick?.invoke(data[position]) }
    }

    fun setEditMode(edit: Boolean) {
        editMode = edit
    }

    fun setHistoryMode(history: Boolean) {
        historyMode = history
    }

    fun setOnGroupClickListener(listener: (SmsGroup) -> Unit) {
        onGroupClick = listener
    }

    fun setOnSelectionChangedListener(listener: () -> Unit) {
        onSelectionChanged = listener
    }

    /** The messages selected over all conversations. */
    fun selectedCount() = data.sumOf { group -> group.messages?.count { it.status == CheckStatus.ALL.value } ?: 0 }

    override fun convert(holder: BaseViewHolder, item: SmsGroup) {
        holder.setText(R.id.tv_title, item.title ?: item.address)
        holder.setText(R.id.tv_body, item.lastBody)
        holder.setText(R.id.tv_time, timeFormat.format(item.lastTime))
        holder.setText(R.id.tv_count, if (historyMode) (item.messages?.size ?: 0).toString() else "")
        val check = holder.getView<CheckBox>(R.id.cb_check)
        check.visibility = if (editMode) android.view.View.VISIBLE else android.view.View.GONE
        check.isChecked = item.selectState != CheckStatus.NORMAL.value
        check.alpha = if (item.selectState == CheckStatus.PART.value) 0.5f else 1f
        check.setOnClickListener { setChecked(item, item.selectState != CheckStatus.ALL.value) }
    }

    private fun setChecked(group: SmsGroup, checked: Boolean) {
        val state = if (checked) CheckStatus.ALL.value else CheckStatus.NORMAL.value
        group.selectState = state
        group.messages?.forEach { it.status = state }
        notifyItemChanged(getItemPosition(group) + headerLayoutCount)
        onSelectionChanged?.invoke()
    }

    override fun isAllChecked() = data.isNotEmpty() && data.all { it.selectState == CheckStatus.ALL.value }

    override fun checkAll() = changeAll(CheckStatus.ALL.value)

    override fun unCheckAll() = changeAll(CheckStatus.NORMAL.value)

    private fun changeAll(state: Int) {
        data.forEach { group ->
            group.selectState = state
            group.messages?.forEach { it.status = state }
        }
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }
}
