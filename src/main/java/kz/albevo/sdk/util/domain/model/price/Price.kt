package kz.albevo.sdk.util.domain.model.price

import java.io.Serializable

/**
 * Price, show which price exactly is. Base class for other price models
 */
open class Price(open val value: Long) : Serializable
