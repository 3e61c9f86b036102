/*
 * Holds one ping submission (phone id, optional user id, location, operator, client and reports)
 * and flattens it with asMap into a string-keyed map, using the private key constants above the
 * class as the map keys.
 */
package kz.albevo.pingator.data.api.model

private const val REPORT_KEY = "report"

private const val X_PHONE_ID_KEY = "xPhoneId"

private const val CLIENT_KEY = "client"

private const val GEO_KEY = "geo"

private const val SERVICE_PROVIDER_KEY = "operator"

private const val USER_ID_KEY = "userId"

data class PingResult(
    private val xPhoneId: String,
    private val userId: Long?,
    private val geoLocation: GeoLocation?,
    private val serviceProvider: String?,
    private val client: PingClient,
    private val report: List<PingReport>
) {
    fun asMap(): Map<String, Any> {
        return hashMapOf<String, Any>().also { map ->
            map[REPORT_KEY] = report
            map[X_PHONE_ID_KEY] = xPhoneId
            map[CLIENT_KEY] = client
            // A Map<String, Any> cannot hold nulls, so each optional field is added only when
            // present; with userId null, the map simply has no "userId" key.
            geoLocation?.let { map[GEO_KEY] = it }
            serviceProvider?.let { map[SERVICE_PROVIDER_KEY] = it }
            userId?.let { map[USER_ID_KEY] = it }
        }
    }
}
