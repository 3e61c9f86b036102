package kz.albevo.phone_confirmation.confirm_sms.presentation

/**
 * Private to this file, so no code outside it can use this key string.
 */
private const val AUTH_BIND_PHONE_SUCCESS = "auth_bind_phone_success"
