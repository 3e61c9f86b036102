/*
 * An exception that carries only the message given to its constructor.
 */
package uz.avtoelon.postv3.photo.domain.model

class PhotosCountLimitException(override val message: String) : Exception()
