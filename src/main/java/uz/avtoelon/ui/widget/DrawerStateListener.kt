/*
 * Callback pair for a drawer's opened and closed states.
 */
package uz.avtoelon.ui.widget

interface DrawerStateListener {
    fun onDrawerOpened()

    fun onDrawerClosed()
}
