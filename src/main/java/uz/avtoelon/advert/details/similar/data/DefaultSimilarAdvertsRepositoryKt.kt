package uz.avtoelon.advert.details.similar.data
