/*
 * Decides whether the next button on a screen with "sale-type" and "rent-terms" parameters is
 * shown, and with which error message. The parameters are scanned in order, and the first
 * parameter that decides the outcome returns the state. "rent-terms" is special: it is never
 * treated as optional, and its error text comes from a string resource instead of its validators.
 */
package uz.torvilio.postv3.domain.usecase.screens

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterValidatorData
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asInt

private const val EMPTY_STRING = ""

class ShouldShowNextButtonPriceUseCase(
    private val resourceManager: ResourceManager
) {

    fun shouldShowButton(parameters: List<PostParameter>): PostNextButtonState {
        // Example: [sale-type=1, rent-terms=Empty] finds the empty "rent-terms" and hides the
        // button. A "sale-type" with any other value is skipped.
        parameters.forEach { parameter ->
            if (isSaleType(parameter) && isSelectedRentTerms(parameter)) {
                val parameterPrice = parameters.find { it.name == "rent-terms" }
                if (parameterPrice?.selectedValue is PostParameterValue.Empty) {
                    return getPostNextButtonState(parameterPrice)
                }
            } else if (!isSaleType(parameter)) {
                // The first parameter not named "sale-type" decides the result, and later
                // parameters are never checked.
                return getPostNextButtonState(parameter)
            }
        }

        // Reached when no parameter decided the result, including an empty list.
        return PostNextButtonState(isShow = true)
    }

    private fun getPostNextButtonState(parameterPrice: PostParameter): PostNextButtonState {
        // A filled parameter, or an optional one other than "rent-terms", shows the button. Anything
        // else hides it with an error message.
        if (isParameterFilled(parameterPrice) || !parameterPrice.isRequired && parameterPrice.name != "rent-terms") {
            return PostNextButtonState(isShow = true)
        }

        // A missing "emptyValue" validator leaves the message empty, but the button stays hidden.
        val errorMessage = getEmptyValueValidator(parameterPrice)
            ?.errorMessage ?: EMPTY_STRING

        return PostNextButtonState(
            isShow = false,
            errorMessage = errorMessage
        )
    }

    private fun getEmptyValueValidator(postParameter: PostParameter): PostParameterValidatorData? {
        // "rent-terms" gets a validator built from a string resource, so its error message is
        // never empty of resource text.
        return if (postParameter.name != "rent-terms") {
            postParameter.validators.find { it.name == "emptyValue" }
        } else {
            getEmptyValueValidator(resourceManager.getString(R.string.post_error_message_rent_terms_empty))
        }
    }

    private fun getEmptyValueValidator(errorMessage: String): PostParameterValidatorData {
        return PostParameterValidatorData(
            "emptyValue",
            EMPTY_STRING,
            errorMessage
        )
    }

    private fun isSaleType(parameter: PostParameter): Boolean = parameter.name == "sale-type"

    private fun isSelectedRentTerms(parameter: PostParameter): Boolean =
        parameter.selectedValue.asInt() == 1

    private fun isParameterFilled(parameter: PostParameter): Boolean =
        parameter.selectedValue !is PostParameterValue.Empty
}
