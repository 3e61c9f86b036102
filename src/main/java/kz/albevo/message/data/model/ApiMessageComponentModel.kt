/*
 * Holds one message component as read from JSON by Jackson, in a single flat data class whose
 * properties cover many kinds of component: text and labels, images, links, audio, map
 * coordinates, ratings, documents, badges and buttons. Every property is nullable, so a component
 * fills only the fields its kind uses and leaves the rest null, and callers must null-check before
 * use. Nested objects such as style, badge, buttons, options and both data payloads are bound into
 * their own model types.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiMessageComponentModel(
        @JsonProperty("text")
        val text: String?,
        @JsonProperty("label")
        val label: String?,
        @JsonProperty("value")
        val value: String?,
        @JsonProperty("description")
        val description: String?,
        @JsonProperty("characterization")
        val characterization: String?,
        @JsonProperty("title")
        val title: String?,
        @JsonProperty("icon")
        val icon: String?,
        @JsonProperty("image")
        val image: String?,
        @JsonProperty("shield_img_url")
        val shieldImageUrl: String?,
        @JsonProperty("preview")
        val preview: String?,
        @JsonProperty("link")
        val link: String?,
        @JsonProperty("step")
        val step: String?,
        @JsonProperty("icon_url")
        val iconUrl: String?,
        @JsonProperty("hasDashedLine")
        val hasDashedLine: Boolean?,
        @JsonProperty("price")
        val price: String?,
        @JsonProperty("style")
        val style: ApiMessageComponentModelStyle?,
        @JsonProperty("advert_title")
        val advertTitle: String?,
        @JsonProperty("advert_link")
        val advertLink: String?,
        @JsonProperty("in_archive")
        val inArchive: Boolean?,
        @JsonProperty("in_delete")
        val inDelete: Boolean?,
        @JsonProperty("has_quote")
        val hasQuote: Boolean?,
        @JsonProperty("analytics")
        val analytics: Map<String, Map<String, Any>>?,
        @JsonProperty("phones")
        val phones: List<String>?,
        @JsonProperty("height")
        val height: Int?,
        @JsonProperty("width")
        val width: Int?,
        @JsonProperty("data")
        val actionData: ApiMessageComponentModelActionData?,
        @JsonProperty("id")
        val id: Long?,
        @JsonProperty("owner_id")
        val ownerID: Long?,
        @JsonProperty("audio")
        val audioUrl: String?,
        @JsonProperty("length")
        val audioLength: Int?,
        @JsonProperty("lat")
        val lat: String?,
        @JsonProperty("lon")
        val lon: String?,
        @JsonProperty("zoom")
        val zoom: String?,
        @JsonProperty("eventParameters")
        val eventParameters: Map<String, String>?,
        @JsonProperty("saved_search_data")
        val data: ApiMessageComponentModelData?,
        @JsonProperty("storage")
        val storage: String?,
        @JsonProperty("show_date")
        val showDate: Boolean?,
        // rating
        @JsonProperty("rating")
        val rating: Float?,
        @JsonProperty("low_rating_description")
        val lowRatingDescription: String? = null,
        @JsonProperty("high_rating_description")
        val highRatingDescription: String? = null,
        @JsonProperty("rating_url")
        val ratingUrl: String? = null,
        @JsonProperty("options")
        val options: List<ApiMessageComponentOption>?,
        @JsonProperty("thanksText")
        val thanksText: String?,
        // Document
        @JsonProperty("document")
        val document: String?,
        @JsonProperty("mime_type")
        val mimeType: String?,
        @JsonProperty("original_name")
        val originalName: String?,
        @JsonProperty("size")
        val size: Int?,
        @JsonProperty("badge")
        val badge: ApiMessageComponentModelBadge?,
        @JsonProperty("buttons")
        val buttons: List<ApiMessageComponentButton>?,
        @JsonProperty("button")
        val supportBotButton: ApiMessageComponentButton?,
        @JsonProperty("expirationAt")
        val expirationAtDate: Date?,
        @JsonProperty("titleColor")
        val titleColor: String?,
        @JsonProperty("show_call_button")
        val shouldShowCallButton: Boolean?
)
