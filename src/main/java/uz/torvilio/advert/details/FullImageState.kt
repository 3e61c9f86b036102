/*
 * Says whether the full image view is open or closed.
 */
package uz.torvilio.advert.details

internal enum class FullImageState {
    CLOSED,
    OPENED
}
