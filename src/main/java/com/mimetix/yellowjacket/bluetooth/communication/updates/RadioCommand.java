/*
 * Holds one scripted radio command: the request bytes, the expected response text and whether a
 * delimiter byte must follow the request. getReqBytes returns the stored array itself, so changes
 * to it alter the command. getRespBytes encodes the response as UTF-8 on each call.
 */
package com.mimetix.yellowjacket.bluetooth.communication.updates;

import java.io.UnsupportedEncodingException;

public class RadioCommand {

    private boolean needsDelimeter = true;

    private byte[] command;
    private String validResponse;

    public RadioCommand(byte[] command, String validResponse, boolean needsDelimeter) {
        this.command = command;
        this.validResponse = validResponse;
        this.needsDelimeter = needsDelimeter;
    }


    public byte[] getReqBytes() {
        return command;
    }

    public byte[] getRespBytes() throws UnsupportedEncodingException {
        return validResponse.getBytes("UTF-8");
    }

    public boolean needsDelimeter() {
        return needsDelimeter;
    }
}
