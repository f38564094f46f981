package offerwall;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the studio's "more games" config server (not rebuilt): on 127.0.0.1 it serves the
 * files under a folder by their path, whatever the query: the owg config (/cgi-bin/owg), the
 * games' icons (/icons/) and an install file per game (/apk/). The shipped folder is
 * stubs/server/offerwall/files. start() points the app at it (system property offerwall.server);
 * after stop() the setting still points at 127.0.0.1, so nothing falls back to the code's own
 * addresses.
 */
public final class ConfigServer {
	public static final String FILES = "stubs/server/offerwall/files";

	/** The paths asked for, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final HttpServer server;
	private final File root;

	private ConfigServer(File root) throws IOException {
		this.root = root;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		this.server.createContext("/", this::serve);
		this.server.start();
		System.setProperty("offerwall.server", "http://127.0.0.1:" + this.server.getAddress().getPort());
	}

	public static ConfigServer start(String root) throws IOException {
		return new ConfigServer(new File(root));
	}

	public void stop() {
		this.server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		this.requests.add(path);
		File file = new File(this.root, path);
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] data = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, data.length);
			OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		}
		exchange.close();
	}
}
