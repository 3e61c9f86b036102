/*
 * Pairs an advert id and numeric code with a string resource id for the message.
 */
package uz.avtoelon.advert.details.presentation.model

import androidx.annotation.StringRes

data class AdvertDetailsErrorData(
    val advertId: Long,
    val code: Int,
    @StringRes val message: Int,
)
