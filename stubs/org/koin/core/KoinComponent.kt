// Shim for Koin (served 3.2.0): org.koin.core.KoinComponent is the Koin 2 name of
// org.koin.core.component.KoinComponent, which one file still imports.
package org.koin.core

typealias KoinComponent = org.koin.core.component.KoinComponent
