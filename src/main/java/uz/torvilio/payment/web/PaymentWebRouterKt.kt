/*
 * Extra names that PaymentWebRouter writes; any code reading those extras must use these same
 * strings.
 */
@file:JvmName("PaymentWebRouterKt")

package uz.torvilio.payment.web

const val SERVICE_KEY = "service_key"
const val METHOD_KEY = "method_key"
const val ID_KEY = "id_key"
const val PRICE_KEY = "price"
const val ADVERT_KEY = "advert_key"
const val SERVICE = "service"
const val SOURCE_KEY = "source"
const val CONSTRUCTOR_SERVICES = "constructor_services"
