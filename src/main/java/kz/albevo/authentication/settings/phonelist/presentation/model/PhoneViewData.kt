/*
 * Phone list rows are either a phone Number with its type or a section Header, and every row is
 * Serializable through the sealed base.
 */
package kz.albevo.authentication.settings.phonelist.presentation.model

import java.io.Serializable

import kz.albevo.authentication.settings.phone.model.PhoneType
import kz.albevo.authentication.settings.phone.model.PresentationPhone

sealed class PhoneViewData(): Serializable {
    data class Number(
        val phone: PresentationPhone,
        val phoneType: PhoneType,
        val canDeleteMainNumber: Boolean? = true,
        val iconText: String? = null): PhoneViewData() {

        fun isMain() = phoneType == PhoneType.MAIN

    }

    data class Header(
        val text: String,
        val shouldUseTopMargin: Boolean,
    ): PhoneViewData()
}
