/*
 * Checks whether an image at a file path or content URI is small enough for BitmapProcessor, then
 * decodes it, processes it and reports progress through an EnhanceCallback. A single lazily
 * created instance shares one loading flag, which is set only while processing runs; canDecode and
 * loadAsync return early while it is set. loadAsync does not run the size check itself, so callers
 * use canDecode or isWithinMemoryLimit before it.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import java.io.FileNotFoundException
import com.dalnonia.recovery.photo.ui.EnhanceCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapLoader {

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so getInstance returns the same instance on
         * every thread.
         */
        private val instanceHolder = lazy { createInstance() }

        fun getInstance(): BitmapLoader {
            return instanceHolder.value
        }

        private fun createInstance(): BitmapLoader {
            return BitmapLoader()
        }
    }

    private var loading: Boolean = false

    fun canDecode(path: String, context: Context): Boolean {
        if (loading) return false
        if (TextUtils.isEmpty(path)) {
            loading = false
            return false
        }
        if (!isWithinMemoryLimit(path, context)) {
            loading = false
            return false
        }
        return true
    }

    /**
     * Moves decoding onto the IO dispatcher, so the callback methods run on an IO thread rather
     * than the caller's thread.
     */
    suspend fun loadAsync(path: String, context: Context, callback: EnhanceCallback?) {
        withContext(Dispatchers.IO) {
            // When busy this reports onLoading rather than onFailed, so callers can tell a skipped
            // load apart from a failure.
            if (loading) {
                callback?.onLoading()
                return@withContext
            }
            if (TextUtils.isEmpty(path)) {
                loading = false
                callback?.onFailed()
                return@withContext
            }
            decodeBitmap(path, context, callback)
        }
    }

    /**
     * Reads only the image header, then compares the pixel count to a limit picked by total device
     * memory; an empty path, a failed decode or a GIF returns false.
     */
    fun isWithinMemoryLimit(path: String, context: Context): Boolean {
        if (TextUtils.isEmpty(path)) return false
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Decodes only the bounds, so the pixel check below uses the reported width and height;
        // an unreadable image or stream counts as over the limit.
        val bmp: Bitmap? = if (path.startsWith("content://")) {
            try {
                context.contentResolver.openInputStream(Uri.parse(path))?.use { fileDescriptor ->
                    BitmapFactory.decodeStream(fileDescriptor, null, options)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            BitmapFactory.decodeFile(path, options)
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) return false
        options.outMimeType?.let {
            if (it == "image/gif") return false
        }
        val width = options.outWidth
        val height = options.outHeight
        val sum = width * height
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memInfo)
        // Integer division turns bytes into whole megabytes, rounding down.
        val availMem: Long = memInfo.availMem / 1024 / 1024
        val totalMem: Long = memInfo.totalMem / 1024 / 1024
        // Allowed pixel count depends on the device's total memory (in MB)
        return when {
            // For example, 3500 MB total falls to the middle branch, so a 150x250 image (37500
            // pixels) passes and a 250x200 image (50000 pixels) fails.
            totalMem >= 4096 -> {
                sum <= 300 * 300
            }
            totalMem >= 3072 -> {
                sum <= 200 * 200
            }
            else -> {
                sum <= 30000
            }
        }
    }

    /**
     * Calls onStart first, then exactly one of onFailed or onSuccess, and returns the processed
     * bitmap or null.
     */
    fun decodeBitmap(path: String, context: Context, callback: EnhanceCallback?): Bitmap? {
        callback?.onStart()
        val bitmap: Bitmap? = if (path.startsWith("content://")) {
            try {
                val uri = Uri.parse(path)
                // use closes the stream after decoding; a null stream or an undecodable image
                // gives a null bitmap.
                context.contentResolver.openInputStream(uri)?.use { stream -> BitmapFactory.decodeStream(stream) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                null
            }
        } else {
            BitmapFactory.decodeFile(path)
        }

        bitmap ?: run {
            loading = false
            callback?.onFailed()
            return null
        }

        // Set only for the duration of process, which is the window when other calls back off.
        loading = true
        val outBitmap = BitmapProcessor(context.assets).process(bitmap)
        loading = false
        callback?.onSuccess(outBitmap)
        // The source bitmap is recycled after onSuccess has received the processed result.
        bitmap.recycle()
        return outBitmap
    }
}
