/*
 * Direction of a navigation step, carried by the post navigation events.
 */
package uz.torvilio.postv3.presentation.model

enum class NavigationDirection {

    Forward, Backward,
}
