/*
 * Removes whitespace from text entering a password field. A SpannableStringBuilder source is
 * edited in place, and any other source is copied without its whitespace.
 */
package kz.albevo.authentication.settings.password

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

internal class PasswordSettingsInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The in-place path keeps the builder's spans and returns the same builder with whitespace
        // deleted.
        if (source is SpannableStringBuilder) {
            // Walk backwards so deletions don't shift the characters still to be checked
            var i = source.length - 1
            while (i >= 0) {
                val c = source[i]

                if (c.isWhitespace()) {
                    source.delete(i, i + 1)
                }

                i--
            }

            return source
        } else {
            val filteredStringBuilder = StringBuilder()
            // A null source counts as length 0, so nothing is copied. Example: the source "a b c"
            // yields "abc".
            for (i in 0 until (source?.length ?: 0)) {
                val c = source?.get(i)
                c?.let {
                    if (!c.isWhitespace()) {
                        filteredStringBuilder.append(c)
                    }
                }
            }

            return filteredStringBuilder.toString()
        }
    }
}
