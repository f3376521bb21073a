package standin;

/*
 * Stand-in for the MyWelvera account service the app's installer and login screens talk to: the
 * SOAP services under /gw/ (loginUser, getMyWelveraProfile, getResourceAttributes,
 * createPasswordResetMail), the gateway handover REST call and the terms-of-use file. It keeps the
 * accounts of stubs/servers/mywelvera-data.json, the tokens it hands out, the password-reset
 * requests and the handovers it receives, and answers from them. Replies use the literal "gwv1:"
 * tag prefix because the app scans them with a non-namespace-aware pull parser.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInMyWelvera {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String SCHEMA = "http://www.welvera.de/esb/services/schema/gw/";

    private final int requestedPort;
    private final String basicAuthUsername;
    private final String basicAuthPassword;

    // username -> account (as in the data file)
    private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
    // resource name -> its attributes (name -> value)
    private final Map<String, JSONObject> resources = new HashMap<String, JSONObject>();
    private final JSONArray termsOfUse;
    // token -> username, for every token handed out by loginUser
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final List<String> passwordResets = new ArrayList<String>();
    // gateway id -> the "gateway" object of the last handover for it
    private final Map<String, String> handovers = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    private HttpServer server;

    public StandInMyWelvera(int port, String basicAuthUsername, String basicAuthPassword, String dataFile) throws Exception {
        this.requestedPort = port;
        this.basicAuthUsername = basicAuthUsername;
        this.basicAuthPassword = basicAuthPassword;

        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), UTF8));
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject account = list.getJSONObject(i);
            accounts.put(account.getString("username"), account);
        }
        JSONObject res = data.getJSONObject("resources");
        Iterator<String> names = res.keys();
        while (names.hasNext()) {
            String name = names.next();
            resources.put(name, res.getJSONObject(name));
        }
        termsOfUse = data.getJSONArray("termsOfUse");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/gw/AuthService/v1", new SoapHandler() {
            @Override
            String answer(String body) {
                return loginUser(body);
            }
        });
        server.createContext("/gw/AccountService/v1", new SoapHandler() {
            @Override
            String answer(String body) {
                return getMyWelveraProfile(body);
            }
        });
        server.createContext("/gw/ResourceService/v1", new SoapHandler() {
            @Override
            String answer(String body) {
                return getResourceAttributes(body);
            }
        });
        server.createContext("/gw/PasswordResetService/v1", new SoapHandler() {
            @Override
            String answer(String body) {
                return createPasswordResetMail(body);
            }
        });
        server.createContext("/rest/koalaboxservice/v1/gateways/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handover(exchange);
            }
        });
        server.createContext("/terms_of_use.xml", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                readBody(exchange);
                send(exchange, 200, "text/xml;charset=UTF-8", termsFile());
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The usernames createPasswordResetMail was asked for with a known account, in order. */
    public synchronized List<String> getPasswordResets() {
        return new ArrayList<String>(passwordResets);
    }

    /** The "gateway" JSON of the last handover for this gateway id, or null. */
    public synchronized String getHandover(String gatewayID) {
        return handovers.get(gatewayID);
    }

    // ---- SOAP operations

    private synchronized String loginUser(String body) {
        String username = element(body, "username");
        String password = element(body, "password");
        JSONObject account = username == null ? null : accounts.get(username);
        if (account == null) {
            return envelope("AuthService", "loginUserResponse",
                    leaf("success", "false") + leaf("responseMessage", "ErrorCode: 100"));
        }
        if (password == null || !password.equals(hash(account.optString("password")))) {
            return envelope("AuthService", "loginUserResponse",
                    leaf("success", "false") + leaf("responseMessage", "ErrorCode: 101"));
        }
        String token = newToken();
        tokens.put(token, username);
        return envelope("AuthService", "loginUserResponse",
                leaf("myhagerid", account.optString("id")) + leaf("token", token)
                        + leaf("success", "true") + leaf("responseMessage", "OK"));
    }

    private synchronized String getMyWelveraProfile(String body) {
        String username = element(body, "username");
        String id = element(body, "myhagerid");
        String token = element(body, "myhagerToken");
        JSONObject account = username == null ? null : accounts.get(username);
        if (account == null || token == null || !username.equals(tokens.get(token))
                || !account.optString("id").equals(id)) {
            return envelope("AccountService", "getMyWelveraProfileResponse",
                    leaf("success", "false") + leaf("responseMessage", "invalid user or token"));
        }
        String attributes = "";
        if (account.optString("termsVersion").length() > 0) {
            attributes += tag("attribute", leaf("name", "cdo_coviva_terms_of_service_version") + leaf("value", account.optString("termsVersion")));
        }
        if (account.optString("origin").length() > 0) {
            attributes += tag("attribute", leaf("name", "origin") + leaf("value", account.optString("origin")));
        }
        String profile = leaf("typeOfUser", account.optString("typeOfUser"))
                + leaf("firstName", account.optString("firstName"))
                + leaf("lastName", account.optString("lastName"))
                + leaf("phone", account.optString("phone"))
                + leaf("country", account.optString("country"))
                + tag("attributes", attributes);
        return envelope("AccountService", "getMyWelveraProfileResponse",
                tag("profile", profile) + leaf("success", "true"));
    }

    private synchronized String getResourceAttributes(String body) {
        String name = element(body, "name");
        JSONObject resource = name == null ? null : resources.get(name);
        if (resource == null) {
            return envelope("ResourceService", "getResourceAttributesResponse",
                    leaf("success", "false") + leaf("responseMessage", "unknown resource"));
        }
        String attributes = "";
        Iterator<String> keys = resource.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            attributes += tag("attribute", leaf("name", key) + leaf("value", resource.optString(key)));
        }
        return envelope("ResourceService", "getResourceAttributesResponse",
                tag("attributes", attributes) + leaf("success", "true"));
    }

    private synchronized String createPasswordResetMail(String body) {
        String username = element(body, "username");
        if (username == null || !accounts.containsKey(username)) {
            return envelope("PasswordResetService", "createPasswordResetMailResponse",
                    leaf("success", "false") + leaf("responseMessage", "ErrorCode: 100"));
        }
        passwordResets.add(username);
        return envelope("PasswordResetService", "createPasswordResetMailResponse", leaf("success", "true"));
    }

    // ---- handover and terms of use

    private void handover(HttpExchange exchange) throws IOException {
        String body = readBody(exchange);
        String gatewayID = exchange.getRequestURI().getPath().substring("/rest/koalaboxservice/v1/gateways/".length());
        if (!authorized(exchange)) {
            send(exchange, 401, "application/json", "{\"error\":\"unauthorized\"}");
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || gatewayID.length() == 0) {
            send(exchange, 404, "application/json", "{\"error\":\"not found\"}");
            return;
        }
        JSONObject gateway;
        try {
            gateway = new JSONObject(body).getJSONObject("gateway");
        } catch (Exception e) {
            send(exchange, 400, "application/json", "{\"error\":\"no gateway object\"}");
            return;
        }
        synchronized (this) {
            handovers.put(gatewayID, gateway.toString());
        }
        send(exchange, 200, "application/json", "{\"gateway\":" + gateway.toString() + "}");
    }

    private String termsFile() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<termsofuse>\n");
        for (int i = 0; i < termsOfUse.length(); i++) {
            JSONObject version = termsOfUse.optJSONObject(i);
            String country = version.optString("country");
            // the app expects <versionid> right after the <version> start tag
            xml.append(country.length() > 0 ? "<version country=\"" + escape(country) + "\">" : "<version>");
            xml.append("<versionid>").append(escape(version.optString("versionid"))).append("</versionid></version>\n");
        }
        return xml.append("</termsofuse>\n").toString();
    }

    // ---- helpers

    private abstract class SoapHandler implements HttpHandler {
        abstract String answer(String body);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String body = readBody(exchange);
            if (!authorized(exchange)) {
                send(exchange, 401, "text/plain", "unauthorized");
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "method not allowed");
                return;
            }
            send(exchange, 200, "text/xml;charset=UTF-8", answer(body));
        }
    }

    private boolean authorized(HttpExchange exchange) {
        String expected = "Basic " + Base64.getEncoder().encodeToString((basicAuthUsername + ":" + basicAuthPassword).getBytes(UTF8));
        return expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    // Base64 of the SHA-512 digest, as the app sends the password
    private static String hash(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            return Base64.getEncoder().encodeToString(md.digest(password.getBytes(UTF8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return StandInBox.hex(bytes);
    }

    // text of the first <prefix:name> element of a request, unescaped; null if missing
    private static String element(String body, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + ">([^<]*)</(?:\\w+:)?" + name + ">").matcher(body);
        if (!m.find()) {
            return null;
        }
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String tag(String name, String content) {
        return "<gwv1:" + name + ">" + content + "</gwv1:" + name + ">";
    }

    private static String leaf(String name, String text) {
        return tag(name, escape(text));
    }

    private static String envelope(String service, String operation, String content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:gwv1=\"" + SCHEMA + service + "/v1\">"
                + "<soapenv:Header/><soapenv:Body>" + tag(operation, content) + "</soapenv:Body></soapenv:Envelope>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), UTF8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** args: port basicAuthUsername basicAuthPassword [dataFile] */
    public static void main(String[] args) throws Exception {
        String dataFile = args.length > 3 ? args[3] : "stubs/servers/mywelvera-data.json";
        StandInMyWelvera standIn = new StandInMyWelvera(Integer.parseInt(args[0]), args[1], args[2], dataFile);
        standIn.start();
        System.out.println("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + standIn.getPort());
    }
}
