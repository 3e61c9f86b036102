/*
 * Names the main page's two list modes, each tied to a string key.
 */
package uz.avtoelon.composemvp.main

private const val HOT_LIST_KEY = "hot"

private const val RECOMMENDATION_LIST_KEY = "recommendation"

enum class MainPageListState(val key: String) {
    HOT(HOT_LIST_KEY),
    RECOMMENDATION(RECOMMENDATION_LIST_KEY);

    companion object {
        fun getStateForKey(key: String): MainPageListState {
            // Any key that matches no entry falls back to HOT.
            return entries.toTypedArray().find { key == it.key } ?: HOT
        }
    }
}
