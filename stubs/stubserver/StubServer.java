package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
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
		server.createContext("/rest/api/news/latest",
				answer(query -> stub.feed(stub.issues.isEmpty() ? null : stub.issues.lastEntry().getValue())));
		server.createContext("/rest/api/news/archived", answer(query -> stub.feed(stub.issueOf(query.get("date")))));
		server.createContext("/public/ConferenceData/techNewsCheck.cfm",
				answer(query -> stub.knows(query.get("username"), query.get("password")) ? "yes" : "no"));
		server.createContext("/public/conferencedata/aiCheck.cfm", answer(stub::changePassword));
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

	/**
	 * A handler that answers 200 with the text that the answer gives for the request's fields: those
	 * of the query and those of a form body.
	 */
	private static HttpHandler answer(Answer answer) {
		return exchange -> {
			Map<String, String> fields = query(exchange.getRequestURI().getRawQuery());
			fields.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII)));
			byte[] bytes = answer.to(fields).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		};
	}

	private interface Answer {
		String to(Map<String, String> query) throws IOException;
	}

	private String changePassword(Map<String, String> query) {
		if (knows(query.get("username"), query.get("password")) && query.get("newpassword") != null) {
			passwords.put(query.get("username"), query.get("newpassword"));
			return "VALID LOGIN";
		}
		return "LOGIN FAILED";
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
