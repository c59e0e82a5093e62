package geocoding;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement for the geocoding web service that the street search calls (it can't be reached
 * here): a small HTTP server on 127.0.0.1 that answers suggest.json and geocode.json from the
 * streets in stubs/geocoding/streets.tsv. It listens on the port of the "geocoder.authority"
 * setting that points the app at it.
 */
public class GeocodingServer {

	private static final String COUNTRY = "România";

	private static final double EARTH_RADIUS = 6371000;

	private static HttpServer server;

	/** Columns: locationId, street, houseNumber, city, displayLat, displayLng, navLat, navLng. */
	private static final List<String[]> entries = new ArrayList<String[]>();

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get("stubs/geocoding/streets.tsv"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#")) {
				entries.add(line.split("\t", -1));
			}
		}
		String authority = System.getProperty("geocoder.authority");
		int port = Integer.parseInt(authority.substring(authority.lastIndexOf(':') + 1));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/6.2/suggest.json", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, suggest(parameters(exchange)));
			}
		});
		server.createContext("/6.2/geocode.json", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, geocode(parameters(exchange).get("locationid")));
			}
		});
		server.start();
	}

	/** Frees the port, so that a test can answer on it in another way. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
		entries.clear();
	}

	private static Map<String, String> parameters(HttpExchange exchange) {
		Map<String, String> parameters = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				parameters.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return parameters;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Lower case without diacritics, so that "bucuresti" finds "București". */
	private static String fold(String text) {
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * The entries whose label has, for each word of the query, a word starting with it, inside the
	 * prox circle (latitude,longitude,radius in metres), at most maxresults of them.
	 */
	private static String suggest(Map<String, String> parameters) {
		String[] prox = parameters.get("prox").split(",");
		double proxLat = Double.parseDouble(prox[0]);
		double proxLng = Double.parseDouble(prox[1]);
		double proxRadius = Double.parseDouble(prox[2]);
		String query = fold(parameters.get("query"));
		int maxResults = Integer.parseInt(parameters.get("maxresults"));
		StringBuilder json = new StringBuilder("{\"suggestions\":[");
		int count = 0;
		for (String[] entry : entries) {
			String label = COUNTRY + ", " + entry[3] + ", " + entry[1] + ", " + entry[2];
			if (count < maxResults && matches(fold(label), query) && distance(proxLat, proxLng,
					Double.parseDouble(entry[4]), Double.parseDouble(entry[5])) <= proxRadius) {
				json.append(count++ == 0 ? "" : ",").append("{\"label\":").append(quote(label))
						.append(",\"locationId\":").append(quote(entry[0]))
						.append(",\"address\":{\"country\":").append(quote(COUNTRY))
						.append(",\"city\":").append(quote(entry[3]))
						.append(",\"street\":").append(quote(entry[1]))
						.append(",\"houseNumber\":").append(quote(entry[2])).append("}}");
			}
		}
		return json.append("]}").toString();
	}

	private static boolean matches(String label, String query) {
		String[] labelWords = label.split("[^\\p{L}\\p{N}]+");
		for (String queryWord : query.split("[^\\p{L}\\p{N}]+")) {
			boolean found = queryWord.isEmpty();
			for (String labelWord : labelWords) {
				found |= labelWord.startsWith(queryWord);
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/** The entry with that location id; an empty View list for an unknown id. */
	private static String geocode(String locationId) {
		for (String[] entry : entries) {
			if (entry[0].equals(locationId)) {
				String location = "{\"LocationId\":" + quote(locationId) + ",\"DisplayPosition\":" + position(entry[4], entry[5]);
				if (!entry[6].isEmpty()) {
					location += ",\"NavigationPosition\":[" + position(entry[6], entry[7]) + "]";
				}
				return "{\"Response\":{\"View\":[{\"Result\":[{\"Location\":" + location + "}}]}]}}";
			}
		}
		return "{\"Response\":{\"View\":[]}}";
	}

	private static String position(String latitude, String longitude) {
		return "{\"Latitude\":" + latitude + ",\"Longitude\":" + longitude + "}";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** Great-circle distance in metres. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}
}
