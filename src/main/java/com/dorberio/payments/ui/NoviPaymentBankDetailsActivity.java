/*
 * Bank-details screen with exactly the card-details behavior, inherited unchanged.
 */
package com.dorberio.payments.ui;

public class NoviPaymentBankDetailsActivity extends NoviPaymentCardDetailsActivity {
}
