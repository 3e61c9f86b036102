/*
 * Turns cabinet actions into named analytics events by implementing CabinetAnalyticsFacade on top
 * of a general AnalyticsFacade. Each method uses a fixed event name and builds its parameters in
 * one of three shapes: separate EventParameter arguments, a list of them, or a map of raw values.
 * Events about the user read User.getCurrentUser at the moment of sending. The entry point of the
 * cabinet is turned into a source label by getSource.
 */
package uz.avtoelon.cabinet.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.User
import uz.avtoelon.analytics.addEventParamIfValueNotEmpty
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertAnalyticsData

class DefaultCabinetAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) : CabinetAnalyticsFacade {

    override fun sendViewCabinetEvent(cabinetSource: CabinetSource) {
        // The source value comes from getSource. For example, CabinetSource.Push is sent as
        // "push".
        analyticsFacade.sendEvent("view_cabinet", EventParameter("source", getSource(cabinetSource)))
    }

    override fun sendViewActiveAdvertsEvent() {
        analyticsFacade.sendEvent("view_active_adverts")
    }

    override fun sendViewInactiveAdvertsEvent() {
        analyticsFacade.sendEvent("view_inactive_adverts")
    }

    override fun sendClickMessageAvtoelonAdminEvent() {
        analyticsFacade.sendEvent("message_avtoelonadmin")
    }

    override fun sendBalanceClickFillEvent(source: String) {
        analyticsFacade.sendEvent("balance_click_fill", EventParameter("source", source))
    }

    override fun sendEditAdvertClickEvent(advertId: String) {
        analyticsFacade.sendEvent(
            "edit_advert_click",
            listOf(
                EventParameter("advert_id", advertId),
                EventParameter("screen", "cabinet_advert"),
            ),
        )
    }

    /**
     * Every field passes through addEventParamIfValueNotEmpty, so only the fields it accepts
     * become parameters. The list sent may therefore have fewer than seven entries.
     */
    override fun sendCabinetViewAdvertEvent(analyticsData: UserAdvertAnalyticsData) {
        val params = mutableListOf<EventParameter>().apply {
            addEventParamIfValueNotEmpty("advert_id", analyticsData.advertId.toString())
            addEventParamIfValueNotEmpty("status", analyticsData.status)
            addEventParamIfValueNotEmpty("advert_category", analyticsData.category)
            addEventParamIfValueNotEmpty("region", analyticsData.region)
            addEventParamIfValueNotEmpty("city", analyticsData.city)
            addEventParamIfValueNotEmpty("mark", analyticsData.mark)
            addEventParamIfValueNotEmpty("model", analyticsData.model)
        }
        analyticsFacade.sendEvent("cabinet_view_advert", params)
    }

    override fun sendAdvertDeleteClickedEvent(advertId: String) {
        analyticsFacade.sendEvent(
            "archive_advert_click",
            listOf(
                EventParameter("advert_id", advertId),
                EventParameter("screen", "cabinet_advert"),
            ),
        )
    }

    /**
     * Unlike the view event, the category and section are added without any emptiness check.
     */
    override fun sendAdvertDeleteConfirmedEvent(advertId: String, analytics: UserAdvertAnalyticsData) {
        analyticsFacade.sendEvent(
            "payment_to_archive",
            listOf(
                EventParameter("advert_id", advertId),
                EventParameter("screen", "cabinet_advert"),
                EventParameter("advert_category", analytics.category),
                EventParameter("advert_section", analytics.section),
            ),
        )
    }

    override fun sendPostAdvertOpenEvent() {
        analyticsFacade.sendEvent(
            "new_advert_button_click",
            EventParameter("source", "new_advert_click_cabinet"),
        )
    }

    override fun sendNotOwnCabinetAdvertEditEvent(advertUserId: Long) {
        // The user is read once and shared by the three user fields. With no signed-in user, each
        // `user?.x.toString()` yields the text "null" rather than being left out.
        val user = User.getCurrentUser()
        analyticsFacade.sendEvent(
            NOT_OWN_CABINET_ADVERT_EDIT_EVENT,
            EventParameter("advertisement_user_id", advertUserId.toString()),
            EventParameter("user_global_id", user?.globalId.toString()),
            EventParameter("user_id", user?.id.toString()),
            EventParameter("user_local_project_id", user?.localProjectId.toString()),
        )
    }

    override fun sendOwnCabinetAdvertResponseExceptionEvent(advertId: Long, errorText: String) {
        // The map keeps the raw value types (Long, String) instead of strings. The current user is
        // looked up separately for each of the two entries, and without a user both entries are
        // null.
        analyticsFacade.sendEvent(
            CABINET_LOAD_EVERT_RESPONSE_NULL_EVENT,
            mapOf(
                "user_id" to User.getCurrentUser()?.id,
                "user_global_id" to User.getCurrentUser()?.globalId,
                "advert_id" to advertId,
                "error_text" to errorText,
            ),
        )
    }

    override fun sendClickCabinetAdvertLabelStatusEvent() {
        analyticsFacade.sendEvent(CLICK_CABINET_ADVERT_LABEL_STATUS_EVENT)
    }

    /**
     * The when is an expression with no else branch, so each CabinetSource subtype must be matched
     * here for the code to compile. Deeplink forwards its own sourceValue. EditAdvert and
     * PostAdvert share the label "new_advert".
     */
    private fun getSource(cabinetSource: CabinetSource): String {
        return when (cabinetSource) {
            is CabinetSource.BottomMenu -> "bottom_menu"
            is CabinetSource.Deeplink -> cabinetSource.sourceValue
            is CabinetSource.EditAdvert,
            is CabinetSource.PostAdvert,
            -> "new_advert"

            is CabinetSource.Unauthorized -> "cabinet"
            is CabinetSource.PaymentThirdPartyApp -> "app_redirect"
            is CabinetSource.ApplyService -> "apply_service"
            is CabinetSource.Push -> "push"
            is CabinetSource.UserAdvertsAuthorizedException -> USER_ADVERTS_UNAUTHORIZED_EXCEPTION
            is CabinetSource.NoSource -> NO_SOURCE_VALUE
        }
    }
}

private const val NO_SOURCE_VALUE = ""

private const val USER_ADVERTS_UNAUTHORIZED_EXCEPTION = "user_adverts_unauthorized_exception "

private const val NOT_OWN_CABINET_ADVERT_EDIT_EVENT = "cabinet_not_own_advert_edit"

private const val CABINET_LOAD_EVERT_RESPONSE_NULL_EVENT = "cabinet_advert_null_response"

private const val CLICK_CABINET_ADVERT_LABEL_STATUS_EVENT = "click_cabinet_advert_label_status"
