package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, on this machine (https on 127.0.0.1:443, which the JVM's hosts
 * file of stubs/make-tls.sh points the app's host names at). By path it serves:
 * - the news feed, a small working replacement: the issues of a JSON data file (an array of
 *   {"issueDate": "dd-MM-yyyy", "headlines": [...]}), the newest at /rest/api/news/latest and the
 *   one of a date at /rest/api/news/archived?date=MM-DD-YYYY, or success=false without one;
 * - the sign-in service, a plain stand-in: users from a file of username:password lines,
 *   checked at techNewsCheck.cfm ("yes"/"no"), whose password aiCheck.cfm changes in memory
 *   ("VALID LOGIN", or "LOGIN FAILED": the app looks for the first within the answer).
 */
public class StubServer {

	private static final DateTimeFormatter ISSUE_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
	private static final DateTimeFormatter ARCHIVE_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");

	private final ObjectMapper mapper = new ObjectMapper();
	private final TreeMap<LocalDate, JsonNode> issues = new TreeMap<LocalDate, JsonNode>();
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();

	/**
	 * Starts the server in the background. When the port is taken already, a server started
	 * earlier in this process answers, and this one is not started.
	 */
	public static void start(Path data, Path users, Path keyStore) throws Exception {
		StubServer stub = new StubServer();
		for (JsonNode issue : stub.mapper.readTree(data.toFile())) {
			stub.issues.put(LocalDate.parse(issue.get("issueDate").asText(), ISSUE_DATE), issue);
		}
		for (String line : Files.readAllLines(users)) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				stub.passwords.put(line.substring(0, colon), line.substring(colon + 1));
			}
		}
		HttpsServer server;
		try {
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
		server.createContext("/rest/api/news/latest", stub.answer("latest"));
		server.createContext("/rest/api/news/archived", stub.answer("archived"));
		server.createContext("/public/ConferenceData/techNewsCheck.cfm", stub.answer("signIn"));
		server.createContext("/public/conferencedata/aiCheck.cfm", stub.answer("changePassword"));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private static SSLContext sslContext(Path keyStore) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore.toFile())) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private HttpHandler answer(final String what) {
		return new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
				String body;
				if (what.equals("latest")) {
					body = feed(issues.isEmpty() ? null : issues.lastEntry().getValue());
				} else if (what.equals("archived")) {
					body = feed(issueOf(query.get("date")));
				} else if (what.equals("signIn")) {
					body = knows(query.get("username"), query.get("password")) ? "yes" : "no";
				} else if (knows(query.get("username"), query.get("password"))
						&& query.get("newpassword") != null) {
					passwords.put(query.get("username"), query.get("newpassword"));
					body = "VALID LOGIN";
				} else {
					body = "LOGIN FAILED";
				}
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			}
		};
	}

	private JsonNode issueOf(String date) {
		try {
			return date == null ? null : issues.get(LocalDate.parse(date, ARCHIVE_DATE));
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	private String feed(JsonNode issue) throws IOException {
		ObjectNode answer = mapper.createObjectNode();
		answer.put("success", issue != null);
		if (issue != null) {
			answer.set("news", issue);
		}
		return mapper.writeValueAsString(answer);
	}

	private boolean knows(String username, String password) {
		return username != null && password != null && password.equals(passwords.get(username));
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> values = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}
}
