/*
 * Formats plan prices as text, picking a locale from the price's currency and showing the ISO
 * currency code in place of its symbol.
 */
package pricing

import java.text.NumberFormat
import java.util.Locale
import vn.norsato.seenow.tv.domain.model.subscription.Price

/** The prices of plans as the screens show them. */
object PriceTexts {
        @JvmStatic
        public fun formatPrice(price: Price): String {
            // Branches on the currency's ordinal, so reordering that enum changes which locale
            // applies; the third currency shows no price at all.
            return when (price.currency.ordinal) {
                0 -> formatCurrency(price.value, Locale("vi", "VN"))
                1 -> formatCurrency(price.value, Locale.US)
                2 -> ""
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        public fun formatCurrency(amount: Float, locale: Locale): String {
            val format = NumberFormat.getCurrencyInstance(locale)
            val originalCurrencySymbol = format.currency.symbol
            val newIsoCode = format.currency.currencyCode
            val formattedAmount = format.format(amount)
            // The symbol is swapped for the ISO code: in Locale.US, 1000 formats as "$1,000.00"
            // and is returned as "USD1,000.00".
            return formattedAmount.replace(originalCurrencySymbol, newIsoCode)
        }
}
