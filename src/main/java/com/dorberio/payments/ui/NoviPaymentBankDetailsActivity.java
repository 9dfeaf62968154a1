package com.dorberio.payments.ui;

/**
 * A bank account of the account: shown and removed like a card.
 */
public class NoviPaymentBankDetailsActivity extends NoviPaymentCardDetailsActivity {
}
