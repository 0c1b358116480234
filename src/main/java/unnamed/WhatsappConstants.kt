package unnamed

object WhatsappConstants {
    /** Which chat app a WhatsApp screen works on; the key is the app's package name. */
    enum class WhatsappType(private val packageName: String) {
        WHATSAPP("com.whatsapp"),
        WHATSAPP_BUSINESS("com.whatsapp.w4b");

        fun key(): String = packageName

        companion object {
            /** An unknown or missing key gives WHATSAPP. */
            @JvmStatic
            fun fromKey(key: String?): WhatsappType = entries.firstOrNull { it.packageName == key } ?: WHATSAPP
        }
    }
}
