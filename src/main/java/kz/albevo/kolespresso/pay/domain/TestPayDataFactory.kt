package kz.albevo.kolespresso.pay.domain

import kz.albevo.kolespresso.pay.data.TestDataPayRepository

/**
 * Prepares payments for tests; no test asks it for one yet.
 */
class TestPayDataFactory(
    private val testDataPayRepository: TestDataPayRepository
)
