/*
 * FlowAction subtype carrying a BottomTabScreen; it has the same shape as AddAction, so only its
 * type tells them apart.
 */
package uz.avtoelon.main.domain.model

import uz.avtoelon.navigation.navigation.BottomTabScreen

class ReplaceAction(val tabScreen: BottomTabScreen) : FlowAction()
