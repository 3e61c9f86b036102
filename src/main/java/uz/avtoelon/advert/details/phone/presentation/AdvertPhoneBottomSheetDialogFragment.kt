package uz.avtoelon.advert.details.phone.presentation

private const val INVALID_ID_VALUE = -1

/**
 * These keys are public, so the sender and the receiver must use identical strings.
 */
const val PHONE_NUMBER_REQUEST_KEY = "phone_number_request_key"
const val PHONE_NUMBER_CURRENT_STATE_KEY = "phone_number_current_state_request_key"
