package uz.torvilio.advert.details
