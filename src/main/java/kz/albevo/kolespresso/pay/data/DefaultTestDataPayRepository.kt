/*
 * Implements TestDataPayRepository over the payment network data source, and declares no members.
 */
package kz.albevo.kolespresso.pay.data

class DefaultTestDataPayRepository(
    private val appTestPayNetworkDataSource: AppTestPayNetworkDataSource
) : TestDataPayRepository
