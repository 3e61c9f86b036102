/*
 * Declares two callbacks for hiding and showing the bottom navigation.
 */
package uz.torvilio.navigation.view

interface BottomNavigationStateListener {

    fun onHideBottomNavigation()

    fun onShowBottomNavigation()

}
