package com.dalnonia.recovery.whatsapp.chat.ui

/** What OcrRecognizer read from a picture: the text pieces in reading order, or why it could not. */
interface OcrResultCallback {
    fun onSuccess(keyArray: List<String?>)
    fun onFailure(msg: String)
}
