/*
 * Supplies the contacts screen with one fixed PostParameterContacts entry; it reads no stored or
 * remote data, ignores the screen argument and never returns an error.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kotlin.collections.listOf
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterContacts
import uz.avtoelon.postv3.hardcoded.PostScreen

class PostContactsScreenParameterRepository : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        return Response.Success(listOf(PostParameterContacts()))
    }
}
