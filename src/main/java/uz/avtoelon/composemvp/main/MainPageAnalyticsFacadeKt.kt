package uz.avtoelon.composemvp.main
