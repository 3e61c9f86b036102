/*
 * Contract for storing bottom navigation visibility; getState may return null.
 */
package uz.torvilio.main.domain

interface BottomNavigationStateRepository {

    fun saveState(isShown: Boolean)

    fun getState(): Boolean?
}
