/*
 * Callback for a promote action on the advert details screen.
 */
package uz.avtoelon.advert.details.presentation

interface PromoteViewController {
  fun onPromoteClicked()
}
