/*
 * String helpers for Gson deserialization, SHA-1 and MD5 hashing, styling a substring through
 * spans, and regrouping characters with separators. Each span helper styles only the first
 * occurrence of subString and returns a new SpannableString, leaving the receiver unchanged.
 */
package com.beldetix.zs.utils.extensions

import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.beldetix.enacqr.utils.AppUtils
import com.beldetix.zs.application.ZSApplication
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Reified so the TypeToken captures generic types; null or blank input gives null, and a parse
 * failure is logged with the raw text and also gives null.
 */
inline fun <reified T : Any> String?.deserialize(): T? {
    if (this != null && !this.isNullOrBlank()) {
        try {
            val gson = Gson()
            val type = object : TypeToken<T>() {}.type
            return gson.fromJson(this, type)
        } catch (ex: Exception) {
            Log.e(ZSApplication.instance.tagDebug, "Error parsing cached user: " + this)
        }
    }
    return null
}

fun String.SHA1(): String? {
    var sha1Hex: String? = null
    try {
        val crypt = MessageDigest.getInstance("SHA-1")
        // ISO-8859-1 yields one byte per character, so this.length matches the byte count;
        // characters outside that charset are encoded as a replacement byte. Any exception leaves
        // the result null.
        crypt.update(toByteArray(charset = Charset.forName("iso-8859-1")), 0, this.length)
        val resultBytes = crypt.digest()
        sha1Hex = AppUtils.convertToHex(resultBytes)
    } catch (ex: Exception) {
        AppUtils.logd("Error generando SHA1 de $this", ex.stackTraceToString())
    }
    return sha1Hex
}


fun String.MD5(): String {
    return AppUtils.MD5(this)
}


fun String.getSpannableBold(ctx: Context, subString: String, boldFontResId: Int): SpannableString {
    val spannableString = SpannableString(this)
    val font = ResourcesCompat.getFont(ctx, boldFontResId)
    // StyleSpan receives only the font's style flags, not the typeface itself; if the font cannot
    // be loaded, no span is added.
    font?.style?.let {
        // subString must occur in the text; otherwise indexOf returns -1 and setSpan rejects the
        // range.
        val indexOfSubString = spannableString.indexOf(subString)
        val styleSpan = StyleSpan(it)
        spannableString.setSpan(
            styleSpan,
            indexOfSubString,
            indexOfSubString + subString.length,
            SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}

fun String.getSpannableColored(ctx: Context, subString: String, colorId: Int): SpannableString {
    val spannableString = SpannableString(this)
    // The same precondition applies: an absent subString gives -1 and an invalid span range.
    val indexOfSubString = spannableString.indexOf(subString)
    val styleSpan = ForegroundColorSpan(ContextCompat.getColor(ctx, colorId))
    spannableString.setSpan(
        styleSpan,
        indexOfSubString,
        indexOfSubString + subString.length,
        SPAN_INCLUSIVE_EXCLUSIVE
    )
    return spannableString
}

fun String.getSpannableClickable(
    ctx: Context,
    subString: String,
    colorId: Int,
    listener: () -> Unit
): SpannableString? {
    // Unlike the two helpers above, a missing subString gives null instead of reaching setSpan.
    val indexOfSubString = indexOf(subString)
    if (indexOfSubString >= 0) {
        val spannableString = SpannableString(this)
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Overrides only the link colour; the underline and other defaults from super
                    // remain.
                    ds.color = ContextCompat.getColor(ctx, colorId)
                }
            },
            indexOfSubString,
            indexOfSubString + subString.length,
            SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
    return null
}

/**
 * Keeps only characters accepted by filter (digits by default), then appends space after index
 * from and after every step-th index beyond it. Example: "12345678".splitted(1, 3) adds a space
 * after indices 1, 4 and 7, giving "12 345 678 " with a trailing space. step must be nonzero, or
 * the modulo throws ArithmeticException.
 */
fun String.splitted(
    from: Int,
    step: Int,
    space: String = " ",
    filter: (Char) -> Boolean = Character::isDigit
): String =
    this.filter { filter(it) }
        .foldIndexed(StringBuilder()) { i: Int, b: StringBuilder, c: Char -> b.append(c).also { if (i >= from && (i - from) % step == 0) b.append(space) } }
        .toString()
