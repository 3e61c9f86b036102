package kz.albevo.message.domain

import androidx.annotation.DrawableRes

/**
 * Gives the placeholder image of an advert without photo, by its section or category.
 */
interface MessagePhotoPlaceHolderFactory {

    @DrawableRes
    fun getConversationPhotoPlaceHolderResIdBySection(section: Long?): Int

    @DrawableRes
    fun getConversationPlaceHolderResIdByCategory(category: Long?): Int

    @DrawableRes
    fun getPhotoPlaceHolderResIdBySection(section: Long?): Int
}
