/*
 * Holds the current advert source, which is Unknown until set and visible across threads.
 */
package uz.avtoelon.postv3.data.parameters

import uz.avtoelon.postv3.presentation.screen.category.model.PostSource

class PostProceedAdvertSourceCacheDataSource {

    @Volatile
    var source: PostSource = PostSource.Unknown

}
