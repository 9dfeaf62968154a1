/*
 * Holds the smallest payable amount, one hundredth, built from a string so its scale is two.
 */
package X;

import java.math.BigDecimal;

public class PaymentConfig {
    public final BigDecimal minimumAmount = new BigDecimal("0.01");
}
