/*
 * Loads pages of advert search results limited to adverts with photos and passes them to a
 * presenter as photo list items. A search query builder is created once, on first use. It comes
 * from the backend's parse of the incoming link, with the A/B test key removed first. When there
 * is no link, or the parse fails, it falls back to a default car category search. In both cases
 * the has-photo system filter is added. Each execute call sets offset and limit on that shared
 * builder, runs the search and reports success or error to the presenter.
 */
package uz.avtoelon.advertlist.retention.domain

import java.net.URI
import kz.albevo.crashlytics.Crashlytics
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advertlist.domain.SearchAdvertRepository
import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemData
import uz.avtoelon.search.domain.SearchQueryBuilderRepository

private const val CAR_CATEGORY_ID = 2

private const val HAS_PHOTO_PARAMETER_NAME = "_sys.hasphoto"

private const val HAS_PHOTO_PARAMETER_VALUE = "1"

internal class LoadPhotoListFromAdvertSearchUseCase(
    private val uri: URI?,
    private val searchAdvertRepository: SearchAdvertRepository,
    private val mapper: AdvertisementToPhotoListItemMapper,
    private val searchQueryBuilderRepository: SearchQueryBuilderRepository,
    private val crashlytics: Crashlytics,
    private val photoListUrlPurifier: PhotoListUrlPurifier,
) : LoadPhotoListUseCase {

    /**
     * The builder is lazy, so the backend parse request runs only on the first execute. Any
     * failure there is recorded to Crashlytics and replaced by the default car search, and the
     * presenter never sees it.
     */
    private val searchQueryBuilder: SearchQueryBuilder by lazy {
        val queryBuilder = try {
            initSearchQueryBuilder(uri)
        } catch (e: Exception) {
            crashlytics.recordException(e)
            getDefaultCarCategorySearchQueryBuilder()
        }

        queryBuilder.applyHasPhotoParameter()
    }

    override fun execute(offset: Int, limit: Int, presenter: LoadPhotoListUseCase.Presenter) {
        // The builder is shared across calls, so each page overwrites the previous offset and
        // limit instead of starting a new query.
        searchQueryBuilder.apply {
            setOffset(offset)
            setLimit(limit)
        }

        val response = searchAdvertRepository.getSearchAdverts(
            searchQueryBuilder = searchQueryBuilder,
            searchQuery = null,
            latestSearchDate = null,
        )

        (response as? Response.Success)?.run {
            val advertisements = result.advertisements
            // A missing search uuid becomes an empty id, which is passed to every mapped item.
            val searchId = result.uuid ?: ""

            presenter.onLoadSuccess(convertAdvertisementsToPhotoListItems(advertisements, searchId))
        }

        (response as? Response.Error)?.run {
            presenter.onLoadError(error)
        }
    }

    private fun initSearchQueryBuilder(uri: URI?): SearchQueryBuilder {
        return if (uri == null) {
            getDefaultCarCategorySearchQueryBuilder()
        } else {
            getParsedByBackEndSearchQueryBuilder(uri)
        }
    }

    private fun SearchQueryBuilder.applyHasPhotoParameter(): SearchQueryBuilder {
        return apply { putToSystemData(HAS_PHOTO_PARAMETER_NAME, HAS_PHOTO_PARAMETER_VALUE) }
    }

    private fun getDefaultCarCategorySearchQueryBuilder(): SearchQueryBuilder {
        return SearchQueryBuilder().apply {
            setCatId(CAR_CATEGORY_ID) // Show only car ad list and 2 is car category id.
        }
    }

    private fun getParsedByBackEndSearchQueryBuilder(uri: URI): SearchQueryBuilder {
        val pureUri = getUriWithoutAbcTestKey(uri)
        val response = searchQueryBuilderRepository.getSearchQueryBuilder(pureUri.toString())

        // A successful response with a null result and a failed response both throw here; the lazy
        // initializer catches either case.
        return if (response.isSuccess) {
            response.result ?: throw IllegalArgumentException("Search query builder is null")
        } else {
            throw response.exception ?: IllegalArgumentException("Unknown error")
        }
    }

    private fun getUriWithoutAbcTestKey(uri: URI): URI = photoListUrlPurifier.getPureUrl(uri)

    private fun convertAdvertisementsToPhotoListItems(
        advertisements: List<Advertisement>,
        searchId: String,
    ): List<PhotoListItemData> = advertisements.map { mapper.map(it, searchId) }
}
