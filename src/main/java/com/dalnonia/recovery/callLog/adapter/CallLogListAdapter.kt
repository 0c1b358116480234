package com.dalnonia.recovery.callLog.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.callLog.model.CallLogGroup
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.SelectionChecker

/** Call log groups (one number, one day) with a check box each; the checked groups are exported. */
class CallLogListAdapter : BaseQuickAdapter<CallLogGroup, BaseViewHolder>(R.layout.item_msg_group), SelectionChecker {
    private val timeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
    val selected = LinkedHashSet<CallLogGroup>()
    private var onGroupClick: ((CallLogGroup) -> Unit)? = null
    private var onSelectionChanged: (() -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position -> onGroupClick?.invoke(data[position]) }
    }

    fun setOnGroupClickListener(listener: (CallLogGroup) -> Unit) {
        onGroupClick = listener
    }

    fun setOnSelectionChangedListener(listener: () -> Unit) {
        onSelectionChanged = listener
    }

    override fun convert(holder: BaseViewHolder, item: CallLogGroup) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_body, CallLogsDetailAdapter.typeText(context, item.type))
        holder.setText(R.id.tv_time, timeFormat.format(item.date))
        holder.setText(R.id.tv_count, (item.callLogs?.size ?: 0).toString())
        val check = holder.getView<CheckBox>(R.id.cb_check)
        check.visibility = View.VISIBLE
        check.isChecked = item in selected
        check.setOnClickListener {
            if (!selected.remove(item)) selected.add(item)
            onSelectionChanged?.invoke()
        }
    }

    override fun isAllChecked() = data.isNotEmpty() && selected.size == data.size

    override fun checkAll() {
        selected.addAll(data)
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }

    override fun unCheckAll() {
        selected.clear()
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }
}
