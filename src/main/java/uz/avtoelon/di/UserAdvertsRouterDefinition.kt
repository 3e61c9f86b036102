/*
 * Registers a Koin factory that builds a new UserAdvertsRouter on each injection.
 */
package uz.avtoelon.di

import org.koin.core.module.Module
import uz.avtoelon.cabinet.presentation.UserAdvertsRouter

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    internal val UserAdvertsRouterDefinition: Module.() -> Unit = {
        factory { UserAdvertsRouter() }
    }
