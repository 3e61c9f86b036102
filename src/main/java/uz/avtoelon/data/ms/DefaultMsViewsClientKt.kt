package uz.avtoelon.data.ms
