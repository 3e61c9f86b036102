/*
 * Supplies the parameters shown on each post screen and clears them for the listed screens, for
 * all screens, or for all but a kept set of screens.
 */
package uz.torvilio.postv3.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.hardcoded.PostScreen

interface PostParameterRepository {

	fun getScreenParameters(screen: PostScreen): Response<List<PostParameter>, Exception>
	fun clearScreenParameters(screens: List<PostScreen>)
	fun clearScreenParameters()
	fun clearScreenParametersExcept(screens: Set<PostScreen>)
}
