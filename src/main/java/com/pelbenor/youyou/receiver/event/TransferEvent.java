/*
 * Wraps one TransferModel reference without copying it, so later edits to that object show
 * through.
 */
package com.pelbenor.youyou.receiver.event;

import com.pelbenor.youyou.model.TransferModel;

public class TransferEvent {
    public TransferModel transfer;

    public TransferEvent(TransferModel transfer) {
        this.transfer = transfer;
    }
}
