/*
 * Each call to startRequestNetwork runs on its own new thread, and the caller's tag comes back
 * unchanged with the result, so one listener can tell requests apart. The request uses the given
 * method with 15-second connect and read timeouts. The whole body is read into memory, the
 * connection is disconnected whether or not reading failed, and the bytes are decoded as UTF-8. An
 * HTTP error status makes getInputStream throw, so such a status reaches onErrorResponse like any
 * other exception.
 */
package com.prirorio.trigonometry2;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestNetwork {
	
	private Activity activity;
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	// Makes the request off the UI thread and hands the body, or the error's message, to the
	// listener on the activity's UI thread.
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection _connection = (HttpURLConnection) new URL(_url).openConnection();
					_connection.setRequestMethod(_method);
					_connection.setConnectTimeout(15000);
					_connection.setReadTimeout(15000);
					ByteArrayOutputStream _body = new ByteArrayOutputStream();
					try (InputStream _in = _connection.getInputStream()) {
						byte[] _buffer = new byte[4096];
						// Only the _n bytes each read filled are copied; -1 marks the end of the
						// stream.
						for (int _n; (_n = _in.read(_buffer)) != -1;) {
							_body.write(_buffer, 0, _n);
						}
					}
					finally {
						_connection.disconnect();
					}
					final String _response = _body.toString("UTF-8");
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onResponse(_tag, _response);
						}
					});
				}
				catch (final Exception _e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// String.valueOf gives the text "null" when the exception has no
							// message.
							_listener.onErrorResponse(_tag, String.valueOf(_e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		public void onResponse(String _tag, String _response);
		public void onErrorResponse(String _tag, String _message);
	}
}
