/*
 * Picks the PostScreenParameterRepository for a posting screen, building it from the shared data
 * sources, current-advert repository and mapper this factory holds. City or region, brand, model,
 * position and contacts screens get dedicated repositories. Every other screen falls back to the
 * default one backed by the local parameter database.
 */
package uz.torvilio.postv3.data.parameters.screen

import uz.torvilio.post.data.source.MakesDataSource
import uz.torvilio.post.data.source.ModificationDataSource
import uz.torvilio.post.data.source.RegionDataSource
import uz.torvilio.postv3.data.mapper.PostParameterMapper
import uz.torvilio.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.hardcoded.PostScreen

/**
 * Фабрика, возвращающая репозитории для получения данных о параметрах поста для каждого экрана.
 */
internal class PostScreenParameterRepositoriesFactory(
        private val localDbDataSource: PostParameterLocalDbDataSource,
    private val regionLocalDataSource: RegionDataSource,
    private val positionDataSource: ModificationDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val brandLocalDataSource: MakesDataSource,
    private val postParameterMapper: PostParameterMapper
) {

    /**
     * A new repository is built on every call; callers get no shared instance between calls.
     */
    fun getRepository(screenName: PostScreen): PostScreenParameterRepository {
        return when (screenName) {
            PostScreen.CityOrRegion -> PostCityOrRegionScreenParameterRepository(
                localDbDataSource,
                regionLocalDataSource,
                postParameterMapper
            )
            PostScreen.Brand -> PostBrandScreenParameterRepository(
                brandLocalDataSource,
                postCurrentAdvertRepository,
                postParameterMapper
            )
            // Gets the same dependencies as the brand screen; its repository reads the brand saved
            // under "auto.car.mm".
            PostScreen.Model -> PostModelScreenParameterRepository(
                brandLocalDataSource,
                postCurrentAdvertRepository,
                postParameterMapper
            )
            PostScreen.Position -> PostPositionScreenParameterRepository(
                positionDataSource,
                postCurrentAdvertRepository,
                postParameterMapper
            )
            // Contacts takes no dependencies; the else branch also covers PostScreen.Empty, the
            // interface's default argument.
            PostScreen.Contacts -> PostContactsScreenParameterRepository()
            else -> DefaultPostScreenParameterRepository(
                localDbDataSource,
                postCurrentAdvertRepository,
                postParameterMapper
            )
        }
    }
}
