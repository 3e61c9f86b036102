/*
 * Callback through which a tab reports a new count for its title.
 */
package uz.torvilio.favorite

interface FavoriteTabsListener {
  fun onTitleUpdate(tabId: Int, count: Int)
}
