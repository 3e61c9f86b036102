package kz.albevo.npsavtoelon.data.mapper
