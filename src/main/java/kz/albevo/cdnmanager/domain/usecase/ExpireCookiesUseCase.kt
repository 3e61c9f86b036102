package kz.albevo.cdnmanager.domain.usecase

import java.util.concurrent.TimeUnit
import kz.albevo.cdnmanager.domain.model.CdnPingConfiguration
import kz.albevo.cdnmanager.domain.repository.CdnCookiesRepository
import kz.albevo.sdk.util.model.getOrNull

/**
 * The chosen host expires pingInterval minutes after it was chosen, moved by its random delay.
 * For example, pingInterval 60 and a delay of +3 minutes expire after 57 minutes.
 */
internal class ExpireCookiesUseCase(
    private val repository: CdnCookiesRepository,
    private val cdnPingConfiguration: CdnPingConfiguration,
) {

    fun isExpired(): Boolean {
        val lastUpdateTime = repository.getLastUpdateTime().getOrNull() ?: return true
        val updateDelay = repository.getUpdateDelay().getOrNull() ?: 0L
        val passedTime = System.currentTimeMillis() - lastUpdateTime + updateDelay
        return passedTime >= TimeUnit.MINUTES.toMillis(cdnPingConfiguration.pingInterval)
    }
}
