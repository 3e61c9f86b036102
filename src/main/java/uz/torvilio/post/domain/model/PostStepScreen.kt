/*
 * Closed set of two singleton screens, so when-matches can be exhaustive.
 */
package uz.torvilio.post.domain.model

sealed class PostStepScreen {
    object Commons : PostStepScreen()
    object Price : PostStepScreen()
}
