/*
 * Builds PermissionFactoryResolver with its photo picker experiment resolved by type from the
 * current Koin scope.
 */
package kz.albevo.message.di

import kz.albevo.message.permissions.presentation.PermissionFactoryResolver

import org.koin.core.definition.Definition

internal val PermissionFactoryResolverDefinition: Definition<PermissionFactoryResolver> = {
    PermissionFactoryResolver(photoPickerExperiment = get())
}
