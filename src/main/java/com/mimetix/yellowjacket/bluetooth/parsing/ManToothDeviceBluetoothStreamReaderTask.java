package com.mimetix.yellowjacket.bluetooth.parsing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.communication.CommandAcknowledgement;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.bluetooth.model.BluetoothRequest;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.parsing.interfaces.ReaderTask;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * AsyncTask which reads data coming in from the Bluetooth connection and routes
 * it into the Parser so that we can get model data out of it, if it corresponds
 * to any data.
 */
public class ManToothDeviceBluetoothStreamReaderTask extends AsyncTask<MantoothDevice, Void, Boolean> implements ReaderTask {
	
	// Data maintained while this task is executing.
	private MantoothDevice mDevice;
	/**
	 * Cleared by stop() or when the read loop ends on an error; GetDataRunnable checks it before
	 * each poll and the read loop checks it on each pass.
	 */
	private volatile boolean run = true;
	
	// Dependencies
	@Inject BluetoothStreamParser mParser;
	@Inject PressureTempBluetoothCommunicator mCommunicator;
	@Inject SharedPreferences sharedPreferences;

	// This just lets us track if we're encountering any errors.
	private boolean errorEncountered = false;
	
	// Queue of requests waiting for a response; the main thread adds while the reader removes.
	private Queue<BluetoothRequest> mRequestQueue = new ConcurrentLinkedQueue<BluetoothRequest>();

	// Constants
	private static final int MAX_BUFFER_SIZE = 1024;
	
	// Runnables & Handlers
	private Handler mCallbackHandler;
	private Handler mDataHandler;
	
	// Callback related
	private Context context;
	private Intent disconnectIntent;
	
	/**
	 * context must be a BaseActivity, and injection must run before sharedPreferences is used
	 * below.
	 */
	public ManToothDeviceBluetoothStreamReaderTask(Activity context) {
		((BaseActivity) context).inject(this);
		// Both Handlers post to the constructing thread's Looper, not to the background thread.
		mCallbackHandler = new Handler();
		mDataHandler = new Handler();
		// The flag stays false until fillBuffer completes its first read.
		sharedPreferences.edit().putBoolean("bufffer_is_filled", false).apply();
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(MantoothDevice... devices) {
		mDevice = devices[0];
		try {
			// Set that we're running so we don't immediately break.
			run = true;

			// Initialize the input stream helpers.
			InputStream mInputStream = mDevice.getSocket().getInputStream();
			// Old requests are dropped before GetDataRunnable starts queueing one TRANSACTION
			// request a second.
			clearQueue();
			
			// Start the task for getting data stuff
			mDataHandler.post(new GetDataRunnable(mDevice, mCommunicator, mDataHandler));

			// Fill the buffer
			ByteBuffer inputBuffer = fillBuffer(mInputStream);
			
			// As long as we're still running and we're available, parse the
			// available input
			while (run) {
				// Bytes are only consumed while a request waits; otherwise they stay in the buffer
				// across refills.
				if (inputBuffer.remaining() > 0 && mRequestQueue.size() > 0) {
					// Requests are answered in order, and the head request decides how the next
					// bytes are read.
					if (mRequestQueue.peek().getRequestType() == BluetoothRequest.RequestType.TRANSACTION) {
						String msg = getTransactionString(inputBuffer);
						// Empty means no complete STX..ETX frame yet, so the request stays queued.
						// An empty frame (STX ETX) also leaves it queued.
						if (msg.length() > 0) {
							// Remove this from the queue.
							mRequestQueue.remove();

							// Otherwise parse it out.
							mParser.updatePressureTempDeviceFromStreamOutput(mDevice, msg);
						}
					} else if (mRequestQueue.peek().getRequestType() == BluetoothRequest.RequestType.OTHER) {
						// An OTHER request consumes exactly one byte.
						byte singleByte = inputBuffer.get();
						
						// 6 is ACK, 21 is NAK
						if (singleByte == 6) {
							// The callback runs on the constructing thread via mCallbackHandler.
							mCallbackHandler.post(new CallbackRunnable(mRequestQueue.remove().getCallback(), true));
						} else if (singleByte == 21) {
							mCallbackHandler.post(new CallbackRunnable(mRequestQueue.remove().getCallback(), false));
						} else {
							// Will default to true for now
							mCallbackHandler.post(new CallbackRunnable(mRequestQueue.remove().getCallback(), true));
						}
					}
					else if(mRequestQueue.peek().getRequestType() == BluetoothRequest.RequestType.COMMAND_RESP) {
						// array() is the whole 1024-byte backing array, stale bytes included.
						// Position does not move, so these bytes stay unread.
						byte[] arrayBuffer = inputBuffer.array();
						Log.d("readResponse", new String(arrayBuffer));
						mRequestQueue.remove();
					}
				}
				
				// Blocks on the stream until bytes arrive or stop() closes the socket.
				refillBuffer(inputBuffer, mInputStream);				
			}
		} catch (IOException e) {
			Log.e("ManTooth", "Error opening input stream for device " + mDevice.getDeviceName() + ": " + e.getMessage());
			// A link lost while still running is a disconnect; either way the polling stops.
			errorEncountered = run;
			run = false;
		}
		
		// A true result makes onPostExecute broadcast a disconnect for this device.
		return errorEncountered;
	}
	
	@Override
	protected void onPostExecute(Boolean shouldDisconnect) {
		// The action and extra key must match the receivers; encounteredErrorLimit sends the same
		// broadcast.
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
	@Override
	public void stop() {
		try {
			// Cleared first so GetDataRunnable stops reposting and queueing requests.
			run = false;
			mCommunicator.stopStreaming(mDevice, null);
			clearQueue();
			mDevice.getSocket().getInputStream().close();
			mDevice.getSocket().getOutputStream().close();
			// If an earlier close throws, the later closes are skipped.
			mDevice.getSocket().close();
		} catch(IOException e) {
			Log.e("ManTooth", "Error closing input stream for " + mDevice.getDeviceName());
		}
	}
	
	/** 
	 * Clears the queue to start reading again.
	 */
	@Override
	public void clearQueue() {
		mRequestQueue.clear();
	}
	
	/**
	 * Adds a read request into the queue.  This will tell the reader complete data
	 * to find, and the response it should give after it finds said data.
	 * 
	 * @param request 
	 */
	@Override
	public void addRequestToQueue(BluetoothRequest request) {
		// Requests must be queued in the order the device will answer them.
		mRequestQueue.add(request);
	}
	
	/**
	 * Reads the first chunk of data from the stream into a new buffer and
	 * records that the buffer has been filled.
	 * @param stream
	 * @return a buffer wrapping the data read
	 * @throws IOException
	 */
	private ByteBuffer fillBuffer(InputStream stream) throws IOException {
		byte[] data = new byte[MAX_BUFFER_SIZE];
		int filled = 0;
		try {
			// End of stream (-1) also gives an empty buffer; the next read ends the loop.
			filled = Math.max(stream.read(data), 0);
		} catch(Exception e) {
			Log.e("ManTooth", "Error reading from device stream for " + mDevice.getDeviceName() + ":" + e.getMessage());
			filled = 0;
		}
		
		Log.d("ManTooth", "Filled buffer");
		// Set even when the read failed and the buffer is empty.
		sharedPreferences.edit().putBoolean("bufffer_is_filled", true).apply();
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
		// Free space, as in the consumer task: 1024 minus unread bytes.
		if(remaining == 0)
			return;
		
		// Now create an input buffer, delegate the reading to the input stream, create
		// an input buffer, and put it and the data into the given buffer.
		byte[] data = new byte[remaining];
		int read = stream.read(data);
		// End of stream: the device closed the connection.
		if(read < 0)
			throw new IOException("End of stream");
		// With 100 unread bytes and 300 read, the limit becomes 400.
		int limit = buffer.remaining() + read;
		buffer.compact();
		buffer.put(data, 0, read);
		((Buffer) buffer).rewind();
		((Buffer) buffer).limit(limit);
	}
	
	/**
	 * Gets a transaction string from the buffer.  Skips everything up to a start of
	 * text character and reads until it encounters an end of text character.  This
	 * will then create a new string and return it, removing the data from the given
	 * input buffer.
	 * @param buffer
	 * @return the transaction string read
	 * @throws IOException
	 */
	private String getTransactionString(ByteBuffer buffer) throws IOException {
		// First, remove everything up until a start of text character (2), so that we can
		// make sure not to break it before sending it to the ReaderTask.
		boolean foundStart = false;
		while(buffer.position() < buffer.limit()) {
			// Absolute get only peeks. A relative get drops the byte for good, so bytes before STX
			// are discarded.
			if(buffer.get(buffer.position()) == 2) {
				foundStart = true;
				break;
			} else
				buffer.get();
		}
		
		// If we didn't find a start, just return an empty string.
		if(!foundStart)
			return "";
		
		// Counts bytes between STX and ETX. STX 'A' 'B' ETX gives 2.
		int messageLength = 0;
		boolean foundEnd = false;
		
		// Now we attempt to scan through the buffer until we find an end.  
		while(buffer.position() + 1 + messageLength < buffer.limit()) {
			// Look at the bytes after the start of text character.
			byte b = buffer.get(buffer.position() + 1 + messageLength);
			
			// If we found an end of text character (3) we can break.
			if(b == 3) {
				// Position still points at STX here. On an incomplete frame it is not moved, so
				// the frame is retried after a refill.
				foundEnd = true;
				break;
			}
			
			// Otherwise we keep looking.
			messageLength++;
		}
		
		// If we didn't ever find an end, we return an empty string as well.
		if(!foundEnd)
			return "";
		
		// Waste the start, get all the data, and waste the end.
		String ret = "";
		// Position then moves past the payload and ETX, leaving the next frame at the front.
		buffer.get();		// Start
		
		// If message length is greater than zero, we should read it in. Otherwise, just put an
		// empty message.
		if(messageLength > 0) {
			byte[] portion = new byte[messageLength];
			buffer.get(portion);
			ret = new String(portion);
		}
		
		buffer.get();		// End
		return ret;
	}
	
	/**
	 * Requests data from the device once a second while the task is running.
	 */
	private class GetDataRunnable implements Runnable {
		// References
		private PressureTempBluetoothCommunicator mCommunicator;
		private Handler mHandler;
		private MantoothDevice mDevice;
		
		public GetDataRunnable(MantoothDevice device, PressureTempBluetoothCommunicator communicator, Handler handler) {
			mCommunicator = communicator;
			mHandler = handler;
			mDevice = device;
		}

		@Override
		public void run() {
			// Once run is false the runnable is not reposted, so polling stops.
			if (ManToothDeviceBluetoothStreamReaderTask.this.run) {
				// Each request command is paired with one TRANSACTION entry, so replies match
				// queue order.
				mCommunicator.sendSingleCommand(mDevice);
				mRequestQueue.add(new BluetoothRequest(null, DateTime.now(), BluetoothRequest.RequestType.TRANSACTION));
				Log.d("ManTooth", "Requested data");
				mHandler.postDelayed(this, 1000L);
			}
		}
	}
	
	/**
	 * Posted only for OTHER requests; TRANSACTION requests carry a null callback.
	 */
	private class CallbackRunnable implements Runnable {
		// References
		private CommandAcknowledgement mCallback;
		
		// Data
		private boolean mSuccess;
		
		public CallbackRunnable(CommandAcknowledgement callback, boolean success) {
			mCallback = callback;
			mSuccess = success;
		}

		@Override
		public void run() {
			mCallback.responseReceived(mSuccess);
		}		
	}

	/**
	 * Sends the same disconnect broadcast that onPostExecute sends, without waiting for the task
	 * to end.
	 */
	@Override
	public void encounteredErrorLimit() {
		Intent intent = new Intent("Mantooth-Disconnection-Event");
		intent.putExtra("Mantooth-Disconnect-Device", mDevice.getDeviceName());
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * There is no counter to reset.
	 */
	@Override
	public void resetErrorLimit() {
	}
}
