/*
 * Builds a piece of styled text on request.
 */
package uz.avtoelon.favorite.presentation

import android.text.SpannableStringBuilder

interface SpanModifiedTextCreator {

    fun getModifiedText(): SpannableStringBuilder
}
