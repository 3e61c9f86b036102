/*
 * Exposes the advert source as a read-write property that stores nothing itself and forwards every
 * get and set to the cache data source.
 */
package uz.avtoelon.postv3.data.parameters

import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.presentation.screen.category.model.PostSource

class DefaultProceedAdvertSourceRepository(
    private val сacheDataSource: PostProceedAdvertSourceCacheDataSource
) : PostProceedAdvertSourceRepository {

    override var source: PostSource
        get() = сacheDataSource.source
        set(source) {
            сacheDataSource.source = source
        }
}
