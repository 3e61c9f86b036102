package uz.avtoelon.useradverts.archive.analytics

/**
 * Event names for the archive flow. Each follow-up question has a VIEW_ and a RESPONSE_ name.
 */
const val VIEW_ARCHIVE_ADVERT_CONFIRM = "view_archive_advert_confirm"
const val VIEW_REASON_QUESTION_AFTER_ARCHIVING = "view_reason_question_after_archiving"
const val RESPONSE_REASON_QUESTION_AFTER_ARCHIVING = "response_reason_question_after_archiving"
const val VIEW_PRICE_QUESTION_AFTER_ARCHIVING = "view_price_question_after_archiving"
const val RESPONSE_PRICE_QUESTION_AFTER_ARCHIVING = "response_price_question_after_archiving"
const val VIEW_ERROR_ARCHIVE_ADVERT = "view_error_archive_advert"
