package kz.albevo.safetyservice.domain

import kz.albevo.safetyservice.domain.model.SafetyServiceResponse
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.safetyservice.domain.model.SafetyStage

/**
 * Runs a user check of the given stage from the host T (an activity) and reports to callback.
 */
interface SafetyService<T> {

    fun userDetect(
        activity: T,
        safetyStage: SafetyStage,
        callback: SafetyServiceCallback<SafetyServiceResponse>,
        safetySource: SafetySource
    )
}
