package uz.avtoelon.dealer.presentation
