/*
 * Reads the bulk-subscribe remote flag from Fetcher once, on the first call, and caches it. Later
 * changes to the remote value are not seen by this instance.
 */
package uz.avtoelon.message.data

import kz.albevo.fetcher.Fetcher

class AvtoelonBulkSubscriptionRemoteConfigProvider(
    private val fetcher: Fetcher
) {

    private val isBulkSubscribeEnabledDelegate by lazy {
        fetcher.getBoolean("is_get_credentials_bulk_subscribe_enabled")
    }

    fun isBulkSubscribeEnabled(): Boolean {
        return isBulkSubscribeEnabledDelegate
    }
}
