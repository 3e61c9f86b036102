/*
 * Non-parent header row; its key is the string resource id as text.
 */
package uz.avtoelon.search.presentation.model

import androidx.annotation.StringRes

data class SearchHeaderHtmlValue(@StringRes val labelRes: Int) : SearchBaseHtmlValue(
    key = labelRes.toString(),
    value = "",
    parameterId = -1,
    isParent = false
)
