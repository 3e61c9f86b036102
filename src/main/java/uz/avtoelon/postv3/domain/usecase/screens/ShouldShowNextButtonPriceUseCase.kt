/*
 * Decides whether the price screen's Next button is shown and, if it is hidden, which error
 * message to display. Parameters are scanned in order. A sale-type entry matters only when its id
 * is 1, in which case an empty rent-terms parameter hides the button with a resource message. The
 * first parameter with any other name decides the result by its own fill state and ends the scan.
 * If the scan finishes without a decision, the button is shown.
 */
package uz.avtoelon.postv3.domain.usecase.screens

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValidatorData
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asInt

class ShouldShowNextButtonPriceUseCase(
    private val resourceManager: ResourceManager
) {
    fun shouldShowButton(parameters: List<PostParameter>): PostNextButtonState {
        parameters.forEach { parameter ->
            when {
                isSaleType(parameter) -> {
                    // A sale-type with no Int value is skipped, and the scan moves on to the next
                    // parameter.
                    val parameterId: Int = parameter.selectedValue.asInt() ?: return@forEach

                    if (isSelectedRentTerms(parameterId)) {
                        // rent-terms is looked up across the whole list; if it is missing or
                        // already filled, the scan simply continues.
                        val parameterRent = parameters.firstOrNull { it.name == "rent-terms" }

                        if (parameterRent != null) {
                            if (parameterRent.selectedValue is PostParameterValue.Empty) {
                                return getPostNextButtonState(parameterRent)
                            }
                        }
                    }
                }
                else -> {
                    // Example: for [sale-type=1, rent-terms filled], the scan reaches rent-terms
                    // here and returns shown; parameters after it are never checked.
                    return getPostNextButtonState(parameter)
                }
            }
        }
        return PostNextButtonState(true)
    }

    private fun getPostNextButtonState(parameter: PostParameter) =
        when {
            // The button is shown when the parameter is filled, or optional other than rent-terms.
            // A required empty parameter, or an empty rent-terms after a rent sale-type, hides it.
            isParameterFilled(parameter) || !parameter.isRequired && parameter.name != "rent-terms" -> {
                PostNextButtonState(true)
            }
            else -> {
                PostNextButtonState(
                    false,
                    getEmptyValueValidator(parameter)?.errorMessage.orEmpty()
                )
            }
        }

    private fun getEmptyValueValidator(postParameter: PostParameter): PostParameterValidatorData? {
        return when (postParameter.name) {
            "rent-terms" -> {
                // rent-terms gets a newly built validator carrying a localized message instead of
                // its own validators.
                getEmptyValueValidator(resourceManager.getString(R.string.post_error_message_rent_terms_empty))
            }
            else -> {
                // With no emptyValue validator this returns null, and the caller's orEmpty turns
                // the message into an empty string.
                postParameter.validators.firstOrNull { it.name == "emptyValue" }
            }
        }
    }

    private fun isSaleType(parameter: PostParameter) =
        parameter.name == "sale-type"

    private fun isSelectedRentTerms(parameterId: Int) =
        parameterId == 1

    private fun getEmptyValueValidator(errorMessage: String) =
        PostParameterValidatorData(
            name = "emptyValue",
            value = "",
            errorMessage = errorMessage
        )

    private fun isParameterFilled(parameter: PostParameter) =
        parameter.selectedValue !is PostParameterValue.Empty
}
