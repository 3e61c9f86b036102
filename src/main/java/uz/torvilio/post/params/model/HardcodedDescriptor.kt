package uz.torvilio.post.params.model

import kz.albevo.sdk.api.models.HtmlValuesDescriptor

/**
 * Class which we need to compute which HTMLValuesDescriptor will be needed to use
 * based on Descriptor's path
 * Each descriptor has parameter which required such descriptor, and reference to the parent descriptor
 * needed to show into which tree this descriptor belongs
 */
abstract class HardcodedDescriptor(
        val parameterName: String,
        val originalDescriptor: HtmlValuesDescriptor?,
        val parent: HardcodedDescriptor?
) {
    /**
     * By default the tree is ignored and the descriptor given at construction is returned, which
     * may be null. Subclasses can override this to choose by the selected path.
     */
    open fun getDescriptor(htmlValueTree: HtmlValueTree): HtmlValuesDescriptor? {
        return originalDescriptor
    }
}
