// Stand-in for the key-value HTTP server that KeyValueStore calls: it keeps the values in memory.
// Run: java stubs/KeyValueServer.java [port]; it prints the URL to use as base_url.
import static java.nio.charset.StandardCharsets.ISO_8859_1;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class KeyValueServer {
	public static void main(String[] args) throws Exception {
		Map<String, String> values = new HashMap<>();
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9204;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
			Map<String, String> params = new HashMap<>();
			for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
				String[] nameValue = pair.split("=", 2);
				if (nameValue.length == 2) params.put(nameValue[0], URLDecoder.decode(nameValue[1], ISO_8859_1));
			}
			String key = params.get("key");
			if ("store".equals(params.get("button"))) values.put(key, params.get("value"));
			byte[] reply = values.getOrDefault(key, "").getBytes(ISO_8859_1);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/OpenKeyValueStore/plain.jsp?");
	}
}
