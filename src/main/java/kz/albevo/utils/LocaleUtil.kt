package kz.albevo.utils

import java.util.Locale

/**
 * Language code of the current default locale, e.g. "ru".
 */
fun getLocale(): String = Locale.getDefault().language
