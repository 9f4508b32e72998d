package com.cylevan.aizhiqu.widget.enviews;

/**
 * Event posted when the user goes on with the account cancellation.
 */
public class OutEventBus {
}
