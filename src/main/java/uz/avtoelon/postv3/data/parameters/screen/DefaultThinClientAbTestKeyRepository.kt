/*
 * Reads two values through the Fetcher: whether the regions thin-client test is enabled, and the
 * call timeout for that client in seconds.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kz.albevo.fetcher.Fetcher
import uz.avtoelon.postv3.domain.repository.ThinClientAbTestKeyRepository

internal class DefaultThinClientAbTestKeyRepository(
    private val fetcher: Fetcher,
) : ThinClientAbTestKeyRepository {

    /**
     * The flag is read lazily on its first request and then reused for the lifetime of this
     * instance.
     */
    private val isRegionsThinClientAbTestEnabledLazy = lazy {
        fetcher.getBoolean("is_post_regions_thin_client_enabled_v2")
    }
    /**
     * Unlike the flag, the timeout is read once when the object is constructed.
     */
    private val regionsThinClientCallTimeOut: Long =
        fetcher.getLong("post_regions_thin_client_call_time_out_in_sec_v2")

    override fun isRegionsThinClientAbTestEnabled(): Boolean {
        return isRegionsThinClientAbTestEnabledLazy.value
    }

    override fun getRegionsThinClientCallTimeOut(): Long {
        return regionsThinClientCallTimeOut
    }
}
