/*
 * Collects optional search-screen analytics values and turns the non-null ones into event
 * parameters. A Builder obtained from newBuilder writes each value straight into the model
 * instance that created it. build returns that same instance, not a copy, so any later setter call
 * still changes the built model. getParameters reads the fields at call time and emits them in a
 * fixed order: section, category, source, type, text, brand, model, region.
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
private const val AUTO_REGION_KEY = "region_list"

open class SearchViewAnalyticsModel(
    private var eventHeader: EventHeader? = null,
    private var source: String? = null,
    private var type: String? = null,
    private var text: String? = null,
    private var autoBrand: String? = null,
    private var autoModel: String? = null,
    private var autoRegion: String? = null
) : AnalyticsModel {
    /**
     * Every null field is skipped, so an all-null model yields an empty list; a header adds two
     * entries, section then category, both read from the same header object.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val list: MutableList<EventParameter> = mutableListOf()

        eventHeader?.let { eventHeader ->
            list.add(EventParameter(SECTION_KEY, eventHeader.section))
        }

        eventHeader?.let { eventHeader ->
            list.add(EventParameter(CATEGORY_KEY, eventHeader.category))
        }

        source?.let {
            list.add(EventParameter(SOURCE_KEY, it))
        }

        type?.let {
            list.add(EventParameter(TYPE_KEY, it))
        }

        text?.let {
            list.add(EventParameter(TEXT_KEY, it))
        }

        autoBrand?.let { autoBrand ->
            list.add(EventParameter(AUTO_CAR_KEY, autoBrand))
        }

        autoModel?.let { autoModel ->
            list.add(EventParameter(AUTO_MODEL_KEY, autoModel))
        }

        autoRegion?.let { autoRegion ->
            list.add(EventParameter(AUTO_REGION_KEY, autoRegion))
        }
        return list
    }

    /**
     * As an inner class the builder keeps no state of its own; each setter writes to the enclosing
     * model and returns the builder so calls can be chained.
     */
    inner class Builder {
        fun setEventHeader(eventHeader: EventHeader?): Builder {
            this@SearchViewAnalyticsModel.eventHeader = eventHeader
            return this
        }

        fun setSource(source: String?): Builder {
            this@SearchViewAnalyticsModel.source = source
            return this
        }

        fun setType(type: String?): Builder {
            this@SearchViewAnalyticsModel.type = type
            return this
        }

        /**
         * Unlike the other setters this one takes a non-null string, so the search text can be set
         * but not cleared through the builder.
         */
        fun setSearchText(text: String): Builder {
            this@SearchViewAnalyticsModel.text = text
            return this
        }

        fun setSelectedBrand(autoBrand: String?): Builder {
            this@SearchViewAnalyticsModel.autoBrand = autoBrand
            return this
        }

        fun setSelectedModel(autoModel: String?): Builder {
            this@SearchViewAnalyticsModel.autoModel = autoModel
            return this
        }

        fun setSelectedRegion(autoRegion: String?): Builder {
            this@SearchViewAnalyticsModel.autoRegion = autoRegion
            return this
        }

        fun build(): SearchViewAnalyticsModel {
            return this@SearchViewAnalyticsModel
        }
    }

    companion object {
        fun newBuilder(): Builder {
            // Each call starts from a fresh all-null model, so two builders never share fields.
            return SearchViewAnalyticsModel().Builder()
        }
    }
}
