/*
 * Stand-in for every server the app calls, on 127.0.0.1:80 (stubs/hosts points their names here):
 * the catalog API (catalog.example), the rating API (api.filmsite.example), the theaters page
 * (theaters.example), the internet probe (www.google.com), Facebook's graph and REST calls
 * (graph.facebook.com, api.facebook.com) and Twitter's OAuth and status calls (api.twitter.com).
 * It answers from the data file (system property stubs.data, stubs/data.json by default) and
 * from what was posted to it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	static HttpServer server;
	static JSONObject data;
	static int counter;
	static final List<String> sessions = new ArrayList<String>();
	static final Map<String, String> twitterTokens = new HashMap<String, String>();
	/** What was posted: Facebook feed stories, comments and tweets. */
	public static final List<JSONObject> posts = new ArrayList<JSONObject>();
	public static final List<JSONObject> comments = new ArrayList<JSONObject>();
	public static final List<String> tweets = new ArrayList<String>();

	public static void main(String[] args) throws Exception {
		start();
	}

	public static synchronized void start() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.data", "stubs/data.json"))), UTF_8));
		sessions.clear();
		twitterTokens.clear();
		posts.clear();
		comments.clear();
		tweets.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", StubServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		synchronized (posts) {
			answer(ex);
		}
	}

	static void answer(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		q.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		// Real Twitter verifies the oauth_signature in this header; here the quotes and OAuth
		// prefix are stripped and the fields merged into the parameters, and no signature is ever
		// checked, so only the oauth_token value decides.
		q.putAll(params(auth == null ? null : auth.replaceAll("^OAuth |\"", "").replace(',', '&')));
		try {
			// Real hosts serve their own images; any .jpg, .png or .gif path and any path ending
			// in /picture, on any host, gets the same stubs/poster.png labelled image/png.
			if (path.matches(".*\\.(jpg|png|gif)|.*/picture")) {
				send(ex, 200, "image/png", Files.readAllBytes(Paths.get("stubs/poster.png")));
			} else if (host.equals("catalog.example")) {
				send(ex, 200, catalog(path, q).toString());
			} else if (host.equals("api.filmsite.example")) {
				JSONObject m = movie(q.get("record_id"));
				send(ex, 200, new JSONArray().put(new JSONObject().put("Movie Title", m.get("movie_title"))
						.put("Total_Ratings", m.get("Total_Ratings")).put("overallrating", m.get("overallrating"))).toString());
			} else if (host.equals("theaters.example")) {
				send(ex, 200, "text/html", theaters(Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("langitude"))).getBytes(UTF_8));
			} else if (host.equals("graph.facebook.com") || host.equals("api.facebook.com")) {
				facebook(ex, path, q);
			} else if (host.equals("api.twitter.com")) {
				twitter(ex, path, q);
			} else {
				send(ex, 200, "text/html", "<html><body>ok</body></html>".getBytes(UTF_8));
			}
		} catch (RuntimeException | JSONException e) {
			send(ex, 404, "{\"error\":{\"message\":" + JSONObject.quote(String.valueOf(e)) + "}}");
		}
	}

	static JSONArray catalog(String path, Map<String, String> q) throws JSONException {
		JSONArray movies = data.getJSONArray("movies"), out = new JSONArray();
		String text = q.get("search_text");
		int perpage = q.containsKey("perpage") ? Integer.parseInt(q.get("perpage")) : movies.length();
		int skip = q.containsKey("pageno") ? (Integer.parseInt(q.get("pageno")) - 1) * perpage : 0;
		for (int i = 0; i < movies.length() && out.length() < perpage; i++) {
			JSONObject m = new JSONObject(movies.getJSONObject(i).toString());
			boolean match = path.contains("search") ? m.getString("movie_title").toLowerCase().contains(text.toLowerCase())
					: m.getString("category").equals(q.get("movie_category"));
			if (match && skip-- <= 0) {
				JSONArray users = data.getJSONArray("userinfo");
				for (int u = 0; u < users.length(); u++) {
					JSONObject ui = users.getJSONObject(u);
					if (ui.getString("fb_id").equals(q.get("fb_id")) && ui.getString("record_id").equals(m.getString("record_id"))) {
						m.put("Favortie", ui.get("Favortie")).put("userrating", ui.get("userrating")).put("Want to see", ui.get("Want to see"));
					}
				}
				out.put(m);
			}
		}
		return out;
	}

	static JSONObject movie(String id) throws JSONException {
		JSONArray movies = data.getJSONArray("movies");
		for (int i = 0; i < movies.length(); i++) {
			if (movies.getJSONObject(i).getString("record_id").equals(id)) {
				return movies.getJSONObject(i);
			}
		}
		throw new IllegalArgumentException("no movie " + id);
	}

	/** A plain page naming the three theaters nearest the point. */
	static String theaters(double lat, double lng) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray("theaters");
		for (int i = 0; i < all.length(); i++) {
			list.add(all.getJSONObject(i));
		}
		list.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
		StringBuilder page = new StringBuilder("<html><body><h1>Theaters near " + lat + ", " + lng + "</h1><ul>");
		for (JSONObject t : list.subList(0, Math.min(3, list.size()))) {
			page.append("<li>").append(t.optString("name")).append("</li>");
		}
		return page.append("</ul></body></html>").toString();
	}

	static double distance(JSONObject t, double lat, double lng) {
		return Math.hypot(t.optDouble("latitude") - lat, t.optDouble("longitude") - lng);
	}

	static void facebook(HttpExchange ex, String path, Map<String, String> q) throws IOException, JSONException {
		JSONObject user = data.getJSONObject("user");
		String method = q.get("method");
		if (path.equals("/oauth/access_token")) {
			// Facebook issues a token only after the user signs in and the app shows its
			// credentials; this stub gives every caller a new session token, and expires=0 makes
			// Facebook.isSessionValid treat it as never lapsing.
			String token = "session" + ++counter;
			sessions.add(token);
			send(ex, 200, "text/plain", ("access_token=" + token + "&expires=0").getBytes(UTF_8));
		} else if ("comments.get".equals(method)) {
			JSONArray out = new JSONArray();
			for (JSONObject c : comments) {
				if (c.getString("xid").equals(q.get("xid"))) {
					out.put(c);
				}
			}
			send(ex, 200, out.toString());
		} else if (!sessions.contains(q.get("access_token"))) {
			send(ex, 400, new JSONObject().put("error", new JSONObject().put("type", "OAuthException")
					.put("message", "An active access token must be used")).toString());
		} else if ("stream.publish".equals(method)) {
			JSONObject post = new JSONObject().put("id", user.getString("id") + "_" + ++counter).put("from", user)
					.put("to", q.containsKey("target_id") ? q.get("target_id") : user.getString("id"))
					.put("message", q.get("message")).put("attachment", new JSONObject(q.get("attachment")));
			posts.add(post);
			send(ex, 200, new JSONObject().put("post_id", post.getString("id")).toString());
		} else if ("comments.add".equals(method)) {
			JSONObject c = new JSONObject().put("id", String.valueOf(++counter)).put("xid", q.get("xid"))
					.put("fromid", user.getString("id")).put("text", q.get("text")).put("time", System.currentTimeMillis() / 1000);
			comments.add(c);
			send(ex, 200, new JSONObject().put("id", c.getString("id")).toString());
		} else if (path.equals("/me")) {
			send(ex, 200, user.toString());
		} else if (path.equals("/me/friends")) {
			send(ex, 200, new JSONObject().put("data", data.getJSONArray("friends")).toString());
		} else {
			for (JSONObject post : posts) {
				if (path.equals("/" + post.getString("id"))) {
					send(ex, 200, post.toString());
					return;
				}
			}
			send(ex, 404, new JSONObject().put("error", new JSONObject().put("message", "Unknown path " + path)).toString());
		}
	}

	/** OAuth 1.0a: request token, the user's approval page, access token; then status updates. */
	static void twitter(HttpExchange ex, String path, Map<String, String> q) throws IOException, JSONException {
		String token = q.get("oauth_token");
		if (path.equals("/oauth/request_token")) {
			String request = "request" + ++counter;
			twitterTokens.put(request, q.get("oauth_callback"));
			send(ex, 200, "text/plain", ("oauth_token=" + request + "&oauth_token_secret=secret" + request
					+ "&oauth_callback_confirmed=true").getBytes(UTF_8));
		} else if (path.equals("/oauth/authorize") && twitterTokens.containsKey(token)) {
			// Twitter shows the user an approval page here; the stub approves any known request
			// token at once and redirects straight to the callback given at the request-token
			// step.
			String verifier = "verifier" + ++counter;
			String callback = twitterTokens.put(token, verifier);
			ex.getResponseHeaders().add("Location", callback + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			send(ex, 302, "text/plain", new byte[0]);
		} else if (path.equals("/oauth/access_token") && q.get("oauth_verifier") != null
				&& q.get("oauth_verifier").equals(twitterTokens.remove(token))) {
			String access = "access" + ++counter;
			twitterTokens.put(access, "access");
			send(ex, 200, "text/plain", ("oauth_token=" + access + "&oauth_token_secret=secret" + access + "&user_id="
					+ data.getJSONObject("user").getString("id") + "&screen_name=moviecorn").getBytes(UTF_8));
		} else if (path.equals("/1.1/statuses/update.json") && "access".equals(twitterTokens.get(token))) {
			// Twitter refuses a status identical to a recent one; this stub stores each status it
			// gets, duplicates included.
			tweets.add(q.get("status"));
			send(ex, 200, new JSONObject().put("id", ++counter).put("text", q.get("status"))
					.put("created_at", "Wed Dec 16 12:00:00 +0000 2026")
					.put("user", new JSONObject().put("id", 1).put("screen_name", "moviecorn")).toString());
		} else {
			send(ex, 401, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", 89)
					.put("message", "Invalid or expired token."))).toString());
		}
	}

	static Map<String, String> params(String s) {
		Map<String, String> map = new HashMap<String, String>();
		if (s != null && !s.isEmpty()) {
			for (String pair : s.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0].trim(), UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
			}
		}
		return map;
	}

	static void send(HttpExchange ex, int status, String json) throws IOException {
		send(ex, status, "application/json", json.getBytes(UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
