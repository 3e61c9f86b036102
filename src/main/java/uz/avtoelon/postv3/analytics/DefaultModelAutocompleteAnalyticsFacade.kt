/*
 * Reports a caught failure in model autocomplete as one analytics event, sent through the injected
 * AnalyticsFacade. The event carries the exception message, the method name and both ids as string
 * parameters.
 */
package uz.avtoelon.postv3.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter

private const val MODEL_AUTOCOMPLETE_CRASH_CAUGHT_EVENT = "model_autocomplete_crash_caught"
private const val EXCEPTION_PARAMETER_NAME = "exception"
private const val METHOD_PARAMETER_NAME = "method"
private const val BRAND_ID_PARAMETER_NAME = "brand_id"
private const val MODEL_ID_PARAMETER_NAME = "model_id"

class DefaultModelAutocompleteAnalyticsFacade(private val analyticsFacade: AnalyticsFacade) :
    ModelAutocompleteAnalyticsFacade {

    /**
     * Ids are turned into text with toString, so a brand id of 0 is sent as "0". The parameters
     * always go in the fixed order exception, method, brand_id, model_id.
     */
    override fun sendModelAutocompleteCrashCaughtEvent(exceptionMessage: String, methodName: String, brandId: Int, modelId: Int) {
        analyticsFacade.sendEvent(
            MODEL_AUTOCOMPLETE_CRASH_CAUGHT_EVENT,
            EventParameter(EXCEPTION_PARAMETER_NAME, exceptionMessage),
            EventParameter(METHOD_PARAMETER_NAME, methodName),
            EventParameter(BRAND_ID_PARAMETER_NAME, brandId.toString()),
            EventParameter(MODEL_ID_PARAMETER_NAME, modelId.toString()),
        )
    }
}
