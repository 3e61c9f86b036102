/*
 * Lists the post screens, stores and clears the last screen name, and restores screen state from a
 * local draft.
 */
package uz.torvilio.postv3.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.PostScreenData

interface PostScreensRepository {

	fun getScreens(): Response<List<PostScreenData>, Exception>

	fun getLastScreenName(): Response<*, *>

	fun saveLastScreenName(screen: String): Response<*, *>

	fun clearLastScreen(): Response<Unit, Exception>

	fun restoreLocalDraft(): Response<Unit, Exception>
}
