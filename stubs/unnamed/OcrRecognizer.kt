package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.dalnonia.recovery.whatsapp.chat.ui.OcrResultCallback

/**
 * STAND-IN for the on-device text recognizer that reads the 64-digit key off a picture: no package
 * served here reads text from an image on Android. It opens the picture and reports that no text
 * could be read, so the caller shows its "type the key" message.
 */
object OcrRecognizer {
    fun recognize(context: Context, uri: Uri, callback: OcrResultCallback) {
        val readable = try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } != null
        } catch (e: Exception) {
            false
        }
        callback.onFailure(if (readable) "no text recognizer on this device" else "not a picture")
    }
}
