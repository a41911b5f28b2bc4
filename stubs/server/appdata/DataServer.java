// Stand-in for the app's data server, which can't be had here: it answers SplashScreen's
// /projet/API/GetWithId.php with the rows of rows.tsv as a JSON array, built on each request (a
// row's missing fields are left out of its element), and serves the audio files that the rows
// link to from the audio folder. It listens on 127.0.0.1:80; stubs/hosts points the code's host
// name there.
package appdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DataServer {

	static final String[] KEYS = { "Id", "Part", "Link", "Time" };

	public static HttpServer start(final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/projet/API/GetWithId.php", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				StringBuilder json = new StringBuilder("[");
				for (String line : Files.readAllLines(new File(folder, "rows.tsv").toPath())) {
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] fields = line.split("\t");
					json.append(json.length() > 1 ? ",{" : "{");
					for (int i = 0; i < fields.length; i++) {
						json.append(i > 0 ? "," : "").append(quote(KEYS[i])).append(':')
								.append(quote(fields[i]));
					}
					json.append('}');
				}
				send(exchange, 200, json.append(']').toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/audio/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(new File(folder, "audio"), new File(exchange.getRequestURI()
						.getPath()).getName());
				if (file.isFile()) {
					send(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, new byte[0]);
				}
			}
		});
		server.start();
		return server;
	}

	static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
