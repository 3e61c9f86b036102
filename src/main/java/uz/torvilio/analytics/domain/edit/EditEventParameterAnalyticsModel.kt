/*
 * Collects the parameters of one edit-advert analytics event and turns them into a flat list of
 * EventParameter pairs. Builder is an inner class that writes straight into one model instance, so
 * build returns that same object rather than a copy. getParameters includes only the fields that
 * are set, in a fixed order: source, header fields, advert id, screen, validation errors, then
 * error text.
 */
package uz.torvilio.analytics.domain.edit

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.analytics.domain.EventHeader

private const val ADVERT_CATEGORY = "advert_category"
private const val ADVERT_ID = "advert_id"
private const val ADVERT_REGION_ALIAS = "advert_region_alias"
private const val ADVERT_SECTION = "advert_section"
private const val ERROR = "error"
private const val SCREEN = "screen"
private const val SOURCE = "source"

class EditEventParameterAnalyticsModel(
    private var source: String? = null,
    private var header: EventHeader? = null,
    private var advertId: Long? = null,
    private var screen: String? = null,
    private var validationErrorMap: Map<String, String>? = null,
    private var errorText: String? = null
) : AnalyticsModel {

    /**
     * Example: with source "s", a header whose regionAlias is null and nothing else set, the list
     * is source, advert_section, advert_category, with no region entry.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val parameterList = mutableListOf<EventParameter>()
        source?.let { parameterList.add(EventParameter(SOURCE, it)) }
        addHeaders(parameterList)
        advertId?.let { parameterList.add(EventParameter(ADVERT_ID, it.toString())) }
        screen?.let { parameterList.add(EventParameter(SCREEN, it)) }
        addValidationErrors(parameterList)
        errorText?.let { parameterList.add(EventParameter(ERROR, it)) }
        return parameterList
    }

    private fun addHeaders(parameterList: MutableList<EventParameter>) {
        header?.run {
            parameterList.add(EventParameter(ADVERT_SECTION, section))
            parameterList.add(EventParameter(ADVERT_CATEGORY, category))
            regionAlias?.let { parameterList.add(EventParameter(ADVERT_REGION_ALIAS, it)) }
        }
    }

    /**
     * Each map entry becomes its own parameter named by its key. A key equal to a fixed name such
     * as source therefore adds a second parameter with that name instead of replacing the first.
     */
    private fun addValidationErrors(parameters: MutableList<EventParameter>) {
        validationErrorMap?.forEach { entry ->
            parameters.add(EventParameter(entry.key, entry.value))
        }
    }

    companion object {
        /**
         * Each call creates a fresh model. Setters called after build still change the returned
         * model, because the builder and the model share the same fields.
         */
        fun newBuilder(): Builder {
            return EditEventParameterAnalyticsModel().Builder()
        }
    }

    inner class Builder {

        fun setSource(source: String?): Builder {
            this@EditEventParameterAnalyticsModel.source = source
            return this
        }

        fun setHeader(header: EventHeader): Builder {
            this@EditEventParameterAnalyticsModel.header = header
            return this
        }

        fun setAdvertId(advertId: Long): Builder {
            this@EditEventParameterAnalyticsModel.advertId = advertId
            return this
        }

        fun setScreen(screen: String): Builder {
            this@EditEventParameterAnalyticsModel.screen = screen
            return this
        }

        fun setValidationErrorMap(errors: Map<String, String>): Builder {
            this@EditEventParameterAnalyticsModel.validationErrorMap = errors
            return this
        }

        fun setErrorText(errorText: String): Builder {
            this@EditEventParameterAnalyticsModel.errorText = errorText
            return this
        }

        fun build(): EditEventParameterAnalyticsModel {
            return this@EditEventParameterAnalyticsModel
        }
    }
}
