/*
 * Collects the optional fields of a paid-package analytics event and turns them into a list of
 * event parameters. Values are written through the inner Builder, whose setters change the
 * enclosing model directly, so build() returns that same instance rather than a copy.
 * getParameters emits header fields first (section, category, city), then each set field in a
 * fixed order, and skips any field left null. Service names pass through one renaming step, used
 * both for the single action and for the comma-joined services list.
 */
package uz.torvilio.useradverts.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.analytics.domain.EventHeader
import uz.torvilio.aps.apsservicepack.ApsPackService
import uz.torvilio.model.PaidColor

class PackageServiceAnalyticsModel : AnalyticsModel {

    companion object {
        /**
         * Each call makes a fresh model and returns its Builder; setters called later on that
         * Builder keep changing the model even after build().
         */
        fun newBuilder() = PackageServiceAnalyticsModel().Builder()

        private const val ADVERT_CATEGORY = "advert_category"
        private const val ADVERT_CITY = "advert_city"
        private const val ADVERT_SECTION = "advert_section"
        private const val ADVERT_ID_KEY = "advert_id"
        private const val ACTION_KEY = "action"
        private const val TOTAL_KEY = "total"
        private const val SOURCE = "source"
        private const val SCREEN = "screen"
        private const val SERVICES = "services"
        private const val MESSAGE_TYPE = "message_type"
        private const val DELIMETER = "/"
        private const val COLOR = "color"
        private const val PAYMENT_SOURCE = "payment_source"
    }

    /**
     * Set only through the Builder; while null, getParameters adds no section, category or city.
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

    override suspend fun getParameters(): MutableList<EventParameter> {
        val eventParameters = mutableListOf<EventParameter>()

        addHeaders(eventParameters)
        // Numeric fields are sent as their decimal strings, e.g. advertId 42 becomes "42".
        advertId?.let { eventParameters.add(EventParameter(ADVERT_ID_KEY, it.toString())) }
        action?.let { eventParameters.add(EventParameter(ACTION_KEY, getServiceName(it))) }
        total?.let { eventParameters.add(EventParameter(TOTAL_KEY, it.toString())) }
        source?.let { eventParameters.add(EventParameter(SOURCE, it)) }
        screen?.let { eventParameters.add(EventParameter(SCREEN, it)) }
        services?.let { eventParameters.add(EventParameter(SERVICES, it)) }
        paymentSource?.let { eventParameters.add(EventParameter(PAYMENT_SOURCE, it)) }
        messageType?.let {eventParameters.add(EventParameter(MESSAGE_TYPE, it))}

        return eventParameters
    }

    private fun addHeaders(parameterList: MutableList<EventParameter>) {
        eventHeader?.let { header ->
            parameterList.add(EventParameter(ADVERT_SECTION, header.section))
            parameterList.add(EventParameter(ADVERT_CATEGORY, header.category))
            header.regionAlias?.let {
                // Only the last segment of the region alias is kept: "a/b/c" yields "c", and an
                // alias without "/" is sent whole.
                parameterList.add(EventParameter(ADVERT_CITY, it.split(DELIMETER).last()))
            }
        }
    }

    /**
     * Renames the account key of PaidColor.Red to "color"; any other name passes through
     * unchanged.
     */
    private fun getServiceName(serviceName: String): String =
        when (serviceName) {
            PaidColor.Red.accountKey -> COLOR
            else -> serviceName
        }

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

        /**
         * Uses the names of the pack services; setServices and setServiceNames both overwrite the
         * same field, so the last call wins.
         */
        fun setServices(services: List<ApsPackService>): Builder {
            this@PackageServiceAnalyticsModel.services = getServicesNames(services.map { it.name })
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

        fun build(): PackageServiceAnalyticsModel {
            return this@PackageServiceAnalyticsModel
        }

        /**
         * Joins renamed names with commas and no spaces, e.g. [x, y, z] gives "x,y,z"; an empty
         * list gives an empty string, and a one-item list gives that name with no comma.
         */
        private fun getServicesNames(services: List<String>): String {
            var resultString = ""
            this@PackageServiceAnalyticsModel.let { analyticsModel ->
                services.map { serviceName ->
                    analyticsModel.getServiceName(serviceName)
                }
            }.forEachIndexed { index: Int, s: String ->
                resultString += if (index == services.lastIndex) {
                    s
                } else {
                    "$s,"
                }
            }

            return resultString
        }
    }
}
