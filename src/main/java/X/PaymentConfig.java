package X;

import java.math.BigDecimal;

/**
 * Limits of one payment: the smallest amount that can move.
 */
public class PaymentConfig {
    public final BigDecimal minimumAmount = new BigDecimal("0.01");
}
