/*
 * Keeps a locally cached messages XML file fresh and hands the messages that apply to this app to
 * a listener. initilaze downloads again when the file is more than three days old; a missing file
 * has lastModified 0, so it is always downloaded. After a download the file is parsed and
 * filtered, and the result goes to the listener. requestLoadMessages registers the listener and,
 * if nothing has been delivered yet, immediately delivers whatever cached file exists.
 * messagesAreLoaded records a delivery, so a later requestLoadMessages call does not read the
 * cache again.
 */
package heb.apps.messages;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class MessagesManager {

	public static final String DEFAULT_URL_SPEC = "http://app-server.example/apps/messages.xml";

	public static final String MESSAGES_DIR = "messages";
	public static final String MESSAGES_FILE = "messages.xml";

	/**
	 * 1000*60*60*24*3 = 259,200,000 ms, which fits in an int before being widened to long.
	 */
	private static final long TIME_RELOAD_MESSAGES = 1000 * 60 * 60 * 24 * 3; // 3 Days (In Milliseconds)

	public class Info {
		/**
		 * Message-format version this code accepts; loadMessages drops messages declaring any
		 * other version except -1.
		 */
		public static final int MESSAGES_VERISON = 1;
	}

	public interface OnLoadMessages {

		public void onLoadMessages(ArrayList<Message> messages);
	}

	private Context context;
	private OnLoadMessages olm = null;
	private boolean messagesAreLoaded;

	public MessagesManager(Context context) {

		this.context = context;
	}

	public void initilaze() {

		initilaze(DEFAULT_URL_SPEC);
	}

	public void initilaze(String urlSpec) {

		// Reset so a new initialization lets requestLoadMessages deliver the cache again.
		messagesAreLoaded = false;
		final File messagesFile = getMessagesFile();

		// While the cache is fresh nothing is downloaded or delivered here; delivery then happens
		// only through requestLoadMessages.
		if (System.currentTimeMillis() > messagesFile.lastModified() + TIME_RELOAD_MESSAGES) {

			MessagesWebDownloader mwd = new MessagesWebDownloader(context, urlSpec);
			mwd.startDownload(new MessagesWebDownloader.OnDownloadFinishedListener() {

				public void onError() {

					// On download failure the existing cached file is delivered instead, but only
					// if a listener was already registered.
					if ((olm != null) && messagesFile.exists()) {

						ArrayList<Message> messages = loadMessages(messagesFile);
						olm.onLoadMessages(messages);
						messagesAreLoaded = true;
					}
				}

				public void onDownloadFinished() {

					ArrayList<Message> messages = loadMessages(messagesFile);
					
					//If There Is A Problem With Parsing The Xml File, Then Delete The Messages File So You Can Retry
					//Downloading Again.
					if (messages == null) {

						messagesFile.delete();

					} else if (olm != null) {

						olm.onLoadMessages(messages);
						messagesAreLoaded = true;
					}
				}
			});
		}
	}

	public ArrayList<Message> loadMessages(File messagesFile) {

		MessagesXmlParser mxp = new MessagesXmlParser(context, messagesFile);
		ArrayList<Message> allMessages = mxp.getMessages();
		ArrayList<Message> displayMessages;
		
		// Null means a parse failure or a file with no messages; a file whose messages are all
		// filtered out yields an empty list instead.
		if ((allMessages == null) || (allMessages.size() == 0)) {
			
			displayMessages = null;
			
		} else {
			
			displayMessages = new ArrayList<Message>();
			long currentTime = System.currentTimeMillis();
			String appPackageName = context.getPackageName();

			for (int i = 0; i < allMessages.size(); i++) {

				Message message = allMessages.get(i);

				String messagePackageName = message.getDestPackage();
				Date minDate = message.getMinDate();
				Date maxDate = message.getMaxDate();
				int messageVersion = message.getForMessagesVersion();

				boolean dateCorrect = true;
				// The time window applies only when both bounds are set. A message with one bound
				// or none passes, while one whose window ended before now fails.
				if (minDate != null && maxDate != null) {

					if (minDate.getTime() > currentTime || maxDate.getTime() < currentTime) {

						dateCorrect = false;
					}
				}

				// "*" targets every app; any other value must equal this app's package name
				// exactly.
				boolean packageNameCorrect = (messagePackageName != null) && (messagePackageName.equals("*") || messagePackageName.equals(appPackageName));
				
				// -1 is accepted as no version restriction.
				boolean messageVersionCorrect = (messageVersion == -1) || (messageVersion == Info.MESSAGES_VERISON);

				if (dateCorrect && packageNameCorrect && messageVersionCorrect) {

					displayMessages.add(message);
				}
			}
		}
		
		return displayMessages;
	}

	public void requestLoadMessages(OnLoadMessages olm) {
		this.olm = olm;
		
		if (!messagesAreLoaded) {

			File messagesFile = getMessagesFile();
			if (messagesFile.exists()) {

				ArrayList<Message> messages = loadMessages(messagesFile);
				// Unlike the download path, this delivers even when loadMessages returns null, so
				// the listener must handle null.
				olm.onLoadMessages(messages);

				messagesAreLoaded = true;
			}
		}
	}

	public File getMessagesDir() {

		// getDir creates the app-private directory if it does not exist yet.
		return context.getDir(MESSAGES_DIR, Context.MODE_PRIVATE);
	}

	public File getMessagesFile() {

		File dir = getMessagesDir();
		return new File(dir, MESSAGES_FILE);
	}
}
