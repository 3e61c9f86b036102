/*
 * Builds a title string from an Advertisement and returns it directly, not wrapped in a Response.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.api.models.Advertisement

interface PostAdvertisementTitleRepository {

    fun getAdvertTitle(advertisement: Advertisement): String
}
