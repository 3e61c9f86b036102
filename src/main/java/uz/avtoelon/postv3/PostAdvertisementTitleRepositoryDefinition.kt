/*
 * Koin definition that binds PostAdvertisementTitleRepository to
 * DefaultPostAdvertisementTitleRepository, built with the Android context held by the Koin
 * application.
 */
package uz.avtoelon.postv3

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.advert.save.DefaultPostAdvertisementTitleRepository
import uz.avtoelon.postv3.domain.repository.PostAdvertisementTitleRepository

internal object PostAdvertisementTitleRepositoryDefinition : Function2<Scope, ParametersHolder, PostAdvertisementTitleRepository> {

    /**
     * androidContext() only works if the Koin application was started with an Android context
     * registered.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PostAdvertisementTitleRepository =
        DefaultPostAdvertisementTitleRepository(scope.androidContext())

}
