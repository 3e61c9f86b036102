package kz.albevo.kolespresso.dataGenerator.domain

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.AuthInteractor
import kz.albevo.kolespresso.dataGenerator.data.TestDataCreateRepository

/**
 * Prepares test users and their sign-in; no test asks it for a user yet.
 */
class TestUserDataFactory(
    private val testDataCreateRepository: TestDataCreateRepository,
    private val authInteractor: AuthInteractor,
    private val credentialStorage: CredentialStorage
)
