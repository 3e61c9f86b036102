/*
 * Limits DefaultLoadNewsUseCase uses to trim the news list to three.
 */
@file:JvmName("DefaultLoadNewsUseCaseKt")

package uz.avtoelon.news.domain

internal const val MAX_NEWS_COUNT = 3
internal val FIRST_THREE_NEWS_RANGE = 0..2
