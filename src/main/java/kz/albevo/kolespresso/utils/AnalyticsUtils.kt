/*
 * Asserts how often analytics events with a given name, parameter key or key/value pair were
 * recorded, for UI tests that use Allure reports. Every lookup reads the full event list from the
 * Koin-injected EventsRepository, filters it by exact event name, and then filters by parameters.
 * The assert methods wrap these counts in Allure steps and expect exactly one match. Calling
 * clearEvents first keeps events from earlier actions out of those counts.
 */
package kz.albevo.kolespresso.utils

import io.qameta.allure.kotlin.Allure.step
import kz.albevo.analytics.core.domain.EventsRepository
import kz.albevo.analytics.core.domain.model.Event
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.kolespresso.named.namedassert.NamedAssert
import kz.albevo.kolespresso.named.namedassert.NamedAssert.Companion.assertEquals
import kz.albevo.kolespresso.named.namedassert.NamedAssert.Companion.assertTrue
import org.koin.test.KoinTest
import org.koin.test.inject

class AnalyticsUtils : KoinTest {

    /**
     * Koin's inject is lazy, so EventsRepository only has to be in the Koin graph when the first
     * method here runs.
     */
    private val eventsRepository: EventsRepository by inject()

    fun clearEvents() {
        eventsRepository.clearEvents()
    }

    /**
     * Names are compared with ==, so the match is exact and case-sensitive; if nothing matches,
     * the result is an empty list rather than an error.
     */
    fun getEventByName(eventName: String): List<Event> {
        return getEvents().filter {
            it.name == eventName
        }
    }

    fun getEventParams(
        eventName: String,
        paramKey: String,
        paramValue: String,
        node: EventParameter? = null
    ): List<Event> {
        // An event matches only if its parameter list contains an element equal to a new
        // EventParameter built from the key, the value and node, so the match depends on
        // EventParameter's equals.
        return getEventByName(eventName).filter { event ->
            event.parameters.contains(
                EventParameter(
                    key = paramKey,
                    value = paramValue,
                    previousParameter = node
                )
            )
        }
    }

    /**
     * Matches on the key alone, whatever its value, so "id" with any value counts.
     */
    fun getEventParamByKey(eventName: String, paramKey: String): List<Event> {
        return getEventByName(
            eventName
        ).filter {
            it.parameters.any {
                it.key == paramKey
            }
        }
    }

    fun getParamValueByParamAndEvent(eventName: String, paramKey: String): String {
        val eventParamByKeyList = getEventParamByKey(
            eventName,
            paramKey
        )
        // Takes the first event that has the key and that event's first parameter with the key; if
        // no event has it, indexing the empty list throws instead of failing an assert.
        val paramByValue =
            eventParamByKeyList[0].parameters.filter { it.key == paramKey }[0]

        // Also rejects long values: a 120-character value fails here and never reaches the caller.
        assertTrue(
            NamedAssert(
                "длина параметра ${paramByValue.value.length} меньше 100",
                paramByValue.value.length < 100
            )
        )
        return paramByValue.value
    }

    fun assertEqualsEventSent(eventName: String) {
        // Exactly one is required, so an event sent twice fails just as an event never sent does.
        step("Событие $eventName отправилось 1 раз") {
            assertEquals(
                1,
                getEventByName(eventName).size
            )
        }
    }

    fun assertEqualsEventSentParams(
        eventName: String,
        eventParameterName: String,
        parameterValue: String,
        node: EventParameter? = null
    ) {
        step("Событие $eventName отправилось 1 раз") {
            assertEquals(
                1,
                getEventByName(eventName).size
            )
        }
        // Runs only after the name count passes, because a failing assert inside the step stops
        // the method.
        assertEqualsEventParams(
            eventName = eventName,
            eventParameterName = eventParameterName,
            parameterValue = parameterValue,
            node = node
        )
    }

    fun assertEqualsEventParams(
        eventName: String,
        eventParameterName: String,
        parameterValue: String,
        node: EventParameter? = null
    ) {
        step("Параметр $eventParameterName с значением $parameterValue отправилось 1 раз") {
            // Counts events with this name that carry the exact key/value/node parameter; any
            // other events with the same name are ignored here.
            assertEquals(
                1,
                getEventParams(
                    eventName = eventName,
                    paramKey = eventParameterName,
                    paramValue = parameterValue,
                    node = node
                ).size
            )
        }
    }

    fun assertEqualsEventSentParams(
        eventName: String,
        eventParameterName: String
    ) {
        step("Событие $eventName отправилось 1 раз") {
            assertEquals(
                1,
                getEventByName(eventName).size
            )
        }

        // A second event with the same name but without the key would already fail the first step.
        step("Событие $eventName с параметром $eventParameterName отправилось 1 раз") {
            assertEquals(
                1,
                getEventParamByKey(
                    eventName = eventName,
                    paramKey = eventParameterName
                ).size
            )
        }
    }

    private fun getEvents(): List<Event> {
        return eventsRepository.getEvents()
    }
}
