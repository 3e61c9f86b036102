/*
 * Shared constants for UI tests: wait timeouts, expected payment screen texts, test card data,
 * positions of payment methods, bonus rates and balance amounts. JvmName fixes the Java facade
 * class name as ConstantsKt, so Java callers reach these as static members of ConstantsKt.
 */
@file:JvmName("ConstantsKt")

package kz.albevo.kolespresso.base

/**
 * The same wait is given in seconds here and in milliseconds below: 30 s equals 30000 ms, and 60 s
 * equals 60000 ms.
 */
const val DEFAULT_TIMEOUT_SEC = 30L

const val DEFAULT_TIMEOUT = 30000L

const val LONG_DEFAULT_TIMEOUT_SEC = 60L

const val LONG_DEFAULT_TIMEOUT = 60000L

const val SHORT_DEFAULT_TIMEOUT = 10000L

const val SWIPE_DURATION = 1000

const val ONE_SEC0ND_TIMEOUT = 1000L

const val ZERO_BALANCE = "0"

const val DEFAULT_BALANCE_FILL_AMOUNT = 5000

const val DEFAULT_MIN_BALANCE_FILL_AMOUNT = "10"

const val INSUFFICIENT_FUNDS_TEXT = "Недостаточно средств на карте"

const val SUCCESS_TEXT = "Платёж совершён"

const val UNKNOWN_REASON_TEXT = "В процессе выполнения платёжной операции возникла ошибка. \n" +
        "Пожалуйста, повторите запрос позднее или " +
        "воспользуйтесь другим способом оплаты."

const val FAILED_PAYMENT_TITLE = "Платёж отклонён"

const val RETRY_BUTTON_TEXT = "Попробовать ещё раз"

const val EMPTY_STRING = ""

/**
 * The linked card labels show the last four digits of a card number below: "4444" matches the 5555
 * card, "1111" the 4111 card, and "8210" the 5200 card.
 */
const val VISA_LINKED_CARD_NAME = "Visa •••• 4242"

const val MC_LINKED_CARD_NAME = "•••• 4444"

const val VISA_CARD_WITHOUT_3DS_SUCCESS_RESULT = "4111 1111 1111 1111"

const val MC_CARD_WITHOUT_3DS_SUCCESS_RESULT = "5555 5555 5555 4444"

const val MC_CARD_WITHOUT_3DS_SUCCESS_RESULT_5200 = "5200 8282 8282 8210"

const val MC_CARD_WITHOUT_3DS_FAILED_INSUFFICIENT_FUNDS_RESULT = "5404 0000 0000 0043"

const val MC_CARD_WITH_3DS_FAILED_UNKNOWN_REASON_RESULT = "5105 1051 0510 5100"

const val VISA_LINKED_CARD_NAME_4111 = "Visa •••• 1111"

const val MC_LINKED_CARD_NAME_5200 = "•••• 8210"

const val CARD_VALID_DATE = "12/22"

const val CARD_VALID_CVV = "444"

const val VISA_CARD_WITH_3DS_SUCCESS_RESULT = "4242 4242 4242 4242"

const val AUTO_REDIRECT_TEXT = "Вы будете перенаправлены"

const val WOOPPAY_SMS_CODE = "999999"

const val LINKED_CARD_POSITION = 0

const val FILL_WITH_ANOTHER_CARD_METHOD = 1

const val BEELINE = "Оплата с помощью SMS"

const val ONE_DIGIT_ACTIV_BEELINE_SMS_CODE = "1"

const val OTHER_METHODS_TITLE = "Другие способы"

const val QIWI_PAYMENT_PHONE_NUMBER = "+77001234567"

const val PAYMENT_PHONE_NUMBER = "7001234567"

const val CARD_METHOD_POSITION = 1

const val TERMINAL_POSITION = 1

const val QIWI_POSITION = 2

const val BEELINE_POSITION = 3

const val OFFICE_POSITION = 2

const val IBANK_POSITION = 0

const val ACTIV_POSITION = 4

const val BEELINE_USSD_POSITION = 0

const val BEELINE_SMS_POSITION = 1

const val WOOPPAY_SMS_CODE_FORM_XPATH_NAME = "otp"

const val OTHER_METHODS_POSITION = 5

const val KASPI_POSITION = 0

/**
 * Bonus rates are fractions of the top-up amount; for example, 5000 × 0.05 gives a bonus of 250.
 */
const val BONUS_5_PERCENT = 0.05

const val BONUS_40_PERCENT = 0.4

const val BONUS_10_PERCENT = 0.1

const val BONUS_20_PERCENT = 0.2

const val BONUS_15_PERCENT = 0.15

const val BONUS_5_PERCENT_TEXT = "от 5 000 〒"

/**
 * The full resource id includes the package prefix, which is the form UiAutomator resource-id
 * selectors match.
 */
const val PAYMENT_WEB_DONE_BUTTON_RESOURCE_ID = "kz.krisha.dev:id/activity_payment_web_done"

const val BALANCE_AMOUNT_15000 = 15000

const val BALANCE_AMOUNT_6000 = 6000

/**
 * This is one less than DEFAULT_BALANCE_FILL_AMOUNT (5000), the figure in the 5 000 bonus label.
 */
const val BALANCE_AMOUNT_4999 = 4999

const val BALANCE_AMOUNT_35000 = 35000

const val BALANCE_AMOUNT_75000 = 75000

const val BEELINE_USSD_CODE = "*915*2*"

const val BEELINE_USSD_TITLE = "Оплатить командой с телефона"

const val BEELINE_USSD_SUB_TITLE = "*6000# 📞"

const val DEFAULT_POLL_DELAY = 2L
