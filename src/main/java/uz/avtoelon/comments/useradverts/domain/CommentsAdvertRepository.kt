/*
 * Contract for storing and reading back the user's selected advert and for fetching their live
 * adverts with the given auth; results and failures come back in a Response.
 */
package uz.avtoelon.comments.useradverts.domain

import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response

interface CommentsAdvertRepository {

    fun saveSelectedUserAdvert(advertisement: Advertisement)

    fun getSelectedUserAdvert(): Response<Advertisement?, Exception>

    fun getLiveAdverts(auth: Auth): Response<List<Advertisement>, Exception>

}
