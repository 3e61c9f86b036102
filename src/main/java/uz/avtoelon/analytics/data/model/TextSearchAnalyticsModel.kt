/*
 * Gathers the fields of a text search event and turns them into event parameters, adding a
 * parameter only for each field that is set. The builder is an inner class that writes straight
 * into its enclosing model. build returns that same instance rather than a copy, so setters called
 * after build still change the built model. newBuilder starts from a model whose fields are all
 * null.
 */
package uz.avtoelon.analytics.data.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.domain.EventHeader

private const val SECTION_KEY = "section"

private const val CATEGORY_KEY = "category"

private const val SOURCE_KEY = "source"

private const val TYPE_KEY = "type"

private const val TEXT_KEY = "text"

private const val AUTO_CAR_KEY = "auto_car_mm"

private const val AUTO_MODEL_KEY = "auto_cat_mm"

private const val AUTO_REGION_KEY = "region"

open class TextSearchAnalyticsModel(
    private var eventHeader: EventHeader? = null,
    private var source: String? = null,
    private var type: String? = null,
    private var text: String? = null,
    private var autoBrand: String? = null,
    private var autoModel: String? = null,
    private var autoRegion: String? = null
) : AnalyticsModel {

    /**
     * A non-null event header contributes two parameters, its section and its category; a null
     * header adds neither.
     */
    override suspend fun getParameters(): List<EventParameter> = buildList {
        eventHeader?.let { add(EventParameter(SECTION_KEY, it.section)) }
        eventHeader?.let { add(EventParameter(CATEGORY_KEY, it.category)) }
        source?.let { add(EventParameter(SOURCE_KEY, it)) }
        type?.let { add(EventParameter(TYPE_KEY, it)) }
        text?.let { add(EventParameter(TEXT_KEY, it)) }
        autoBrand?.let { add(EventParameter(AUTO_CAR_KEY, it)) }
        autoModel?.let { add(EventParameter(AUTO_MODEL_KEY, it)) }
        autoRegion?.let { add(EventParameter(AUTO_REGION_KEY, it)) }
    }

    inner class Builder {

        fun setEventHeader(eventHeader: EventHeader?): Builder =
            apply { this@TextSearchAnalyticsModel.eventHeader = eventHeader }

        fun setSource(source: String?): Builder = apply { this@TextSearchAnalyticsModel.source = source }

        fun setType(type: String?): Builder = apply { this@TextSearchAnalyticsModel.type = type }

        /**
         * Unlike the other setters this takes non-null text, so once it is called a text parameter
         * is always emitted.
         */
        fun setSearchText(text: String): Builder = apply { this@TextSearchAnalyticsModel.text = text }

        fun setSelectedBrand(autoBrand: String?): Builder =
            apply { this@TextSearchAnalyticsModel.autoBrand = autoBrand }

        fun setSelectedModel(autoModel: String?): Builder =
            apply { this@TextSearchAnalyticsModel.autoModel = autoModel }

        fun setSelectedRegion(autoRegion: String?): Builder =
            apply { this@TextSearchAnalyticsModel.autoRegion = autoRegion }

        fun build(): TextSearchAnalyticsModel = this@TextSearchAnalyticsModel
    }

    companion object {
        fun newBuilder(): Builder = TextSearchAnalyticsModel().Builder()
    }
}
