// Stand-in for the two servers that the app names, run on this machine (a hosts file given to the
// JVM points their names at 127.0.0.1):
//   https://apps-host.example/apps/hakdashot/ (port 443): the dedications, their plans, and the
//     dedication requests, which it adds to the dedications it holds;
//   http://app-server.example/apps/messages.xml (port 80): the messages file.
// Its data is in stubs/data; its TLS key comes from the keystore that the build makes.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServers {
	private static final String DATA = System.getProperty("stub.data", "stubs/data");
	private static final String KEYSTORE = System.getProperty("stub.keystore", "target/stub-server.jks");
	private static HttpsServer hakdashotServer;
	private static HttpServer messagesServer;
	private static final List<String> hakdashot = new ArrayList<String>();

	/** Starts both servers, with the dedications of stubs/data/hakdashot.txt. */
	public static synchronized void start() throws Exception {
		stop();
		hakdashot.clear();
		hakdashot.addAll(Files.readAllLines(Paths.get(DATA, "hakdashot.txt"), StandardCharsets.UTF_8));

		hakdashotServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		hakdashotServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		hakdashotServer.createContext("/apps/hakdashot/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				if (path.endsWith("/get_hakdashot_xml.php")) {
					StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<hakdashot>\n");
					synchronized (hakdashot) {
						for (String hakdasha : hakdashot)
							xml.append("<hakdasha>").append(escape(hakdasha)).append("</hakdasha>\n");
					}
					answer(exchange, 200, xml.append("</hakdashot>\n").toString());
				} else if (path.endsWith("/hakdashot_plans.xml")) {
					answer(exchange, 200, readData("hakdashot_plans.xml"));
				} else if (path.endsWith("/request_hakdasha.php")) {
					Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
					boolean ok = !isEmpty(query.get("hakdasha")) && !isEmpty(query.get("sku"));
					if (ok) {
						synchronized (hakdashot) {
							hakdashot.add(query.get("hakdasha"));
						}
					}
					answer(exchange, 200, "Hakdashot result = " + ok);
				} else {
					answer(exchange, 404, "not found");
				}
			}
		});
		hakdashotServer.start();

		messagesServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		messagesServer.createContext("/apps/messages.xml", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, 200, readData("messages.xml"));
			}
		});
		messagesServer.start();
	}

	public static synchronized void stop() {
		if (hakdashotServer != null)
			hakdashotServer.stop(0);
		if (messagesServer != null)
			messagesServer.stop(0);
		hakdashotServer = null;
		messagesServer = null;
	}

	/** The dedications that the server holds now. */
	public static List<String> getHakdashot() {
		synchronized (hakdashot) {
			return new ArrayList<String>(hakdashot);
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static String readData(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get(DATA, name)), StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseQuery(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
