package com.dalnonia.recovery.whatsapp.chat.adapter

import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.whatsapp.chat.model.PhoneContactsBean
import com.dalnonia.recovery.whatsapp.chat.model.gson.ChatMessage
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import com.dalnonia.search.model.BaseFile
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import java.io.File
import unnamed.CheckStatus
import unnamed.MessageSummary
import unnamed.SelectionChecker

/**
 * The messages of one chat as bubbles (the owner's on the right). Outside the history each has a
 * check box; the set of checked messages goes to [setOnSelectChangedListener]. A photo or video
 * opens the preview of all the chat's photos or videos (entry 3: view only), a contact card the
 * contacts dialog.
 */
class SessionDetailAdapter(
    data: MutableList<ChatMessage>?,
    private val session: SessionInfo.ChatSession?,
    private val isHistory: Boolean,
    private val onPhotoClick: (List<PhotoFile>, Int, Boolean, Int) -> Unit,
    private val onVideoClick: (List<VideoFile>, Int, Boolean, Int) -> Unit
) : BaseQuickAdapter<ChatMessage, BaseViewHolder>(R.layout.item_chat_message, data), SelectionChecker {

    private val selected = HashSet<ChatMessage>()
    private var onContactsClick: ((List<PhoneContactsBean>) -> Unit)? = null
    private var onSelectChanged: ((Set<ChatMessage>) -> Unit)? = null

    init {
        data?.filterTo(selected) { it.checkStatus == CheckStatus.ALL.value }
    }

    fun setOnContactsClickListener(listener: (List<PhoneContactsBean>) -> Unit) {
        onContactsClick = listener
    }

    fun setOnContactsClick(listener: (List<PhoneContactsBean>) -> Unit) = setOnContactsClickListener(listener)

    fun setOnSelectChangedListener(listener: (Set<ChatMessage>) -> Unit) {
        onSelectChanged = listener
    }

    override fun convert(holder: BaseViewHolder, item: ChatMessage) {
        val mine = item.fromMe == 1
        val row = holder.getView<LinearLayout>(R.id.item_msg_row)
        row.gravity = if (mine) Gravity.END else Gravity.START
        holder.getView<View>(R.id.item_msg_bubble).setBackgroundResource(if (mine) R.color.chat_bubble_me else R.color.chat_bubble_other)
        val sender = item.sender?.takeIf { session?.type == 1 && !mine }?.substringBefore("@")
        holder.setGone(R.id.item_msg_sender, sender == null)
        holder.setText(R.id.item_msg_sender, sender)
        holder.setText(R.id.item_msg_text, when (item.mediaType) {
            0, 1, 2, 3 -> item.content ?: ""
            else -> MessageSummary.summarize(context, item, session) ?: context.getString(R.string.attach)
        })
        holder.setText(R.id.item_msg_time, item.text?.substringBeforeLast(" " + (item.content ?: "")))
        val image = holder.getView<ImageView>(R.id.item_msg_image)
        val photo = item.mediaType == 1 && item.localPath != null
        image.visibility = if (photo) View.VISIBLE else View.GONE
        if (photo) image.setImageBitmap(BitmapFactory.decodeFile(item.localPath, BitmapFactory.Options().apply { inSampleSize = 4 }))
        holder.itemView.setOnClickListener { open(item) }

        val check = holder.getView<MultipleCheckBox>(R.id.item_msg_check)
        check.visibility = if (isHistory) View.GONE else View.VISIBLE
        check.setCheckStatus(item.checkStatus)
        check.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(status: Int) {
                item.checkStatus = status
                if (status == CheckStatus.ALL.value) selected.add(item) else selected.remove(item)
                onSelectChanged?.invoke(selected)
            }

            override fun fresh() {}
        })
    }

    private fun open(item: ChatMessage) {
        when (item.mediaType) {
            1, 3 -> {
                val media = data.filter { it.mediaType == item.mediaType && it.localPath != null }
                val index = media.indexOf(item)
                if (index < 0) return
                if (item.mediaType == 1) {
                    onPhotoClick(media.map { file(PhotoFile(), it) }, index, isHistory, 3)
                } else {
                    onVideoClick(media.map { file(VideoFile(), it) }, index, isHistory, 3)
                }
            }
            4 -> item.contacts?.let { onContactsClick?.invoke(it) }
        }
    }

    private fun <T : BaseFile> file(file: T, msg: ChatMessage): T = file.apply {
        val source = File(msg.localPath!!)
        fileName = source.path
        mimeType = msg.fileName ?: source.name
        size = source.length()
        dateModified = msg.timestamp ?: source.lastModified()
        duration = (msg.duration ?: 0L) * 1000
    }

    override fun isAllChecked() = data.isNotEmpty() && selected.size == data.size

    override fun checkAll() = setAll(CheckStatus.ALL.value)

    override fun unCheckAll() = setAll(CheckStatus.NORMAL.value)

    private fun setAll(status: Int) {
        data.forEach { it.checkStatus = status }
        selected.clear()
        if (status == CheckStatus.ALL.value) selected.addAll(data)
        notifyDataSetChanged()
        onSelectChanged?.invoke(selected)
    }

    fun release() {
        onContactsClick = null
        onSelectChanged = null
    }
}
