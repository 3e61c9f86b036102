package kz.albevo.kolespresso.data

/**
 * Expected rows of the bonus info sheet, in list order: bonusInfoPosition equals the ordinal.
 * The bonus tiers match the amounts that checkBonusAmount uses.
 */
enum class BonusInfoTextExpectedData(
    val bonusInfoPosition: Int,
    val from: String,
    val balanceFillAmount: String,
    val defaultBonus: String,
    val kaspiBonusText: String,
) {
    BonusFrom5000(0, "от", "5 000 〒", "+5%", "+5% с Kaspi"),
    BonusFrom15000(1, "от", "15 000 〒", "+10%", "+10% с Kaspi"),
    BonusFrom35000(2, "от", "35 000 〒", "+15%", "+15% с Kaspi"),
    BonusFrom75000(3, "от", "75 000 〒", "+20%", "+20% с Kaspi"),
}
