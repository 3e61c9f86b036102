/*
 * Registers a ViewRemover, constructed anew each time this definition runs.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.ViewRemover

import org.koin.core.definition.Definition

internal val ViewRemoverDefinition: Definition<ViewRemover> = {
    ViewRemover()
}
