/*
 * Downloads the messages file on a background thread and reports the outcome on the UI thread.
 * startDownload stores the listener and executes the task. doInBackground streams the URL into a
 * temporary file beside the cache and renames it over the cached file. onPostExecute then calls
 * onDownloadFinished or onError depending on that boolean. The listener has to be supplied through
 * startDownload, because onPostExecute calls it without a null check.
 */
package heb.apps.messages;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class MessagesWebDownloader extends AsyncTask<Void, Integer, Boolean> {

	private Context context;
	private String urlSpec;

	private OnDownloadFinishedListener listener;

	public interface OnDownloadFinishedListener {

		public void onDownloadFinished();

		public void onError();
	}

	public MessagesWebDownloader(Context context, String urlSpec) {

		this.context = context;
		this.urlSpec = urlSpec;
	}

	protected void onPostExecute(Boolean result) {

		if (result == false) {

			listener.onError();

		} else {

			listener.onDownloadFinished();
		}

		super.onPostExecute(result);
	}

	public void startDownload(OnDownloadFinishedListener listener) {

		this.listener = listener;
		execute();
	}

	protected Boolean doInBackground(Void... v) {

		Boolean result = false;

		// A separate MessagesManager is created only to resolve the same cache file path the
		// caller uses.
		MessagesManager mm = new MessagesManager(context);

		File messagesFile = mm.getMessagesFile();

		// Written beside the messages file and renamed over it only when whole, so a broken
		// download leaves the last messages.
		File tempFile = new File(messagesFile.getPath() + ".tmp");

		try (BufferedInputStream in = new BufferedInputStream(new URL(urlSpec).openStream());
				FileOutputStream fout = new FileOutputStream(tempFile)) {

			byte data[] = new byte[1024];
			int count;

			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((count = in.read(data, 0, 1024)) != -1) {

				fout.write(data, 0, count);
			}

			// Closed before the rename so every byte is in the temporary file first; the automatic
			// close afterwards then has nothing left to do.
			in.close();
			fout.close();

			// renameTo signals failure by returning false rather than throwing, so a failed
			// replace still reaches onError.
			result = tempFile.renameTo(messagesFile);

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		}

		return result;
	}
}
