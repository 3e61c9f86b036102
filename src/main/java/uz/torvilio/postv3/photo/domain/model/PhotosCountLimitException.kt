/*
 * Exception whose message is overridden by the constructor argument.
 */
package uz.torvilio.postv3.photo.domain.model

class PhotosCountLimitException(override val message: String) : Exception()
