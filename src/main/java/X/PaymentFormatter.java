/*
 * Formats a money amount through its own currency's formatAmount with the given locale formatter.
 */
package X;

public class PaymentFormatter {
    public String format(LocaleFormatter localeFormatter, MoneyAmount money) {
        return money.currency.formatAmount(localeFormatter, money.amount);
    }
}
