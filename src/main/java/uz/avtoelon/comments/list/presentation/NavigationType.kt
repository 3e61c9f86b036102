/*
 * Tells the navigation manager whether a state replaces a fragment or starts an activity.
 */
package uz.avtoelon.comments.list.presentation

enum class NavigationType {
    Fragment,
    Activity
}
