package X;

/**
 * Money as the payments screens show it.
 */
public class PaymentFormatter {
    public String format(LocaleFormatter localeFormatter, MoneyAmount money) {
        return money.currency.formatAmount(localeFormatter, money.amount);
    }
}
