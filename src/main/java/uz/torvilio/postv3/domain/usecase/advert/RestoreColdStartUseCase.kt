package uz.torvilio.postv3.domain.usecase.advert

import kz.albevo.sdk.util.model.Response

class RestoreColdStartUseCase(
	private val restoreDraftUseCase: RestoreDraftUseCase,
) {

	fun execute(): Response<Unit, Exception> {
		// Returns the restore result so a failure reaches the caller.
		return restoreDraftUseCase.execute()
	}
}
