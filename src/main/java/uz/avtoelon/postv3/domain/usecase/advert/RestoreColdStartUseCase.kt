package uz.avtoelon.postv3.domain.usecase.advert

import kotlin.Unit

import kz.albevo.sdk.util.model.Response

class RestoreColdStartUseCase(
    private val restoreDraftUseCase: RestoreDraftUseCase,
) {
    /**
     * Returns the restore result. An exception from the restore propagates instead of becoming
     * Response.Error.
     */
    fun execute(): Response<Unit, Exception> {
        return restoreDraftUseCase.execute()
    }
}
