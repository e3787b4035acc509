/*
 * Stand-in for the store's billing service, which can't be had here. It sells nothing: every
 * purchase answers unpaid. Only a test's own call to setAnswersPaidForTest makes it answer paid.
 */
package com.android.billingclient.api;

public final class BillingClient {
    private static boolean answersPaid;

    private BillingClient() {
    }

    /** Returns true when the store answers that productId is paid for. */
    public static boolean purchase(String productId) {
        return answersPaid;
    }

    /** For tests only: the answer every later purchase gets. */
    public static void setAnswersPaidForTest(boolean paid) {
        answersPaid = paid;
    }
}
