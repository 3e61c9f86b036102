/*
 * Turns the network-layer message component models into the domain models the chat screen
 * consumes, replacing absent values with neutral defaults along the way. A call enters through
 * map, which converts the two type strings and hands the model to mapMessageComponentData. That
 * method fans out to the style, action-data, button, option, analytics, badge and search-data
 * helpers and assembles one MessageComponentModel from their results. The class keeps no mutable
 * state; it only holds the injected SearchQueryMapper (used for search queries) and a Context
 * (used when parsing seller-office colours), so its methods can be called in any order and
 * repeatedly.
 */
package kz.albevo.message.data.mapper

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import kz.albevo.kolesadesign.utils.ColorExtensions
import kz.albevo.kolesadesign.utils.toTransparentColor
import kz.albevo.message.data.model.ApiGeo
import kz.albevo.message.data.model.ApiMessageComponent
import kz.albevo.message.data.model.ApiMessageComponentButton
import kz.albevo.message.data.model.ApiMessageComponentIcon
import kz.albevo.message.data.model.ApiMessageComponentModel
import kz.albevo.message.data.model.ApiMessageComponentModelActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiApplyServiceActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiChangeAdvertStorageActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiCreditMapActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiCustomRequestActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiEditReviewActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiFavoriteSearchAdvertsActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiFavoriteSearchRecommendationsActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiFavoriteSearchesNavigationData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiInitialFormReactivationActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiOpenDeeplinkActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiOpenSavedSearchNewAdvertsData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiOpenSavedSearchesTabData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiOpenSystemMapActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiPostReviewActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiProceedAdvertActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiProlongSavesSearchData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiProlongSearchSubscriptionActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiShowContactsActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiShowReviewActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiShowWebViewDialogActionData
import kz.albevo.message.data.model.ApiMessageComponentModelActionData.ApiUpdateMessageStateActionData
import kz.albevo.message.data.model.ApiMessageComponentModelBadge
import kz.albevo.message.data.model.ApiMessageComponentModelData
import kz.albevo.message.data.model.ApiMessageComponentModelStyle
import kz.albevo.message.data.model.ApiMessageComponentOption
import kz.albevo.message.data.model.SellerOfficeApiResponse
import kz.albevo.message.data.model.SellerOfficeButtonApiResponse
import kz.albevo.message.domain.model.FavoriteSearchQueryData
import kz.albevo.message.domain.model.FavoriteSearchQueryInternalData
import kz.albevo.message.domain.model.GeoActionData
import kz.albevo.message.domain.model.SellerOffice
import kz.albevo.message.domain.model.SellerOfficeButton
import kz.albevo.message.domain.model.component.ApplyServiceActionData
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.message.domain.model.component.CreditMapActionData
import kz.albevo.message.domain.model.component.CustomRequestActionData
import kz.albevo.message.domain.model.component.EditReviewActionData
import kz.albevo.message.domain.model.component.FavoriteSearchAdvertsActionData
import kz.albevo.message.domain.model.component.FavoriteSearchRecommendationsActionData
import kz.albevo.message.domain.model.component.FavoriteSearchSubscriptionProlongActionData
import kz.albevo.message.domain.model.component.FavoriteSearchesNavigationData
import kz.albevo.message.domain.model.component.InitialFormReactivationActionData
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentButton
import kz.albevo.message.domain.model.component.MessageComponentIcon
import kz.albevo.message.domain.model.component.MessageComponentModel
import kz.albevo.message.domain.model.component.MessageComponentModelActionData
import kz.albevo.message.domain.model.component.MessageComponentModelAnalytics
import kz.albevo.message.domain.model.component.MessageComponentModelBadge
import kz.albevo.message.domain.model.component.MessageComponentModelData
import kz.albevo.message.domain.model.component.MessageComponentModelStyle
import kz.albevo.message.domain.model.component.MessageComponentOption
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.component.OpenDeeplinkActionData
import kz.albevo.message.domain.model.component.OpenSavedSearchNewAdvertsData
import kz.albevo.message.domain.model.component.OpenSavedSearchesTabData
import kz.albevo.message.domain.model.component.OpenSystemMapActionData
import kz.albevo.message.domain.model.component.PostReviewActionData
import kz.albevo.message.domain.model.component.ProceedAdvertActionData
import kz.albevo.message.domain.model.component.ProlongSavesSearchData
import kz.albevo.message.domain.model.component.ShowContactsActionData
import kz.albevo.message.domain.model.component.ShowReviewActionData
import kz.albevo.message.domain.model.component.ShowWebViewActionData
import kz.albevo.message.domain.model.component.UpdateMessageStateActionData
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.collections.filterNotNullValues
import kz.albevo.searchquery.data.SearchQueryMapper

/**
 * Stateless converter: every public or private method builds new domain objects from its arguments
 * and the two injected collaborators, so one instance can be shared by any number of callers.
 */
internal class ApiMessageComponentMapper(
    private val searchQueryMapper: SearchQueryMapper,
    private val context: Context
) {

    /**
     * Entry point for one component. kind and default go through the same string-to-type table, so
     * an unknown or null string becomes PrimitiveText for either of them. messageId is copied
     * unchanged. createdAt defaults to an empty string and is passed through to the model
     * untouched.
     */
    fun map(
        value: ApiMessageComponent,
        messageId: Long,
        createdAt: String = ""
    ) = MessageComponent(
        kind = mapMessageComponentType(value.kind),
        default = mapMessageComponentType(value.default),
        model = mapMessageComponentData(value.model, createdAt),
        messageId = messageId
    )

    /**
     * Accepts a null model and still returns a complete MessageComponentModel: every flag falls
     * back to false, every count or id to 0, and every list or text to empty. Fields declared
     * nullable in the domain model (text, title, link, price, lat/lon and the like) are copied as
     * they are, so null stays null there. For example, a null componentModel yields
     * hasDashedLine=false, id=0, phones=[] and text=null.
     */
    private fun mapMessageComponentData(
        componentModel: ApiMessageComponentModel?,
        createdAt: String = ""
    ): MessageComponentModel {

        val hasDashedLine: Boolean = componentModel?.hasDashedLine ?: false
        val step: String? = componentModel?.step
        val style: MessageComponentModelStyle? =
            mapMessageComponentDataStyle(componentModel?.style)
        // Analytics stays null when the API sent none, unlike buttons, whose analytics are always
        // built (see mapMessageComponentDataButton).
        val analytics: MessageComponentModelAnalytics? = componentModel?.analytics?.let { mapAnalytics(it) }
        val phones: List<String> = componentModel?.phones.orEmpty()
        val inArchive: Boolean = componentModel?.inArchive ?: false
        val inDelete: Boolean = componentModel?.inDelete ?: false
        val hasQuote: Boolean = componentModel?.hasQuote ?: false
        val height: Int = componentModel?.height ?: 0
        val width: Int = componentModel?.width ?: 0
        // This id is also passed as the advertId for the action data below, so a missing id
        // reaches ShowContactsActionData as 0 rather than null.
        val id: Long = componentModel?.id ?: 0
        // Always non-null: the helper runs searchQueryMapper.map even when data is null, so a null
        // here still yields a MessageComponentModelData object.
        val data: MessageComponentModelData = mapMessageComponentModelData(componentModel?.data)
        val ownerId: Long = componentModel?.ownerID ?: 0
        val audioLength: Int = componentModel?.audioLength ?: 0
        val showDate: Boolean = componentModel?.showDate ?: false
        // Each option maps one to one, keeping order; a missing options list becomes an empty
        // list, not null.
        val options: List<MessageComponentOption> =
            componentModel?.options?.map { mapMessageComponentDataOption(it) }.orEmpty()
        val thanksText: String = componentModel?.thanksText.orEmpty()
        val originalName: String = componentModel?.originalName.orEmpty()
        val mimeType: String = componentModel?.mimeType.orEmpty()
        val document: String = componentModel?.document.orEmpty()
        val size: Int = componentModel?.size ?: 0
        val shouldShowCallButton: Boolean = componentModel?.shouldShowCallButton ?: false
        // Stays null when the API sent no badge; badge colours are copied as raw values, not
        // parsed.
        val badge: MessageComponentModelBadge? = componentModel?.badge?.mapMessageComponentModelBadge()
        // Buttons keep their API order; a null list becomes empty.
        val buttons: List<MessageComponentButton> = componentModel?.buttons?.map { mapMessageComponentDataButton(it) }.orEmpty()
        // Built even when the API has no support-bot button, giving a button with empty text and
        // link, a style whose fields are all null, null analytics and an icon with an empty url.
        val supportBotButton: MessageComponentButton = mapMessageComponentDataButton(componentModel?.supportBotButton)

        // Assembles the result; actionData is mapped here with the id computed above, and
        // createdAt comes from the caller rather than from the API model.
        return MessageComponentModel(
            text = componentModel?.text,
            label = componentModel?.label,
            value = componentModel?.value,
            title = componentModel?.title,
            description = componentModel?.description,
            characterization = componentModel?.characterization,
            image = componentModel?.image,
            shieldImageUrl = componentModel?.shieldImageUrl,
            preview = componentModel?.preview,
            link = componentModel?.link,
            icon = componentModel?.icon,
            step = step,
            iconUrl = componentModel?.iconUrl,
            hasDashedLine = hasDashedLine,
            price = componentModel?.price,
            style = style ?: MessageComponentModelStyle(),
            advertLink = componentModel?.advertLink,
            advertTitle = componentModel?.advertTitle,
            inArchive = inArchive,
            inDelete = inDelete,
            hasQuote = hasQuote,
            analytics = analytics,
            phones = phones,
            height = height,
            width = width,
            id = id,
            actionData = mapMessageComponentActionData(componentModel?.actionData, id),
            ownerId = ownerId,
            audioUrl = componentModel?.audioUrl,
            audioLength = audioLength,
            lat = componentModel?.lat,
            lon = componentModel?.lon,
            zoom = componentModel?.zoom,
            data = data,
            storage = componentModel?.storage,
            eventParameters = componentModel?.eventParameters,
            showDate = showDate,
            rating = componentModel?.rating,
            lowRatingDescription = componentModel?.lowRatingDescription,
            highRatingDescription = componentModel?.highRatingDescription,
            ratingUrl = componentModel?.ratingUrl,
            options = options,
            thanksText = thanksText,
            originalName = originalName,
            mimeType = mimeType,
            document = document,
            size = size,
            createdAt = createdAt,
            shouldShowCallButton = shouldShowCallButton,
            badge = badge,
            buttons = buttons,
            supportBotButton = supportBotButton,
            expirationAtDate = componentModel?.expirationAtDate,
            titleColor = componentModel?.titleColor
        )
    }

    /**
     * Chooses the domain action by the runtime subtype of the API action data. Null input, or any
     * subtype not listed, gives null, meaning the component has no action. advertId is used only
     * for ShowContactsActionData; the other actions carry their own ids from the payload. Missing
     * numeric ids become 0 and missing strings become empty, while fields such as advertStorage,
     * region or frequency are copied as they are. Two subtypes map to domain singleton objects and
     * copy no data. A geo action with no geo object also yields null, so a map action cannot exist
     * without coordinates.
     */
    private fun mapMessageComponentActionData(
        actionData: ApiMessageComponentModelActionData?,
        advertId: Long?,
    ): MessageComponentModelActionData? {
        // Example: an ApiProlongSearchSubscriptionActionData with searchId null becomes
        // FavoriteSearchSubscriptionProlongActionData(0). An ApiFavoriteSearchAdvertsActionData
        // with a null query becomes empty catIds, region "" and an empty regionList. For
        // OpenSavedSearchNewAdvertsData, the saved search query goes through the injected
        // searchQueryMapper.
        return when (actionData) {
            is ApiCreditMapActionData -> CreditMapActionData((actionData.office?.let { getOffice(it) }))
            is ApiShowContactsActionData -> ShowContactsActionData(actionData.phones.orEmpty(), advertId = advertId)
            is ApiApplyServiceActionData -> ApplyServiceActionData(
                advertId = actionData.advertId,
                advertStorage = actionData.advertStorage,
                categoryId = actionData.categoryId,
                advertGeoId = actionData.advertGeoId,
                service = actionData.service,
                messageId = actionData.messageId,
                servicePrice = actionData.servicePrice,
                region = actionData.region
            )
            is ApiChangeAdvertStorageActionData -> ChangeAdvertStorageActionData(
                advertId = actionData.advertId,
                currentStorage = actionData.currentStorage,
                destinationStorage = actionData.destinationStorage,
                advertTitle = actionData.advertTitle,
                advertPrice = actionData.advertPrice,
                advertImage = actionData.advertImage,
                advertGeoId = actionData.advertGeoId,
                messageId = actionData.messageId,
                categoryId = actionData.categoryId,
                region = actionData.region,
                regionList = actionData.regionList
            )
            is ApiUpdateMessageStateActionData -> UpdateMessageStateActionData(
                title = actionData.title,
                description = actionData.description,
                messageId = actionData.messageId
            )
            is ApiProlongSearchSubscriptionActionData -> FavoriteSearchSubscriptionProlongActionData(actionData.searchId?: 0)
            is ApiFavoriteSearchAdvertsActionData -> FavoriteSearchAdvertsActionData(
                FavoriteSearchQueryData(
                    actionData.query?.catIds.orEmpty(),
                    FavoriteSearchQueryInternalData(
                        actionData.query?.query?.region ?: "",
                        actionData.query?.query?.regionList ?: emptyList()
                    )
                ),
                actionData.bucketId.orEmpty(),
                actionData.searchId ?: 0
            )
            is ApiFavoriteSearchesNavigationData -> FavoriteSearchesNavigationData
            is ApiOpenDeeplinkActionData -> OpenDeeplinkActionData(actionData.url.orEmpty())
            is ApiOpenSystemMapActionData -> actionData.geo?.let { OpenSystemMapActionData(it.mapGeoActionData()) }
            is ApiCustomRequestActionData -> CustomRequestActionData(actionData.url.orEmpty(), actionData.parameters)
            is ApiShowWebViewDialogActionData -> ShowWebViewActionData(actionData.url.orEmpty())
            is ApiShowReviewActionData -> ShowReviewActionData(
                markId = actionData.markId ?: 0L,
                modelId = actionData.modelId ?: 0L,
                reviewId = actionData.reviewId.orEmpty(),
                urlPath = actionData.urlPath.orEmpty(),
                urlSource = actionData.urlSource.orEmpty()
            )
            is ApiEditReviewActionData -> EditReviewActionData(
                markId = actionData.markId ?: 0L,
                modelId = actionData.modelId ?: 0L,
                reviewId = actionData.reviewId.orEmpty(),
                screen = actionData.screen.orEmpty(),
                urlPath = actionData.urlPath.orEmpty(),
                urlSource = actionData.urlSource.orEmpty()
            )
            is ApiPostReviewActionData -> PostReviewActionData(
                markId = actionData.markId ?: 0L,
                modelId = actionData.modelId ?: 0L
            )
            is ApiFavoriteSearchRecommendationsActionData -> FavoriteSearchRecommendationsActionData(actionData.query.orEmpty())
            is ApiProceedAdvertActionData -> ProceedAdvertActionData((actionData.advertId ?: 0))
            is ApiOpenSavedSearchNewAdvertsData -> OpenSavedSearchNewAdvertsData(
                advertIds = actionData.advertIds.orEmpty(),
                searchQuery = searchQueryMapper.map(actionData.searchQuery),
                queryId = actionData.queryId ?: 0,
                lastViewedId = actionData.lastViewedId,
                frequency = actionData.frequency
            )
            is ApiOpenSavedSearchesTabData -> OpenSavedSearchesTabData
            is ApiProlongSavesSearchData -> ProlongSavesSearchData(queryId = actionData.queryId ?: 0)
            is ApiInitialFormReactivationActionData -> InitialFormReactivationActionData(
                applicationId = actionData.applicationId.orEmpty(),
                entryPoint = actionData.entryPoint.orEmpty()
            )
            else -> null
        }
    }

    /**
     * Public because seller offices are also converted outside this mapper's own flow; here it is
     * used only for credit-map actions. Texts and the icon url fall back to empty strings,
     * sellerId to 0, and latitude and longitude are copied as they are. Analytics first go through
     * filterNotNullValues; mapNotNull then drops any entry whose key is null, and toMap keeps the
     * last value for a repeated key.
     */
    fun getOffice(office: SellerOfficeApiResponse) = office.run {
        // Each colour field is passed to ColorExtensions.parseColor together with the context and
        // that field's SellerOffice default.
        SellerOffice(
            title = title.orEmpty(),
            subtitle = subtitle.orEmpty(),
            schedule = schedule.orEmpty(),
            titleColor = ColorExtensions.parseColor(context, titleColor, SellerOffice.defaultTitleColor),
            subtitleColor = ColorExtensions.parseColor(context, subtitleColor, SellerOffice.defaultSubtitleColor),
            scheduleColor = ColorExtensions.parseColor(context, scheduleColor, SellerOffice.defaultScheduleColor),
            officesIconUrl = officesIconUrl.orEmpty(),
            latitude = latitude,
            longitude = longitude,
            // Default map zoom level
            zoom = zoom ?: 16,
            sellerId = sellerId ?: 0,
            buttons = getOfficeButtons(buttons.orEmpty()),
            analytics = analytics.orEmpty().filterNotNullValues().mapNotNull { (key, value) -> key?.let { it to value } }.toMap()
        )
    }

    /**
     * One SellerOfficeButton per API button, in the same order. A missing action string is passed
     * to fromStringValue as an empty string, and its colours use the SellerOfficeButton defaults,
     * just as the office colours use the SellerOffice defaults.
     */
    private fun getOfficeButtons(buttons: List<SellerOfficeButtonApiResponse>): List<SellerOfficeButton> =
        buttons.map { apiButton ->
            SellerOfficeButton(
                action = SellerOfficeButton.Action.fromStringValue(apiButton.action.orEmpty()),
                title = apiButton.title.orEmpty(),
                titleColor = ColorExtensions.parseColor(context, apiButton.titleColor, SellerOfficeButton.defaultTitleColor),
                backgroundColor = ColorExtensions.parseColor(context, apiButton.backgroundColor, SellerOfficeButton.defaultBackgroundColor),
                deeplink = apiButton.deeplink.orEmpty(),
                iconUrl = apiButton.iconUrl.orEmpty(),
                textToCopy = apiButton.textToCopy.orEmpty()
            )
        }

    /**
     * Always returns a style object, even for a null input, in which case every field is null.
     * Colour strings must be in a form android.graphics.Color.parseColor accepts, such as
     * "#RRGGBB" or "#AARRGGBB" or a named colour; each colour is parsed only when present.
     */
    private fun mapMessageComponentDataStyle(
        style: ApiMessageComponentModelStyle?
    ): MessageComponentModelStyle {
        // Background is the only colour that takes the separate opacity value into account; see
        // mapBackgroundColor.
        val backgroundColor: Int? = mapBackgroundColor(style?.background, style?.backgroundOpacity)
        val textColorColor: Int? = style?.textColor?.let { Color.parseColor(it) }
        // textSize and fontSize are converted separately and both kept, so a renderer may read
        // either.
        val textSize = style?.textSize?.toFloat()
        val textBackground: Int? = style?.textBackground?.let { Color.parseColor(it) }
        val valueBackground: Int? = style?.valueBackground?.let { Color.parseColor(it) }
        // Needs the whole style because the alignment code lives on it; an unknown code still
        // gives null.
        val textAlign: Int? = style?.let { mapTextAlign(it) }
        // Null when neither vertical padding is given, so callers can tell "no padding" from a
        // padding of 0.
        val padding: Padding? = style?.let { mapPadding(it) }
        val fontSize = style?.fontSize?.toFloat()
        val borderColor = style?.borderColor?.let { Color.parseColor(it) }
        val disabledTextColor: Int? = style?.disabledTextColor?.let { Color.parseColor(it) }
        val disabledBackground: Int? = style?.disabledBackground?.let { Color.parseColor(it) }

        return MessageComponentModelStyle(
            backgroundColor = backgroundColor,
            textColor = textColorColor,
            textSize = textSize,
            textBackgroundColor = textBackground,
            valueBackgroundColor = valueBackground,
            textAlign = textAlign,
            padding = padding,
            fontSize = fontSize,
            borderColor = borderColor,
            disabledTextColor = disabledTextColor,
            disabledBackground = disabledBackground
        )
    }

    /**
     * An option with no style still gets a style object whose fields are all null, because
     * mapMessageComponentDataStyle never returns null.
     */
    private fun mapMessageComponentDataOption(option: ApiMessageComponentOption?) =
        MessageComponentOption(
            text = option?.text,
            path = option?.path,
            style = mapMessageComponentDataStyle(option?.style)
        )

    /**
     * Only top and bottom are read; both are truncated to Int, so 12.7 becomes 12.
     */
    private fun mapPadding(style: ApiMessageComponentModelStyle): Padding? {
        val paddingTop: Int? = style.paddingTop?.toInt()
        val paddingBottom: Int? = style.paddingBottom?.toInt()

        // If only one side is given, the Padding keeps null for the other side rather than 0.
        if (paddingTop == null && paddingBottom == null) return null

        // Example: paddingTop 8 and paddingBottom null gives Padding(top = 8, bottom = null).
        return Padding(top = paddingTop, bottom = paddingBottom)
    }

    /**
     * Converts the numeric API alignment code into an android.view.Gravity constant.
     */
    private fun mapTextAlign(style: ApiMessageComponentModelStyle): Int? {
        // Any other code, including null, gives null, leaving the alignment to the view's own
        // default.
        return when (style.textAlign) {
            // START and END follow the layout direction, so the same code aligns to the opposite
            // side in right-to-left layouts.
            0 -> Gravity.START
            1 -> Gravity.CENTER
            2 -> Gravity.END
            else -> null
        }
    }

    /**
     * Matches the API type string exactly and case-sensitively; anything unlisted, or null, falls
     * back to PrimitiveText. Several names differ between the two sides: "line" becomes Separator
     * while "line_item" becomes Line, "date" becomes Time, "geo" becomes Location,
     * "messenger_swindler_warning" becomes SwindlerWarning, and "requestAgent" becomes
     * AgentAdvert.
     */
    private fun mapMessageComponentType(componentType: String?) = when (componentType) {
        "text" -> MessageComponentType.Text
        "rate" -> MessageComponentType.Rate
        "rating" -> MessageComponentType.Rating
        "audio" -> MessageComponentType.Audio
        "image" -> MessageComponentType.Image
        "advert_image" -> MessageComponentType.AdvertImage
        "advert" -> MessageComponentType.Advert
        "document" -> MessageComponentType.Document
        "line" -> MessageComponentType.Separator
        "line_item" -> MessageComponentType.Line
        "bot_loader" -> MessageComponentType.Loader
        "date" -> MessageComponentType.Time
        "blank_block" -> MessageComponentType.BlankBlock
        "label_value_text" -> MessageComponentType.LabelValueText
        "geo" -> MessageComponentType.Location
        "button" -> MessageComponentType.Button
        "extended_button" -> MessageComponentType.ExtendedButton
        "action_button" -> MessageComponentType.ActionButton
        "info_block" -> MessageComponentType.InfoBlock
        "support_bot_button" -> MessageComponentType.SupportBotButton
        "title" -> MessageComponentType.Title
        "rate_bot_buttons" -> MessageComponentType.RateBotButtons
        "step" -> MessageComponentType.Step
        "messenger_swindler_warning" -> MessageComponentType.SwindlerWarning
        "requestAgent" -> MessageComponentType.AgentAdvert
        "buttons_grid" -> MessageComponentType.ButtonsGrid
        else -> MessageComponentType.PrimitiveText
    }

    /**
     * Only the "click" and "show" keys are read; other keys are ignored and a missing key gives
     * null for that event. An empty map therefore yields an analytics object with both fields
     * null.
     */
    private fun mapAnalytics(
        analytics: Map<String, Map<String, Any>>
    ) = MessageComponentModelAnalytics(click = analytics["click"], show = analytics["show"])

    /**
     * Always builds the data object; queryId may remain null, and the search query is whatever
     * searchQueryMapper returns for a null or present input.
     */
    private fun mapMessageComponentModelData(
        data: ApiMessageComponentModelData?
    ): MessageComponentModelData {
        val queryId = data?.queryId
        val searchQuery = searchQueryMapper.map(data?.searchQuery)

        return MessageComponentModelData(queryId = queryId, searchQuery = searchQuery)
    }

    /**
     * Returns null only when no background colour is given; an opacity without a colour is
     * ignored.
     */
    private fun mapBackgroundColor(
        backgroundColor: String?,
        backgroundColorOpacity: Float?
    ): Int? = when {
        // Without a colour string there is nothing to parse, so the opacity value is not used.
        backgroundColor == null ->
            null
        // Example: background "#FF0000" with opacity 0.5 gives the percentage 50, which
        // toTransparentColor folds into the string; that string must still be one Color.parseColor
        // accepts.
        backgroundColorOpacity != null ->
            backgroundColor
                .toTransparentColor(backgroundColorOpacity.getOpacityPercentage())
                .let { Color.parseColor(it)}
        else -> {
            // Without an opacity value, the colour string is parsed exactly as sent.
            Color.parseColor(backgroundColor)
        }
    }

    /**
     * Copies the three badge fields unchanged, with no colour parsing, unlike the style colours.
     */
    private fun ApiMessageComponentModelBadge.mapMessageComponentModelBadge() = MessageComponentModelBadge(
        text = text,
        textColor = textColor,
        backgroundColor = backgroundColor
    )

    /**
     * Scales a 0–1 fraction to a whole percentage by truncating, not rounding: 0.5 gives 50 and
     * 0.999 gives 99. Values are not clamped, so 1.2 gives 120.
     */
    private fun Float.getOpacityPercentage() = (this * 100).toInt()

    /**
     * Copies latitude, longitude and zoom unchanged; unlike getOffice, no default zoom is applied
     * here.
     */
    private fun ApiGeo.mapGeoActionData(): GeoActionData = GeoActionData(
        latitude = latitude,
        longitude = longitude,
        zoom = zoom
    )

    /**
     * Always returns an icon; a missing icon or url gives an empty url rather than null.
     */
    private fun mapIcon(apiMessageComponentIcon: ApiMessageComponentIcon?): MessageComponentIcon = MessageComponentIcon(
        url = apiMessageComponentIcon?.url.orEmpty()
    )

    /**
     * Always returns a button, even for a null input. Missing text or link becomes empty, and a
     * missing style gives a style whose fields are all null. Missing analytics becomes an empty
     * map, so mapAnalytics yields null click and show events instead of a null analytics object.
     */
    private fun mapMessageComponentDataButton(button: ApiMessageComponentButton?): MessageComponentButton = MessageComponentButton(
        text = button?.text.orEmpty(),
        link = button?.link.orEmpty(),
        style = mapMessageComponentDataStyle(button?.style),
        analytics = mapAnalytics(button?.analytics.orEmpty()),
        icon = mapIcon(button?.icon)
    )

}
