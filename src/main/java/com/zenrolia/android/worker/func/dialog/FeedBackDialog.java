/*
 * Declares an empty dialog class with no fields or behavior.
 */
package com.zenrolia.android.worker.func.dialog;

public class FeedBackDialog {
}
