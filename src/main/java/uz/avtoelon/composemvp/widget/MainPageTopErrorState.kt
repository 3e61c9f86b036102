/*
 * Selects what the top connection-error banner shows: nothing, spinner, or refresh.
 */
package uz.avtoelon.composemvp.widget

enum class MainPageTopErrorState {
    HIDDEN,
    LOADING,
    ERROR,
}
