/*
 * Kinds of phone loading failure: no connection, missing advert, or other.
 */
package uz.avtoelon.advert.details.phone.domain

enum class PhoneLoadError {
  NoConnection,
  AdvertNotFound,
  Unknown
}
