package uz.torvilio.success.presentation

/**
 * The same keys must be used when reading these extras back.
 */
const val APS_PACK_KEY = "aps_pack"
const val ADVERT_STATUS = "advert_status"
