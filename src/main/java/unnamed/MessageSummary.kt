package unnamed

import android.content.Context
import com.dalnonia.recovery.R
import com.dalnonia.recovery.whatsapp.chat.model.gson.ChatMessage
import com.dalnonia.recovery.whatsapp.chat.model.gson.SessionInfo

/**
 * The one-line text of a message that is no text, photo, audio or video (contact card, location,
 * document, sticker, gif); null for others. In a group the sender comes first.
 */
object MessageSummary {
    fun summarize(context: Context, msg: ChatMessage, session: SessionInfo.ChatSession?): String? {
        val label = when (msg.mediaType) {
            4 -> context.getString(R.string.attach_contact) + " " + (msg.content ?: "")
            5 -> context.getString(R.string.attach_location)
            9 -> context.getString(R.string.attach_document) + " " + (msg.fileName ?: "")
            13 -> context.getString(R.string.attach_photo)
            20 -> context.getString(R.string.attach_sticker)
            else -> return null
        }.trim()
        return if (session?.type == 1 && msg.sender != null) "${msg.sender!!.substringBefore("@")}: $label" else label
    }
}
