package uz.avtoelon.searchv2.presentation

import androidx.annotation.StringRes

/**
 * Вспомогательное значение для заголовков групп параметров.
 */
data class SearchFilterHeaderValue(@StringRes val labelRes: Int) :
    SearchFilterBaseValue(labelRes.toString(), "", -1, false, false)
