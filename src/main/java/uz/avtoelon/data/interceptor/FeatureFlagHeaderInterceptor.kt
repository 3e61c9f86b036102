/*
 * Supplies the network interceptor base with one header that carries the A/B test values as JSON.
 * The map is built once, when the interceptor is constructed, and getHeaders returns that same map
 * every time, so later changes to the A/B values are not sent.
 */
package uz.avtoelon.data.interceptor

import kz.albevo.network.interceptor.InterceptorWrapper
import org.koin.core.component.KoinComponent
import uz.avtoelon.abtest.AbTestValuesProvider

open class FeatureFlagHeaderInterceptor(
    private val abTestValuesProvider: AbTestValuesProvider
) : InterceptorWrapper(), KoinComponent {

    private val headers = initHeaders()

    private fun initHeaders(): Map<String, String> {
        return try {
            mutableMapOf<String, String>().apply {
                put(FEATURE_FLAGS_KEY, abTestValuesProvider.getAbTestValuesJson())
            }
        } catch (thr: Exception) {
            mutableMapOf()
        }
    }

    override fun getHeaders(): Map<String, String> {
        return headers
    }
}
