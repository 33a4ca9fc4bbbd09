/*
 * Fetches update info over HTTP on its own thread. fetch stores the request and starts the thread.
 * run reads the whole body as UTF-8 and posts it to a main-looper handler, and handleMessage
 * passes it to the listener on the UI thread. The listener must be set before fetch, and each
 * fetcher starts only once.
 */
package net.renretix.timer.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程取更新信息，在主线程交给监听器
 */
final class UpdateFetcher extends Thread implements Handler.Callback {
	private UpdateResultListener listener;
	private UpdateRequest request;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);

	final void setListener(UpdateResultListener resultListener) {
		listener = resultListener;
	}

	final void fetch(UpdateRequest updateRequest) {
		request = updateRequest;
		start();
	}

	@Override
	public final void run() {
		// Starting as NET_ERROR means any non-200 status or IOException reports that sentinel
		// instead of a body.
		String response = UpdateConstants.NET_ERROR;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
			conn.setRequestMethod(request.method);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] data = new byte[1024];
				int readSize;
				// Reads in 1024-byte chunks into the buffer until the stream reports no more
				// bytes.
				while ((readSize = is.read(data)) > 0) {
					body.write(data, 0, readSize);
				}
				is.close();
				response = body.toString("UTF-8");
			}
		} catch (IOException e) {
		}
		handler.obtainMessage(0, response).sendToTarget();
	}

	@Override
	public final boolean handleMessage(Message msg) {
		listener.onResult((String) msg.obj);
		return true;
	}
}
