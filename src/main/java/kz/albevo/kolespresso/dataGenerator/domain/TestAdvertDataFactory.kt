/*
 * Turns repository responses into plain models for tests: the change repository returns a Response
 * and getOrThrow unwraps it.
 */
package kz.albevo.kolespresso.dataGenerator.domain

import kz.albevo.kolespresso.dataGenerator.data.TestDataChangeRepository
import kz.albevo.kolespresso.dataGenerator.data.TestDataCreateRepository
import kz.albevo.kolespresso.dataGenerator.dataModels.ChangeAdvertModel
import kz.albevo.sdk.util.model.getOrThrow

/**
 * Prepares adverts for tests; a failed request fails the test right away.
 */
class TestAdvertDataFactory(
    private val testDataCreateRepository: TestDataCreateRepository,
    private val testDataChangeRepository: TestDataChangeRepository
) {

    /**
     * The params map goes unchanged to the change repository, and the result is the advert as the
     * generator reports it after the change.
     */
    fun changeTestAdvertParams(id: Long, params: Map<String, Any>): ChangeAdvertModel =
        testDataChangeRepository.changeAdvert(id, params).getOrThrow()
}
