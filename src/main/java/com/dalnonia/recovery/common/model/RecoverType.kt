package com.dalnonia.recovery.common.model

/** What is being recovered; the value travels in "recoverType" arguments and progress calls. */
enum class RecoverType(val value: Int) {
    SD_PHOTO(1),
    SD_VIDEO(2),
    SD_AUDIO(3),
    SD_DOC(4),
    WHATSAPP(5),
    WHATSAPP_PHOTO(6),
    WHATSAPP_VIDEO(7),
    WHATSAPP_AUDIO(8),
    WHATSAPP_DOCS(9),
    RECYCLE_BIN(10),
    RECENT_DELETED(11)
}
