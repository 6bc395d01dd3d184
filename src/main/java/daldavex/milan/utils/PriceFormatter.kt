package daldavex.milan.utils

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

object PriceFormatter {
    /** A price in cents as an amount in its currency's units. */
    @JvmStatic
    fun toAmount(price: Int): BigDecimal = BigDecimal(price).movePointLeft(2)

    /** An amount with its currency, as the device's locale writes it. */
    @JvmStatic
    fun format(currency: String, amount: BigDecimal): String {
        val format = NumberFormat.getCurrencyInstance()
        runCatching { format.currency = Currency.getInstance(currency) }
        return format.format(amount)
    }
}
