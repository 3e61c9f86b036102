/*
 * Contract for reporting a caught model-autocomplete crash together with its context.
 */
package uz.avtoelon.postv3.analytics

interface ModelAutocompleteAnalyticsFacade {

    fun sendModelAutocompleteCrashCaughtEvent(exceptionMessage: String, methodName: String, brandId: Int, modelId: Int)
}
