package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms
