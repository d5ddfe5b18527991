/*
 * Serves as the JVM-wide ResponseCache: answer() builds an instance and installs it with
 * ResponseCache.setDefault, so URL connections opened after that consult get(). Each get() records
 * "METHOD uri" in requests, then either returns null, so the connection goes to the network, or
 * returns a canned 200 response with the body when the URI path equals the configured path. put()
 * returns null, so nothing is ever stored. Installing a new instance replaces the previous one, so
 * only the latest path and body answer.
 */
package com.draviria.technews;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The JVM's response cache, which HttpURLConnection asks before it sends a request: it records the
 * requests that the app makes, and answers those to one path itself with a body. Other requests
 * go on to the stub servers.
 */
class Network extends ResponseCache {

	/**
	 * A copy-on-write list, so a test can read it while connections on other threads are still
	 * adding to it.
	 */
	final List<String> requests = new CopyOnWriteArrayList<String>();
	private final String path;
	private final String body;

	private Network(String path, String body) {
		this.path = path;
		this.body = body;
	}

	static Network answer(String path, String body) {
		Network network = new Network(path, body);
		ResponseCache.setDefault(network);
		return network;
	}

	/**
	 * With a null path, uri.getPath().equals(null) is false for every request, so each request is
	 * only recorded and then passed on.
	 */
	static Network watch() {
		return answer(null, null);
	}

	@Override
	public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) throws IOException {
		requests.add(method + " " + uri);
		// Only the path is compared, so the host and the query are ignored: with path /a, a
		// request for /a?x=1 on any host is answered here.
		if (!uri.getPath().equals(path)) {
			return null;
		}
		// An HTTPS connection accepts a cached answer only if it is a SecureCacheResponse.
		return new SecureCacheResponse() {
			public Map<String, List<String>> getHeaders() {
				// The null key carries the status line, which HttpURLConnection reads as header 0.
				return Collections.singletonMap(null, Collections.singletonList("HTTP/1.1 200 OK"));
			}

			public InputStream getBody() {
				// Each call builds a fresh stream, so every reader gets the whole body.
				return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
			}

			public String getCipherSuite() {
				return "TLS_AES_128_GCM_SHA256";
			}

			public List<Certificate> getLocalCertificateChain() {
				return null;
			}

			public List<Certificate> getServerCertificateChain() {
				return Collections.emptyList();
			}

			public Principal getPeerPrincipal() {
				return null;
			}

			public Principal getLocalPrincipal() {
				return null;
			}
		};
	}

	@Override
	public CacheRequest put(URI uri, URLConnection connection) {
		// Returning null keeps real responses out of the cache, so each later request still
		// reaches get().
		return null;
	}
}
