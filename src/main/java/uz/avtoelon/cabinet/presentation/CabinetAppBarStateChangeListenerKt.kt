package uz.avtoelon.cabinet.presentation
