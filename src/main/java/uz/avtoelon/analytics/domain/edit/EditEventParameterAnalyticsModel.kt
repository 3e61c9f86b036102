/*
 * Analytics model for advert-editing events, filled through an inner Builder. Parameters are
 * emitted in a fixed order: source, header fields, advert id, screen, each validation error, then
 * the error text. Null fields are left out.
 */
package uz.avtoelon.analytics.domain.edit

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.domain.EventHeader

private const val SOURCE = "source"

private const val ADVERT_SECTION = "advert_section"

private const val ADVERT_CATEGORY = "advert_category"

private const val ADVERT_REGION_ALIAS = "advert_region_alias"

private const val ADVERT_ID = "advert_id"

private const val SCREEN = "screen"

private const val ERROR = "error"

class EditEventParameterAnalyticsModel(
    private var source: String? = null,
    private var header: EventHeader? = null,
    private var advertId: Long? = null,
    private var screen: String? = null,
    private var validationErrorMap: Map<String, String>? = null,
    private var errorText: String? = null
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        val parameterList = mutableListOf<EventParameter>()
        source?.let { parameterList.add(EventParameter(key = SOURCE, value = it)) }
        // Validation error keys are added as they are. A key such as "source" would duplicate one
        // of the fixed keys.
        addHeaders(parameterList)
        advertId?.let { parameterList.add(EventParameter(key = ADVERT_ID, value = it.toString())) }
        screen?.let { parameterList.add(EventParameter(key = SCREEN, value = it)) }
        addValidationErrors(parameterList)
        errorText?.let { parameterList.add(EventParameter(key = ERROR, value = it)) }
        return parameterList
    }

    private fun addHeaders(parameterList: MutableList<EventParameter>) {
        // Once a header is set, section and category are always added, even when they are empty
        // strings. The region alias is added only when it is non-null.
        header?.run {
            parameterList.add(EventParameter(key = ADVERT_SECTION, value = section))
            parameterList.add(EventParameter(key = ADVERT_CATEGORY, value = category))
            regionAlias?.also {
                parameterList.add(EventParameter(key = ADVERT_REGION_ALIAS, value = it))
            }
        }
    }

    private fun addValidationErrors(parameters: MutableList<EventParameter>) {
        validationErrorMap?.forEach {
            parameters.add(
                EventParameter(
                    key = it.key,
                    value = it.value
                )
            )
        }
    }

    companion object {

        /**
         * Every call creates a fresh model, so builders never share state.
         */
        fun newBuilder(): Builder {
            return EditEventParameterAnalyticsModel().Builder()
        }
    }

    /**
     * The builder has no state of its own. Each setter writes straight into the enclosing model
     * and returns the builder for chaining.
     */
    inner class Builder {

        fun setSource(source: String?) = apply { this@EditEventParameterAnalyticsModel.source = source }

        fun setHeader(header: EventHeader) = apply { this@EditEventParameterAnalyticsModel.header = header }

        fun setAdvertId(advertId: Long) = apply { this@EditEventParameterAnalyticsModel.advertId = advertId }

        fun setScreen(screen: String) = apply { this@EditEventParameterAnalyticsModel.screen = screen }

        fun setValidationErrorMap(errors: Map<String, String>) =
            apply { this@EditEventParameterAnalyticsModel.validationErrorMap = errors }

        fun setErrorText(errorText: String) =
            apply { this@EditEventParameterAnalyticsModel.errorText = errorText }

        /**
         * Returns the same instance the setters modified. Calling a setter after build still
         * changes the built model.
         */
        fun build(): EditEventParameterAnalyticsModel = this@EditEventParameterAnalyticsModel
    }
}
