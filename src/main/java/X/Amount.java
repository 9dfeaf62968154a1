package X;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal amount fixed to a given scale when it is built.
 */
public class Amount implements Serializable {
    public final BigDecimal value;
    public final int scale;

    public Amount(BigDecimal value, int scale) {
        // HALF_EVEN rounding: 1.005 at scale 2 becomes 1.00, and 1.015 becomes 1.02.
        this.value = value.setScale(scale, RoundingMode.HALF_EVEN);
        this.scale = scale;
    }

    public boolean isPositive() {
        // Zero and negative values both give false.
        return this.value.signum() > 0;
    }
}
