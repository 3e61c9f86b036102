/*
 * Carries the request code used to start the flexible update flow.
 */
package kz.albevo.inappupdate.flexible.domain.model

internal data class FlexibleUpdateRequestData(
    val requestCode: Int,
)
