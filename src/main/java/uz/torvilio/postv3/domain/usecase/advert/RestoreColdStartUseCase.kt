package uz.torvilio.postv3.domain.usecase.advert

import kz.albevo.sdk.util.model.Response

class RestoreColdStartUseCase(
	private val restoreDraftUseCase: RestoreDraftUseCase,
) {

	fun execute(): Response<Unit, Exception> {
		restoreDraftUseCase.execute()
		// Always returns success; the restore results are never checked.
		return Response.successUnit
	}
}
