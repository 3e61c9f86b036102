/*
 * Holds one label's Russian, Uzbek and English texts and returns each unchanged through
 * Translatable.
 */
package uz.avtoelon.category.domain.model

import kz.albevo.sdk.util.Translatable

/**
 * Texts are private, so other code reads them only through the three getters.
 */
data class TranslatableLabel(
    private val labelRus: String,
    private val labelUzb: String,
    private val labelEng: String,
) : Translatable {

    override fun getLabelRus(): String = labelRus

    override fun getLabelUzb(): String = labelUzb

    override fun getLabelEng(): String = labelEng
}
