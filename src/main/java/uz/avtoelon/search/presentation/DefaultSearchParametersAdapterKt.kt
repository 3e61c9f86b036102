package uz.avtoelon.search.presentation
