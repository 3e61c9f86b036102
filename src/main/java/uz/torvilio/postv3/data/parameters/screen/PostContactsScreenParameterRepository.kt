/*
 * Supplies the contacts screen with one contacts parameter, built fresh on every call; nothing
 * stored is read, so it never returns an error.
 */
package uz.torvilio.postv3.data.parameters.screen

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterContacts
import uz.torvilio.postv3.hardcoded.PostScreen

internal class PostContactsScreenParameterRepository : PostScreenParameterRepository {

    override fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception> {
        return Response.Success(
            listOf(
                PostParameterContacts()
            )
        )
    }
}
