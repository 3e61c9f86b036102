/*
 * A named validator with an untyped value and a translatable error message.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterScreenParameterValidator(
    val name: String,
    val value: Any,
    val errorMessage: Translatable
)
