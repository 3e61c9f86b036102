/*
 * Passes the remote-config header value of a response to the experiments data source; responses
 * lacking that header leave the data source untouched.
 */
package kz.albevo.network.interceptor

import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource

import okhttp3.Response

class ResponseRemoteConfigHeadersInterceptor(
    private val dataSource: ExperimentsRemoteConfigParamsDataSource
) : InterceptorWrapper() {

    override fun handleResponse(response: Response) {
        response.headers[REMOTE_CONFIG_INFO_KEY]?.let{
            dataSource.addBackendParamValue(it)
        }
    }
}
