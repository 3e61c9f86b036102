/*
 * Implements TestDataModerationRepository over the moderation network data source, and declares no
 * members.
 */
package kz.albevo.kolespresso.moderation.data

import kz.albevo.kolespresso.moderation.domain.TestDataModerationRepository

class DefaultTestDataModerationRepository(
    private val appTestModerationNetworkDataSource: AppTestModerationNetworkDataSource
) : TestDataModerationRepository
