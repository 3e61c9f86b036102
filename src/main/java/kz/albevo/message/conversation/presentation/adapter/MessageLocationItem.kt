/*
 * Shows a location message component as a map image with the message time, inside a Groupie item.
 * createViewHolder gets one MapViewWrapper per view holder from Koin, adds its view to the map
 * container and stores it in the container's tag. bind reads the wrapper back from that tag, so a
 * recycled holder keeps the map created with it. The map shows the component's coordinates, or
 * defaultGeoPoint, with corner radii worked out from the message's place in allMessages and from
 * neighbouring location components in the same bubble. A click forwards the component and adapter
 * position to the optional callback.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.map.domain.model.MapImageViewParams
import kz.albevo.map.presentation.MapViewWrapper
import kz.albevo.message.R
import kz.albevo.message.conversation.presentation.adapter.common.MessageBubbleUtils
import kz.albevo.message.conversation.presentation.model.ConversationCornerRadius
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.sdk.util.domain.model.Corners

/**
 * Matches the value List.indexOf returns when the message is not in the list.
 */
private const val INVALID_INDEX = -1

internal class MessageLocationItem(
    private val component: MessageComponent,
    private val onMessageComponentClicked: ((component: MessageComponent, position: Int) -> Unit)?,
    private val allMessages: List<ServerMessage>,
    private val serverMessage: ServerMessage,
    private val messageBubbleUtils: MessageBubbleUtils = MessageBubbleUtils,
    private val messageTimeDelegate: MessageTimeDelegate,
    private val defaultGeoPoint: GeoPoint
) : Item(), MessageComponentProvider, KoinComponent {

    override fun getMessageComponent(): MessageComponent = component

    /**
     * Lazy, so resources are read from whichever itemView is set at first use; createViewHolder or
     * bind must assign itemView before any radius is read.
     */
    private val smallCornerRadius: Float by lazy {
        itemView.resources.getDimension(R.dimen.items_message_image_corner_small)
    }
    private val defaultCornerRadius: Float by lazy {
        itemView.resources.getDimension(R.dimen.items_message_image_corner)
    }

    /**
     * Assigned in createViewHolder and again in bind, since the item that binds a holder need not
     * be the one that created it.
     */
    private lateinit var itemView: View

    private lateinit var mapContainer: ViewGroup
    private lateinit var timeLabel: TextView
    private lateinit var mapViewWrapper: MapViewWrapper

    /**
     * Views must be found before initMapView, which needs mapContainer for both the context and
     * the tag.
     */
    override fun createViewHolder(itemView: View): ViewHolder {
        this.itemView = itemView
        initViews()
        initMapView()
        return super.createViewHolder(itemView)
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        itemView = viewHolder.itemView
        initViews()
        mapViewWrapper =
            mapContainer.getTag(R.id.layout_message_location_map_container) as MapViewWrapper
        bindMap()
        bindTime()
        itemView.setOnClickListener { onMessageComponentClicked?.invoke(component, position) }
    }

    override fun getLayout(): Int = R.layout.layout_message_location

    private fun initViews() {
        itemView.apply {
            mapContainer =
                this.findViewById(R.id.layout_message_location_map_container)
            timeLabel = this.findViewById(R.id.layout_message_location_time)
        }
    }

    private fun initMapView() {
        mapViewWrapper = getKoin().get(
            qualifier = named("yandex_map_image"),
            parameters = { parametersOf(mapContainer.context) }
        )
        mapContainer.setTag(R.id.layout_message_location_map_container, mapViewWrapper)
        mapContainer.addView(
            mapViewWrapper.view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private fun hasTopBubbleNeighbour(): Boolean {
        val topNeighbourItem = messageBubbleUtils.getBubbleNeighbour(
            serverMessage = serverMessage,
            currentComponent = component,
            type = MessageBubbleUtils.BubbleNeighbour.Top
        )
        // True only when the component above in the same bubble is also a location; a null
        // neighbour gives false.
        return topNeighbourItem?.kind == MessageComponentType.Location
    }

    private fun hasBottomBubbleNeighbour(): Boolean {
        val bottomNeighbour = messageBubbleUtils.getBubbleNeighbour(
            serverMessage = serverMessage,
            currentComponent = component,
            type = MessageBubbleUtils.BubbleNeighbour.Bottom
        )

        return bottomNeighbour?.kind == MessageComponentType.Location
    }

    private fun bindMap() {
        mapViewWrapper.showGeoPoint(
            geoPoint = getGeoPoint(),
            params = getMapParameters()
        )
    }

    private fun bindTime() {
        messageTimeDelegate.bind(
            timeLabel,
            R.drawable.ic_conversation_item_status_send_white,
            R.drawable.ic_conversation_item_status_read_white
        )
    }

    /**
     * All three values must parse for the component's own point to be used. For example, lat
     * "43.2", lon "76.9" and zoom "abc" fail the zoom parse, so defaultGeoPoint is returned.
     */
    private fun getGeoPoint(): GeoPoint {
        val componentModel = component.model
        val lat = componentModel.lat?.toDoubleOrNull()
        val lon = componentModel.lon?.toDoubleOrNull()
        val zoom = componentModel.zoom?.toIntOrNull()
        return if (lat != null && lon != null && zoom != null) {
            GeoPoint(
                latitude = lat,
                longitude = lon,
                zoom = zoom
            )
        } else {
            defaultGeoPoint
        }
    }

    private fun getMapParameters(): MapImageViewParams =
        MapImageViewParams(
            MAP_WIDTH_PX,
            MAP_HEIGHT_PX,
            corners = getCorners()
        )

    /**
     * getOrNull gives the first message a null previous item and the last a null next item. If the
     * message is not in the list, the no-argument Corners() is returned.
     */
    private fun getCorners(): Corners {
        val messageIndex = allMessages.indexOf(serverMessage)
        if (messageIndex != INVALID_INDEX) {
            val previousMessage = allMessages.getOrNull(messageIndex - 1)
            val nextMessage = allMessages.getOrNull(messageIndex + 1)
            return getCornersByMessages(
                currentItem = serverMessage,
                prevItem = previousMessage,
                nextItem = nextMessage
            )
        }
        return Corners()
    }

    private fun getCornersByMessages(
        currentItem: ServerMessage,
        prevItem: ServerMessage?,
        nextItem: ServerMessage?
    ): Corners {
        // Every corner starts at the default radius; the steps below override some of them, and
        // later steps win.
        var topLeftCornerRadius = getDefaultCornerRadius()
        var bottomLeftCornerRadius = getDefaultCornerRadius()
        var bottomRightCornerRadius = getDefaultCornerRadius()
        var topRightCornerRadius = getDefaultCornerRadius()

        val convRadius = messageBubbleUtils.getCorners(
            itemView = itemView,
            currentItem = currentItem,
            prevItem = prevItem,
            nextItem = nextItem
        )
        val convTopRadius = convRadius.first
        val convBottomRadius = convRadius.second
        val roundnessTop = getImageCornerSize(convTopRadius)
        val roundnessBot = getImageCornerSize(convBottomRadius)

        // Incoming messages take the conversation radii on the top-left and bottom-right corners,
        // and outgoing ones on the top-right and bottom-left. A message that is neither keeps all
        // four defaults. For example, an incoming message with a Big top and a non-Big bottom gets
        // the default radius at top-left and the small one at bottom-right.
        if (messageBubbleUtils.isIncomingMessage(currentItem)) {
            topLeftCornerRadius = roundnessTop
            bottomRightCornerRadius = roundnessBot
        } else if (messageBubbleUtils.isOutgoingMessage(currentItem)) {
            topRightCornerRadius = roundnessTop
            bottomLeftCornerRadius = roundnessBot
        }

        // A location above shrinks both top corners and a location below shrinks both bottom
        // corners, overriding the sender-based values, so stacked maps meet with small radii.
        if (hasTopBubbleNeighbour()) {
            topLeftCornerRadius = getSmallCornerRadius()
            topRightCornerRadius = getSmallCornerRadius()
        }
        if (hasBottomBubbleNeighbour()) {
            bottomLeftCornerRadius = getSmallCornerRadius()
            bottomRightCornerRadius = getSmallCornerRadius()
        }

        // The arguments are positional, so their order here decides which corner each value
        // reaches.
        return Corners(
            topLeftCornerRadius,
            topRightCornerRadius,
            bottomLeftCornerRadius,
            bottomRightCornerRadius
        )
    }

    /**
     * Only Big maps to the default radius; every other ConversationCornerRadius maps to the small
     * one.
     */
    private fun getImageCornerSize(cornerRadius: ConversationCornerRadius) =
        when (cornerRadius) {
            is ConversationCornerRadius.Big -> {
                getDefaultCornerRadius()
            }
            else -> {
                getSmallCornerRadius()
            }
        }

    /**
     * The JVM name keeps this function apart from the accessor generated for defaultCornerRadius,
     * which would otherwise have the same JVM signature.
     */
    @JvmName("defaultCornerRadiusValue")
    private fun getDefaultCornerRadius() = defaultCornerRadius

    @JvmName("smallCornerRadiusValue")
    private fun getSmallCornerRadius() = smallCornerRadius
}
