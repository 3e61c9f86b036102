/*
 * Builds the validation rules for one post form parameter, each a name, a value and a localized
 * error message, and chooses the rules by the parameter's name. Year, price currency, fuel and
 * transmission each start with an emptyValue rule. Year adds minimum and maximum rules copied from
 * the parameter's own numeric validators. Price currency adds four fixed price limits whose values
 * and messages switch when the category is in the supported spare category list. Any other
 * parameter name gets an empty list.
 */
package uz.avtoelon.postv3.presentation.mapper

import kotlin.math.roundToLong
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.validators.NumberMaxValidator
import kz.albevo.sdk.api.models.validators.NumberMinValidator
import kz.albevo.sdk.api.models.validators.Validator
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValidatorData
import uz.avtoelon.postv3.hardcoded.POST_V3_SUPPORTED_SPARE_CATEGORY_LIST

class PostParameterValidatorMapper(
    private val resourceManager: ResourceManager
) {

    /**
     * The result keeps insertion order, so the emptyValue rule is always first for the four
     * handled names. Names are matched exactly, so a parameter whose name differs in any way, even
     * only in letter case, falls through with no rules.
     */
    fun mapValidators(categoryName: String, parameter: Parameter): List<PostParameterValidatorData> {
        val mapValidatorsList = mutableListOf<PostParameterValidatorData>()

        when (parameter.name) {
            "year" -> {
                mapValidatorsList += getEmptyValueValidator(
                    resourceManager.getString(R.string.post_error_message_year_empty)
                )
                // Only the year branch reads parameter.validators; the other branches ignore any
                // limits the parameter carries and use fixed values.
                with(parameter.validators) {
                    addNumberRangeValidators(
                        mapValidatorsList = mapValidatorsList,
                        validators = this,
                        numberLessErrorMessage = {
                            resourceManager.getString(R.string.post_error_message_year_length_min_fmt, it)
                        },
                        numberMoreErrorMessage = {
                            resourceManager.getString(R.string.post_error_message_year_length_max_fmt, it)
                        }
                    )
                }
            }
            "price.currency" -> {
                mapValidatorsList += getEmptyValueValidator(
                    resourceManager.getString(R.string.post_error_message_price_empty)
                )
                // The produced rules follow this list's order: maximum then minimum for the UZD
                // names, then maximum then minimum for the UZS names.
                listOf(
                    "maxUZDPriceValue",
                    "minUZDPriceValue",
                    "maxUZSPriceValue",
                    "minUZSPriceValue",
                ).forEach {
                    mapValidatorsList += getPricePostParameterValidatorData(
                        validatorName = it,
                        categoryName = categoryName
                    )
                }
            }
            "auto.fuel" -> {
                mapValidatorsList += getEmptyValueValidator(
                    resourceManager.getString(R.string.post_error_message_auto_fuel_empty)
                )
            }
            "auto.car.transm" -> {
                mapValidatorsList += getEmptyValueValidator(
                    resourceManager.getString(R.string.post_error_message_auto_car_transm_empty)
                )
            }
        }

        return mapValidatorsList
    }

    /**
     * The rule carries no threshold; only its name identifies it, and the message is the one part
     * that differs between callers.
     */
    private fun getEmptyValueValidator(errorMessage: String): PostParameterValidatorData {
        return PostParameterValidatorData(
            name = "emptyValue",
            value = "",
            errorMessage = errorMessage
        )
    }

    /**
     * Appends a minValue rule for each NumberMinValidator and a maxValue rule for each
     * NumberMaxValidator in list order, skipping any other validator type; duplicates are appended
     * as they come. Each limit is rounded to a whole number before use, so 1990.0 becomes "1990".
     * The same text is passed to the message builder, so the message shows exactly the stored
     * value.
     */
    private fun addNumberRangeValidators(
        mapValidatorsList: MutableList<PostParameterValidatorData>,
        validators: List<Validator>,
        numberLessErrorMessage: (String) -> String,
        numberMoreErrorMessage: (String) -> String
    ) {
        validators.forEach { validator ->
            when (validator) {
                is NumberMinValidator -> {
                    // roundToLong rounds ties upward, so 1899.5 becomes "1900", and it throws
                    // IllegalArgumentException if the limit is NaN.
                    val validatorValue = validator.value.roundToLong().toString()
                    mapValidatorsList.add(
                        PostParameterValidatorData(
                            name = "minValue",
                            value = validatorValue,
                            errorMessage = numberLessErrorMessage(validatorValue)
                        )
                    )
                }
                is NumberMaxValidator -> {
                    val validatorValue = validator.value.roundToLong().toString()
                    mapValidatorsList.add(
                        PostParameterValidatorData(
                            name = "maxValue",
                            value = validatorValue,
                            errorMessage = numberMoreErrorMessage(validatorValue)
                        )
                    )
                }
            }
        }
    }

    /**
     * For each of the four price names, the spare pair of value and message is picked when
     * isSpareCategory is true, and the regular pair otherwise. For example, minUZSPriceValue gives
     * "1000" with the spare message for a spare category and "1000000" with the regular message
     * otherwise. The rule keeps the incoming name, and any other name yields an emptyValue rule
     * with the price-empty message.
     */
    private fun getPricePostParameterValidatorData(
        validatorName: String,
        categoryName: String,
    ): PostParameterValidatorData {
        return when (validatorName) {
            "minUZSPriceValue" -> {
                val validatorValue = if (isSpareCategory(categoryName)) SPARE_MIN_PRICE_VALUE_UZS else MIN_PRICE_VALUE_UZS
                val errorMessage = if (isSpareCategory(categoryName))
                    resourceManager.getString(R.string.post_spare_error_message_min_price_uzs)
                else
                    resourceManager.getString(R.string.post_error_message_min_price_uzs)

                PostParameterValidatorData(
                    name = validatorName,
                    value = validatorValue,
                    errorMessage = errorMessage
                )
            }
            "minUZDPriceValue" -> {
                val validatorValue = if (isSpareCategory(categoryName)) SPARE_MIN_PRICE_VALUE_USD else MIN_PRICE_VALUE_USD
                val errorMessage = if (isSpareCategory(categoryName))
                    resourceManager.getString(R.string.post_spare_error_message_min_price_usd)
                else
                    resourceManager.getString(R.string.post_error_message_min_price_usd)

                PostParameterValidatorData(
                    name = validatorName,
                    value = validatorValue,
                    errorMessage = errorMessage
                )
            }
            "maxUZSPriceValue" -> {
                val validatorValue = if (isSpareCategory(categoryName)) SPARE_MAX_PRICE_VALUE_UZS else MAX_PRICE_VALUE_UZS
                val errorMessage = if (isSpareCategory(categoryName))
                    resourceManager.getString(R.string.post_spare_error_message_max_price_uzs)
                else
                    resourceManager.getString(R.string.post_error_message_max_price_uzs)

                PostParameterValidatorData(
                    name = validatorName,
                    value = validatorValue,
                    errorMessage = errorMessage
                )
            }
            "maxUZDPriceValue" -> {
                val validatorValue = if (isSpareCategory(categoryName)) SPARE_MAX_PRICE_VALUE_USD else MAX_PRICE_VALUE_USD
                val errorMessage = if (isSpareCategory(categoryName))
                    resourceManager.getString(R.string.post_spare_error_message_max_price_usd)
                else
                    resourceManager.getString(R.string.post_error_message_max_price_usd)

                PostParameterValidatorData(
                    name = validatorName,
                    value = validatorValue,
                    errorMessage = errorMessage
                )
            }
            else -> {
                getEmptyValueValidator(
                    resourceManager.getString(R.string.post_error_message_price_empty)
                )
            }
        }
    }

    /**
     * Проверяет является ли переданная категория категорией "запчастей",
     * для которой существуют отдельные ошибки для валидации поля "Цена"
     *
     * @param categoryName - название категории
     * @return true - категория принадлежит секции "запчасти", false - категория не из секции "запчасти"
     */
    private fun isSpareCategory(categoryName: String): Boolean {
        // Compares against the name of every entry in the list by exact equality, so an empty list
        // makes every category non-spare.
        return POST_V3_SUPPORTED_SPARE_CATEGORY_LIST.map { it.name }.contains(categoryName)
    }
}
