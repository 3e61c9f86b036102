/*
 * FlowAction subtype carrying a BottomTabScreen; it has the same shape as ReplaceAction, so only
 * its type tells them apart.
 */
package uz.avtoelon.main.domain.model

import uz.avtoelon.navigation.navigation.BottomTabScreen

class AddAction(val tabScreen: BottomTabScreen) : FlowAction()
