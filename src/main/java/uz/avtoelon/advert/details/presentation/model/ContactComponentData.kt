/*
 * Pairs a phone string, empty by default, with a contact view layout resource.
 */
package uz.avtoelon.advert.details.presentation.model

import androidx.annotation.LayoutRes

data class ContactComponentData(
    val phone: String = EMPTY_STRING,
    @LayoutRes val contactViewLayoutId: Int
)

private const val EMPTY_STRING = ""
