/*
 * Defines a callback pair that is told when the bottom navigation is hidden or shown.
 */
package uz.avtoelon.navigation.view

interface BottomNavigationStateListener {

    fun onHideBottomNavigation()

    fun onShowBottomNavigation()
}
