package uz.avtoelon.advert.details.phone.presentation

/**
 * The count at which one phone is handled apart from a list.
 */
private const val SINGLE_PHONE = 1
private const val STATE_KEY = "state_key"
