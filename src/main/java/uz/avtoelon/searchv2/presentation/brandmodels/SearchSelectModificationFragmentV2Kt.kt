package uz.avtoelon.searchv2.presentation.brandmodels
