/*
 * Registers a Koin factory that builds a new DefaultInitAppParamsUseCase, with its own
 * CursorWindowFacade, on each InitAppParamsUseCase request.
 */
package uz.avtoelon.di

import org.koin.dsl.module
import uz.avtoelon.launcher.CursorWindowFacade
import uz.avtoelon.launcher.domain.DefaultInitAppParamsUseCase
import uz.avtoelon.launcher.domain.InitAppParamsUseCase

val appLaunchModule = module {
    factory<InitAppParamsUseCase> { DefaultInitAppParamsUseCase(cursorWindowFacade = CursorWindowFacade()) }
}
