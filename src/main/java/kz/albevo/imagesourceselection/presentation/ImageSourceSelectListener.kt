/*
 * Callback receiving the chosen ImageSource; as a fun interface, it can be given as a lambda.
 */
package kz.albevo.imagesourceselection.presentation

import kz.albevo.imagesourceselection.domain.model.ImageSource

fun interface ImageSourceSelectListener {
    fun onImageSourceSelected(imageSource: ImageSource)
}
