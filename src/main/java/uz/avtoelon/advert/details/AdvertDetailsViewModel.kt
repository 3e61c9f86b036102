package uz.avtoelon.advert.details

import kz.albevo.sdk.util.Logger

private const val AUTO_CARS_CATEGORY_ID = 2L

private const val REQUEST_PAYMENT_SERVICES = 1

private const val INVALID_ADVERT_ID = -1L
/**
 * Result codes 3 to 6 must stay distinct so each failure can be told apart.
 */
private const val ADVERT_DELETED_RESULT_CODE = 3
private const val NO_CONNECTION_EXCEPTION_RESULT_CODE = 4
private const val AUTHENTICATION_EXCEPTION_RESULT_CODE = 5
private const val SERVER_RESPONSE_EXCEPTION_RESULT_CODE = 6
private val TAG = Logger.makeLogTag("AdvertDetailsViewModel")
