// Stand-in for the recitation audio server, which can't be had here. It serves the files of the
// folder it is given: GET /<reciter>/<file> sends <folder>/<reciter>/<file>, and
// GET /?check=<reciter>_<file> answers that file's size in bytes as plain text; 404 for a file it
// lacks. Run it on its own with: java stubs/server/audioserver/AudioServer.java <folder> [port]
package audioserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AudioServer {
	private final HttpServer server;
	private final File folder;

	public AudioServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	private void answer(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		boolean check = query != null && query.startsWith("check=") && query.indexOf('_') > 0;
		// A check names the same file as the download path, with "_" in place of the first "/".
		File file = new File(folder, check ? query.substring(6).replaceFirst("_", "/") : exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] body = check ? Long.toString(file.length()).getBytes(StandardCharsets.US_ASCII) : Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new AudioServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
	}
}
