package uz.avtoelon.navigation.navigation

/**
 * ExitApplication's tag; it must differ from every tab tag to stay unequal to them.
 */
private const val EMPTY_TAG = ""
private const val HOME_TAG = "Home"
private const val FAVORITES_TAG = "Favorites"
private const val POST_TAG = "Post"
private const val MESSAGES_TAG = "Messages"
private const val PROFILE_TAG = "Profile"
