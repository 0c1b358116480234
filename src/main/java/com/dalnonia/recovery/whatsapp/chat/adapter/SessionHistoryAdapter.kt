package com.dalnonia.recovery.whatsapp.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.JsonUtils

/**
 * One row per chat export folder ("yyyyMMddHHmmss-n"). A tap loads its chats (original.json) into
 * DataHelper, media pointing at the copies in the export, then calls [onItemClick].
 */
class SessionHistoryAdapter(data: ArrayList<File>, private val onItemClick: () -> Unit) :
    BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_session_history, data) {

    override fun convert(holder: BaseViewHolder, item: File) {
        val stamp = item.name.substringBefore("-")
        val time = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(stamp)!!)
        } catch (e: Exception) {
            item.name
        }
        holder.setText(R.id.item_history_time, time)
        holder.setText(R.id.item_history_path, item.path)
        holder.itemView.setOnClickListener {
            val info = JsonUtils.fromJson<SessionInfo>(File(item, "original.json").readText(), SessionInfo::class.java)
            info?.members?.forEach { session ->
                session.detail?.messages?.forEach { msg ->
                    val copy = msg.fileName?.let { File(item, "media/$it") }
                    if (copy != null && copy.isFile) msg.localPath = copy.path
                }
            }
            DataHelper.instance.sessionData = info?.members ?: ArrayList()
            onItemClick()
        }
    }
}
