/*
 * Builds the contacts-step presenter for Koin. The object is a function of Scope and
 * ParametersHolder, so it fits where a Koin definition lambda is expected. Each call resolves six
 * collaborators from the scope and wires them into a new ContactsPostPresenter.
 */
package uz.avtoelon.di

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.postadvert.domain.PostContactInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.edit.EditAdvertAnalyticsFacade
import uz.avtoelon.post.contacts.ContactsPostContract
import uz.avtoelon.post.contacts.ContactsPostPresenter
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler

/**
 * Контакты. Фабрика презентера
 */
internal object ContactsPostPresenterDefinition : Function2<Scope, ParametersHolder, ContactsPostContract.Presenter> {

    /**
     * The parameters holder is never read. Every dependency comes from the scope, so all six types
     * must be registered, or Koin fails when this presenter is requested.
     */
    override fun invoke(
            scope: Scope,
            definitionParameters: ParametersHolder
    ): ContactsPostContract.Presenter {
        // Arguments are passed by name, so reordering the constructor's parameters does not change
        // this call.
        return ContactsPostPresenter(
            postContactInteractor = scope.get<PostContactInteractor>(),
            postAdvertRepository = scope.get<PostAdvertRepository>(),
            credentialStorage = scope.get<CredentialStorage>(),
            advertPostAnalyticsHandler = scope.get<AdvertPostAnalyticsHandler>(),
            crossPlatformAnalyticsHandler = scope.get<CrossPlatformAnalyticsHandler>(),
            editAdvertAnalyticsFacade = scope.get<EditAdvertAnalyticsFacade>()
        )
    }
}
