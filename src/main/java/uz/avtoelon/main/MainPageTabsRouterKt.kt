/*
 * Extra key under which the destination tab name travels in the Intent.
 */
package uz.avtoelon.main

const val DESTINATION_TAB_KEY = "destination_tab"
