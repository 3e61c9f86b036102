/*
 * Selected HTML value per parameter id, linked upward to its parent node.
 */
package uz.avtoelon.post.params.model

import kz.albevo.sdk.api.models.HtmlValue

data class HtmlValueTree(
    val paramId: Long,
    val htmlValue: HtmlValue?,
    val parent: HtmlValueTree?
)
