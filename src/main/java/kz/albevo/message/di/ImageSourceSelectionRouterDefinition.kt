/*
 * Internal Koin definition that creates an ImageSourceSelectionRouter with no constructor
 * arguments each time it is invoked.
 */
package kz.albevo.message.di

import kz.albevo.imagesourceselection.presentation.ImageSourceSelectionRouter

import org.koin.core.definition.Definition

internal val ImageSourceSelectionRouterDefinition: Definition<ImageSourceSelectionRouter> = {
        ImageSourceSelectionRouter()
    }
