/*
 * Downloads one URL to a local file on a background thread and reports the outcome to a listener
 * on the UI thread. Either start method stores the target file and listener, optionally shows a
 * progress dialog, and calls execute. doInBackground copies the stream into a temporary file and
 * renames it over the target, and onPostExecute closes the dialog and calls back. As with any
 * AsyncTask, an instance runs only once, so each download needs a new object.
 */
package heb.apps.hakdashot;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class DownloadFileTask extends AsyncTask<String,Void,Boolean>{
	/**
	 * Holds the caught exception's message; if the copy works but the rename fails, no exception
	 * is caught, and onError receives null.
	 */
	private String resultData = null;
	private File file = null;
	private AlertDialog dialog = null;
	private RequestListener rl = null;
	public static interface RequestListener{
		public void onDownloadComplete(File file);
		public void onError(String errorMessage);
	}

	public void startDownloadFile(String urlSpec,File file,RequestListener rl){
		this.rl = rl;
		this.file = file;
		resultData = null;
		dialog = null;
		execute(urlSpec);
	}


	public void startDownloadFileWithDialog(Activity activity,String dialogMessage,
			String urlSpec,File file,RequestListener rl){
		this.rl = rl;
		this.file = file;
		resultData = null;
		dialog = null;
		ProgressBar pb = new ProgressBar(activity);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(dialogMessage);
		dialogBuilder.setView(pb);
		// The user cannot dismiss this dialog; it closes only in onPostExecute.
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();
		execute(urlSpec);
	}


	@Override
	protected Boolean doInBackground(String... params) {
		Boolean result = false;
		try{
			URL url = new URL(params[0]);
			// Written beside the file and renamed over it only when whole, so a broken download
			// leaves the last good file.
			File tempFile = new File(file.getPath() + ".tmp");
			try (BufferedInputStream in = new BufferedInputStream(url.openStream());
					FileOutputStream fout = new FileOutputStream(tempFile)) {
				byte data[] = new byte[1024];
				int count;
				// read returns -1 at the end of the stream; only the count bytes actually filled
				// in each 1024-byte chunk are written.
				while((count = in.read(data,0,1024)) != -1){
					fout.write(data, 0, count);
				}
			}
			result = tempFile.renameTo(file);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			resultData = e.getMessage();
		}
		catch (IOException e) {
			e.printStackTrace();
			resultData = e.getMessage();
		} 
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if(dialog != null)
			dialog.cancel();
		if(rl != null){
			if(!result){
				rl.onError(resultData);
			}
			else{
				rl.onDownloadComplete(file);
			}
		}
		super.onPostExecute(result);
	}




}
