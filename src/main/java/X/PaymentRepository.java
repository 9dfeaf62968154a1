package X;

/**
 * The payments made from this phone.
 */
public class PaymentRepository {
}
