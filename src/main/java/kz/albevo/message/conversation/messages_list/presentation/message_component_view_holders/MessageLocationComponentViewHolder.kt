/*
 * Renders a location component by passing the component's geo point to a map wrapper resolved from
 * Koin under a named qualifier. The wrapper's view is put into the holder's container in init.
 * Each bind requests an image of the fixed MAP_WIDTH_PX by MAP_HEIGHT_PX size with the same radius
 * on all four corners. It then renders the time through the shared delegate and replaces the click
 * listener.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.view.ViewGroup
import android.widget.TextView

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import kz.albevo.map.domain.model.MapImageViewParams
import kz.albevo.map.presentation.MapViewWrapper
import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.conversation.presentation.adapter.MAP_HEIGHT_PX
import kz.albevo.message.conversation.presentation.adapter.MAP_WIDTH_PX
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.util.domain.model.Corners
import kz.albevo.sdk.util.extension.view.inflate

/**
 * Shows the place of a message as a static map picture with the message time. The map view is
 * made once per holder; each bind only shows the point. A click reports this component and its
 * adapter position.
 */
internal class MessageLocationComponentViewHolder(
    parentView: ViewGroup,
    private val onMessageComponentClicked: (MessageComponentData, Int) -> Unit,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.Location>(
    parentView.inflate(R.layout.layout_message_location, attachToRoot = false),
    MessageComponentType.Location
), KoinComponent {

    private val mapContainer: ViewGroup = itemView.findViewById(R.id.layout_message_location_map_container)
    private val timeTextView: TextView = itemView.findViewById(R.id.layout_message_location_time)
    /**
     * Resolved while the holder is being built, with the container's context as the parameter.
     * mapContainer is declared above this property, so it is already set here.
     */
    private val mapViewWrapper: MapViewWrapper = getKoin().get(
        qualifier = named("yandex_map_image"),
        parameters = { parametersOf(mapContainer.context) }
    )

    /**
     * Uses the same dimension as the image component, so map and photo bubbles have the same
     * rounding.
     */
    private val cornerRadius: Float by lazy {
        itemView.resources.getDimension(R.dimen.items_message_image_corner)
    }

    init {
        // Added only here; the wrapper's view fills the container for the whole life of the
        // holder.
        mapContainer.addView(
            mapViewWrapper.view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.Location,
        position: Int
    ) {
        // The size comes from fixed pixel constants, not from the container's measured size, so
        // every location bubble asks for an image of the same size.
        mapViewWrapper.showGeoPoint(
            geoPoint = messageComponentData.geoPoint,
            params = MapImageViewParams(
                MAP_WIDTH_PX,
                MAP_HEIGHT_PX,
                corners = Corners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            )
        )
        // The error flag is passed, so a failed outgoing location message shows the error icon.
        messageTimeRenderDelegate.bind(
            messageTime = messageData.createdAt,
            messageRead = messageData.isRead,
            messagePending = messageData.isPending,
            messageError = messageData.isError,
            showMessageTime = shouldShowTime(componentData = messageComponentData),
            messageType = messageData.messageDirectionType,
            messageTimeTextView = timeTextView
        )
        // Set last. It replaces the previous bind's listener and captures this bind's position.
        itemView.setOnClickListener { onMessageComponentClicked(messageComponentData, position) }
    }
}
