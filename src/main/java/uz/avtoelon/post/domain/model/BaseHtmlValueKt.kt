/*
 * Declares a private constant visible only inside this file, compiled under the JVM class name
 * BaseHtmlValueKt.
 */
@file:JvmName("BaseHtmlValueKt")

package uz.avtoelon.post.domain.model

private const val EMPTY_VALUE = ""
