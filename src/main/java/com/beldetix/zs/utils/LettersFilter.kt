/*
 * InputFilter that strips every character except letters and Unicode space separators from typed
 * or pasted text.
 */
package com.beldetix.zs.utils

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

class LettersFilter : InputFilter {

  /**
   * The returned sequence replaces the edited range, so "ab1 c" becomes "ab c".
   */
  override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
    if (source is SpannableStringBuilder) {
      // Edit the builder in place, walking backwards so deletions don't shift pending indices
      for (i in end-1 downTo start) {
        val currentChar = source[i]
        // isSpaceChar matches only space separators, so tabs and newlines are removed too.
        if (!Character.isLetter(currentChar) && !Character.isSpaceChar(currentChar)) {
          source.delete(i, i+1)
        }
      }
      return source
    } else {
      // Other sources are copied into a plain String, so their spans are not kept.
      val filteredStringBuilder = StringBuilder()
      for (i in start until end) {
        val currentChar = source[i]
        if (Character.isLetter(currentChar) || Character.isSpaceChar(currentChar)) {
          filteredStringBuilder.append(currentChar)
        }
      }
      return filteredStringBuilder.toString()
    }
  }
}
