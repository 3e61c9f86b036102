/*
 * A selectable value labelled by a string resource; the base gets the resource id as text, -1L and
 * false.
 */
package uz.avtoelon.search.presentation.model

import androidx.annotation.StringRes

internal data class SearchSelectAllValue(
    override val value: String,

    @StringRes
    val labelRes: Int
) : SearchBaseHtmlValue(labelRes.toString(), value, -1L, false)
