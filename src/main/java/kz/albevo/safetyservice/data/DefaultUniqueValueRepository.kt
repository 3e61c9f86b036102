/*
 * Implements nonce lookup by delegating each call to the injected data source.
 */
package kz.albevo.safetyservice.data

import kz.albevo.safetyservice.domain.repository.UniqueValueRepository

class DefaultUniqueValueRepository(
    private val nonceDataSource: NonceDataSource,
) : UniqueValueRepository {

    override fun getNonce(): String {
        return nonceDataSource.generateNonce()
    }

}
