package uz.avtoelon.launcher.data
