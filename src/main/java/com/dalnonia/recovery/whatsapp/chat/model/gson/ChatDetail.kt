package com.dalnonia.recovery.whatsapp.chat.model.gson

/**
 * One chat as the HTML viewer reads it (Json/<n>.json). The chat export fills name, members and
 * the sender/text/position fields; the SMS export fills title, items and the
 * time/message/direction fields. The viewer reads either.
 */
class ChatDetail {
    var head: Head? = null
    var bodies: MutableList<Body>? = null

    class Head {
        var name: String? = null
        var members: MutableList<String>? = null
        var title: String? = null
        var items: MutableList<String>? = null
    }

    class Body {
        var sender: String? = null
        var text: String? = null
        var position: String? = null
        var contact: String? = null
        var mediaType: String? = null
        var fileName: String? = null
        var localPath: String? = null
        var size: String? = null
        var url: String? = null
        var duration: String? = null
        var status: Int? = null
        var time: String? = null
        var message: String? = null
        var direction: String? = null
        var read: Boolean? = null
        var type: String? = null
        var mediaPath: String? = null
        var thumbPath: String? = null
    }
}
