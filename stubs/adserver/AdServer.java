// Stand-in for the ad server that DownloadAd asks (the "adv_server" setting, by default
// http://ads.example/gameapi/api.json): a small HTTP server on this machine that answers every request with
// the file of its folder named by the last segment of the path (api.json, the banner images), or 404.
// Run: java stubs/adserver/AdServer.java FOLDER [PORT]
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdServer {
	private final HttpServer server;

	public AdServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
				exchange.getRequestBody().readAllBytes();
				if (!file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					byte[] body = Files.readAllBytes(file.toPath());
					String type = Files.probeContentType(file.toPath());
					exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
				}
				exchange.close();
			}
		});
		server.start();
	}

	/** The address of a file of the folder, e.g. url("api.json"). */
	public String url(String name) {
		return "http://localhost:" + server.getAddress().getPort() + "/" + name;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		AdServer s = new AdServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("serving " + args[0] + ": set adv_server to " + s.url("gameapi/api.json"));
	}
}
