// Backend stand-in, since the app's server is not to be had: answers each path from the file of
// that name in stubs/data (/modules from modules.json, /icon.png from icon.png), which a user may
// edit. Run from the project root: java stubs/StubServer.java [port]   (default 8080)
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            Path file = Paths.get("stubs", "data", name.contains(".") ? name : name + ".json");
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }
}
