/*
 * Bundles a caught exception with the failed send stage and the draft flag.
 */
package uz.torvilio.postv3.domain.model

data class SendAdvertErrorData(
    val exception: Exception,
    val sendAdvertFailedState: SendAdvertFailedState,
    val isDraft: Boolean,
)
