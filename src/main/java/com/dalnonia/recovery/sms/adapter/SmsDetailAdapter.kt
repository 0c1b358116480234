package com.dalnonia.recovery.sms.adapter

import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.abtest.MaskExperiment
import com.dalnonia.recovery.common.utils.TextSpanUtils
import com.dalnonia.recovery.sms.model.SmsBean
import com.dalnonia.recovery.whatsapp.chat.model.PhoneContactsBean
import com.dalnonia.search.model.PhotoFile
import com.dalnonia.search.model.VideoFile
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.CheckStatus
import unnamed.SelectionChecker

/**
 * The messages of one conversation as chat bubbles (sent ones on the right). Pictures and videos
 * open the preview screens (from 3 = chat attachment), audio plays on tap, a vCard shows its
 * contacts. Without payment the texts are masked where MaskExperiment masks names.
 */
class SmsDetailAdapter(
    list: MutableList<SmsBean>?,
    private val checkable: Boolean,
    private val isPayAppChat: Boolean,
    private val previewPhoto: (List<PhotoFile>, Int, Boolean, Int) -> Unit,
    private val previewVideo: (List<VideoFile>, Int, Boolean, Int) -> Unit
) : BaseQuickAdapter<SmsBean, BaseViewHolder>(R.layout.item_sms_detail, list), SelectionChecker {
    private val timeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
    private var paid = false
    private var historyMode = false
    private var player: MediaPlayer? = null
    private var onContactsClick: ((List<PhoneContactsBean>) -> Unit)? = null
    private var onSelectionChanged: (() -> Unit)? = null

    val selectedItems get() = data.filter { it.status == CheckStatus.ALL.value }

    fun setPaid(paid: Boolean) {
        this.paid = paid
        notifyDataSetChanged()
    }

    fun setHistoryMode(history: Boolean) {
        historyMode = history
    }

    fun setOnContactsClickListener(listener: (List<PhoneContactsBean>) -> Unit) {
        onContactsClick = listener
    }

    fun setOnSelectionChangedListener(listener: () -> Unit) {
        onSelectionChanged = listener
    }

    fun release() {
        player?.release()
        player = null
    }

    override fun convert(holder: BaseViewHolder, item: SmsBean) {
        val sent = item.direction == 2
        holder.getView<LinearLayout>(R.id.ll_bubble).gravity = if (sent) Gravity.END else Gravity.START
        val body = holder.getView<TextView>(R.id.tv_body)
        body.setBackgroundResource(if (sent) R.color.msg_bubble_out else R.color.msg_bubble_in)
        body.visibility = if (item.body.isNullOrEmpty()) View.GONE else View.VISIBLE
        body.text = item.body
        if (!paid && !isPayAppChat && MaskExperiment.getInstance().addMask()) {
            TextSpanUtils.setEncryptText(body, item.body ?: "")
        }
        holder.setText(R.id.tv_time, timeFormat.format(item.date))
        val media = holder.getView<ImageView>(R.id.iv_media)
        val attachment = item.attachments?.firstOrNull()
        media.visibility = if (attachment != null && (item.mediaType == 1 || item.mediaType == 3)) View.VISIBLE else View.GONE
        if (media.visibility == View.VISIBLE) Glide.with(context).load(attachment!!.uri).into(media)
        media.setOnClickListener { openMedia(item) }
        val attach = holder.getView<TextView>(R.id.tv_attach)
        attach.text = when (item.mediaType) {
            2 -> context.getString(R.string.attach_audio)
            4, 6 -> attachment?.contentLocation ?: context.getString(R.string.attach)
            5 -> item.contacts?.joinToString { it.name ?: it.phone ?: "" }
            else -> null
        }
        attach.visibility = if (attach.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        attach.setOnClickListener { openMedia(item) }
        val check = holder.getView<CheckBox>(R.id.cb_check)
        check.visibility = if (checkable && !historyMode) View.VISIBLE else View.GONE
        check.isChecked = item.status == CheckStatus.ALL.value
        check.setOnClickListener {
            item.status = if (check.isChecked) CheckStatus.ALL.value else CheckStatus.NORMAL.value
            onSelectionChanged?.invoke()
        }
    }

    private fun openMedia(item: SmsBean) {
        val uri = item.attachments?.firstOrNull()?.uri ?: return
        when (item.mediaType) {
            1 -> {
                val photos = data.filter { it.mediaType == 1 && !it.attachments.isNullOrEmpty() }
                previewPhoto(photos.map { toFile(PhotoFile(), it) }, photos.indexOf(item), isPayAppChat, 3)
            }
            3 -> {
                val videos = data.filter { it.mediaType == 3 && !it.attachments.isNullOrEmpty() }
                previewVideo(videos.map { toFile(VideoFile(), it) }, videos.indexOf(item), isPayAppChat, 3)
            }
            2 -> {
                val playing = player
                release()
                if (playing == null) {
                    player = MediaPlayer.create(context, Uri.parse(uri))?.apply {
                        setOnCompletionListener { this@SmsDetailAdapter.release() }
                        start()
                    }
                }
            }
            5 -> onContactsClick?.invoke(item.contacts.orEmpty())
        }
    }

    private fun <T : com.dalnonia.search.model.BaseFile> toFile(file: T, bean: SmsBean): T = file.apply {
        val attachment = bean.attachments!!.first()
        fileName = attachment.uri
        mimeType = attachment.filePath?.substringAfterLast('/')
        size = attachment.size
        dateModified = bean.date
        duration = bean.duration
    }

    override fun isAllChecked() = data.isNotEmpty() && data.all { it.status == CheckStatus.ALL.value }

    override fun checkAll() = changeAll(CheckStatus.ALL.value)

    override fun unCheckAll() = changeAll(CheckStatus.NORMAL.value)

    private fun changeAll(state: Int) {
        data.forEach { it.status = state }
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }
}
