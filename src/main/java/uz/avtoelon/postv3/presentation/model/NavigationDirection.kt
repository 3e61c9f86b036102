/*
 * Names a step direction, forward or backward; it holds no data.
 */
package uz.avtoelon.postv3.presentation.model

enum class NavigationDirection {
    Forward,
    Backward,
}
