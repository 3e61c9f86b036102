/*
 * Contract for per-screen parameter loaders; omitting the screen passes PostScreen.Empty, and
 * failures return as Response.Error.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.hardcoded.PostScreen

interface PostScreenParameterRepository {
    fun getScreenParameters(screen: PostScreen = PostScreen.Empty): Response<List<PostParameter>, Exception>
}
