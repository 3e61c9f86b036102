/*
 * The image to show, given by URL; it is Serializable so it can be stored in a Bundle.
 */
package kz.albevo.imageviewer.presentation.model

import java.io.Serializable

data class Image(val url: String) : Serializable
