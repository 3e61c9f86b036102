package uz.avtoelon.analytics.domain

private const val NULL_KEY = "null"

/**
 * Класс для конвертации ошибок в пределах одного страницы ввода,
 * в виде `Map<ParametrName, ParametrId>`, в Map<ParametrAnalyticsName, ParamValue>
 * По аналитики необходимо отправить event только для тех полей, которые пользователь не смог заполнить/выбрать.
 * Так же для удобства потребителя ключи в конвертируемой Map (errorsList) заменяем на параметры аналитики,
 * то есть отправка event по аналитики происходит в последующем - сами данные уже готовы для аналитики.
 */
class ParamErrorToAnalyticsErrorMapper {

    /**
     * Result keys are the error keys with '.' and '-' turned into '_'; values are the selected
     * values, not the error texts.
     */
    fun paramsErrorToAnalyticsError(
        selectedValues: Map<String, Any?>,
        errors: Map<String, String>
    ): Map<String, String> =
        convertErrorKeys(
            validationErrors = convertToAnalyticsMap(
                selectedValues = selectedValues,
                errorsList = errors
            )
        )

    /**
     * If two keys collapse to one, for example a.b and a-b, the later value wins at the first
     * one's position.
     */
    private fun convertErrorKeys(validationErrors: Map<String, String>): Map<String, String> =
        linkedMapOf<String, String>().apply {
            validationErrors.forEach { (paramName, errorMessage) ->
                put(
                    key = paramName.convertToAnalyticsKey(),
                    value = errorMessage
                )
            }
        }

    private fun convertToAnalyticsMap(
        selectedValues: Map<String, Any?>,
        errorsList: Map<String, String>
    ): Map<String, String> {
        val paramsError = linkedMapOf<String, String>()
        // Only keys present in errors are kept, in their order; selections without an error are
        // dropped.
        for ((paramName, _) in errorsList) {
            val selectedValue = selectedValues[paramName]
            val selectedFieldValue = getSelectedFieldValue(selectedField = selectedValue)
            paramsError[paramName] = selectedFieldValue
        }

        return paramsError
    }

    /**
     * A missing or null selection becomes the literal text "null".
     */
    private fun getSelectedFieldValue(selectedField: Any?): String = selectedField?.toString() ?: NULL_KEY

    private fun String.convertToAnalyticsKey(): String = replace('.', '_', true).replace('-', '_', true)
}
