/*
 * Holds module-internal constants: the menu view's child index, the count threshold that hides
 * badges, and the log tag.
 */
package uz.torvilio.navigation.view.base

import kz.albevo.sdk.util.Logger

internal const val POSITION_NAVIGATION_MENU_VIEW = 0

internal const val NO_BADGE_COUNT = 0

internal val TAG = Logger.makeLogTag(DefaultBaseBottomNavigationView::class.java.simpleName)
