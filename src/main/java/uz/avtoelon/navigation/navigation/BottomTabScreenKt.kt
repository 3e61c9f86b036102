/*
 * Tag constants for the bottom tabs; BottomTabScreen equality and hashing depend only on these.
 */
package uz.avtoelon.navigation.navigation

internal const val EMPTY_TAG = ""
internal const val HOME_TAG = "Home"
internal const val FAVORITES_TAG = "Favorites"
internal const val POST_TAG = "Post"
internal const val MESSAGES_TAG = "Messages"
internal const val PROFILE_TAG = "Profile"
