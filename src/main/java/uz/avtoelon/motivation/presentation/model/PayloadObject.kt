/*
 * Jackson model of a JavaScript event payload: name and params pass up to
 * BaseJavaScriptEventPayload, while advert details such as price, title, category, id, storage and
 * region stay here.
 */
package uz.avtoelon.motivation.presentation.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.webview_utils.model.BaseJavaScriptEventPayload

/**
 * Unknown JSON keys are skipped instead of failing deserialization, and any absent key becomes
 * null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PayloadObject(
    @JsonProperty("name")
    override val payloadName: String?,
    @JsonProperty("params")
    override val params: Map<String, Any>?,
    @JsonProperty("price")
    val price: Int?,
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("categoryId")
    val categoryId: Long?,
    @JsonProperty("id")
    val advertId: Long?,
    @JsonProperty("storageId")
    val storageId: String?,
    @JsonProperty("regionAlias")
    val regionAlias: String?,
) : BaseJavaScriptEventPayload(params = params, payloadName = payloadName)
