package uz.avtoelon.fastfilters.data
