/*
 * Callbacks from a search bar; only the text-change callback must be implemented.
 */
package kz.albevo.kolesadesign.search

interface SearchViewListener {
  fun onSearchFocus() {}
  fun onSearchFocusClear() {}
  fun onSearchTextChange(text: String)
}
