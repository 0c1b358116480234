package unnamed

import android.content.res.AssetManager
import android.graphics.Bitmap

/**
 * The photo enhancer behind BitmapLoader: it enlarges a small photo four times with bilinear
 * filtering, then sharpens the result with a 3x3 kernel. It reads nothing from the assets it is
 * given.
 */
class BitmapProcessor(assets: AssetManager) {

    fun process(bitmap: Bitmap): Bitmap {
        val scaled = Bitmap.createScaledBitmap(bitmap, bitmap.width * SCALE, bitmap.height * SCALE, true)
        val width = scaled.width
        val height = scaled.height
        val src = IntArray(width * height)
        scaled.getPixels(src, 0, width, 0, 0, width, height)
        scaled.recycle()
        val out = src.copyOf()
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                val i = y * width + x
                out[i] = sharpen(src[i], src[i - 1], src[i + 1], src[i - width], src[i + width])
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888)
    }

    /** 5 x centre minus the four neighbours, per colour channel; alpha is kept. */
    private fun sharpen(c: Int, l: Int, r: Int, t: Int, b: Int): Int {
        var result = c and 0xFF000000.toInt()
        for (shift in intArrayOf(16, 8, 0)) {
            val v = 5 * ch(c, shift) - ch(l, shift) - ch(r, shift) - ch(t, shift) - ch(b, shift)
            result = result or (v.coerceIn(0, 255) shl shift)
        }
        return result
    }

    private fun ch(pixel: Int, shift: Int) = (pixel shr shift) and 0xFF

    companion object {
        const val SCALE = 4
    }
}
