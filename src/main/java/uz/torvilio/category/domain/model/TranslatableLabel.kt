/*
 * Holds three label strings and returns each unchanged from the matching Translatable getter.
 * Being a data class, two labels are equal when all three strings match.
 */
package uz.torvilio.category.domain.model

import kz.albevo.sdk.util.Translatable

data class TranslatableLabel(private val labelRus: String,
                             private val labelUzb: String,
                             private val labelEng: String): Translatable {

    override fun getLabelRus(): String = labelRus

    override fun getLabelUzb(): String = labelUzb

    override fun getLabelEng(): String = labelEng
}
