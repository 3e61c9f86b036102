/*
 * Holds a list of screens to open together with an optional fallback value.
 */
package kz.albevo.deeplink.model

data class ScreenDataResponse(
    val screenData: List<ScreenData>,
    val fallback: String?
)
