/*
 * Maps a raw source string to a PostSource by exact match against each known value, checked in
 * order; anything else becomes Unknown, and if two values were equal the first listed would win.
 */
package uz.avtoelon.postv3.presentation.mapper

import uz.avtoelon.postv3.presentation.screen.category.model.PostSource

class PostSourceMapper {

    fun map(source: String): PostSource {
        return when (source) {
            PostSource.Messages.value -> PostSource.Messages
            PostSource.BottomButton.value -> PostSource.BottomButton
            PostSource.SectionsButton.value -> PostSource.SectionsButton
            else -> PostSource.Unknown
        }
    }
}
