/*
 * Persists post-contact choices in SharedPreferences: one boolean per phone, keyed by its number
 * minus a leading plus, and one email string under a fixed key. Phone flags share the same file as
 * the email.
 */
package kz.albevo.postadvert.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.postadvert.domain.PostContactRepository

class DefaultPostContactRepository(private val sharedPreferences: SharedPreferences) :
  PostContactRepository {

  override fun savePhoneSelection(phone: Phone, isSelected: Boolean) {
    sharedPreferences.edit {
      putBoolean(getNumberWithoutPlus(phone), isSelected)
    }
  }

  override fun isPhoneSelected(phone: Phone): Boolean {
    return sharedPreferences.getBoolean(getNumberWithoutPlus(phone), false)
  }

  override fun getSavedEmail(): String? {
    return sharedPreferences.getString(PREF_EMAIL, "").let {
      // A blank stored value, including the empty default, comes back as null.
      if (it == null || it.isBlank()) null else it
    }
  }

  override fun clearSavedEmail() {
    sharedPreferences.edit { remove(PREF_EMAIL) }
  }

  override fun saveEmail(email: String) {
    sharedPreferences.edit {
      putString(PREF_EMAIL, email)
    }
  }

  /**
   * Drops every phone flag and keeps the email.
   */
  override fun clearPhoneSelections() {
    sharedPreferences.edit {
      // Every key other than the email key is removed, whether or not it is a phone flag.
      sharedPreferences.all.keys.filter { it != PREF_EMAIL }.forEach { remove(it) }
    }
  }

  private fun getNumberWithoutPlus(phone: Phone): String {
    // This makes "+123" and "123" map to the same key.
    return if (phone.number.startsWith("+")) {
      phone.number.substring(1)
    } else {
      phone.number
    }
  }

  companion object {
    private const val PREF_EMAIL = "email"
  }
}
