package kz.albevo.authentication.sms.model

import android.os.Parcelable

/**
 * What the sms confirmation screen confirms: a sign-in, a password restore or linking a phone.
 */
abstract class SmsConfirmationType : Parcelable
