/*
 * Source of the user's live adverts, returned as a network-model Response.
 */
package uz.avtoelon.comments.useradverts.data.datasource

import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.Advertisement

interface CommentsAdvertDataSource {

    fun getLiveAdverts(auth: Auth): kz.albevo.network.model.Response<List<Advertisement>>
}
