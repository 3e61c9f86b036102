/*
 * Answers from the version-check answer kept in UpdateAppDataSource, with no network call, and
 * gives false while nothing is kept.
 */
package kz.albevo.updatenotifier.data

import kz.albevo.updatenotifier.domain.CheckVersionFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CheckVersionFacadeImpl : CheckVersionFacade, KoinComponent {

    private val dataSource: UpdateAppDataSource by inject()

    override fun isCriticalUpdateFromCache(): Boolean = dataSource.lastUpdateMessage?.isEmergency == true
}
