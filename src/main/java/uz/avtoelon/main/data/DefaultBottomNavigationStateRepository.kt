/*
 * Keeps the last saved bottom navigation visibility in memory; state stays null until saveState is
 * first called.
 */
package uz.avtoelon.main.data

import uz.avtoelon.main.domain.BottomNavigationStateRepository

class DefaultBottomNavigationStateRepository : BottomNavigationStateRepository {

    var isShown: Boolean? = null

    override fun saveState(isShown: Boolean) {
        this.isShown = isShown
    }

    override val state: Boolean?
        get() = isShown
}
