package com.dalnonia.recovery.whatsapp.chat.model.gson

/** The messages of one chat, oldest first. */
class SessionDetail {
    var messages: MutableList<ChatMessage>? = null

    fun getItems() = messages
}
