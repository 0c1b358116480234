package com.dalnonia.recovery.whatsapp.chat.model.gson

/** The chat list of an export (chatContent.json); fields as in [ChatDetail], for both exports. */
class ChatContent {
    var items: MutableList<ChatItem>? = null

    class ChatItem {
        var id: Int? = null
        var name: String? = null
        var sender: String? = null
        var lastMessage: String? = null
        var type: String? = null
        var count: Int? = null
        var order: Int? = null
        var title: String? = null
        var time: String? = null
        var text: String? = null
        var category: String? = null
    }
}
