package uz.avtoelon.favorite.savedsearch.abtest.analytics
