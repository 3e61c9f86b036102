/*
 * Domain error with a message and a retry flag; NONE holds an empty message with retry disabled.
 */
package uz.avtoelon.advert.details.phone.domain.model

private const val EMPTY_STRING = ""

data class AdvertPhoneError(
  val message: String,
  val couldRetry: Boolean
) {

  companion object {

    @JvmField
    val NONE = AdvertPhoneError(EMPTY_STRING, false)
  }
}
