/*
 * Holds the fields of an outgoing report and flattens them into the form-field map that the
 * network data source posts.
 */
package uz.avtoelon.report.data.model

data class ApiSendReportRequest(
    val email: String,
    val message: String,
    val platform: String,
    val version: String,
    val hash: String,
    val manufacturer: String,
    val model: String
) {
    /**
     * Keys come from the package's parameter constants, and mapOf keeps the order listed here.
     */
    fun toMap(): Map<String, String?> {
        return mapOf(
            EMAIL_PARAMETER to email,
            MESSAGE_PARAMETER to message,
            PLATFORM_PARAMETER to platform,
            VERSION_PARAMETER to version,
            HASH_PARAMETER to hash,
            MANUFACTURER_PARAMETER to manufacturer,
            MODEL_PARAMETER to model
        )
    }
}
