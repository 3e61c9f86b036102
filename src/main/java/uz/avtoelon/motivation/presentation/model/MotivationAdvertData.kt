package uz.avtoelon.motivation.presentation.model

import java.io.Serializable

/**
 * The advert that the motivation screen offers paid packages for.
 */
data class MotivationAdvertData(
    val id: Long,
    val categoryId: Long? = null
) : Serializable
