/*
 * Provides the parameter list for a post screen, and clears screen parameters for every screen,
 * for a given list of screens, or for all screens except a given set.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.hardcoded.PostScreen

interface PostParameterRepository {
    fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception>

    fun clearScreenParameters()

    fun clearScreenParameters(screens: List<PostScreen>)

    fun clearScreenParametersExcept(screens: Set<PostScreen>)
}
