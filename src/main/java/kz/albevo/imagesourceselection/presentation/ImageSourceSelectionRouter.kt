/*
 * Builds a new ImageSourceSelectionDialogFragment with no arguments on each call.
 */
package kz.albevo.imagesourceselection.presentation

class ImageSourceSelectionRouter {
    fun createInstance() = ImageSourceSelectionDialogFragment()
}
