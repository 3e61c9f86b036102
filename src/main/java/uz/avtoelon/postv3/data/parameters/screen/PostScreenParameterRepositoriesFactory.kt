/*
 * Chooses which parameter repository serves each post screen, holding every dependency the
 * repositories need and passing on only the subset each one takes. A new repository instance is
 * built on every call, so nothing is reused between calls. Screens without a dedicated case fall
 * back to the default repository backed by the local database and the current advert.
 */
package uz.avtoelon.postv3.data.parameters.screen

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.post.data.source.MakesDataSource
import uz.avtoelon.post.data.source.ModificationDataSource
import uz.avtoelon.post.data.source.RegionDataSource
import uz.avtoelon.postv3.data.mapper.PostCityOrRegionMapperAbTest
import uz.avtoelon.postv3.data.mapper.PostParameterMapper
import uz.avtoelon.postv3.data.parameters.PostCityOrRegionNetworkDataSource
import uz.avtoelon.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

class PostScreenParameterRepositoriesFactory(
    private val localDbDataSource: PostParameterLocalDbDataSource,
    private val regionLocalDataSource: RegionDataSource,
    private val positionDataSource: ModificationDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val brandLocalDataSource: MakesDataSource,
    private val postCityOrRegionNetworkDataSource: PostCityOrRegionNetworkDataSource,
    private val postCityOrRegionMapperAbTest: PostCityOrRegionMapperAbTest,
    private val postParameterMapper: PostParameterMapper,
    private val localeHelper: LocaleHelper
) {

    fun getRepository(screenName: PostScreen): PostScreenParameterRepository {
        return when (screenName) {
            // The A/B-test city screen goes to the network-backed repository, while the regular
            // CityOrRegion screen uses the local database and region source.
            PostScreen.CityOrRegionAbTest -> PostCityOrRegionScreenParameterRepositoryAbTest(postCityOrRegionNetworkDataSource, postCityOrRegionMapperAbTest, postCurrentAdvertRepository, localeHelper
            )
            PostScreen.CityOrRegion -> PostCityOrRegionScreenParameterRepository(localDbDataSource, regionLocalDataSource, postParameterMapper)
            PostScreen.Brand -> PostBrandScreenParameterRepository(brandLocalDataSource, postCurrentAdvertRepository, postParameterMapper)
            PostScreen.Model -> PostModelScreenParameterRepository(brandLocalDataSource, postCurrentAdvertRepository, postParameterMapper)
            PostScreen.Position -> PostPositionScreenParameterRepository(positionDataSource, postCurrentAdvertRepository, postParameterMapper)
            PostScreen.Contacts -> PostContactsScreenParameterRepository()
            else -> DefaultPostScreenParameterRepository(localDbDataSource, postCurrentAdvertRepository, postParameterMapper)
        }
    }
}
