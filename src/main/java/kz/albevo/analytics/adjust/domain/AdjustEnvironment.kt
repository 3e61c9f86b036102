/*
 * Target Adjust environment: Prod means production, Test means sandbox.
 */
package kz.albevo.analytics.adjust.domain

enum class AdjustEnvironment {
    Test, Prod
}
