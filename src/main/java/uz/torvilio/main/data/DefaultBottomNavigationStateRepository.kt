/*
 * Keeps the last saved bottom-navigation visibility in memory. getState returns null until
 * saveState is first called.
 */
package uz.torvilio.main.data

import uz.torvilio.main.domain.BottomNavigationStateRepository

class DefaultBottomNavigationStateRepository : BottomNavigationStateRepository {

    var isShown: Boolean? = null

    override fun saveState(isShown: Boolean) {
        this.isShown = isShown
    }

    override fun getState(): Boolean? = isShown
}
