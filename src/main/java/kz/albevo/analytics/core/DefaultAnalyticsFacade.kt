/*
 * Fans analytics events out to the registered adapters and records each one in the events
 * repository. The map and list entry points turn raw entries into AnalyticsModel through the
 * mapper, and all of them end in the vararg sendEvent. That method launches a coroutine on
 * ioContext, parses the models into EventParameters and appends the remote-config mobile and
 * backend params. It then sends the event to each adapter and stores it. The repository and data
 * source come from Koin injection, and the adapter list is read only when the coroutine runs.
 */
package kz.albevo.analytics.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.data.DefaultAnalyticsModelParser
import kz.albevo.analytics.core.data.MapEntryToAnalyticsModelMapper
import kz.albevo.analytics.core.domain.AnalyticsModelParser
import kz.albevo.analytics.core.domain.EventsRepository
import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.Event
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Mapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

private val TAG = Logger.makeLogTag("DefaultAnalyticsFacade")

/**
 * Default implementation for [AnalyticsFacade]
 */
internal class DefaultAnalyticsFacade @JvmOverloads constructor(
    private val analyticsModelParser: AnalyticsModelParser = DefaultAnalyticsModelParser(),
    private val analyticsModelMapper: Mapper<Map.Entry<String, Any?>, AnalyticsModel?> = MapEntryToAnalyticsModelMapper(),
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : AnalyticsFacade, KoinComponent {

    private val eventsRepository: EventsRepository by inject()
    private val remoteConfigParamsDataSource: ExperimentsRemoteConfigParamsDataSource by inject()
    // Replaced as a whole by registerAdapters; until then events reach no adapter but are still
    // added to the repository.
    private var adapters: List<AnalyticsAdapter> = emptyList()

    override fun sendEvent(params: Map<String, Any?>?) {
        // A null map is ignored and nothing is sent or stored.
        params ?: return
        val eventCategory = params["category"]
        val eventAction = params["action"]
        // Both category and action must be present and non-null, or the call does nothing; for
        // example category "login" and action "click" give event name "login_click", and the other
        // keys become parameters.
        if (eventCategory != null && eventAction != null) {
            val eventName = "${eventCategory}_$eventAction"
            val updatedMap = params.filterKeys { key ->
                key != "category" && key != "action"
            }
            val updatedParams = updatedMap.mapNotNull { item ->
                analyticsModelMapper.map(item)
            }
            sendEvent(eventName, updatedParams)
        }
    }

    override fun sendEvent(eventName: String, parameters: List<AnalyticsModel>?) {
        sendEvent(eventName, *(parameters?.toTypedArray() ?: emptyArray()))
    }

    override fun sendEvent(eventName: String, vararg parameters: AnalyticsModel?) {
        GlobalScope.launch(ioContext) {
            val parsedParams = getParametersArray(parameters.filterNotNull())
            adapters.forEach {
                // A failing adapter is logged and skipped, so the remaining adapters and the
                // repository write still run.
                try {
                    it.sendEvent(eventName, *parsedParams.toTypedArray())
                } catch (ex: Exception) {
                    Logger.e(TAG, "Crash occurred while send this event, eventName=${eventName}, params=$parsedParams", ex)
                }
            }
            // The timestamp is taken after every adapter has been called, inside the coroutine,
            // not at the moment sendEvent was invoked.
            eventsRepository.addEvent(Event(eventName, parsedParams, System.currentTimeMillis()))
        }
    }

    override fun sendEvent(eventName: String, parametersMap: Map<String, Any?>?) {
        val parameters = parametersMap?.mapNotNull {
            analyticsModelMapper.map(it)
        }
        sendEvent(eventName, parameters)
    }

    private suspend fun getParametersArray(
        parameters: List<AnalyticsModel>,
    ): List<EventParameter> {
        val mobileParam = remoteConfigParamsDataSource.mobileParam
        val backendParam = remoteConfigParamsDataSource.backendParam

        val parsedParams: List<EventParameter> = analyticsModelParser.parse(parameters)
        val params: MutableList<EventParameter> = parsedParams.toMutableList()
        // Remote-config params are appended after the parsed ones, each only when non-null.
        mobileParam?.let { params.add(it) }
        backendParam?.let { params.add(backendParam) }

        return params
    }

    override fun registerAdapters(adapters: List<AnalyticsAdapter>) {
        this.adapters = adapters
    }
}
