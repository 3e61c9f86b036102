/*
 * Contract for saving whether bottom navigation is shown; state is nullable, so readers must
 * handle the case where it has no value.
 */
package uz.avtoelon.main.domain

interface BottomNavigationStateRepository {
    val state: Boolean?

    fun saveState(isShown: Boolean)
}
