package kz.albevo.analytics.core.domain

import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * A data source for storing and retrieving A/B testing remote config parameters.
 *
 * This interface defines a contract for holding the backend and mobile parameters
 * from an A/B testing tool before they are used to create analytics events.
 */
interface ExperimentsRemoteConfigParamsDataSource {

    /**
     * Adds a single parameter value obtained from the backend.
     *
     * @param value The string containing the backend parameter.
     */
    fun addBackendParamValue(value: String)

    /**
     * Adds a parameter value obtained from the mobile A/B testing tool.
     *
     * @param value The map containing the mobile parameter values.
     */
    fun addMobileParamValue(value: Map<String, String>)

    /**
     * Retrieves the backend parameter.
     *
     * @return An [EventParameter] containing the backend parameter.
     */
    val backendParam: EventParameter?

    /**
     * Retrieves the mobile parameter.
     *
     * @return An [EventParameter] containing the mobile parameter.
     */
    val mobileParam: EventParameter?
}
