// Stand-in for the content provider's services that the app calls, which cannot be had here: the
// direct entitlement sign-in (SignInWithCredentials) and the distribution service's preview
// images. It runs on the JDK's own HTTP server:
//
//     java stubs/server/StandInServer.java <port> <data folder>
//
// The data folder holds accounts.properties (one line per account: e-mail=password) and
// previews/<folio id>/<portrait|landscape>.png. It prints a line for each request it answers.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class StandInServer {
    /**
     * The data folder. Files in it are read on each request, so edits to accounts or previews take
     * effect without a restart.
     */
    private final File _folder;

    StandInServer(File folder) {
        _folder = folder;
    }

    public static void main(String[] args) throws IOException {
        final StandInServer server = new StandInServer(new File(args[1]));
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        // One context on "/" receives every path. Any exception from handling becomes a 500 reply
        // carrying the exception's text.
        httpServer.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        httpServer.start();
        System.out.println("Stand-in server listening on port " + args[0]);
    }

    private void handle(HttpExchange exchange) throws Exception {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = readQuery(exchange.getRequestURI().getRawQuery());
        // Paths must match exactly, so a trailing slash or an extra segment gets 404.
        if (path.equals("/entitlement/SignInWithCredentials")) {
            signIn(exchange, query);
        } else if (path.equals("/distribution/preview")) {
            sendPreview(exchange, query);
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Version 1 sends the credentials in the query; version 2 posts them as
     * <credentials><emailAddress/><password/></credentials>.
     */
    private void signIn(HttpExchange exchange, Map<String, String> query) throws Exception {
        String emailAddress = query.get("emailAddress");
        String password = query.get("password");
        // For POST, values from the XML body replace any from the query. A body without an
        // emailAddress or password element makes item(0) null, which throws and ends as a 500.
        if (exchange.getRequestMethod().equals("POST")) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Document credentials = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
            emailAddress = credentials.getElementsByTagName("emailAddress").item(0).getTextContent();
            password = credentials.getElementsByTagName("password").item(0).getTextContent();
        }

        // The accounts file is loaded again on every sign-in.
        Properties accounts = new Properties();
        try (InputStream stream = new FileInputStream(new File(_folder, "accounts.properties"))) {
            accounts.load(stream);
        }

        String result;
        // An unknown e-mail gives a null property, which never equals the password, so it fails
        // like a wrong password.
        if (emailAddress != null && password != null && password.equals(accounts.getProperty(emailAddress))) {
            // A fresh random token is made each time. It is only printed and returned, and nothing
            // here stores or checks it.
            String token = UUID.randomUUID().toString();
            System.out.println("Signed in " + emailAddress + " with token " + token);
            result = "<result httpResponseCode=\"200\"><authToken>" + token + "</authToken></result>";
        } else {
            // Failure is still sent with HTTP status 200; the outcome is carried only in the
            // httpResponseCode attribute.
            result = "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>";
        }
        send(exchange, 200, "application/xml", result.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Serves previews/<folioId>/<orientation>.png; the width and height asked for are not used.
     */
    private void sendPreview(HttpExchange exchange, Map<String, String> query) throws IOException {
        String folioId = query.get("folioId");
        String orientation = query.get("orientation");
        // A missing folioId becomes the folder name "null" via String.valueOf, and a missing
        // orientation gives "null.png". The check below rejects a missing folioId in any case.
        File preview = new File(new File(new File(_folder, "previews"), String.valueOf(folioId)), orientation + ".png");
        // A folioId containing "/" or "..", or a path that is not an existing regular file, gets
        // 404.
        if (folioId == null || folioId.contains("/") || folioId.contains("..") || !preview.isFile()) {
            send(exchange, 404, "text/plain", "No preview".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(preview.toPath()));
        }
    }

    /**
     * Splits on "&" and cuts each pair at its first "=", so "k=a=b" gives k → "a=b". Pairs with no
     * "=" or an empty name are skipped, and a repeated name keeps its last value: "a=1&b&=x&a=2"
     * gives {a=2}. URLDecoder also turns "+" into a space.
     */
    private static Map<String, String> readQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                              URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // The length is taken from the body. For an empty body, such as an empty preview file, a
        // length of 0 tells HttpExchange to use chunked encoding.
        exchange.sendResponseHeaders(status, body.length);
        // Closing the response body stream completes the exchange.
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
