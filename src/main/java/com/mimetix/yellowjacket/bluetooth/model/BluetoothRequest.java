/*
 * Holds one Bluetooth request: the acknowledgement callback to invoke, when the request was made
 * and a RequestType tag. Every field has a setter, so a queued request can be re-stamped or given
 * a new callback after construction.
 */
package com.mimetix.yellowjacket.bluetooth.model;

import com.mimetix.yellowjacket.bluetooth.communication.CommandAcknowledgement;

import org.joda.time.DateTime;

public class BluetoothRequest {
    private CommandAcknowledgement callback;
    private DateTime timestamp;
    private RequestType requestType;

    public BluetoothRequest(CommandAcknowledgement callback, DateTime time, RequestType type) {
        this.callback = callback;
        this.timestamp = time;
        this.requestType = type;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public DateTime getTimestamp() {
        return this.timestamp;
    }

    public void setCallback(CommandAcknowledgement callback) {
        this.callback = callback;
    }

    public CommandAcknowledgement getCallback() {
        return this.callback;
    }

    public void setRequestType(RequestType type) {this.requestType = type;}

    public RequestType getRequestType() {return this.requestType;}


    /**
     * Three kinds of request; in this class the tag only classifies a request and carries no
     * behaviour of its own.
     */
    public static enum RequestType {
        TRANSACTION, OTHER, COMMAND_RESP
    }
}
