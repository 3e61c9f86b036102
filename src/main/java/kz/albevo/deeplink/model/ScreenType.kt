package kz.albevo.deeplink.model

import java.io.Serializable

/**
 * How a screen of a deeplink chain is opened. Values are written to a Parcel as Serializable, and
 * two values of the same kind are equal.
 */
sealed class ScreenType : Serializable {

    class Activity : ScreenType()

    class Fragment : ScreenType()

    override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = javaClass.simpleName
}
