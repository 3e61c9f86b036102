/*
 * Holds a picked region and city as display labels plus query values, all defaulting to empty
 * strings.
 */
package uz.avtoelon.searchv2.domain.model

const val CITY_LABEL_KEY = "city.label"
const val CITY_VALUE_KEY = "city.value"
const val REGION_LABEL_KEY = "region.label"
const val REGION_VALUE_KEY = "region.value"

private const val EMPTY_STRING = ""

data class SelectedRegionValue(
  val regionLabel: String = EMPTY_STRING,
  val cityLabel: String = EMPTY_STRING,
  val regionQueryValue: String = EMPTY_STRING,
  val cityQueryValue: String = EMPTY_STRING,
) {

  fun isEmpty(): Boolean {
    return regionQueryValue.isEmpty() && cityQueryValue.isEmpty()
  }

  /**
   * True only when both query values are empty but a region label is still set.
   */
  val isAllRegionSelected: Boolean
    get() = isEmpty() && regionLabel.isNotEmpty()
}
