package uz.avtoelon.aps.apsservicepack.model

import java.io.Serializable

/**
 * Model describes just advert that has been posted by user
 */
data class ShortSuccessScreenAdvertisement(
    val title: String,
    val description: String,
    val hasPhoto: Boolean,
    val price: String
) : Serializable
