/*
 * Turns a ServerMessage's components into the ordered list of MessageComponentData that a message
 * displays. First, Time components at the end of the list are dropped. Each remaining component is
 * then mapped by its resolved type to the matching data subtype. Fields shared by every result are
 * set afterwards: the message id, a link to the previous item's data, the item's position in the
 * group, and style, analytics, link and showDate from the component model.
 * MessageImageSizeProvider supplies image sizes, the injected defaultGeoPoint covers unusable
 * locations, and unrecognised types are logged and shown as PrimitiveText with the message text.
 */
package kz.albevo.message.conversation.messages_list.domain

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.R
import kz.albevo.message.conversation.domain.MessageImageSizeProvider
import kz.albevo.message.conversation.messages_list.domain.model.AdvertMessageComponentAdvertStatus
import kz.albevo.message.conversation.messages_list.domain.model.ElementInGroupType
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.audio.AudioInfo
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentModel
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.sdk.util.Logger

/**
 * Logger tag used when a component type has no mapping branch.
 */
private val TAG = MessageComponentDataFactory::class.java.simpleName

/**
 * Фабрика для получения списка отображаемых компонентов сообщения и их позиции по отношению ко всем остальным.
 *
 */
internal class MessageComponentDataFactory(
    private val messageImageSizeProvider: MessageImageSizeProvider,
    private val defaultGeoPoint: GeoPoint
) {

    /**
     * @return Список компонентов которые будут отображаться в сообщении ([MessageComponentData]).
     */
    fun createMessageComponentsDataList(serverMessage: ServerMessage): List<MessageComponentData> {
        // отбрасываем компоненты MessageComponentType.Time в конце списка
        val components = serverMessage.messageComponents
            ?.let { initialComponents ->
                val reversedIterator = initialComponents.listIterator(initialComponents.size)
                // Stays null if every component is Time, so the trimmed result becomes an empty
                // list.
                var messageComponentsWithoutTimeComponent: List<MessageComponent>? = null
                while (reversedIterator.hasPrevious()) {
                    val component = reversedIterator.previous()
                    if (component.kind != MessageComponentType.Time) {
                        // After previous(), nextIndex() equals the index of the element just
                        // returned, so take(index + 1) keeps everything up to the last non-Time
                        // component. Example: [Text, Image, Time, Time] gives Time at 3, then Time
                        // at 2, then Image at 1, so take(2) keeps [Text, Image].
                        messageComponentsWithoutTimeComponent = initialComponents.take(reversedIterator.nextIndex() + 1)
                        break
                    }
                }
                // orEmpty below also turns a null messageComponents into an empty list, so no
                // items are produced in that case.
                messageComponentsWithoutTimeComponent
            }
            .orEmpty()

        // Counted after trimming, so the dropped trailing Time components do not affect
        // First/Last/Single positions.
        val messageComponentsCount = components.size
        // Updated after each item inside mapIndexed, which runs in list order. Each item therefore
        // receives the data built just before it, and the first item receives null.
        var previousMessageComponentData: MessageComponentData? = null
        return components.mapIndexed { index: Int, component: MessageComponent ->
            getMessageComponentData(
                serverMessage = serverMessage,
                currentComponent = component,
                previousComponentData = previousMessageComponentData,
                messageComponentsCount = messageComponentsCount,
                messageComponentPosition = index
            ).also { previousMessageComponentData = it }
        }
    }

    /**
     * Builds the data for one component. The when picks a subtype from the resolved type, and
     * apply then fills in the fields every subtype shares.
     */
    private fun getMessageComponentData(
        serverMessage: ServerMessage,
        currentComponent: MessageComponent,
        previousComponentData: MessageComponentData?,
        messageComponentsCount: Int,
        messageComponentPosition: Int
    ): MessageComponentData {
        // A PrimitiveText kind is replaced by the component's default type, so the branches below
        // match on the effective type.
        val componentType = getComponentType(currentComponent)
        val messageComponentModel = currentComponent.model
        return when(componentType) {
            MessageComponentType.Text -> MessageComponentData.Text(text = messageComponentModel.text)
            MessageComponentType.Title -> MessageComponentData.Title(
                text = messageComponentModel.text,
                iconUrl = messageComponentModel.icon
            )
            MessageComponentType.LabelValueText -> MessageComponentData.LabelValueText(
                label = messageComponentModel.label,
                value = messageComponentModel.value
            )
            // The preview and full URLs each fall back to the other, and to an empty string when
            // both are missing. A model with only an image URL therefore uses it for both.
            MessageComponentType.Image -> MessageComponentData.Image(
                previewUrl = messageComponentModel.preview ?: messageComponentModel.image ?: "",
                imageSize = messageImageSizeProvider.getActualImageSize(
                    message = serverMessage,
                    imageComponent = currentComponent,
                ),
                fullImageUrl = messageComponentModel.image ?: messageComponentModel.preview ?: "",
            )
            MessageComponentType.Button -> MessageComponentData.Button(
                text = messageComponentModel.text
            )
            MessageComponentType.ActionButton -> MessageComponentData.ActionButton(
                text = messageComponentModel.text,
                actionData = messageComponentModel.actionData
            )
            MessageComponentType.ExtendedButton ->
                MessageComponentData.ExtendedButton(
                    text = messageComponentModel.text,
                    description = messageComponentModel.description
                )
            MessageComponentType.Separator -> MessageComponentData.Separator()
            MessageComponentType.Step -> MessageComponentData.Step(
                stepText = messageComponentModel.text,
                stepNumber = messageComponentModel.step,
                hasDashedLine = messageComponentModel.hasDashedLine
            )
            // Unlike AgentAdvert below, nullable fields such as image and title are passed through
            // without defaults.
            MessageComponentType.Advert -> MessageComponentData.Advert(
                advertId = messageComponentModel.id,
                imageUrl = messageComponentModel.image,
                shieldImageUrl = messageComponentModel.shieldImageUrl,
                title = messageComponentModel.title,
                price = messageComponentModel.price,
                iconUrl = messageComponentModel.iconUrl,
                characterization = messageComponentModel.characterization,
                advertStatus = when {
                    // Archive is checked before Delete, so a model flagged as both is shown as
                    // Archive. Live is used only when neither flag is set.
                    messageComponentModel.inArchive -> AdvertMessageComponentAdvertStatus.Archive
                    messageComponentModel.inDelete -> AdvertMessageComponentAdvertStatus.Delete
                    else -> AdvertMessageComponentAdvertStatus.Live
                },
                hasQuote = messageComponentModel.hasQuote,
                phones = messageComponentModel.phones,
                ownerId = messageComponentModel.ownerId,
                advertLink = messageComponentModel.advertLink,
                storage = messageComponentModel.storage,
                rating = messageComponentModel.rating,
                badge = messageComponentModel.badge,
                shouldShowCallButton = messageComponentModel.shouldShowCallButton
            )
            // Status uses the same Archive-before-Delete order as Advert, and a missing image
            // becomes an empty string.
            MessageComponentType.AdvertImage -> MessageComponentData.AdvertImage(
                advertTitle = messageComponentModel.advertTitle,
                imageUrl = messageComponentModel.image ?: "",
                advertStatus = when {
                    messageComponentModel.inArchive -> AdvertMessageComponentAdvertStatus.Archive
                    messageComponentModel.inDelete -> AdvertMessageComponentAdvertStatus.Delete
                    else -> AdvertMessageComponentAdvertStatus.Live
                },
                advertLink = messageComponentModel.advertLink,
                storage = messageComponentModel.storage
            )
            // Only trailing Time components were trimmed, so a Time component between other
            // components still reaches this branch.
            MessageComponentType.Time -> MessageComponentData.Time(
                time = messageComponentModel.text,
            )
            MessageComponentType.Line -> MessageComponentData.Line(
                text = messageComponentModel.text
            )
            MessageComponentType.InfoBlock -> MessageComponentData.InfoBlock(
                text = messageComponentModel.text,
                imagePath = messageComponentModel.image
            )
            // requireNotNull throws IllegalArgumentException when audioUrl is null, so an audio
            // component without a URL stops the whole list from being built. shouldBeMute is
            // always true here.
            MessageComponentType.Audio -> MessageComponentData.Audio(
                audioInfo = messageComponentModel.run {
                    AudioInfo(
                        audioUrl = requireNotNull(audioUrl),
                        audioLength = audioLength,
                        shouldBeMute = true,
                    )
                }
            )
            // Coordinates are parsed from strings in getGeoPoint, and defaultGeoPoint is used when
            // parsing fails.
            MessageComponentType.Location -> MessageComponentData.Location(
                geoPoint = getGeoPoint(currentComponent.model)
            )
            MessageComponentType.SwindlerWarning -> MessageComponentData.SwindlerWarning(
                text = messageComponentModel.text,
                imagePath = messageComponentModel.image,
            )
            MessageComponentType.Rating -> MessageComponentData.Rating(
                advertId = messageComponentModel.id,
                eventParameters = messageComponentModel.eventParameters,
                rating = messageComponentModel.rating,
                ratingUrl = messageComponentModel.ratingUrl,
                lowRatingDescription = messageComponentModel.lowRatingDescription,
                highRatingDescription = messageComponentModel.highRatingDescription,
            )
            MessageComponentType.BlankBlock -> MessageComponentData.BlankBlock(
                text = messageComponentModel.text,
                imagePath = messageComponentModel.image
            )
            MessageComponentType.Rate -> MessageComponentData.Rate(
                options = messageComponentModel.options,
                thanksText = messageComponentModel.thanksText
            )
            // A loading flag is cleared when the message is in an error state, so a failed upload
            // does not keep showing progress.
            MessageComponentType.Document -> MessageComponentData.Document(
                text = messageComponentModel.originalName,
                isLoading = messageComponentModel.isLoading && !serverMessage.isErrorState,
                mimeType = messageComponentModel.mimeType,
                document = messageComponentModel.document,
                size = messageComponentModel.size,
                iconResId = getIconTypeFileMessage(messageComponentModel),
                createdAt = messageComponentModel.createdAt
            )
            MessageComponentType.ButtonsGrid -> MessageComponentData.ButtonsGrid(
                buttons = messageComponentModel.buttons,
            )
            MessageComponentType.SupportBotButton -> MessageComponentData.SupportBotButton(
                button = messageComponentModel.supportBotButton,
            )
            MessageComponentType.RateBotButtons -> MessageComponentData.RateBotButtons(
                rateButtons = messageComponentModel.buttons,
            )
            // The full image falls back from image to preview to an empty string. The text fields
            // default to empty strings, and the button is shown only when advertLink is non-null.
            MessageComponentType.AgentAdvert -> MessageComponentData.AgentAdvert(
                fullImageUrl = messageComponentModel.image ?: messageComponentModel.preview.orEmpty(),
                title = messageComponentModel.title.orEmpty(),
                titleColor = messageComponentModel.titleColor,
                price = messageComponentModel.price.orEmpty(),
                description = messageComponentModel.description.orEmpty(),
                advertLink = messageComponentModel.advertLink,
                badge = messageComponentModel.badge,
                expirationAtDate = messageComponentModel.expirationAtDate,
                shouldShowButton = messageComponentModel.advertLink != null,
            )
            MessageComponentType.Loader -> MessageComponentData.Loader(text = messageComponentModel.text)
            else -> {
                // Reached for any effective type without a branch above.
                Logger.e(TAG, "Could not define $currentComponent")
                // Shows the whole message's text instead of the component's model text.
                MessageComponentData.PrimitiveText(serverMessage.text)
            }
        }.apply {
            // Runs for every branch, including the fallback, so every item carries the message id
            // and the shared fields below.
            messageId = serverMessage.id
            this.previousMessageComponentData = previousComponentData
            // передаем в данные компонента информацию, является ли этот компонент первым/средним/последним в группе
            elementInGroupType = getInGroupType(messageComponentsCount, messageComponentPosition)
            // These values come from the component's own model whatever subtype was built.
            style = messageComponentModel.style
            analytics = messageComponentModel.analytics
            link = messageComponentModel.link
            showDate = messageComponentModel.showDate
        }
    }

    /**
     * Derives an item's position from its index and the trimmed count. Example: with 3 items,
     * index 0 is First, 1 is Middle and 2 is Last, while a single item is Single.
     */
    private fun getInGroupType(
        messageComponentsCount: Int,
        currentComponentPosition: Int
    ): ElementInGroupType {
        return when {
            // Must be checked before First, because a lone item at index 0 would otherwise be
            // classed as First.
            currentComponentPosition == 0 && currentComponentPosition == messageComponentsCount - 1 -> ElementInGroupType.Single
            currentComponentPosition == 0 -> ElementInGroupType.First
            currentComponentPosition == messageComponentsCount - 1 -> ElementInGroupType.Last
            else -> ElementInGroupType.Middle
        }
    }

    /**
     * Если в [MessageComponent.kind] хранится тип PrimitiveText, то тип компонента берётся из поля default.
     */
    private fun getComponentType(component: MessageComponent): MessageComponentType {
        return when (component.kind) {
            // The default field decides the type only when kind is PrimitiveText. Every other kind
            // is used as it is.
            MessageComponentType.PrimitiveText -> component.default
            else -> component.kind
        }
    }

    /**
     * Пробуем создать [GeoPoint] из [MessageComponentModel]. Если нет валидных данных то подставляем [defaultGeoPoint].
     */
    private fun getGeoPoint(messageComponentModel: MessageComponentModel): GeoPoint {
        val latitude = messageComponentModel.lat?.toDoubleOrNull()
        val longitude = messageComponentModel.lon?.toDoubleOrNull()
        val zoom = messageComponentModel.zoom?.toIntOrNull()
        // All three values must parse. Example: lat "1.5", lon "2.5", zoom "x" fails the zoom
        // parse, so defaultGeoPoint is returned.
        return if (latitude != null && longitude != null && zoom != null) {
            GeoPoint(latitude = latitude, longitude = longitude, zoom = zoom)
        } else {
            defaultGeoPoint
        }
    }

    /**
     * A case-sensitive substring test: any mimeType containing "video", such as "video/mp4", gets
     * the video icon, and all others get the generic file icon.
     */
    private fun getIconTypeFileMessage(messageComponentModel: MessageComponentModel) =
        if (messageComponentModel.mimeType.contains("video")) R.drawable.ic_file_video_format
        else R.drawable.ic_file_blue
}
