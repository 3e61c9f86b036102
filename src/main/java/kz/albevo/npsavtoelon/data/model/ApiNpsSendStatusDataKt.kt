package kz.albevo.npsavtoelon.data.model
