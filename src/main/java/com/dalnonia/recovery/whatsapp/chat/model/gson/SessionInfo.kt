package com.dalnonia.recovery.whatsapp.chat.model.gson

import unnamed.CheckStatus

/**
 * The chats read from a decrypted backup; the exporter also writes it as original.json, and the
 * history screens read it back from there.
 */
class SessionInfo {
    var members: MutableList<ChatSession>? = null
    var count: Int? = null

    class ChatSession {
        var jid: String? = null
        var name: String? = null

        /** 0 single chat, 1 group, 2 broadcast. */
        var type = 0
        var checkStatus = CheckStatus.NORMAL.value

        /** Set when the chat holds messages that only an older backup still has. */
        var isHighlighted = false
        var members: MutableList<Member>? = null
        var detail: SessionDetail? = null

        /** The other names callers read the chat's name and detail by. */
        val title: String?
            get() = name

        fun getUserName() = name

        fun getSessionDetail() = detail

        /** The check state (CheckStatus) of the chat as a whole. */
        fun setSelectState(state: Int) {
            checkStatus = state
        }
    }

    class Member {
        var id = ""
    }
}
