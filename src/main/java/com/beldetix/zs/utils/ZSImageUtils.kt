/*
 * Turns images from streams, files, content URIs, Base64 text, drawables and views into bitmaps,
 * and reshapes them by cropping, scaling, rotating and masking. The bounded file loader first
 * reads only the image size, picks a sample size from it, decodes, converts to RGB_565 and then
 * applies the file's EXIF orientation through the path-based rotateBitmap. Bitmaps go back out as
 * JPEG bytes or Base64 text. Colour helpers split a packed ARGB value into an array ordered red,
 * green, blue, alpha, which the getColor overloads read by index to build a multiplying colour
 * filter.
 */
package com.beldetix.zs.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View

import com.beldetix.zs.application.ZSApplication

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import kotlin.math.ceil

object ZSImageUtils {

    /**
     * Lazy, so the application instance is only read the first time something is logged.
     */
    private val tagDebug: String by lazy { ZSApplication.instance.tagDebug }

    fun decodeStream(input: InputStream): Bitmap? {
        val bmOptions = BitmapFactory.Options()
        bmOptions.inDither = false
        bmOptions.inPurgeable = true
        bmOptions.inInputShareable = true
        // A 32 KB scratch buffer is allocated on every call rather than shared between calls.
        bmOptions.inTempStorage = ByteArray(32 * 1024)
        return BitmapFactory.decodeStream(input, null, bmOptions)
    }

    fun decodeStream(input: InputStream, reqWidth: Int, reqHeight: Int): Bitmap? {
        val bmOptions = BitmapFactory.Options()
        bmOptions.inDither = false
        bmOptions.inPurgeable = true
        bmOptions.inInputShareable = true
        bmOptions.inTempStorage = ByteArray(32 * 1024)
        return BitmapFactory.decodeStream(input, null, bmOptions)
    }

    /**
     * Null, empty or invalid Base64 all give null, and so do bytes that BitmapFactory cannot read
     * as an image.
     */
    fun decodeBase64String(encodedImage: String?): Bitmap? {
        var imageInByte: ByteArray? = null
        if (encodedImage != null && encodedImage != "") {
            try {
                imageInByte = Base64.decode(encodedImage, Base64.DEFAULT)
            } catch (e: Exception) {
                Log.d(tagDebug, "Se produjo un error haciendo decode a la imagen, es posible que el formato del base64 no sea válido")
            }
        }
        return if (imageInByte != null) BitmapFactory.decodeByteArray(imageInByte, 0, imageInByte.size) else null

    }
    fun decodeBase64StringToString(encodedString:String?) : String? {
        var decodedBytes: ByteArray? = null
        if (encodedString != null && encodedString != "") {
            try {
                decodedBytes = Base64.decode(encodedString, Base64.DEFAULT)
            } catch (e: Exception) {
                Log.d(tagDebug, "Se produjo un error haciendo decode a la imagen, es posible que el formato del base64 no sea válido")
            }
        }
        // Kotlin's String(ByteArray) decodes as UTF-8; an empty, null or undecodable input gives
        // null.
        return decodedBytes?.let { String(it) }

    }

    /**
     * Only FileNotFoundException and IOException are caught and logged as null; any other
     * exception reaches the caller.
     */
    fun loadBitmap(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = MediaStore.Images.Media.getBitmap(ZSApplication.context.contentResolver, uri)
        } catch (e: FileNotFoundException) {
            Log.e(tagDebug, "Bitmap no encontrando en Uri: $uri")
        } catch (e: IOException) {
            Log.e(tagDebug, "Error cargando bitmap de Uri: $uri")
        }

        return bitmap
    }

    fun loadBitmap(drawable: Drawable): Bitmap {

        if (drawable is BitmapDrawable) {
            // The drawable's own bitmap is returned, so recycling the result also affects the
            // drawable.
            return drawable.bitmap
        }

        // Drawables without an intrinsic size report -1, and createBitmap rejects zero or negative
        // sizes, so each side is forced to at least one pixel.
        val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth.coerceAtLeast(1),
                drawable.intrinsicHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * A view that has not been measured yet has zero width or height and gives null.
     */
    fun loadBitmap(v: View): Bitmap? {
        val returnedBitmap: Bitmap?
        if (v.width > 0 && v.height > 0) {
            returnedBitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(returnedBitmap)
            v.layout(0, 0, v.width, v.height)
            v.draw(canvas)
        } else {
            returnedBitmap = null
        }
        return returnedBitmap
    }

    fun loadBitmap(filePath: String): Bitmap? {
        return BitmapFactory.decodeFile(filePath)
    }

    fun loadBitmap(path: String, maxWidth: Float, maxHeight: Float): Bitmap? {
        var bitmap: Bitmap? = null
        val rgb565Bitmap: Bitmap
        val options = BitmapFactory.Options()
        // This first pass only fills outWidth and outHeight; the decodeFile result is null at this
        // point.
        options.inJustDecodeBounds = true
        bitmap = BitmapFactory.decodeFile(path, options)

        val widthFactor = (if (options.outWidth < options.outHeight) options.outWidth else options.outHeight).toFloat()
        val heightFactor = (if (options.outWidth > options.outHeight) options.outWidth else options.outHeight).toFloat()

        // The smaller side is checked against maxWidth and the larger against maxHeight, whatever
        // the image's orientation. For 4000x3000 with limits 1000x1500: ceil(3000/1000)=3 and
        // ceil(4000/1500)=3, so inSampleSize is 3.
        val resizeRatio = Math.max(ceil((widthFactor / maxWidth).toDouble()).toInt(), ceil((heightFactor / maxHeight).toDouble()).toInt())

        options.inJustDecodeBounds = false

        options.inSampleSize = resizeRatio
        options.inPurgeable = true
        bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        // The copy keeps the pixels in RGB_565, which drops alpha, and the full-colour decode is
        // recycled straight after.
        rgb565Bitmap = bitmap.copy(Bitmap.Config.RGB_565, false)
        bitmap.recycle()
        return rotateBitmap(path, rgb565Bitmap)
    }

    fun getRoundedCornerBitmap(bitmap: Bitmap?, pixels: Float): Bitmap? {
        if (bitmap == null) {
            return null
        }
        // The output is a square whose side is the smaller dimension; for a 200x100 input it is
        // 100x100, filled from the top-left 100x100 region.
        var halfSize = bitmap.width
        if (bitmap.width > bitmap.height) {
            halfSize = bitmap.height
        }
        val output: Bitmap = Bitmap.createBitmap(halfSize, halfSize,
                Bitmap.Config.ARGB_8888)
        if (output == null) {
            return null
        }
        val canvas = Canvas(output)

        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, halfSize, halfSize)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        // This rounded rectangle is only a mask; under SRC_IN the bitmap drawn next keeps only the
        // pixels that fall inside it.
        canvas.drawRoundRect(rectF, pixels, pixels, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    fun rotateBitmap(bitmap: Bitmap, degree: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height

        val mtx = Matrix()
        mtx.postRotate(degree.toFloat())

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)
    }

    fun scaleToSmallestWidth(bitmap: Bitmap, size: Float): Bitmap {
        // The height is scaled to size and the width keeps the aspect ratio: 400x800 with size 200
        // gives a factor of 4 and a result of 100x200.
        var resizeFactor = (bitmap.height / size)
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width / resizeFactor).toInt(), (bitmap.height / resizeFactor).toInt(), true)
    }

    fun adjustToSize(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // A wide image is divided by the height argument and a tall one by the width argument. For
        // 800x600 with height 200 the factor is 4, giving 200x150; for 600x900 with width 300 the
        // factor is 3, giving 200x300.
        var resizeFactor = bitmap.width.toFloat().div(height)
        if (bitmap.height > bitmap.width) {
            resizeFactor = bitmap.height.toFloat().div(width)
        }

        return Bitmap.createScaledBitmap(bitmap, ceil((bitmap.width.div(resizeFactor)).toDouble()).toInt(), ceil((bitmap.height.div(resizeFactor)).toDouble()).toInt(), true)
    }

    fun cropRect(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // The cut is centred: 60x60 from 100x80 starts at (20, 10). createBitmap throws if the
        // requested size is larger than the bitmap.
        return Bitmap.createBitmap(bitmap, ((bitmap.width - width) / 2), ((bitmap.height - height) / 2), width, height)
    }

    fun getBytes(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // A recycled bitmap yields an empty array instead of throwing.
        if (!bitmap.isRecycled) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        }
        return stream.toByteArray()
    }

    fun encodeToBase64(imagePath: String): String? {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        // BitmapFactory.decodeFile returns null for unreadable files, which gives a null result.
        val bm = BitmapFactory.decodeFile(imagePath, options) ?: return null
        return encodeToBase64(bm)
    }

    /**
     * With the default PNG format the quality argument has no effect, because PNG is lossless.
     */
    fun encodeToBase64(image: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): String {
        val byteArrayOS = ByteArrayOutputStream()
        image.compress(format, quality, byteArrayOS)
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT)
    }

    /**
     * EXIF orientations 2 to 8 are mapped to mirror and rotate matrices, while 1 or any unknown
     * value returns the input untouched.
     */
    fun rotateBitmap(src: String, bitmap: Bitmap): Bitmap {
        try {
            val orientation = getExifOrientation(src)
            if (orientation == 1) {
                return bitmap
            }

            val matrix = Matrix()
            when (orientation) {
                2 -> matrix.setScale(-1f, 1f)
                3 -> matrix.setRotate(180f)
                4 -> {
                    matrix.setRotate(180f)
                    matrix.postScale(-1f, 1f)
                }
                5 -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                6 -> matrix.setRotate(90f)
                7 -> {
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                8 -> matrix.setRotate(-90f)
                else -> return bitmap
            }

            try {
                val oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // On success the input is recycled, so callers must only use the returned bitmap;
                // on OutOfMemoryError the input is returned still usable.
                bitmap.recycle()
                return oriented
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bitmap
    }

    @Throws(IOException::class)
    private fun getExifOrientation(src: String): Int {
        var orientation = 1

        try {
            // ExifInterface is reached by reflection on the file path, and any failure along the
            // way leaves the default orientation of 1.
            val exif = Class.forName("android.media.ExifInterface").getConstructor(*arrayOf<Class<*>>(String::class.java)).newInstance(*arrayOf<Any>(src))

            val methodGetAttributeInt = Class.forName("android.media.ExifInterface").getMethod("getAttributeInt", *arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!))

            val fieldTagOrientation = Class.forName("android.media.ExifInterface").getField("TAG_ORIENTATION")

            val tagOrientation = fieldTagOrientation.get(null) as String

            orientation = methodGetAttributeInt.invoke(exif, *arrayOf(tagOrientation, 1)) as Int

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return orientation
    }

    fun hexToRgb(colorString: String) : IntArray{
        // The value is parsed as Long so that eight hex digits with a high alpha byte do not
        // overflow Int; toInt keeps the low 32 bits. Six digits are taken as opaque.
        val hex = colorString.replace("#".toRegex(), "")
        return hexToRgb((if (hex.length == 6) "FF$hex" else hex).toLong(16).toInt())
    }

    fun getColor(color: Int) : ColorFilter {
        return ZSImageUtils.getColor(hexToRgb(color))
    }

    fun getColor(color: String) : ColorFilter {
        return ZSImageUtils.getColor(hexToRgb(color))
    }

    fun getColor(color: IntArray) : ColorFilter {
        return ZSImageUtils.getColor(color[0], color[1], color[2], color[3])
    }

    /**
     * Each output channel is the input channel times component/255, with no offset, so the colour
     * acts as a tint: a white pixel under (255, 128, 0, 255) becomes (255, 128, 0) and stays
     * opaque.
     */
    fun getColor(r: Int, g: Int, b: Int, a: Int) : ColorFilter {
        val matrix = floatArrayOf(
                r / 255.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, g / 255.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, b / 255.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, a / 255f, 0.0f)

        return ColorMatrixColorFilter(matrix)
    }

    /**
     * For 0x80FF0000 this returns red 255, green 0, blue 0 and alpha 128, with alpha last to match
     * the index order that getColor(IntArray) reads.
     */
    fun hexToRgb(color: Int): IntArray {
        val red = color shr 16 and 0xFF
        val green = color shr 8 and 0xFF
        val blue = color shr 0 and 0xFF
        val alpha = color shr 24 and 0xFF

        return intArrayOf(red, green, blue, alpha)
    }
}
