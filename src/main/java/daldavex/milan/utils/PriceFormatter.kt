package daldavex.milan.utils

import java.math.BigDecimal

object PriceFormatter {
    /** A price in cents as an amount in its currency's units. */
    @JvmStatic
    fun toAmount(price: Int): BigDecimal = BigDecimal(price).movePointLeft(2)
}
