package uz.avtoelon.favorite.presentation
