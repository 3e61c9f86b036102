package kz.albevo.npsavtoelon.di

import org.koin.core.module.Module

/**
 * Cписок платформенных модулей
 */
fun npsAvtoelonPlatformModules(): List<Module> = listOf<Module>(npsAvtoelonPlatformModule)
