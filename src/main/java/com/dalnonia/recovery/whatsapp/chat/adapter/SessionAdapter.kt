/*
 * Binds chat sessions to list rows, with an icon for the session type, a title colored by
 * highlight, and the time and preview of the last message. In check mode each row shows a
 * checkbox. A session's check status is copied to all of its messages and mirrored in
 * selectedSessions. Every change, from a row, checkAll or unCheckAll, passes that set to the
 * registered listener. A row click stores the session in DataHelper.instance.chatSession and then
 * calls the callback for the current mode.
 */
package com.dalnonia.recovery.whatsapp.chat.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalnonia.recovery.R
import com.dalnonia.recovery.common.utils.DataHelper
import com.dalnonia.recovery.common.utils.ViewExpansion.setUnShakeClickListener as setOnAntiShakeClickListener
import com.dalnonia.recovery.common.view.MultipleCheckBox
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo
import unnamed.CheckStatus
import unnamed.SelectionChecker
import unnamed.MessageSummary

class SessionAdapter(
        data: MutableList<SessionInfo.ChatSession>,
        private val checkMode: Boolean,
        private val onCheckModeClick: (() -> Unit)?, private val onNormalClick: (() -> Unit)?)
    : BaseQuickAdapter<SessionInfo.ChatSession, BaseViewHolder>(R.layout.item_session_list, data), SelectionChecker {

    /**
     * Membership depends on ChatSession's equals and hashCode. The listener gets this same set
     * instance each time.
     */
    private val selectedSessions = HashSet<SessionInfo.ChatSession>()

    private var checkListListener: ((HashSet<SessionInfo.ChatSession>) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: SessionInfo.ChatSession) {
        // 0 = single chat, 1 = group chat, 2 = broadcast
        val sessionImage = when (item.type) {
            0 -> R.mipmap.icon_chat_single
            1 -> R.mipmap.icon_chat_group
            2 -> R.mipmap.icon_chat_broadcast
            else -> R.mipmap.icon_chat_single
        }

        // The check status is applied even when the box is hidden, so it is correct once check
        // mode shows it.
        val checkBox = helper.getView<MultipleCheckBox>(R.id.item_session_check)
        checkBox.visibility = if (checkMode) View.VISIBLE else View.GONE
        checkBox.setCheckStatus(item.checkStatus)
        // The listener is set again on every bind because rows are recycled, so it must capture
        // the item now being bound.
        checkBox.setOnCheckChangeListener(object : MultipleCheckBox.OnCheckChangeListener {
            override fun onChecked(status: Int) {
                item.checkStatus = status
                item.detail?.messages?.forEach {
                    it.checkStatus = status
                }
                // Any status other than NORMAL or ALL leaves the set unchanged but is still
                // reported to the listener.
                when (status) {
                    CheckStatus.NORMAL.value -> {
                        selectedSessions.remove(item)
                    }
                    CheckStatus.ALL.value -> {
                        selectedSessions.add(item)
                    }
                }
                checkListListener?.invoke(selectedSessions)
            }

            override fun fresh() {
                // ignore
            }
        })

        helper.setImageResource(R.id.item_session_icon, sessionImage)

        val title = helper.getView<TextView>(R.id.item_session_title)
        title.text = item.title

        if (item.isHighlighted) {
            title.setTextColor(title.context.resources.getColor(R.color.color_e9))
        } else {
            title.setTextColor(title.context.resources.getColor(R.color.black))
        }

        // Time and content stay empty when the session has no messages.
        var time = ""
        var content: CharSequence? = ""
        val list = item.detail?.messages
        if (item.detail != null && list != null && list.isNotEmpty()) {
            // The last element of the list is treated as the most recent message.
            val lastMessage = list[list.size - 1]
            val textMessage = lastMessage.text
            if (textMessage != null && textMessage.contains(" ")) {
                // The time is the text before the first space, so "12:30 hello" gives "12:30".
                // Text without a space leaves the time empty.
                time = textMessage.substring(0, textMessage.indexOf(" "))
            }
            // 0 = text, 1 = photo, 2 = audio, 3 = video
            when (lastMessage.mediaType) {
                0 -> {
                    content = lastMessage.content ?: ""
                }
                1 -> {
                    content = context.getString(R.string.attach_photo)
                }
                2 -> {
                    content = context.getString(R.string.attach_audio)
                }
                3 -> {
                    content = context.getString(R.string.attach_video)
                }
                else -> {
                    // Other media types use the summarizer, falling back to the generic attachment
                    // label when it returns null or empty.
                    content = MessageSummary.summarize(context, lastMessage, item)

                    if (content.isNullOrEmpty()) {
                        content = context.getString(R.string.attach)
                    }
                }
            }
        }

        helper.setText(R.id.item_session_time, time)
        helper.setText(R.id.item_session_content, content)

        helper.itemView.setOnAntiShakeClickListener {
            // The callbacks take no arguments, so this shared field is how the clicked session
            // gets passed on.
            DataHelper.instance.chatSession = item
            if (checkMode) {
                onCheckModeClick?.invoke()
            } else {
                onNormalClick?.invoke()
            }
        }
    }

    override fun isAllChecked(): Boolean {
        // Returns true for an empty list, since none() holds on no elements.
        return data.none { it.checkStatus != CheckStatus.ALL.value }
    }

    /**
     * Marks every session and its messages as ALL and adds each one to the set. It notifies the
     * listener once, then redraws every row.
     */
    override fun checkAll() {
        data.forEach {
            it.checkStatus = CheckStatus.ALL.value
            it.detail?.messages?.forEach { msg ->
                msg.checkStatus = CheckStatus.ALL.value
            }
            selectedSessions.add(it)
        }
        checkListListener?.invoke(selectedSessions)
        notifyDataSetChanged()
    }

    override fun unCheckAll() {
        data.forEach {
            it.checkStatus = CheckStatus.NORMAL.value
            it.detail?.messages?.forEach { msg ->
                msg.checkStatus = CheckStatus.NORMAL.value
            }
            // Removing a session that is not in the set does nothing.
            selectedSessions.remove(it)
        }
        checkListListener?.invoke(selectedSessions)
        notifyDataSetChanged()
    }

    /**
     * Only one listener is kept, and a new call replaces the old one.
     */
    fun setOnCheckListChangeListener(listener: (HashSet<SessionInfo.ChatSession>) -> Unit) {
        checkListListener = listener
    }

}
