/*
 * Name of the HTTP header that carries the A/B test values JSON.
 */
package uz.avtoelon.data.interceptor

internal const val FEATURE_FLAGS_KEY = "FEATURE-FLAGS"
