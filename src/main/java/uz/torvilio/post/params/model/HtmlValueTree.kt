package uz.torvilio.post.params.model

import kz.albevo.sdk.api.models.HtmlValue

/**
 * Path where to store selected dependent parameter's value
 * Needed for path like mark -> model
 */
data class HtmlValueTree(
        val paramId: Long,
        val htmlValue: HtmlValue?,
        val parent: HtmlValueTree?
)
