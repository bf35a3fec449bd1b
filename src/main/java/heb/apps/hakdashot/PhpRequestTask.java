/*
 * Performs one HTTP GET on a background thread and passes the response body, or an error message,
 * to a listener on the UI thread. Either start method stores the listener and calls execute; the
 * dialog variant also shows a non-cancelable progress dialog, which onPostExecute dismisses before
 * the callback. doInBackground leaves its text in resultData and returns a success flag.
 * onPostExecute uses that flag to choose onRequestComplete or onError. Being an AsyncTask, an
 * instance can be executed only once.
 */
package heb.apps.hakdashot;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class PhpRequestTask extends AsyncTask<String, Void, Boolean> {

	public interface RequestListener {

		public void onRequestComplete(String resultData);

		public void onError(String errorMsg);
	}

	/**
	 * Connection timeout in milliseconds (10 s).
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	private String resultData = null;
	private AlertDialog dialog = null;
	private RequestListener rl = null;

	public void startPhpRequest(String urlSpec, RequestListener rl) {

		this.rl = rl;
		resultData = null;
		// With no dialog, onPostExecute skips the cancel step and goes straight to the listener.
		dialog = null;

		execute(urlSpec);
	}

	public void startPhpRequestWithDialog(Activity activity, String dialogMessage, String urlSpec, RequestListener rl) {

		this.rl = rl;
		resultData = null;

		ProgressBar pb = new ProgressBar(activity);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(dialogMessage);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);

		dialog = dialogBuilder.create();
		// Shown before execute so the progress dialog is already up while the request runs;
		// setCancelable(false) keeps the back key from dismissing it.
		dialog.show();

		execute(urlSpec);
	}

	protected Boolean doInBackground(String... params) {

		Boolean succeed = false;

		try {

			URL url = new URL(params[0]);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setRequestMethod("GET");

			// Lines are appended without separators, so line breaks in the body are dropped: a
			// body of "a", newline, "b" arrives as "ab".
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"))) {
				String inputLine;
				StringBuffer response = new StringBuffer();

				while ((inputLine = in.readLine()) != null) {

					response.append(inputLine);
				}

				resultData = response.toString();
				succeed = true;
			}

		} catch (MalformedURLException e) {

			e.printStackTrace();
			// On failure resultData carries the exception message, which onError receives and
			// which may be null.
			resultData = e.getMessage();

		} catch (ProtocolException e) {

			e.printStackTrace();
			resultData = e.getMessage();

		} catch (IOException e) {

			e.printStackTrace();
			resultData = e.getMessage();
		}

		return succeed;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		if (dialog != null) {

			dialog.cancel();
		}

		if (rl != null) {

			if (result == false) {

				rl.onError(resultData);

			} else {

				rl.onRequestComplete(resultData);
			}
		}

		super.onPostExecute(result);
	}
}
