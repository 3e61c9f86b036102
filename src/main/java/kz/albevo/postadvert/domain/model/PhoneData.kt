/*
 * A phone entry with a selection flag, whose equality and hashing ignore a leading plus and any
 * spaces.
 */
package kz.albevo.postadvert.domain.model

data class PhoneData(
  val phone: String,
  var isSelected: Boolean = false
) {
  /**
   * For example, "+1 23" becomes "123"; removePrefix drops at most one plus.
   */
  val phoneWithoutPlusSign: String
    get() = phone.removePrefix("+").replace(" ", "")

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }
    other as PhoneData

    if (phoneWithoutPlusSign != other.phoneWithoutPlusSign) {
      return false
    }
    return isSelected == other.isSelected
  }

  override fun hashCode(): Int {
    return phoneWithoutPlusSign.hashCode() * 31 + isSelected.hashCode()
  }
}
