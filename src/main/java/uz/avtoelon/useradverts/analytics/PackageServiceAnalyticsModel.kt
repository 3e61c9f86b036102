/*
 * Collects the parameters of a package-service analytics event in a mutable model that is filled
 * through a fluent Builder and read back as a list of EventParameter. newBuilder creates a fresh
 * model and returns an inner Builder whose setters write straight into that model's private
 * fields, so build simply hands back the same instance. getParameters then emits the header values
 * first and each non-null field after them in a fixed order, leaving out anything never set.
 */
package uz.avtoelon.useradverts.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.domain.EventHeader

/**
 * Model for analytics event send. Use [Builder] for model creation
 */
class PackageServiceAnalyticsModel private constructor() : AnalyticsModel {

    /**
     * All fields start null and stay null unless the matching Builder setter runs, which is what
     * makes each parameter optional.
     */
    private var eventHeader: EventHeader? = null
    private var advertId: Long? = null
    private var action: String? = null
    private var total: Long? = null
    private var source: String? = null
    private var screen: String? = null
    private var services: String? = null
    private var paymentSource: String? = null
    private var messageType: String? = null
    private var paymentType: String? = null

    /**
     * Builds a new list on each call, so repeated calls give equal lists as long as the fields are
     * not changed in between.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val parameterList = mutableListOf<EventParameter>()

        addHeaders(parameterList)
        advertId?.let { parameterList.add(EventParameter(ADVERT_ID_KEY, it.toString())) }
        action?.let { parameterList.add(EventParameter(ACTION_KEY, it)) }
        total?.let { parameterList.add(EventParameter(TOTAL_KEY, it.toString())) }
        source?.let { parameterList.add(EventParameter(SOURCE, it)) }
        screen?.let { parameterList.add(EventParameter(SCREEN, it)) }
        services?.let { parameterList.add(EventParameter(SERVICES, it)) }
        paymentSource?.let { parameterList.add(EventParameter(PAYMENT_SOURCE, it)) }
        messageType?.let { parameterList.add(EventParameter(MESSAGE_TYPE, it)) }
        paymentType?.let { parameterList.add(EventParameter("payment_type", it)) }
        return parameterList
    }

    /**
     * Section and category are added whenever a header is set; the city is added only when the
     * header also has a region alias.
     */
    private fun addHeaders(parameterList: MutableList<EventParameter>) {
        eventHeader?.let {
            parameterList.add(EventParameter(ADVERT_SECTION, it.section))
            parameterList.add(EventParameter(ADVERT_CATEGORY, it.category))
            // Only the segment after the last slash is sent as the city, so an alias like
            // "uzbekistan/tashkent" becomes "tashkent", and an alias with no slash is sent whole.
            it.regionAlias?.let { regionAlias ->
                parameterList.add(EventParameter(ADVERT_CITY, regionAlias.split(DELIMETER).last()))
            }
        }
    }

    /**
     * An inner class, so every Builder is bound to the one model created in newBuilder; setters
     * called after build still change the model that build already returned.
     */
    inner class Builder {

        fun setEventHeader(eventHeader: EventHeader): Builder {
            this@PackageServiceAnalyticsModel.eventHeader = eventHeader
            return this
        }

        fun setAdvertId(advertId: Long): Builder {
            this@PackageServiceAnalyticsModel.advertId = advertId
            return this
        }

        fun setAction(action: String): Builder {
            this@PackageServiceAnalyticsModel.action = action
            return this
        }

        fun setTotal(total: Long): Builder {
            this@PackageServiceAnalyticsModel.total = total
            return this
        }

        fun setSource(source: String): Builder {
            this@PackageServiceAnalyticsModel.source = source
            return this
        }

        fun setScreen(screen: String): Builder {
            this@PackageServiceAnalyticsModel.screen = screen
            return this
        }

        fun setServiceNames(services: List<String>): Builder {
            this@PackageServiceAnalyticsModel.services = getServicesNames(services)
            return this
        }

        fun setPaymentSource(paymentSource: String): Builder {
            this@PackageServiceAnalyticsModel.paymentSource = paymentSource
            return this
        }

        fun setMessageType(messageType: String): Builder {
            this@PackageServiceAnalyticsModel.messageType = messageType
            return this
        }

        fun setPaymentType(paymentType: String): Builder {
            this@PackageServiceAnalyticsModel.paymentType = paymentType
            return this
        }

        /**
         * Joins names with commas and no spaces: ["top", "vip"] becomes "top,vip", a single name
         * is returned as is, and an empty list gives an empty string that is still sent as the
         * services parameter.
         */
        private fun getServicesNames(services: List<String>): String {
            var result = ""
            services.forEachIndexed { index, s ->
                if (index == services.lastIndex) result += s
                else result += "$s,"
            }
            return result
        }

        fun build() = this@PackageServiceAnalyticsModel
    }

    companion object {

        fun newBuilder() = PackageServiceAnalyticsModel().Builder()
    }
}

private const val ACTION_KEY = "action"
private const val ADVERT_CATEGORY = "advert_category"
private const val ADVERT_CITY = "advert_city"
private const val ADVERT_ID_KEY = "advert_id"
private const val ADVERT_SECTION = "advert_section"
private const val DELIMETER = "/"
private const val MESSAGE_TYPE = "message_type"
private const val PAYMENT_SOURCE = "payment_source"
private const val SCREEN = "screen"
private const val SERVICES = "services"
private const val SOURCE = "source"
private const val TOTAL_KEY = "total"
