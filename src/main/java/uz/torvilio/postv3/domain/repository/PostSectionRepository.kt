/*
 * Fetches the post sections as a Response that carries an exception on failure.
 */
package uz.torvilio.postv3.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.PostSectionData

interface PostSectionRepository {

	fun getSections(): Response<List<PostSectionData>, Exception>
}
