/*
 * Holds the advert summary for the success screen. A null photoPath makes the card show the
 * no-photo drawable.
 */
package uz.avtoelon.success.presentation.model

import java.io.Serializable

data class SuccessScreenAdvertData(
    val title: String,
    val photoPath: String?,
    val price: String,
    val appliedPaidPackageName: String?,
    val isEdit: Boolean,
): Serializable
