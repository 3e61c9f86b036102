/*
 * String constants: a login validator name and a preferences file name.
 */
package kz.albevo.authentication.di

const val DEFAULT_LOGIN_VALIDATOR = "default_login_validator"
const val TEMP_PHONES_SHARED_PREFERENCE = "post_contact_preference"
