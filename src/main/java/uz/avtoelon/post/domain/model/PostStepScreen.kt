/*
 * Closed set of two post step screens: Commons and Price.
 */
package uz.avtoelon.post.domain.model

sealed class PostStepScreen {
    object Commons : PostStepScreen()
    object Price: PostStepScreen()
}
