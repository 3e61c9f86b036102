/*
 * Koin definition for the duplicate-advert bottom sheet router, which takes no dependencies.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.post.duplicate.presentation.DuplicatedAdvertBottomSheetRouter

/**
 * It is registered with factory, so each lookup returns a new router.
 */
internal val DuplicatedAdvertBottomSheetRouterDefinition: Definition<DuplicatedAdvertBottomSheetRouter> = {
    DuplicatedAdvertBottomSheetRouter()
}
