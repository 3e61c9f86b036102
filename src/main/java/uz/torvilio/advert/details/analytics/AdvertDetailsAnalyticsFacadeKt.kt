package uz.torvilio.advert.details.analytics
