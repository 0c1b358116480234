package com.dalnonia.recovery.callLog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import java.io.File

/** Exported CallLog.csv files, named by their export folder. */
class CallLogHistoryAdapter : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_history_folder) {
    override fun convert(holder: BaseViewHolder, item: File) {
        holder.setText(R.id.tv_name, item.parentFile?.name)
        holder.setText(R.id.tv_info, item.path)
    }
}
