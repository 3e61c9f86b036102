/*
 * Describes advert-list loading errors as section, list or snackbar variants. Each holds text and
 * a hidden flag that defaults to false.
 */
package uz.avtoelon.searchresults.presentation

sealed class AdvertListLoadingError(
  val text: String,
  val hidden: Boolean
) {

  /**
   * Each subclass forwards its own fields to the shared text and hidden properties.
   */
  data class Section(
    val sectionText: String,
    val isHidden: Boolean = false
  ): AdvertListLoadingError(sectionText, isHidden)

  data class List(
    val listText: String,
    val isHidden: Boolean = false
  ): AdvertListLoadingError(listText, isHidden)

  data class Snackbar(
    val snackbarText: String,
    val isHidden: Boolean = false
  ): AdvertListLoadingError(snackbarText, isHidden)
}
