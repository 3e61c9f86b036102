/*
 * Builds an analytics map from form validation errors. For each field that has an error, it
 * records the value the user selected for that field as text. It then rewrites the keys so that
 * dots and hyphens become underscores. paramsErrorToAnalyticsError runs these two passes in that
 * order, and the error messages themselves are dropped.
 */
package uz.torvilio.analytics.domain

private const val NULL_KEY = "null"

class ParamErrorToAnalyticsErrorMapper {
  fun paramsErrorToAnalyticsError(
    selectedValues: Map<String, Any?>,
    errors: Map<String, String>
  ): Map<String, String> {
    val paramErrorsWithSelectedValue = convertToAnalyticsMap(selectedValues, errors)
    return convertErrorKeys(paramErrorsWithSelectedValue)
  }

  private fun convertErrorKeys(validationErrors: Map<String, String>): Map<String, String> {
    val map = mutableMapOf<String, String>()
    validationErrors.entries.forEach { (key, value) ->
      val newKey = convertToAnalyticsKey(key)
      map[newKey] = value
    }
    return map
  }

  private fun convertToAnalyticsMap(
    selectedValues: Map<String, Any?>,
    errorsList: Map<String, String>
  ): Map<String, String> {
    val map = mutableMapOf<String, String>()
    errorsList.entries.forEach { (name, _) ->
      val value = getSelectedFieldValue(selectedValues[name])
      map[name] = value
    }
    return map
  }

  /**
   * A missing or null selection becomes the literal text "null", so every errored field still gets
   * an entry.
   */
  private fun getSelectedFieldValue(selectedField: Any?) = selectedField
    ?.toString()
    ?: NULL_KEY

  /**
   * Example: "car.body-type" becomes "car_body_type". Keys that differ only in these characters
   * collapse into one entry, and the later one in iteration order wins.
   */
  private fun convertToAnalyticsKey(rawKey: String) = rawKey
    .replace(oldChar = '.', newChar = '_', ignoreCase = true)
    .replace(oldChar = '-', newChar = '_', ignoreCase = true)
}
