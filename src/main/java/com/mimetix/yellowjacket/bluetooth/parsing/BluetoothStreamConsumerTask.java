package com.mimetix.yellowjacket.bluetooth.parsing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * AsyncTask which consumes data coming in from a Bluetooth connection and logs it.
 */
public class BluetoothStreamConsumerTask extends AsyncTask<MantoothDevice, Void, Boolean> {
	
	// Data maintained while this task is executing.
	private MantoothDevice mDevice;
	/**
	 * Cleared by stop() to end the read loop; the blocked read is ended by closing the stream.
	 */
	private boolean run = true;
	
	// Constants
	private static final int MAX_BUFFER_SIZE = 1024;
	
	// Callback related
	private Intent disconnectIntent;
	private Context context;
	
	public BluetoothStreamConsumerTask(Activity context) {
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(MantoothDevice... devices) {

		// Only the first device passed to execute() is read.
		mDevice = devices[0];

		try {
			// Set that we're running so we don't immediately break.
			run = true;

			// Initialize the input stream helpers.
			InputStream mInputStream = mDevice.getSocket().getInputStream();
			// The first read blocks until data arrives; a failed read or end of stream gives an
			// empty buffer (limit 0) instead of throwing.
			ByteBuffer inputBuffer = fillBuffer(mInputStream);

			// As long as we're still running and we're available, parse the
			// available input.
			while (run) {
				// Logs the bytes from position to limit; getTransactionString leaves position at
				// limit.
				if (inputBuffer.remaining() > 0)
					Log.d("ManTooth", getTransactionString(inputBuffer));
				// Blocks on the stream; once stop() closes it, the read throws and the catch below
				// ends the task.
				refillBuffer(inputBuffer, mInputStream);				
			}
		} catch (IOException e) {
			Log.e("ManTooth", "Error opening input stream for device " + mDevice.getDeviceName() + ": " + e.getMessage());
		}
		
		// Always false, so onPostExecute never broadcasts a disconnect for this task.
		return false;
	}
	
	@Override
	protected void onPostExecute(Boolean shouldDisconnect) {
		if(shouldDisconnect) {
			disconnectIntent = new Intent("Mantooth-Disconnection-Event");
			disconnectIntent.putExtra("Mantooth-Disconnect-Device", mDevice.getDeviceName());
			LocalBroadcastManager.getInstance(context).sendBroadcast(disconnectIntent);
		}
	}
	
	/**
	 * Stops the task from its execution loop, instead of killing it
	 * so that it doesn't show any errors.
	 */
	public void stop() {
		try {
			run = false;
			// Closing the stream makes the pending read in doInBackground fail, so the loop exits.
			mDevice.getSocket().getInputStream().close();
		} catch(IOException e) {
			Log.e("ManTooth", "Error closing input stream for " + mDevice.getDeviceName());
		}
	}
	
	/**
	 * Reads the first chunk of data from the stream into a new buffer.
	 * @param stream
	 * @return a buffer wrapping the data read
	 * @throws IOException
	 */
	private ByteBuffer fillBuffer(InputStream stream) throws IOException {
		byte[] data = new byte[MAX_BUFFER_SIZE];
		int filled = 0;
		try {
			filled = Math.max(stream.read(data), 0);
		} catch(Exception e) {
			Log.e("ManTooth", "Error reading from device stream for " + mDevice.getDeviceName() + ":" + e.getMessage());
			filled = 0;
		}
		return ByteBuffer.wrap(data, 0, filled);
	}
	
	/**
	 * Refills a buffer from a given InputStream, saving off any data in the given Buffer, and filling it
	 * to capacity after the current index.
	 * @param buffer
	 * @param stream
	 * @throws IOException
	 */
	private void refillBuffer(ByteBuffer buffer, InputStream stream) throws IOException {
		// Make sure we have space to refill before we do.  Otherwise, just return.
		int remaining = buffer.capacity() - buffer.remaining();
		// This is free space, not unread data: capacity 1024 with 100 unread bytes leaves 924 to
		// read.
		if(remaining == 0)
			return;
		
		// Now create an input buffer, delegate the reading to the input stream, create
		// an input buffer, and put it and the data into the given buffer.
		byte[] data = new byte[remaining];
		int read = stream.read(data);
		// End of stream: the device closed the connection.
		if(read < 0)
			throw new IOException("End of stream");
		// The new limit is the kept bytes plus the new ones, e.g. 100 + 300 = 400.
		int limit = buffer.remaining() + read;
		// compact moves unread bytes to index 0 and positions after them, so new data lands behind
		// them.
		buffer.compact();
		buffer.put(data, 0, read);
		((Buffer) buffer).rewind();
		((Buffer) buffer).limit(limit);
	}
	
	/**
	 * Reads everything up to the limit of the buffer into a string, leaving the
	 * buffer's position at its limit.
	 * @param buffer
	 * @return the data read as a string
	 * @throws IOException
	 */
	private String getTransactionString(ByteBuffer buffer) throws IOException {
		// Sized to limit because bytes are stored at their absolute buffer index.
		byte[] data = new byte[buffer.limit()];
		while(buffer.position() < buffer.limit()) {
			data[buffer.position()] = buffer.get();
		}
		
		// Read the whole content again from the start.
		((Buffer) buffer).rewind();
		// Re-reads from index 0, so bytes before the old position are included and position ends
		// at limit.
		buffer.get(data);
		return new String(data);
	}
}
