/*
 * Restores a saved local draft into the screens repository and the current-advert repository, and
 * merges the two results into one Response.
 */
package uz.torvilio.postv3.domain.usecase.advert

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostScreensRepository

class RestoreDraftUseCase(
	private val screensRepository: PostScreensRepository,
	private val currentAdvertRepository: PostCurrentAdvertRepository,
) {

	fun execute(): Response<Unit, Exception> {
		// Screens are restored first, then the advert values; the first error is returned.
		val screensResponse = screensRepository.restoreLocalDraft()
		// Runs even when the screen restore failed, so advert values are restored either way.
		val advertResponse = currentAdvertRepository.restoreLocalDraft()
		return if (screensResponse is Response.Error) screensResponse else advertResponse
	}
}
