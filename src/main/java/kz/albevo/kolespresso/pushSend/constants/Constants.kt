/*
 * Collects push notification constants: Russian user-facing titles and bodies, bracketed field
 * names for push payload data, type strings and a default id.
 */
package kz.albevo.kolespresso.pushSend.constants

const val ADVERT_DELETED_PUSH_BODY: String = "Ознакомьтесь с правилами и подайте новое объявление"
const val ADVERT_DELETED_PUSH_TITLE: String = "Объявление удалено за нарушение правил"

const val ADVERT_MODERATED_SUCCESS_PUSH_TITLE: String = "Ваше объявление на сайте и в личном кабинете"

const val ADVERT_REJECTED_PUSH_BODY: String = "Нажмите, чтобы узнать причину"
const val ADVERT_REJECTED_PUSH_TITLE: String = "Объявление не прошло проверку"

const val BALANCE_PUSH_BODY: String = "Деньги успешно зачислены на ваш счет"
const val BALANCE_PUSH_TITLE: String = "Счёт пополнен!"
/**
 * Kept as a String, not a number, like the other payload values here.
 */
const val DEFAULT_PUSH_ID: String = "1"

const val MODERATED_POSITIVE: String = "moderated_positive"
/**
 * Each key spells a nested path in bracket form, here data, params, advert, id.
 */
const val PUSH_ADVERT_ID_KEY: String = "data[params][advert][id]"
const val PUSH_ADVERT_OWNER_ID_KEY: String = "data[params][advert][owner_id]"
const val PUSH_ADVERT_STORAGE_ID_KEY: String = "data[params][advert][storage_id]"
const val PUSH_BODY_KEY: String = "data[body]"
const val PUSH_ID_KEY: String = "data[id]"
const val PUSH_RECEIVER_ID_KEY: String = "data[receiverid]"
const val PUSH_RECEIVER_USER_KEY: String = "data[receiverUser]"

const val PUSH_TEXT_BY_TYPE_KEY: String = "data[textByType]"
const val PUSH_TITLE_KEY: String = "data[title]"
/**
 * Type values are bare lowercase words with no brackets, unlike the keys.
 */
const val PUSH_TYPE_ADVERT: String = "advert"

const val PUSH_TYPE_CABINET: String = "cabinet"
const val PUSH_TYPE_COMMENT: String = "comment"
const val PUSH_TYPE_INFO: String = "info"
const val PUSH_TYPE_KEY: String = "data[type]"
/**
 * The url key nests under info rather than advert.
 */
const val PUSH_URL_KEY: String = "data[params][info][url]"
