/*
 * Builds the flat list of analytics parameters that describes the advert being posted. Form values
 * come from the current-advert repository, the section comes from the category analytics
 * repository, and the entry point comes from the proceed-source repository. Each builder returns
 * null when its value is missing, and the null entries are dropped. Nothing is cached, so every
 * read of `parameters` queries all three repositories again. Event keys are not deduplicated, so
 * several form fields can emit the same key.
 */
package uz.avtoelon.postv3.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.model.get
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.category.domain.CategoryAnalyticsRepository
import uz.avtoelon.extensions.replaceToUnderscore
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asBoolean
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.model.parameter.asPrice
import uz.avtoelon.postv3.domain.model.parameter.asRentTerms
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.domain.model.parameter.isNullOrEmpty
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.presentation.screen.category.model.PostSource

class PostCommonEventParameters(
    private val currentAdvertRepository: PostCurrentAdvertRepository,
    private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
    private val postProceedAdvertSourceRepository: PostProceedAdvertSourceRepository
) {

    /**
     * The list is recomputed on each access: the base parameters come first, then the spare ones,
     * each group in the order of its add calls.
     */
    val parameters: List<EventParameter> get() {
        return getBaseEventParameters() + getSpareEventParameters()
    }

    private fun getBaseEventParameters(): List<EventParameter> {
        // The list holds nullable entries so that a missing value can simply be added as null and
        // removed by filterNotNull. Source, rent terms and description length never return null,
        // so those three are always present.
        val eventParameters = mutableListOf<EventParameter?>()
        with(eventParameters) {
            add(getSourceEventParameter())
            add(getRegionEventParameter())
            add(getCityEventParameter())
            add(getSectionEventParameter())
            add(getCategoryEventParameter())
            add(getBrandEventParameter())
            add(getModelIdEventParameter())
            add(getPositionIdEventParameter())
            add(getTransportTypeEventParameter())
            add(getYearEventParameter())
            add(getFuelTypeIdEventParameter())
            add(getColorIdEventParameter())
            add(getPhotoCountEventParameter())
            add(getPriceEventParameter())
            add(getPriceCurrencyEventParameter())
            add(getAutoRunEventParameter())
            add(getEngineVolumeEventParameter())
            add(getTransmissionIdEventParameter())
            add(getHasBargainEventParameter())
            add(getPaintConditionEventParameter())
            add(getProceedAdvertSourceEventParameter())
            add(getRentTermsEventParameter())
            add(getDescriptionLengthEventParameter())
        }
        return eventParameters.filterNotNull()
    }

    /**
     * If both "title" and "spare.name" are saved, the result holds two entries keyed "name", and
     * the same applies to any other repeated key.
     */
    private fun getSpareEventParameters(): List<EventParameter> {
        val parameters = mutableListOf<EventParameter?>()
        with(parameters) {
            add(getStringEventParameterOrNull("title", NAME_EVENT_KEY))
            add(getStringEventParameterOrNull("spare.name", NAME_EVENT_KEY))
            add(getStringEventParameterOrNull("part-type", PART_TYPE_EVENT_KEY))
            add(getIntEventParameterOrNull("delivery", "delivery"))
            add(getStringEventParameterOrNull("wheel-size", WHEEL_SIZE_EVENT_KEY))
            add(getStringEventParameterOrNull("wheel-height", WHEEL_HEIGHT_EVENT_KEY))
            add(getStringEventParameterOrNull("wheel-width", WHEEL_WIDTH_EVENT_KEY))
            add(getIntEventParameterOrNull("wheel-tire-type", SEASONALITY_EVENT_KEY))
            add(getIntEventParameterOrNull("wheel-disc-type", DISC_TYPE_EVENT_KEY))
            add(getIntEventParameterOrNull("spare.condition", SPARE_CONDITION_EVENT_KEY))
        }
        return parameters.filterNotNull()
    }

    private fun getSourceEventParameter(): EventParameter {
        // This parameter is always emitted; when the source is null its value falls back to an
        // empty string.
        return EventParameter(
            key = "source",
            value = currentAdvertRepository.getSource().get().orEmpty()
        )
    }

    private fun getSectionEventParameter(): EventParameter? {
        // The parameter needs both a category id and a section for that id, and if either is
        // missing it is left out.
        val value = currentAdvertRepository.getCategoryId().getOrNull()?.let {
            categoryAnalyticsRepository.getSection(it)?.name
        } ?: return null
        return EventParameter(key = SECTION_KEY, value = value)
    }

    private fun getCategoryEventParameter(): EventParameter? {
        val value = currentAdvertRepository.getCategoryName().getOrNull() ?: return null
        return EventParameter(key = CATEGORY_KEY, value = value)
    }

    // Location
    private fun getRegionEventParameter(): EventParameter? {
        // The "region.list" field is read as an int id and sent under "region", while the separate
        // "region" field is read as a string and sent as "city".
        return getSelectedValue("region.list")?.asInt()?.let {
            EventParameter(key = REGION_KEY, value = it.toString())
        }
    }

    private fun getCityEventParameter(): EventParameter? {
        return getSelectedValue("region")?.asString()?.let {
            EventParameter(key = CITY_KEY, value = it)
        }
    }

    // Auto
    private fun getBrandEventParameter(): EventParameter? {
        // The brand depends on the category name. "auto.car" sends the int id from "auto.car.mm"
        // as make_id. The spare categories read the same field as a string, still under make_id.
        // Moto, truck, spec and bus read their own make field as a string under "make". Any other
        // category, or none, gives no brand.
        val brand = when (currentAdvertRepository.getCategoryName().getOrNull()) {
            "auto.car" -> getMakeIdEventParameter("auto.car.mm")
            "spare.carsforparts", "spare.wheel.disc",
            "spare.wheel.tire", "spare.parts" -> {
                getStringEventParameterOrNull("auto.car.mm", MAKE_ID_EVENT_KEY)
            }
            "auto.moto" -> getMakeEventParameter("auto.moto.make")
            "auto.truck" -> getMakeEventParameter("auto.truck.make")
            "auto.spec" -> getMakeEventParameter("auto.spec.make")
            "auto.bus" -> getMakeEventParameter("auto.bus.make")
            else -> null
        }
        return brand
    }

    private fun getMakeIdEventParameter(key: String): EventParameter? {
        return getSelectedValue(key)?.asInt()?.let {
            EventParameter(key = MAKE_ID_EVENT_KEY, it.toString())
        }
    }

    private fun getMakeEventParameter(key: String): EventParameter? {
        return getSelectedValue(key)?.asString()?.let {
            EventParameter(key = MAKE_EVENT_KEY, it)
        }
    }

    private fun getModelIdEventParameter(): EventParameter? {
        return getSelectedValue("auto.cat.mm")?.asInt()?.let {
            EventParameter(key = MODEL_ID_EVENT_KEY, it.toString())
        }
    }

    private fun getPositionIdEventParameter(): EventParameter? {
        return getSelectedValue("auto.car.complectation")?.asInt()?.let {
            // The event key is derived from the field name through replaceToUnderscore instead of
            // a constant, as are several keys below.
            EventParameter(key = "auto.car.complectation".replaceToUnderscore(), it.toString())
        }
    }

    private fun getTransportTypeEventParameter(): EventParameter? {
        // For cars the body is an int id turned into text; the other listed categories store it as
        // a string. Every branch reports under transport_type, and an unknown category yields
        // null.
        val value = when (currentAdvertRepository.getCategoryName().getOrNull()) {
            "auto.car" -> getSelectedValue("auto.car.body")?.asInt()?.toString()
            "auto.truck" -> getSelectedValue("auto.truck.body")?.asString()
            "auto.moto" -> getSelectedValue("auto.moto.body")?.asString()
            "auto.spec" -> getSelectedValue("auto.spec.body")?.asString()
            "auto.bus" -> getSelectedValue("auto.bus.body")?.asString()
            else -> null
        } ?: return null
        return EventParameter(key = TRANSPORT_TYPE_EVENT_KEY, value = value)
    }

    private fun getYearEventParameter(): EventParameter? {
        return getSelectedValue("year")?.asString()?.let {
            EventParameter(key = "year", it)
        }
    }

    private fun getFuelTypeIdEventParameter(): EventParameter? {
        // With no category name there is no fuel parameter at all. "auto.car" reads the fuel as an
        // int id, while any other category reads it as a string.
        val value = when (currentAdvertRepository.getCategoryName().getOrNull() ?: return null) {
            "auto.car" -> getSelectedValue("auto.fuel")?.asInt()?.toString()
            else -> getSelectedValue("auto.fuel")?.asString()
        } ?: return null
        return EventParameter(key = FUEL_ID_EVENT_KEY, value = value)
    }

    private fun getColorIdEventParameter(): EventParameter? {
        return getSelectedValue("auto.color")?.asInt()?.let {
            EventParameter(key = COLOR_ID_EVENT_KEY, value = it.toString())
        }
    }

    private fun getPhotoCountEventParameter(): EventParameter? {
        // The photo count is sent as its decimal text, for example 5 becomes "5".
        val value = currentAdvertRepository.getPhotoCount().getOrNull() ?: return null
        return EventParameter(key = PHOTO_COUNT_EVENT_KEY, value = value.toString())
    }

    private fun getPriceEventParameter(): EventParameter? {
        // The event key is taken from the price's own type instead of a constant, so the key
        // changes with that value. The amount goes in as its string form.
        val parameter =
            getSelectedValue("price.currency")
                ?.asPrice()
                ?.let {
                    EventParameter(key = it.type, value = it.price.toString())
                }
        return parameter
    }

    private fun getPriceCurrencyEventParameter(): EventParameter? {
        // The same "price.currency" field as the price parameter is read again, here to report
        // only its currency id.
        val data =
            getSelectedValue("price.currency")
                ?.asPrice()
                ?.let {
                    EventParameter(
                        key = "price.currency".replaceToUnderscore(),
                        value = it.currencyId.toString()
                    )
                }
        return data
    }

    private fun getHasBargainEventParameter(): EventParameter? {
        // The boolean is sent as the text "true" or "false".
        val data =
            getSelectedValue("bargain")?.asBoolean()?.let {
                EventParameter(
                    key = HAS_BARGAIN_ENT_KEY.replaceToUnderscore(),
                    value = it.toString()
                )
            }
        return data
    }

    private fun getPaintConditionEventParameter(): EventParameter? {
        val data =
            getSelectedValue("paint-condition")?.asInt()?.let {
                EventParameter(
                    key = "paint-condition".replaceToUnderscore(),
                    value = it.toString()
                )
            }
        return data
    }

    private fun getProceedAdvertSourceEventParameter(): EventParameter? {
        // Messages maps to draft_message, BottomButton and SectionsButton map to
        // draft_continue_filling, and every other source emits no "kind" entry.
        val name = when (this.postProceedAdvertSourceRepository.source) {
            PostSource.Messages -> DRAFT_MESSAGE_VALUE
            PostSource.BottomButton, PostSource.SectionsButton -> DRAFT_CONTINUE_FILLING_VALUE
            else -> return null
        }
        return EventParameter(key = "kind", value = name)
    }

    private fun getRentTermsEventParameter(): EventParameter {
        // The value is always emitted. When rent terms are missing, the null chain makes
        // isNullOrEmpty true, so the value is "false". Saved non-empty terms give "true".
        val term = !getSelectedValue("rent-terms")?.asRentTerms().isNullOrEmpty()
        return EventParameter(key = "rent-terms".replaceToUnderscore(), value = term.toString())
    }

    private fun getAutoRunEventParameter(): EventParameter? {
        return getSelectedValue("auto.run")?.asString()?.let { run ->
            EventParameter(key = "auto.run".replaceToUnderscore(), value = run)
        }
    }

    private fun getEngineVolumeEventParameter(): EventParameter? {
        return getSelectedValue("auto.car.volume")?.asString()?.let {
            EventParameter(key = ENGINE_VOLUME_EVENT_KEY, it)
        }
    }

    private fun getTransmissionIdEventParameter(): EventParameter? {
        return getSelectedValue("auto.car.transm")?.asInt()?.let {
            EventParameter(key = TRANSMISSION_ID_EVENT_KEY, value = it.toString())
        }
    }

    private fun getDescriptionLengthEventParameter(): EventParameter {
        // Only the length of the text is reported, never the text itself. For example, "Good car"
        // gives "8", and a missing or empty description gives "0".
        val description = getSelectedValue("text")?.asString().orEmpty()
        return if (description.isNotEmpty()) {
            EventParameter(key = "text", value = description.length.toString())
        } else {
            EventParameter(key = "text", value = ZERO_LENGTH_DESCRIPTION)
        }
    }

    // Utils
    private fun getStringEventParameterOrNull(
        parameterName: String,
        eventKey: String
    ): EventParameter? {
        // Shared helper: it maps a saved string field to a chosen event key, or returns null when
        // nothing is selected.
        return getSelectedValue(parameterName)?.asString()?.let {
            EventParameter(key = eventKey, it)
        }
    }

    private fun getIntEventParameterOrNull(parameterName: String, key: String): EventParameter? {
        // Same as the string helper, but reads the value as an int and sends its decimal text.
        val value = getSelectedValue(parameterName)?.asInt()?.toString() ?: return null
        return EventParameter(key = key, value = value)
    }

    /**
     * Every form-field read goes through here. It returns null when the repository has no saved
     * entry for the name or when that entry has no selected value.
     */
    private fun getSelectedValue(parameterName: String): PostParameterValue? {
        return currentAdvertRepository
            .getSavedValues(parameterName)
            .getOrNull()
            ?.selectedValue
    }
}

/**
 * The event keys are file-private constants; the event key often differs from the form field name
 * it is read from.
 */
private const val SECTION_KEY = "section"

private const val CATEGORY_KEY = "category"

private const val MAKE_ID_EVENT_KEY = "make_id"

private const val MAKE_EVENT_KEY = "make"

private const val MODEL_ID_EVENT_KEY = "model_id"

private const val TRANSPORT_TYPE_EVENT_KEY = "transport_type"

private const val FUEL_ID_EVENT_KEY = "fuel_id"

private const val COLOR_ID_EVENT_KEY = "color_id"

private const val PHOTO_COUNT_EVENT_KEY = "photo_count"

private const val TRANSMISSION_ID_EVENT_KEY = "transmission_id"

private const val ENGINE_VOLUME_EVENT_KEY = "engine_volume"

private const val REGION_KEY = "region"

private const val CITY_KEY = "city"

private const val DRAFT_CONTINUE_FILLING_VALUE = "draft_continue_filling"

private const val DRAFT_MESSAGE_VALUE = "draft_message"

/**
 * Spare part type is sent under the generic key "type", which no other builder in this class uses.
 */
private const val PART_TYPE_EVENT_KEY = "type"

private const val SPARE_CONDITION_EVENT_KEY = "condition"

private const val NAME_EVENT_KEY = "name"

private const val SEASONALITY_EVENT_KEY = "seasonality"

private const val DISC_TYPE_EVENT_KEY = "disc_type"

private const val WHEEL_HEIGHT_EVENT_KEY = "height"

private const val WHEEL_WIDTH_EVENT_KEY = "width"

/**
 * Wheel size is read from "wheel-size" but reported as "diameter".
 */
private const val WHEEL_SIZE_EVENT_KEY = "diameter"

/**
 * This is the value sent for an empty or missing description, so it matches the length format of
 * "text".
 */
private const val ZERO_LENGTH_DESCRIPTION = "0"

private const val HAS_BARGAIN_ENT_KEY = "has_bargain"
