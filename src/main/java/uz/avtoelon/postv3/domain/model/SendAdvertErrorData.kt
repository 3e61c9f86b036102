/*
 * Pairs a failure with its failed state and whether it was a draft.
 */
package uz.avtoelon.postv3.domain.model

data class SendAdvertErrorData(
    val exception: Exception,
    val sendAdvertFailedState: SendAdvertFailedState,
    val isDraft: Boolean,
)
