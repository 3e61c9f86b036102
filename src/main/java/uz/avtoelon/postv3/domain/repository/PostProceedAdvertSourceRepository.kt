/*
 * Exposes a single PostSource that callers can both read and replace.
 */
package uz.avtoelon.postv3.domain.repository

import uz.avtoelon.postv3.presentation.screen.category.model.PostSource

interface PostProceedAdvertSourceRepository {
    var source: PostSource
}
