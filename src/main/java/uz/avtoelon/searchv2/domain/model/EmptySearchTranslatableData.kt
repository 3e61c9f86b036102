/*
 * Supplies a Translatable whose Russian, Uzbek and English labels are all the empty string.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

private const val EMPTY_STRING = ""

val EMPTY_SEARCH_TRANSLATABLE_DATA: Translatable = object : Translatable {
    override fun getLabelRus(): String = EMPTY_STRING
    override fun getLabelUzb(): String = EMPTY_STRING
    override fun getLabelEng(): String = EMPTY_STRING
}
