package uz.avtoelon.data.pay
