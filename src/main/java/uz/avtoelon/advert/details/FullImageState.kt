/*
 * Tracks whether the full-size image viewer is open or closed.
 */
package uz.avtoelon.advert.details

enum class FullImageState {
    CLOSED,
    OPENED
}
