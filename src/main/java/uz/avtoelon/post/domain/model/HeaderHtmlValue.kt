/*
 * Header entry whose key is its string resource id as text.
 */
package uz.avtoelon.post.domain.model

import androidx.annotation.StringRes

data class HeaderHtmlValue(
    @StringRes val labelRes: Int,
) : BaseHtmlValue(labelRes.toString(), "", -1L, "", false)
