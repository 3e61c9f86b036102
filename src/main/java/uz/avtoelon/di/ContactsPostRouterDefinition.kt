/*
 * Koin definition function that creates the contacts-step router.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.contacts.ContactsPostRouter
import uz.avtoelon.post.domain.PostAdvertRepository

/**
 * Контакты. Фабрика роутера
 */
internal object ContactsPostRouterDefinition : Function2<Scope, ParametersHolder, ContactsPostRouter> {

    override fun invoke(
            scope: Scope,
            definitionParameters: ParametersHolder
    ): ContactsPostRouter {
        // The router's only dependency, PostAdvertRepository, is resolved from the scope. The
        // parameters holder is unused.
        return ContactsPostRouter(
            postAdvertRepository = scope.get<PostAdvertRepository>()
        )
    }
}
