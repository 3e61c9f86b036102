/*
 * Holds the last recorded protocol name, "no_protocol" until one is set.
 */
package kz.albevo.sdk.imageload.glide.logger.model

private const val DEFAULT_PROTOCOL = "no_protocol"

internal object GlideProtocolInfo {
    /**
     * Makes writes from network threads visible to readers on other threads.
     */
    @Volatile
    var protocol: String = DEFAULT_PROTOCOL
        internal set
}
