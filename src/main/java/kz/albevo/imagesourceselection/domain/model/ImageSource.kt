/*
 * Names the two places an image can come from: the camera or the gallery.
 */
package kz.albevo.imagesourceselection.domain.model

sealed class ImageSource {
    object Camera : ImageSource()
    object Gallery : ImageSource()
}
