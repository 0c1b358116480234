package com.dalnonia.recovery.sms.model

import com.dalnonia.recovery.whatsapp.chat.model.PhoneContactsBean
import unnamed.CheckStatus

/**
 * One SMS or MMS message. direction is the provider's type/msg_box (2 = sent), mediaType 0 text,
 * 1 image, 2 audio, 3 video, 4 application, 5 vCard, 6 other; status is the selection state.
 */
class SmsBean(
    var id: Int = 0,
    var address: String? = null,
    var contactName: String? = null,
    var body: String? = null,
    var date: Long = 0,
    var direction: Int = 0,
    var read: Int = 0,
    var subject: String? = null,
    var mediaType: Int = 0,
    var duration: Long = 0,
    var contacts: List<PhoneContactsBean>? = null,
    var attachments: List<Attachment>? = null,
    var status: Int = CheckStatus.NORMAL.value
) {
    class Attachment {
        var uri: String? = null
        var filePath: String? = null
        var contentLocation: String? = null
        var size: Long = 0
    }
}
