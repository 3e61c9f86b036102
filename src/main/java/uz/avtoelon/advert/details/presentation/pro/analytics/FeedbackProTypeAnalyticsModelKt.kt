package uz.avtoelon.advert.details.presentation.pro.analytics
