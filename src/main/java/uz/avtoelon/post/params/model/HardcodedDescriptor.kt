/*
 * Base for parameter descriptors chained to a parent.
 */
package uz.avtoelon.post.params.model

import kz.albevo.sdk.api.models.HtmlValuesDescriptor

abstract class HardcodedDescriptor(
    val parameterName: String,
    val originalDescriptor: HtmlValuesDescriptor?,
    val parent: HardcodedDescriptor?
) {

    /**
     * The default ignores the tree and returns the original descriptor, which may be null.
     */
    open fun getDescriptor(htmlValueTree: HtmlValueTree): HtmlValuesDescriptor? = originalDescriptor
}
