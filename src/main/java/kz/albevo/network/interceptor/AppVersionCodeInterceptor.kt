package kz.albevo.network.interceptor

/**
 * Sends the app's version code with every request.
 */
class AppVersionCodeInterceptor(private val versionCode: Int) : InterceptorWrapper() {

    override fun getHeaders(): Map<String, String> =
        mapOf(HEADER_APP_VERSION_CODE to versionCode.toString())

    private companion object {
        const val HEADER_APP_VERSION_CODE = "x-app-version-code"
    }
}
