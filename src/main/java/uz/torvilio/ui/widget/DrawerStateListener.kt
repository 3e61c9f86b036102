/*
 * Callback for a drawer's open and closed transitions, with one method per state.
 */
package uz.torvilio.ui.widget

interface DrawerStateListener {
    fun onDrawerOpened()
    fun onDrawerClosed()
}
