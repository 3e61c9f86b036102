/*
 * Turns one JSON object that describes a message component action into the matching subclass of
 * ApiMessageComponentModelActionData. deserialize reads the whole object into a tree and asks
 * getActionType for its action string. It picks a target class by comparing that string to the
 * private constants, then has the ObjectMapper bind the same tree to that class. A missing action
 * key is logged as an error and yields null. An action string with no matching branch also yields
 * null, so callers get null rather than an exception in both cases.
 */
package kz.albevo.message.data.serialization

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import kz.albevo.message.data.model.ApiMessageComponentModelActionData
import kz.albevo.sdk.util.Logger

/**
 * This is the key in the action object whose text selects the target class. The constants below
 * are the accepted values, and each is matched exactly and case-sensitively.
 */
private const val ACTION = "action"
private const val APPLY_SERVICE = "apply_service"
private const val CHANGE_ADVERT_STORAGE = "change_advert_storage"
/**
 * The constant name and its string differ: this branch is chosen by the value online_entry_map, so
 * match on the string value when adding payloads.
 */
private const val CREDIT_MAP = "online_entry_map"
private const val CUSTOM_REQUEST = "custom_request"
private const val EDIT_REVIEW = "review_edit"
private const val FAVORITE_SEARCHES_NAVIGATION = "favorite_searches_navigation"
private const val FAVORITE_SEARCH_SUBSCRIPTION_PROLONG = "favorite_search_subscription_prolong"
private const val INITIAL_FORM_REACTIVATION = "initial_form_reactivation"
private const val OPEN_DEEPLINK = "open_deeplink"
private const val OPEN_LINK = "open_link"
private const val OPEN_MAP = "open_map"
private const val POST_REVIEW = "review_post"
private const val PROCEED_ADVERT = "proceed_advert"
private const val SAVED_SEARCH_PROLONGATION = "saved_search_prolongation"
private const val SEARCH_RECOMMENDATION_VIEW_RESULTS = "search_recommendation_view_results"
private const val SEARCH_SUBSCRIPTION_VIEW_RESULTS = "search_subscription_view_results"
private const val SHOW_CONTACTS = "show_contacts"
private const val SHOW_REVIEW = "review_show"
/**
 * Here too the name and the wire value differ, so the string value is what the JSON must carry.
 */
private const val SHOW_SAVED_SEARCHES = "open_saved_searches_tab"
private const val SHOW_SAVED_SEARCH_AVERTS = "saved_search_show_new_adverts"
private const val SHOW_WEBVIEW_DIALOG = "show_webview_dialog"
private const val UPDATE_MESSAGE_STATE = "update_message_state"

/**
 * The only user of this tag is getActionType, for its error report.
 */
private val TAG = Logger.makeLogTag("MessageComponentActionDataDeserializer")

/**
 * The class passed to StdDeserializer sets the value type this deserializer reports to Jackson. No
 * state is kept between calls.
 */
class MessageComponentActionDataDeserializer :
    StdDeserializer<ApiMessageComponentModelActionData>(ApiMessageComponentModelActionData::class.java) {

    override fun deserialize(
        jsonParser: JsonParser,
        context: DeserializationContext?
    ): ApiMessageComponentModelActionData? {
        // The cast requires the parser's codec to be an ObjectMapper; any other codec throws
        // ClassCastException here. Reusing this mapper binds the chosen class with the same
        // configuration as the caller.
        val mapper = jsonParser.codec as ObjectMapper
        // Reading the full tree consumes the object once, so the action key can be checked before
        // a class is chosen and the tree bound afterwards. For example, {"action":"open_link",...}
        // becomes a node and then an ApiOpenDeeplinkActionData.
        val node: JsonNode = mapper.readTree(jsonParser)
        // Null here means the action key was absent, and getActionType has already logged it.
        val actionType = getActionType(node) ?: return null
        // Every branch returns directly, and the strings are distinct, so at most one branch
        // matches and the order of branches does not change the result.
        when (actionType) {
            // treeToValue binds the whole node, including the action field itself, to the chosen
            // class.
            CUSTOM_REQUEST -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiCustomRequestActionData::class.java
            )
            POST_REVIEW -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiPostReviewActionData::class.java
            )
            EDIT_REVIEW -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiEditReviewActionData::class.java
            )
            CREDIT_MAP -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiCreditMapActionData::class.java
            )
            APPLY_SERVICE -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiApplyServiceActionData::class.java
            )
            PROCEED_ADVERT -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiProceedAdvertActionData::class.java
            )
            SHOW_REVIEW -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiShowReviewActionData::class.java
            )
            FAVORITE_SEARCHES_NAVIGATION -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiFavoriteSearchesNavigationData::class.java
            )
            // Links and deeplinks share the same payload model
            OPEN_DEEPLINK, OPEN_LINK -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiOpenDeeplinkActionData::class.java
            )
            OPEN_MAP -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiOpenSystemMapActionData::class.java
            )
            SAVED_SEARCH_PROLONGATION -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiProlongSavesSearchData::class.java
            )
            FAVORITE_SEARCH_SUBSCRIPTION_PROLONG -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiProlongSearchSubscriptionActionData::class.java
            )
            SEARCH_RECOMMENDATION_VIEW_RESULTS -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiFavoriteSearchRecommendationsActionData::class.java
            )
            INITIAL_FORM_REACTIVATION -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiInitialFormReactivationActionData::class.java
            )
            SHOW_SAVED_SEARCHES -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiOpenSavedSearchesTabData::class.java
            )
            SHOW_SAVED_SEARCH_AVERTS -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiOpenSavedSearchNewAdvertsData::class.java
            )
            SEARCH_SUBSCRIPTION_VIEW_RESULTS -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiFavoriteSearchAdvertsActionData::class.java
            )
            SHOW_CONTACTS -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiShowContactsActionData::class.java
            )
            CHANGE_ADVERT_STORAGE -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiChangeAdvertStorageActionData::class.java
            )
            UPDATE_MESSAGE_STATE -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiUpdateMessageStateActionData::class.java
            )
            // Any action value not listed, including one that only differs in case, falls through
            // to the else branch below and yields null without a log entry.
            SHOW_WEBVIEW_DIALOG -> return mapper.treeToValue(
                node,
                ApiMessageComponentModelActionData.ApiShowWebViewDialogActionData::class.java
            )
            else -> return null
        }
    }

    private fun getActionType(node: JsonNode): String? {
        // asText on a non-text node returns its textual form. A number, a boolean or an explicit
        // JSON null therefore yields a string such as "null", which reaches the else branch. Only
        // a missing key gives null here.
        val actionType = node.get(ACTION)?.asText()
        if (actionType == null) {
            val message = "unknown node : $node"
            // The exception is created only to carry a stack trace into the log and is never
            // thrown.
            Logger.e(TAG, message, IllegalArgumentException(message))
            return null
        }
        return actionType
    }
}
