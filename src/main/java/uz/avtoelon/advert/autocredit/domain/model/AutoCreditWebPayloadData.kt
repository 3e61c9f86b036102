/*
 * Payload fields of a web page event; only params may be null.
 */
package uz.avtoelon.advert.autocredit.domain.model

data class AutoCreditWebPayloadData(
    val text: String,
    val name: String,
    val params: Map<String, Any>?,
    val appPackageName: String,
    val callback: String
)
