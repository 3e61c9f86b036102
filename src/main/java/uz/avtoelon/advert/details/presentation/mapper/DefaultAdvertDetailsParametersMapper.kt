/*
 * Turns an advert into the label/value rows shown on its details screen. getParameters uses the
 * advertisementV2 parameter list whenever one is present. Otherwise it falls back to a legacy
 * path: car adverts get a fixed, ordered set of rows built from individual params with localized
 * labels, and all other adverts reuse the builder's main description pairs. Whichever path is
 * taken, a null result ends up as an empty list, so callers never receive null.
 */
package uz.avtoelon.advert.details.presentation.mapper

import android.content.Context
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter
import uz.avtoelon.data.AdvertisementBuilder

/**
 * Category id that routes legacy adverts to the car-specific row layout instead of the generic
 * description.
 */
private const val AUTO_CAR_CATEGORY_ID = 2L

class DefaultAdvertDetailsParametersMapper(
  private val applicationContext: Context,
  private val resourceManager: ResourceManager
) : AdvertDetailsParametersMapper {

  override fun getParameters(builder: AdvertisementBuilder): List<AdvertDetailsParameter> {
    // V2 wins as soon as its list is non-null, even if filtering empties it. For example, two V2
    // entries with blank values give an empty result, and the legacy paths are not tried.
    return (getParametersFromAdvertisementV2(builder)
      ?: if (builder.advertisement.category == AUTO_CAR_CATEGORY_ID) getLegacyAutoCarParameters(builder) else getLegacyParameters(builder)).orEmpty()
  }

  private fun getParametersFromAdvertisementV2(builder: AdvertisementBuilder): List<AdvertDetailsParameter>? {
    // A missing advertisementV2 or a null parameter list returns null, which is the signal for
    // getParameters to fall back to legacy data.
    val advertiseMentV2Parameters = builder.advertisement?.advertisementV2?.parameters ?: return null

    // Entries missing either a label or a value are dropped, and the original order is kept.
    return advertiseMentV2Parameters.filter { advertisementV2Parameter ->
      advertisementV2Parameter.label.isNotEmpty() && advertisementV2Parameter.value.isNotEmpty()
    }
      .map { advertisementV2Parameter ->
        AdvertDetailsParameter(label = advertisementV2Parameter.label, value = advertisementV2Parameter.value)
      }
  }

  private fun getLegacyParameters(builder: AdvertisementBuilder): List<AdvertDetailsParameter>? {
    // Yields null when the builder has no main description; each pair maps first to the label and
    // second to the value.
    return builder.getAdvertMainDescription(applicationContext.resources)?.map { parameter ->
      AdvertDetailsParameter(label = parameter.first, value = parameter.second)
    }
  }

  /**
   * Emits at most one row per param, always in the order city, year, mileage, volume/fuel, body,
   * transmission, drive, color, paint condition. Only the first value of each param is used, and
   * params with no data produce no row.
   */
  private fun getLegacyAutoCarParameters(builder: AdvertisementBuilder): List<AdvertDetailsParameter> {
    val cities: List<String> = builder.getParamData("region")
    val years: List<String> = builder.getParamData("year")
    val rans: List<String> = builder.getParamData("auto.run")
    // Volume and fuel share a single row; see getAutoCarVolumeFuel.
    val volumeFuel: String? = getAutoCarVolumeFuel(builder)
    val bodys: List<String> = builder.getParamData("auto.car.body")
    val transmissions: List<String> = builder.getParamData("auto.car.transm")
    val wheels: List<String> = builder.getParamData("car.dwheel")
    val colors: List<String> = builder.getParamData("auto.color")
    val paintConditions: List<String> = builder.getParamData("paint-condition")

    val parameters = mutableListOf<AdvertDetailsParameter>()
    val cityStr = resourceManager.getString(R.string.advert_details_auto_car_parameters_city)
    val yearStr = resourceManager.getString(R.string.advert_details_auto_car_parameters_year)
    val ranStr = resourceManager.getString(R.string.advert_details_auto_car_parameters_run)
    val volumeFuelStr = resourceManager.getString(R.string.advert_details_auto_car_parameters_fuel)
    val bodyStr = resourceManager.getString(R.string.advert_details_auto_car_parameters_body)
    val transmissionStr = resourceManager.getString(R.string.advert_details_auto_car_parameters_transmission)
    val wheelStr = resourceManager.getString(R.string.advert_details_auto_car_parameters_wheel)
    val colorStr = resourceManager.getString(R.string.advert_details_auto_car_parameters_color)
    val paintConditionStr = resourceManager.getString(R.string.advert_details_auto_car_parameters_paint_condition)

    if (cities.isNotEmpty()) {
      parameters.add(AdvertDetailsParameter(label = cityStr, value = cities.first()))
    }
    if (years.isNotEmpty()) {
      parameters.add(AdvertDetailsParameter(label = yearStr, value = years.first()))
    }
    if (rans.isNotEmpty()) {
      parameters.add(AdvertDetailsParameter(label = ranStr, value = rans.first()))
    }
    // A blank check is used here because this value is a nullable String rather than a list.
    if (!volumeFuel.isNullOrBlank()) {
      parameters.add(AdvertDetailsParameter(label = volumeFuelStr, value = volumeFuel))
    }
    if (bodys.isNotEmpty()) {
      parameters.add(AdvertDetailsParameter(label = bodyStr, value = bodys.first()))
    }
    if (transmissions.isNotEmpty()) {
      parameters.add(AdvertDetailsParameter(label = transmissionStr, value = transmissions.first()))
    }
    if (wheels.isNotEmpty()) {
      parameters.add(AdvertDetailsParameter(label = wheelStr, value = wheels.first()))
    }
    if (colors.isNotEmpty()) {
      parameters.add(AdvertDetailsParameter(label = colorStr, value = colors[0]))
    }
    if (paintConditions.isNotEmpty()) {
      parameters.add(AdvertDetailsParameter(label = paintConditionStr, value = paintConditions.first()))
    }

    // Returns a read-only copy rather than the mutable builder list.
    return parameters.toList()
  }

  /**
   * Without a fuel value there is no row at all, so a volume alone is never shown. With fuel
   * "Petrol" and no volume the result is "Petrol". With a volume, the volume is formatted through
   * the volume_fmt resource and followed by " (Petrol)".
   */
  private fun getAutoCarVolumeFuel(builder: AdvertisementBuilder): String? {
    val fuels = builder.getParamData("auto.fuel")
    val volumes = builder.getParamData("auto.car.volume")

    if (fuels.isEmpty()) {
      return null
    }

    return if (volumes.isEmpty()) {
      fuels.first()
    } else {
      String.format(
        resourceManager.getString(R.string.advert_details_auto_car_parameters_volume_fmt),
        volumes.first()
      ) + " (" + fuels.first() + ")"
    }
  }
}
