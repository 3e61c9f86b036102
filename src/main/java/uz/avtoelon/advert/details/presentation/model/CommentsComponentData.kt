/*
 * Immutable holder of a nullable comment count and an enabled flag.
 */
package uz.avtoelon.advert.details.presentation.model

data class CommentsComponentData(val count: Int?, val isEnabled: Boolean)
