/*
 * Fixed set of bottom navigation tabs, each carrying its zero-based position, from Home at 0 to
 * Profile at 4.
 */
package uz.torvilio.navigation

sealed class BottomNavigationItem(val position: Int) {

    object Home : BottomNavigationItem(0)

    object Favorites : BottomNavigationItem(1)

    object PostAdvert : BottomNavigationItem(2)

    object Messages : BottomNavigationItem(3)

    object Profile : BottomNavigationItem(4)
}
