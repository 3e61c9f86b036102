package uz.avtoelon.postv3.domain.usecase.advert

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

class RestoreColdStartUseCase(
    private val restoreDraftUseCase: RestoreDraftUseCase,
) {
    /**
     * This always returns success. An exception from the restore propagates instead of becoming
     * Response.Error.
     */
    fun execute(): Response<Unit, Exception> {
        restoreDraftUseCase.execute()
        return Response.successUnit
    }
}
