/*
 * Declares what a Bluetooth reader task exposes: queueing requests, clearing the queue,
 * cancelling, stopping and error-limit handling.
 */
package com.mimetix.yellowjacket.bluetooth.parsing.interfaces;

import com.mimetix.yellowjacket.bluetooth.model.BluetoothRequest;

public interface ReaderTask {
    void addRequestToQueue(BluetoothRequest request);

    void clearQueue();

    boolean cancel(boolean mayInterruptIfRunning);

    void encounteredErrorLimit();

    void resetErrorLimit();

    void stop();
}
