/*
 * Flattened event payload. DynamicWebViewJsCallback fills absent strings with empty text and
 * absent categoryId or advertId with -1, while the nullable fields stay null.
 */
package uz.avtoelon.dynamicwebview.domain.model

data class DynamicWebViewPayloadData(
    val text: String,
    val name: String,
    val params: Map<String, Any>?,
    val categoryId: Long,
    val advertId: Long,
    val phone: String,
    val independentEvent: String,
    val userId: Long?,
    val token: String?,
    val shareLink: String?
)
