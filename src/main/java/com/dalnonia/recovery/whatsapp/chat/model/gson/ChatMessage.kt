package com.dalnonia.recovery.whatsapp.chat.model.gson

import com.dalnonia.recovery.whatsapp.chat.model.PhoneContactsBean
import unnamed.CheckStatus

/**
 * One message of a chat. [text] starts with the message time ("yyyy-MM-dd HH:mm:ss") followed by
 * its content, [content] is the content alone. [mediaType] keeps the backup's message type
 * (0 text, 1 photo, 2 audio, 3 video, 4 contact card, 5 location, 9 document, 13 gif, 20 sticker).
 */
class ChatMessage {
    var keyId: String? = null
    var checkStatus = CheckStatus.NORMAL.value
    var text: String? = null
    var content: String? = null
    var mediaType = 0
    var fileName: String? = null
    var localPath: String? = null
    var mediaUrl: String? = null
    var sender: String? = null

    /** 1 when the owner of the backup sent it. */
    var fromMe = 0
    var timestamp: Long? = null

    /** Seconds. */
    var duration: Long? = null
    var status = 0
    var contacts: MutableList<PhoneContactsBean>? = null

    /** Found only in an older backup: deleted since. */
    var isDeleted = false
}
