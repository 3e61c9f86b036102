/*
 * Defines the Bundle key under which SelectParameterRouter passes the parameter key.
 */
@file:JvmName("SelectParameterRouterKt")

package uz.avtoelon.post.selectparam

const val PARAMETER_KEY = "parameter_key"
