/*
 * Stand-in for the gateway box that the app logs in to and talks to: the plain
 * HTTP part (box probe, access_token login, first user, motion detector pictures) and the
 * websocket API at /connection, both on one port. It keeps the house of box-data.json in memory
 * and answers the app's commands from it; the camera's data points at a StandInCamera
 * (setCameraAddress). A MyWelvera user (type 2) logs in with the password of the MyWelvera
 * account of its name in the MyWelvera stand-in's data (myWelveraData), as the real box asks the
 * service; with no such account it answers 480. Test code only: never compiled into the app.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fi.iki.elonen.NanoWSD;

public class StandInBox extends NanoWSD {

    public static final int DEFAULT_PORT = 7681;
    public static final String DEFAULT_DATA = "stubs/servers/box-data.json";
    /** The MyWelvera stand-in's accounts, by which a MyWelvera user (type 2) logs in. */
    public File myWelveraData = new File("stubs/servers/mywelvera-data.json");
    private static final Response.IStatus NOT_A_MYWELVERA_USER = new Response.IStatus() {
        public String getDescription() {
            return "480 Not a MyWelvera user";
        }

        public int getRequestStatus() {
            return 480;
        }
    };

    // the alarm panel's codes by type: 1 master, 2 installer, 3 video (the app's demo mode uses the same master and video code)
    private final Map<String, String> codes = new HashMap<String, String>(strings("1", "1111", "2", "2222", "3", "4444"));
    // wrong codes in a row on the panel itself: from the third on it is locked
    private int wrongPasscodes;
    // time a device takes to answer during a teach-in
    private static final long DEVICE_DELAY_MS = 1000;

    private static final String TEXT = " name image phonetic_name note unit data username forename surname homee_image homee_name email phone"
            + " hardware_id push_registration_id dtstart rrule event duration source_language target_language text message url method content_type body ";
    private static final String ARRAYS = " devices user_ids denied_user_ids attributes options ";
    private static final String GROUP = "id name image=default order added owner state=1 category services phonetic_name";
    private static final String HOMEEGRAM = "id name image=default state=1 favorite active=1 added owner visible=1 play order services phonetic_name";
    private static final String RELATIONSHIP = "id group_id node_id homeegram_id order";
    // access: an installer that the app adds may log in until the referent takes it away (UserInfoScreen)
    private static final String USER = "id username forename surname image role=2 type=1 homee_image homee_name access=1 email phone added devices";
    private static final String DEVICE = "id user_id hardware_id name added os type connected push_registration_id last_connected";
    private static final String NODE = "id name image=default favorite order protocol routing state=1 state_changed added history cube_type note services"
            + " phonetic_name owner profile=10 denied_user_ids attributes";
    private static final String ATTRIBUTE = "id node_id instance minimum maximum=1 current_value target_value last_value unit step_value=1 editable=1"
            + " type=1 state=1 last_changed changed_by changed_by_id based_on data options";
    // homeegram parts: part, type, list, fields
    private static final String[] ITEMS = {
            "triggers 1 time_triggers dtstart rrule",
            "triggers 2 attribute_triggers node_id attribute_id operator value",
            "triggers 4 webhook_triggers event",
            "triggers 5 homeegram_triggers source_homeegram_id homeegram_event",
            "triggers 6 celestial_triggers celestial_type time_offset",
            "conditions 1 time_conditions dtstart rrule duration check_moment",
            "conditions 2 attribute_conditions node_id attribute_id operator check_moment value",
            "conditions 3 homeegram_conditions check_moment source_homeegram_id homeegram_event",
            "conditions 4 celestial_conditions time_of_day",
            "actions 1 attribute_actions order node_id attribute_id source_attribute_id value delay",
            "actions 2 tts_actions order source_language target_language text delay",
            "actions 3 notification_actions order message style delay user_ids",
            "actions 4 group_actions order group_id attribute_type source_attribute_id value delay",
            "actions 5 webhook_actions url method content_type body delay",
            "actions 6 homeegram_actions target_homeegram_id homeegram_event delay"};

    private final JSONObject all;
    private final Map<Integer, String> passwords = new HashMap<Integer, String>();
    private final Map<String, int[]> tokens = new HashMap<String, int[]>();
    private final Map<Integer, String> prompts = new HashMap<Integer, String>();
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
    private ScheduledExecutorService later;
    private final Set<Integer> linkedAccounts = new HashSet<Integer>();
    private ScheduledFuture<?> teachIn;
    /** The profile of the device that answers the next teach-in (0: like the first device of its protocol in the house). */
    public int nextDeviceProfile;
    /** The profile of the product that an alarm product teach-in (detector=1) finds: a motion detector unless a test sets another. */
    public int securityProductProfile = 5010;
    private String backup;
    // the firmware version the box has found on its update server (offerUpdate), until installed
    private String update;
    private int lastId;

    public StandInBox(int port) throws IOException, JSONException {
        this(port, new File(DEFAULT_DATA));
    }

    public StandInBox(int port, File data) throws IOException, JSONException {
        super(InetAddress.getLoopbackAddress().getHostAddress(), port != 0 ? port : freePort());
        all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getJSONObject("all");
        for (JSONObject user : list("users")) {
            passwords.put(user.getInt("id"), (String) user.remove("password"));
        }
        all.getJSONObject("settings").put("time", now());
        all.getJSONObject("settings").put("civil_time", ZonedDateTime.now(ZoneId.of(all.getJSONObject("settings").getString("timezone")))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        all.getJSONObject("settings").put("lan_ip_address", getHostname());
        lastId = maxId(all);
    }

    public static void main(String[] args) throws Exception {
        StandInBox box = new StandInBox(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        StandInCamera camera = new StandInCamera(0);
        camera.start();
        box.setCameraAddress(camera.getBaseURL());
        box.start();
        System.out.println("Stand-in box " + box.all.getJSONObject("settings").getString("uid") + " at http://"
                + box.getHostname() + ":" + box.getPort() + "/ and ws://" + box.getHostname() + ":" + box.getPort() + "/connection");
        Thread.currentThread().join();
    }

    /**
     * Starts without a read timeout (websockets stay open between the app's pings). After stop() it
     * starts again on the same port, with its state and tokens, as a box back on the network.
     */
    @Override
    public void start() throws IOException {
        later = Executors.newSingleThreadScheduledExecutor();
        // NanoHTTPD's plain start() would use its 5-second socket read timeout. A timeout of 0
        // lets a connection sit idle with no limit, and true runs the listener as a daemon thread.
        // A new executor is made on each start because stop() shuts the old one down.
        start(0, true);
    }

    @Override
    public void stop() {
        super.stop();
        later.shutdownNow();
    }

    public int getPort() {
        return getListeningPort();
    }

    /** A port that is free now (for port 0), so that a restart binds the same one. */
    private static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** Puts the camera's base URL (e.g. StandInCamera.getBaseURL()) for "{camera}" in the cameras' data (attribute 179). */
    public synchronized void setCameraAddress(String baseUrl) throws JSONException {
        for (JSONObject node : list("nodes")) {
            JSONObject camera = ofType(node, 179);
            if (camera != null) {
                camera.put("data", camera.getString("data").replace("{camera}", baseUrl));
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public Response serve(IHTTPSession session) {
        // the app's HTTP client asks before it sends a form body and waits up to 3 s for this answer
        if ("100-continue".equalsIgnoreCase(session.getHeaders().get("expect"))) {
            // NanoHTTPD sends no "100 Continue" interim answer of its own. This writes one
            // straight to the session's private outputStream field by reflection, before parseBody
            // reads the form. If the reflection fails, the stack trace is printed and the request
            // is still served.
            try {
                java.lang.reflect.Field out = session.getClass().getDeclaredField("outputStream");
                out.setAccessible(true);
                ((java.io.OutputStream) out.get(session)).write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        synchronized (this) {
            // NanoWSD's serve upgrades a websocket request whatever its path. Here only
            // /connection with an access_token that login put in tokens is upgraded, and anything
            // else gets 401 before super.serve runs. This also keeps openWebSocket's tokens lookup
            // from getting null, which it would index without a check.
            if (isWebsocketRequested(session)
                    && (!session.getUri().equals("/connection") || !tokens.containsKey(session.getParms().get("access_token")))) {
                return text(Response.Status.UNAUTHORIZED, "unknown access token");
            }
        }
        return super.serve(session);
    }

    @Override
    protected synchronized Response serveHttp(IHTTPSession session) {
        try {
            String uri = session.getUri();
            Method method = session.getMethod();
            if (method == Method.POST) {
                session.parseBody(new HashMap<String, String>());
            }
            Map<String, String> form = session.getParms();
            if (uri.equals("/") && method == Method.GET) {
                return text(Response.Status.OK, "uid=" + all.getJSONObject("settings").getString("uid") + "&initialized=" + (list("users").isEmpty() ? 0 : 1));
            } else if (uri.equals("/access_token") && method == Method.POST) {
                return login(session.getHeaders().get("authorization"), form);
            } else if (uri.equals("/users") && method == Method.POST) {
                if (!list("users").isEmpty()) {
                    return text(Response.Status.FORBIDDEN, "");
                }
                Map<String, String> encoded = new HashMap<String, String>();
                for (Map.Entry<String, String> entry : form.entrySet()) {
                    encoded.put(entry.getKey(), enc(entry.getValue()));
                }
                JSONObject user = newUser(encoded);
                all.getJSONArray("users").put(user);
                return text(Response.Status.OK, "user_id=" + user.getInt("id"));
            } else if (uri.equals("/users") && method == Method.DELETE) {
                all.put("users", new JSONArray());
                passwords.clear();
                tokens.clear();
                return text(Response.Status.OK, "");
            } else if (uri.equals("/accounts") && method == Method.GET) {
                // the IoT account page the browser opens (warning 123): once the user logged in, the box lists the account's devices
                int protocol = Integer.parseInt(form.get("protocol"));
                linkedAccounts.add(protocol);
                send(null, scannedDevices(protocol));
                return text(Response.Status.OK, "account linked");
            } else if (uri.startsWith("/images/") && method == Method.GET) {
                if (!tokens.containsKey(form.get("access_token"))) {
                    return text(Response.Status.UNAUTHORIZED, "");
                }
                if (!hasPictures(uri.split("/"))) {
                    return text(Response.Status.NOT_FOUND, "");
                }
                byte[] jpeg = picture(uri.hashCode());
                return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(jpeg), jpeg.length);
            }
            return text(Response.Status.NOT_FOUND, "");
        } catch (Exception e) {
            e.printStackTrace();
            return text(Response.Status.INTERNAL_ERROR, e.toString());
        }
    }

    private Response login(String authorization, Map<String, String> form) throws Exception {
        JSONObject user = null;
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] namePassword = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            for (JSONObject u : list("users")) {
                if (dec(u.getString("username")).equals(dec(namePassword[0])) && namePassword.length == 2) {
                    String password = u.optInt("type") == 2 ? myWelveraPassword(dec(namePassword[0])) : passwords.get(u.getInt("id"));
                    if (u.optInt("type") == 2 && password == null) {
                        return text(NOT_A_MYWELVERA_USER, "");
                    }
                    if (namePassword[1].equalsIgnoreCase(password)) {
                        user = u;
                    }
                }
            }
        }
        if (user == null) {
            return text(Response.Status.UNAUTHORIZED, "");
        }
        // an installer may log in only while the referent allows it (UserInfoScreen's access switch)
        if (user.getInt("role") == 1 && user.optInt("access") != 1) {
            for (JSONObject u : list("users")) {
                if (u.getInt("role") == 2 && u.optInt("type") == 2) {
                    return text(Response.Status.FORBIDDEN, "");
                }
            }
        }
        String hardwareId = value(form, "device_hardware_id");
        JSONObject device = null;
        for (JSONObject d : items(user.getJSONArray("devices"))) {
            if (d.getString("hardware_id").equals(hardwareId)) {
                device = d;
            }
        }
        if (device == null) {
            device = template(DEVICE);
            device.put("id", ++lastId).put("user_id", user.getInt("id")).put("hardware_id", hardwareId).put("added", now());
            user.getJSONArray("devices").put(device);
        }
        apply(device, strings("name", enc(value(form, "device_name")), "os", value(form, "device_os"), "type", value(form, "device_type"),
                "push_registration_id", enc(value(form, "device_push_registration_id"))));
        device.put("last_connected", now());
        byte[] random = new byte[24];
        new SecureRandom().nextBytes(random);
        String token = hex(random);
        tokens.put(token, new int[] {user.getInt("id"), device.getInt("id")});
        send(null, wrap("user", user));
        return text(Response.Status.OK, "access_token=" + token + "&user_id=" + user.getInt("id") + "&device_id=" + device.getInt("id") + "&expires=86400");
    }

    /** The SHA-512 (hex, as the app sends it) of the password of the MyWelvera account of this name; null without one. */
    private String myWelveraPassword(String username) throws Exception {
        JSONArray accounts = new JSONObject(new String(Files.readAllBytes(myWelveraData.toPath()), StandardCharsets.UTF_8)).getJSONArray("accounts");
        for (JSONObject account : items(accounts)) {
            if (account.getString("username").equals(username)) {
                return hex(MessageDigest.getInstance("SHA-512").digest(account.getString("password").getBytes(StandardCharsets.UTF_8)));
            }
        }
        return null;
    }

    /** /images/<node>/<set>/<1..5>.jpg: the set is the detector's latest (134) or one of its history (137). */
    private boolean hasPictures(String[] path) throws JSONException {
        JSONObject node = path.length == 5 && path[2].matches("\\d+") ? find("nodes", Integer.parseInt(path[2])) : null;
        if (node == null || ofType(node, 134) == null || ofType(node, 137) == null || !path[4].matches("[1-5]\\.jpg")) {
            return false;
        }
        String sets = ofType(node, 134).getString("data") + ";" + ofType(node, 137).getString("data").replace("_vod", "");
        return (";" + sets + ";").contains(";" + path[3] + ";");
    }

    private static byte[] picture(int seed) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(seed & 0x7f7f7f));
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.WHITE);
        g.fillOval(50, 30, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- websocket

    @Override
    protected WebSocket openWebSocket(IHTTPSession session) {
        return new Connection(session, tokens.get(session.getParms().get("access_token"))[0]);
    }

    private class Connection extends WebSocket {
        final int userId;

        Connection(IHTTPSession session, int userId) {
            super(session);
            this.userId = userId;
        }

        @Override
        protected void onOpen() {
            connections.add(this);
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            connections.remove(this);
        }

        @Override
        protected void onMessage(WebSocketFrame message) {
            try {
                handle(this, message.getTextPayload());
            } catch (Exception e) {
                System.out.println("stand-in box: failed on " + message.getTextPayload() + ": " + e);
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException e) {
            connections.remove(this);
        }
    }

    /** One command of the app: VERB:path[?query], a diff may start its query with '&'. */
    private synchronized void handle(Connection from, String command) throws JSONException {
        int colon = command.indexOf(':');
        String rest = command.substring(colon + 1);
        int q = rest.length();
        if (rest.indexOf('&') >= 0) {
            q = rest.indexOf('&');
        }
        if (rest.indexOf('?') >= 0 && rest.indexOf('?') < q) {
            q = rest.indexOf('?');
        }
        Map<String, String> query = new LinkedHashMap<String, String>();
        for (String pair : rest.substring(q).split("[?&]")) {
            if (pair.length() > 0) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        String[] path = rest.substring(0, q).split("/");
        int id = path.length > 1 && path[1].matches("\\d+") ? Integer.parseInt(path[1]) : 0;
        String what = command.substring(0, colon) + ":" + path[0];

        switch (what) {
            case "GET:all":
                send(from, wrap("all", all));
                break;
            case "GET:users":
            case "GET:relationships":
            case "GET:groups":
            case "GET:homeegrams":
                send(from, id == 0 ? wrap(path[0], all.getJSONArray(path[0])) : wrap(path[0].substring(0, path[0].length() - 1), find(path[0], id)));
                break;
            case "GET:settings":
                send(from, wrap("settings", all.getJSONObject("settings")));
                break;
            case "GET:nodes":
                if (path.length > 4) {
                    send(from, history(find("nodes", id), Integer.parseInt(path[3]), query));
                } else {
                    getNode(from, find("nodes", id), query);
                }
                break;
            case "POST:update":
                if (update != null) {
                    send(null, warning(401, "update downloading", new JSONObject()));
                    later.schedule(new Runnable() {
                        public void run() {
                            synchronized (StandInBox.this) {
                                try {
                                    installUpdate();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, DEVICE_DELAY_MS, TimeUnit.MILLISECONDS);
                }
                break;
            case "PUT:prompt":
                answerPrompt(id, query);
                break;

            case "POST:users": {
                JSONObject user = newUser(query);
                all.getJSONArray("users").put(user);
                send(null, wrap("user", user));
                break;
            }
            case "PUT:users": {
                JSONObject user = find("users", id);
                if (path.length > 3) {
                    apply(find(user.getJSONArray("devices"), Integer.parseInt(path[3])), query);
                } else {
                    apply(user, query);
                    if (query.containsKey("password")) {
                        passwords.put(id, query.get("password"));
                    }
                }
                send(null, wrap("user", user));
                break;
            }
            case "DELETE:users":
                if (path.length > 2) {
                    JSONObject user = find("users", id);
                    for (JSONObject device : items(user.getJSONArray("devices"))) {
                        if (path.length == 3 || device.getInt("id") == Integer.parseInt(path[3])) {
                            remove(user.getJSONArray("devices"), "id", device.getInt("id"));
                            dropTokens(1, device.getInt("id"));
                        }
                    }
                    send(null, wrap("user", user));
                } else {
                    remove(all.getJSONArray("users"), "id", id);
                    passwords.remove(id);
                    dropTokens(0, id);
                    send(null, wrap("users", all.getJSONArray("users")));
                }
                break;

            case "PUT:settings":
                if (path.length > 2) {
                    JSONObject extension = all.getJSONObject("settings").getJSONObject("extensions").getJSONObject(path[2]);
                    apply(extension, query);
                    if (extension.optInt("syncing") == 1) {
                        extension.put("syncing", 0);
                        send(null, warning(1000, "google assistant sync successful", new JSONObject()));
                    }
                } else {
                    apply(all.getJSONObject("settings"), query);
                }
                send(null, wrap("settings", all.getJSONObject("settings")));
                if (query.containsKey("knx_frequency")) {
                    send(null, warning(307, "knx frequency changed", new JSONObject()));
                }
                break;
            case "POST:settings":
                if (command.endsWith("backup/create")) {
                    all.getJSONObject("settings").getJSONObject("extensions").getJSONObject("backup").put("BackupFoundOnUSBStorage", true);
                    backup = all.toString();
                    send(null, wrap("settings", all.getJSONObject("settings")));
                    send(null, warning(457, "backup created", new JSONObject()));
                } else if (backup == null) {
                    send(null, warning(454, "restore failed", map("reason", "no backup found")));
                } else {
                    // kind 7: the first element is the check box the screen answers, then the devices to teach in again
                    JSONArray elements = new JSONArray().put(map("type", 7, "name", "restore", "value", 0, "optional", false));
                    for (JSONObject node : items(new JSONObject(backup).getJSONArray("nodes"))) {
                        if (node.getInt("protocol") == 6 || node.getInt("protocol") == 12) {
                            elements.put(map("type", 5, "name", "device", "value", node.getString("name")));
                        }
                    }
                    send(null, prompt("restore", elements));
                }
                break;

            case "POST:groups": {
                JSONObject group = template(GROUP);
                apply(group, query);
                group.put("id", ++lastId).put("added", now()).put("owner", from.userId);
                all.getJSONArray("groups").put(group);
                send(null, wrap("group", group));
                break;
            }
            case "PUT:groups": {
                JSONObject group = find("groups", id);
                if (query.containsKey("attribute_type")) {
                    for (JSONObject relationship : list("relationships")) {
                        if (relationship.getInt("group_id") == id && relationship.getInt("node_id") != 0) {
                            for (JSONObject attribute : items(find("nodes", relationship.getInt("node_id")).getJSONArray("attributes"))) {
                                if (String.valueOf(attribute.getInt("type")).equals(query.get("attribute_type"))) {
                                    setAttribute(attribute, query.get("value"), 2, from.userId);
                                }
                            }
                        }
                    }
                } else {
                    apply(group, query);
                }
                send(null, wrap("group", group));
                break;
            }
            case "DELETE:groups":
                remove(all.getJSONArray("groups"), "id", id);
                remove(all.getJSONArray("relationships"), "group_id", id);
                send(null, wrap("groups", all.getJSONArray("groups")));
                send(null, wrap("relationships", all.getJSONArray("relationships")));
                break;

            case "POST:nodes":
                teachIn(query);
                break;
            case "PUT:nodes":
                if (path.length > 3) {
                    JSONObject attribute = find(find("nodes", id).getJSONArray("attributes"), Integer.parseInt(path[3]));
                    if (query.containsKey("data")) {
                        attribute.put("data", query.get("data"));
                    }
                    if (query.containsKey("target_value")) {
                        setAttribute(attribute, query.get("target_value"), 2, from.userId);
                        if (attribute.getInt("type") == 115) {
                            // the device restarts with its new settings and is ready
                            send(null, wrap("node", find("nodes", id).put("state", 1)));
                        }
                        if (attribute.getInt("type") == 136 && Double.parseDouble(query.get("target_value")) == 1) {
                            takePictures(find("nodes", id));
                        }
                    } else {
                        send(null, wrap("attribute", attribute));
                    }
                } else if (query.containsKey("new_passcode")) {
                    changeCode(query);
                } else if (query.containsKey("configure")) {
                    // the box asks the product for its parameters: the answer takes a moment
                    final JSONObject node = find("nodes", id);
                    later.schedule(new Runnable() {
                        public void run() {
                            synchronized (StandInBox.this) {
                                try {
                                    send(null, wrap("node", node));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, DEVICE_DELAY_MS, TimeUnit.MILLISECONDS);
                } else {
                    int oldOrder = find("nodes", id).getInt("order");
                    apply(find("nodes", id), query);
                    send(null, wrap("node", find("nodes", id)));
                    int newOrder = find("nodes", id).getInt("order");
                    if (newOrder != oldOrder) {
                        // a node put at another place: the nodes in between move one place towards its old one
                        for (JSONObject node : list("nodes")) {
                            int order = node.getInt("order");
                            if (node.getInt("id") != id && order >= Math.min(oldOrder, newOrder) && order <= Math.max(oldOrder, newOrder)) {
                                node.put("order", order + (newOrder < oldOrder ? 1 : -1));
                            }
                        }
                        send(null, wrap("nodes", all.getJSONArray("nodes")));
                    }
                }
                break;
            case "DELETE:nodes":
                if (id == 0) {
                    cancelTeachIn(query);
                } else if (query.containsKey("cancel")) {
                    send(null, wrap("node", find("nodes", id)));
                } else if (find("nodes", id).getInt("state") == 2 && !query.containsKey("force")) {
                    // an unreachable device can't confirm its removal
                    send(null, warning(112, "remove timed out", map("nodeID", id)));
                } else if (query.containsKey("serial_number") && !query.get("serial_number").equalsIgnoreCase(serialNumber(find("nodes", id)))) {
                    send(null, warning(114, "wrong serial number", new JSONObject()));
                } else {
                    boolean alarmProduct = find("nodes", id).getInt("protocol") == 7;
                    remove(all.getJSONArray("nodes"), "id", id);
                    remove(all.getJSONArray("relationships"), "node_id", id);
                    send(null, wrap("nodes", all.getJSONArray("nodes")));
                    send(null, wrap("relationships", all.getJSONArray("relationships")));
                    if (alarmProduct) {
                        send(null, warning(111, "node removed", new JSONObject()));
                    }
                }
                break;

            case "POST:relationships": {
                JSONObject relationship = template(RELATIONSHIP);
                apply(relationship, query);
                relationship.put("id", ++lastId);
                all.getJSONArray("relationships").put(relationship);
                send(null, wrap("relationship", relationship));
                break;
            }
            case "DELETE:relationships":
                remove(all.getJSONArray("relationships"), "id", id);
                send(null, wrap("relationships", all.getJSONArray("relationships")));
                break;

            case "POST:homeegrams": {
                JSONObject homeegram = id == 0 ? newHomeegram(from.userId) : find("homeegrams", id);
                if (id == 0) {
                    apply(homeegram, query);
                    all.getJSONArray("homeegrams").put(homeegram);
                } else {
                    addItem(homeegram, path[2], query);
                }
                send(null, wrap("homeegram", homeegram));
                break;
            }
            case "PUT:homeegrams": {
                JSONObject homeegram = find("homeegrams", id);
                apply(homeegram, query);
                apply(homeegram.getJSONObject("triggers"), query);
                if (homeegram.getInt("play") != 0) {
                    for (JSONObject action : items(homeegram.getJSONObject("actions").getJSONArray("attribute_actions"))) {
                        JSONObject node = find("nodes", action.getInt("node_id"));
                        if (node != null && find(node.getJSONArray("attributes"), action.getInt("attribute_id")) != null) {
                            setAttribute(find(node.getJSONArray("attributes"), action.getInt("attribute_id")), action.get("value").toString(), 3, id);
                        }
                    }
                    homeegram.put("play", 0);
                }
                send(null, wrap("homeegram", homeegram));
                break;
            }
            case "DELETE:homeegrams": {
                if (path.length > 3) {
                    JSONObject part = find("homeegrams", id).getJSONObject(path[2]);
                    for (Iterator<String> lists = part.keys(); lists.hasNext();) {
                        Object items = part.get(lists.next());
                        if (items instanceof JSONArray) {
                            remove((JSONArray) items, "id", Integer.parseInt(path[3]));
                        }
                    }
                    send(null, wrap("homeegram", find("homeegrams", id)));
                } else {
                    remove(all.getJSONArray("homeegrams"), "id", id);
                    remove(all.getJSONArray("relationships"), "homeegram_id", id);
                    send(null, wrap("homeegrams", all.getJSONArray("homeegrams")));
                    send(null, wrap("relationships", all.getJSONArray("relationships")));
                }
                break;
            }
            default:
                System.out.println("stand-in box: not handled: " + command);
        }
    }

    private void getNode(Connection from, JSONObject node, Map<String, String> query) throws JSONException {
        boolean detector = node.getInt("profile") == 5010 || node.getInt("profile") == 5011;
        if (query.containsKey("videocode")) {
            send(from, codes.get("3").equals(query.get("videocode"))
                    ? warning(502, "permission granted", map("role", 2)) : warning(503, "video code wrong", new JSONObject()));
        } else if (query.containsKey("passcode")) {
            // a session's video code reaches a detector as passcode= too (AddInovaSecurityDeviceScreen)
            String passcode = value(query, "passcode");
            boolean right = passcode.equals(codes.get("1")) || passcode.equals(codes.get("2")) || detector && passcode.equals(codes.get("3"));
            if (node.getInt("profile") == 5000) {
                wrongPasscodes = right && wrongPasscodes < 3 ? 0 : wrongPasscodes + 1;
            }
            send(from, wrongPasscodes >= 3 ? warning(205, "alarm panel locked", new JSONObject())
                    : right ? warning(502, "permission granted", map("role", passcode.equals(codes.get("2")) ? 1 : 2))
                    : warning(504, "passcode wrong", new JSONObject()));
        }
        if (query.containsKey("deletedetectorhistory")) {
            for (JSONObject attribute : items(node.getJSONArray("attributes"))) {
                if (attribute.getInt("type") == 137) {
                    attribute.put("data", "");
                }
            }
            send(null, wrap("node", node));
        } else {
            send(from, wrap("node", node));
        }
    }

    /**
     * A motion detector asked for a picture (136 = 1): it downloads (134 = 2), then holds five new
     * pictures under the time taken (134 = 3, its data), listed first in its history (137) with
     * "_vod" (picture on demand) after the time.
     */
    private void takePictures(JSONObject node) throws JSONException {
        final String taken = ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"));
        final JSONObject pictures = ofType(node, 134);
        final JSONObject request = ofType(node, 136);
        final JSONObject intrusions = ofType(node, 137);
        setAttribute(pictures, "2", 1, 0);
        later.schedule(new Runnable() {
            public void run() {
                synchronized (StandInBox.this) {
                    try {
                        String history = intrusions.getString("data");
                        intrusions.put("data", history.isEmpty() ? taken + "_vod" : taken + "_vod;" + history);
                        send(null, wrap("attribute", intrusions));
                        pictures.put("data", taken);
                        setAttribute(pictures, "3", 1, 0);
                        setAttribute(request, "0", 1, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, DEVICE_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private static JSONObject ofType(JSONObject node, int type) throws JSONException {
        for (JSONObject attribute : items(node.getJSONArray("attributes"))) {
            if (attribute.getInt("type") == type) {
                return attribute;
            }
        }
        return null;
    }

    /** PUT:nodes/<id>?passcode=old&new_passcode=new&type=t: 505 (506 video code) changed, 508 (507) wrong old code. */
    private void changeCode(Map<String, String> query) throws JSONException {
        String type = value(query, "type");
        boolean video = type.equals("3");
        if (codes.containsKey(type) && codes.get(type).equals(query.get("passcode"))) {
            codes.put(type, query.get("new_passcode"));
            send(null, warning(video ? 506 : 505, "code changed", new JSONObject()));
        } else {
            send(null, warning(video ? 507 : 508, "code not changed", map("reason", "wrong_code")));
        }
    }

    /** The data of the node's serial number attribute (type 84), "" without one. */
    private static String serialNumber(JSONObject node) throws JSONException {
        for (JSONObject attribute : items(node.getJSONArray("attributes"))) {
            if (attribute.getInt("type") == 84) {
                return attribute.getString("data");
            }
        }
        return "";
    }

    private JSONObject history(JSONObject node, int attributeId, Map<String, String> query) throws JSONException {
        JSONObject attribute = find(node.getJSONArray("attributes"), attributeId);
        long till = query.containsKey("till") ? Long.parseLong(query.get("till")) : now();
        long from = query.containsKey("from") ? Long.parseLong(query.get("from")) : till - 86400;
        JSONArray values = new JSONArray();
        for (int i = 0; i < 3; i++) {
            values.put(new JSONArray().put(till * 1000 - i * (till - from) * 1000 / 3).put(attribute.get("current_value")).put("1").put("0").put("1"));
        }
        JSONArray before = new JSONArray().put(new JSONArray().put(from * 1000 - 60000).put(attribute.get("last_value")).put("1").put("0").put("1"));
        JSONArray results = new JSONArray()
                .put(map("series", new JSONArray().put(map("values", values))))
                .put(map("series", new JSONArray().put(map("values", before))));
        return wrap("attribute_history", map("attribute_id", attributeId, "node_id", node.getInt("id"), "from", from, "till", till, "limit", 100, "results", results));
    }

    private void setAttribute(JSONObject attribute, String value, int changedBy, int changedById) throws JSONException {
        attribute.put("last_value", attribute.get("current_value"));
        attribute.put("target_value", number(value)).put("current_value", number(value));
        attribute.put("last_changed", now()).put("changed_by", changedBy).put("changed_by_id", changedById);
        send(null, wrap("attribute", attribute));
    }

    // ---------------------------------------------------------------- teach-in, prompts

    /**
     * POST:nodes?protocol=p: 104 (learn mode started), then the device answers: HTTP and IoT accounts list
     * their devices (115; an IoT account not linked yet first sends the browser to its page, 123) and add the
     * chosen ids; the alarm panel search lists panels (115); a Bubendorff shutter asks whether it moved
     * (prompt kind 7); every other device appears (state 5, then 1; a KNX shutter 6: to be configured).
     */
    private void teachIn(final Map<String, String> query) throws JSONException {
        final int protocol = Integer.parseInt(query.get("protocol"));
        if (query.containsKey("cancel")) {
            cancelTeachIn(query);
        } else if (query.containsKey("ids")) {
            JSONObject node = null;
            for (String id : query.get("ids").split(",")) {
                node = newNode(protocol, 0, "Device%20" + id);
                send(null, wrap("node", node));
            }
            send(null, warning(105, "learn mode successful", map("protocol", protocol, "nodeID", node.getInt("id"))));
        } else if ((protocol == 9 || protocol == 15) && !linkedAccounts.contains(protocol)) {
            send(null, warning(123, "link the account", map("protocol", protocol, "url", "http://" + getHostname() + ":" + getPort() + "/accounts?protocol=" + protocol)));
        } else if (protocol == 8 || protocol == 9 || protocol == 13 || protocol == 15) {
            send(null, scannedDevices(protocol));
        } else {
            send(null, warning(104, "learn mode started", map("protocol", protocol)));
            teachIn = later.schedule(new Runnable() {
                public void run() {
                    synchronized (StandInBox.this) {
                        try {
                            deviceAnswers(protocol, query);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, DEVICE_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void deviceAnswers(int protocol, Map<String, String> query) throws JSONException {
        if (protocol == 7 && !query.containsKey("id") && !query.containsKey("detector")) {
            send(null, warning(115, "scanned nodes", map("protocol", protocol, "ids", new JSONArray().put("AP-0001"))));
        } else if (protocol == 12) {
            JSONArray elements = new JSONArray().put(map("type", 7, "name", "did_move", "value", 0, "optional", false));
            send(null, prompt("did_move", elements));
        } else {
            JSONObject node = newNode(protocol, protocol != 7 ? nextDeviceProfile : query.containsKey("detector") ? securityProductProfile : 5000, "New%20device");
            node.put("state", 5);
            send(null, wrap("node", node));
            node.put("state", protocol == 6 && node.getInt("profile") == 2002 ? 6 : 1);
            send(null, wrap("node", node));
            if (query.containsKey("detector")) {
                send(null, warning(105, "learn mode successful", map("protocol", protocol, "nodeID", node.getInt("id"))));
            }
        }
    }

    private static JSONObject scannedDevices(int protocol) throws JSONException {
        JSONArray devices = new JSONArray()
                .put(map("id", "dev1", "name", "Device%201", "image", "default"))
                .put(map("id", "dev2", "name", "Device%202", "image", "default"));
        return warning(115, "scanned nodes", map("protocol", protocol, "list", devices));
    }

    /** A device reports a new value of one of its attributes. */
    public synchronized void report(int nodeId, int attributeId, String value) throws JSONException {
        setAttribute(find(find("nodes", nodeId).getJSONArray("attributes"), attributeId), value, 1, 0);
    }

    private void cancelTeachIn(Map<String, String> query) throws JSONException {
        if (teachIn != null) {
            teachIn.cancel(false);
        }
        send(null, warning(122, "learn mode canceled", map("protocol", number(value(query, "protocol")))));
    }

    private JSONObject prompt(String answerName, JSONArray elements) throws JSONException {
        prompts.put(++lastId, answerName);
        return wrap("prompt", map("id", lastId, "description", "", "kind", 7, "timeout", 60, "status", 1, "elements", elements));
    }

    private void answerPrompt(int id, Map<String, String> query) throws JSONException {
        String answerName = prompts.remove(id);
        boolean yes = "1".equals(query.get(answerName));
        if ("did_move".equals(answerName)) {
            send(null, wrap("prompt", map("id", id, "status", 5)));
            if (yes) {
                JSONObject node = newNode(12, 0, "New%20shutter");
                send(null, wrap("node", node));
                send(null, warning(105, "learn mode successful", map("protocol", 12, "nodeID", node.getInt("id"))));
            } else {
                send(null, warning(108, "learn mode failed", map("protocol", 12, "reason", "0")));
            }
        } else if ("restore".equals(answerName)) {
            if (yes) {
                JSONObject saved = new JSONObject(backup);
                for (String key : new String[] {"nodes", "groups", "homeegrams", "relationships", "settings"}) {
                    all.put(key, saved.get(key));
                }
                lastId = Math.max(lastId, maxId(all));
                send(null, warning(458, "restore successful", new JSONObject()));
                send(null, wrap("all", all));
            } else {
                send(null, warning(454, "restore failed", map("reason", "canceled")));
            }
        }
    }

    // ---------------------------------------------------------------- firmware update

    /** A new firmware has appeared on the update server: the box offers it to the app (400). */
    public synchronized void offerUpdate(String version) throws JSONException {
        update = version;
        send(null, warning(400, "update available", new JSONObject()));
    }

    /** After the download (401): preparing (408), installing (402), then the box runs the new version (404). */
    private void installUpdate() throws JSONException {
        send(null, warning(408, "update preparing", new JSONObject()));
        send(null, warning(402, "update installing", new JSONObject()));
        all.getJSONObject("settings").put("version", update);
        update = null;
        send(null, wrap("settings", all.getJSONObject("settings")));
        send(null, warning(404, "update successful", new JSONObject()));
    }

    // ---------------------------------------------------------------- new objects

    /** A copy of the first node of that protocol (and profile) in the house, else a plain on/off plug. */
    private JSONObject newNode(int protocol, int profile, String name) throws JSONException {
        JSONObject node = null;
        for (JSONObject n : list("nodes")) {
            if (node == null && n.getInt("protocol") == protocol && (profile == 0 || n.getInt("profile") == profile)) {
                node = new JSONObject(n.toString());
            }
        }
        if (node == null) {
            node = template(NODE);
            node.put("protocol", protocol).put("attributes", new JSONArray().put(template(ATTRIBUTE)));
            if (profile != 0) {
                node.put("profile", profile);
            }
        }
        node.put("id", ++lastId).put("name", name).put("state", 1).put("added", now()).put("state_changed", now());
        for (JSONObject attribute : items(node.getJSONArray("attributes"))) {
            attribute.put("id", ++lastId).put("node_id", node.getInt("id"));
        }
        all.getJSONArray("nodes").put(node);
        return node;
    }

    private JSONObject newUser(Map<String, String> query) throws JSONException {
        JSONObject user = template(USER);
        for (String kind : new String[] {"cube", "warning", "node", "update"}) {
            user.put(kind + "_push_notifications", 1).put(kind + "_email_notifications", 0).put(kind + "_sms_notifications", 0);
        }
        apply(user, query);
        user.put("id", ++lastId).put("added", now());
        passwords.put(lastId, value(query, "password"));
        return user;
    }

    private JSONObject newHomeegram(int owner) throws JSONException {
        JSONObject homeegram = template(HOMEEGRAM);
        for (String item : ITEMS) {
            String[] part = item.split(" ");
            if (!homeegram.has(part[0])) {
                homeegram.put(part[0], new JSONObject());
            }
            homeegram.getJSONObject(part[0]).put(part[2], new JSONArray());
        }
        homeegram.getJSONObject("triggers").put("switch_trigger", 0);
        return homeegram.put("id", ++lastId).put("added", now()).put("owner", owner);
    }

    /** POST:homeegrams/<id>/triggers|conditions|actions?type=t&… */
    private void addItem(JSONObject homeegram, String part, Map<String, String> query) throws JSONException {
        for (String spec : ITEMS) {
            String[] fields = spec.split(" ", 4);
            if (fields[0].equals(part) && fields[1].equals(query.get("type"))) {
                JSONObject item = template("id " + fields[3]);
                apply(item, query);
                if (query.containsKey("checkMoment")) {
                    item.put("check_moment", number(query.get("checkMoment")));
                }
                if (query.containsKey("users")) {
                    for (String user : query.get("users").split(",")) {
                        if (user.length() > 0) {
                            item.getJSONArray("user_ids").put(user);
                        }
                    }
                }
                // the box reads the schedule it runs: a trigger's time and rule arrive encoded, a condition's raw
                for (String key : new String[] {"dtstart", "rrule"}) {
                    if (item.has(key)) {
                        item.put(key, dec(item.getString(key)));
                    }
                }
                homeegram.getJSONObject(part).getJSONArray(fields[2]).put(item.put("id", ++lastId));
            }
        }
    }

    /** Fields "a b=1 …": text fields "", lists [], other fields 0 unless a value is given. */
    private static JSONObject template(String fields) throws JSONException {
        JSONObject object = new JSONObject();
        for (String field : fields.split(" ")) {
            String[] keyValue = field.split("=", 2);
            if (keyValue.length > 1) {
                object.put(keyValue[0], number(keyValue[1]));
            } else if (ARRAYS.contains(" " + field + " ")) {
                object.put(field, new JSONArray());
            } else {
                object.put(field, TEXT.contains(" " + field + " ") ? "" : (Object) 0);
            }
        }
        return object;
    }

    // ---------------------------------------------------------------- helpers

    /** Sets the fields the object has; numbers stay numbers, text is kept as sent (percent-encoded). */
    private static void apply(JSONObject object, Map<String, ?> query) throws JSONException {
        for (Map.Entry<String, ?> entry : query.entrySet()) {
            Object old = object.opt(entry.getKey());
            Object value = old instanceof Number ? number(entry.getValue().toString()) : entry.getValue();
            if (old != null && !(old instanceof JSONObject) && !(old instanceof JSONArray) && !(old instanceof Number && value instanceof String)) {
                object.put(entry.getKey(), value);
            }
        }
    }

    private static Object number(String text) {
        try {
            long l = Long.parseLong(text);
            return l == (int) l ? (Object) (int) l : (Object) l;
        } catch (NumberFormatException e) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return text;
            }
        }
    }

    private void send(Connection to, JSONObject message) throws JSONException {
        String text = message.toString();
        for (Connection connection : connections) {
            if (to == null || to == connection) {
                try {
                    connection.send(text);
                } catch (IOException e) {
                    connections.remove(connection);
                }
            }
        }
    }

    private static JSONObject warning(int code, String description, JSONObject data) throws JSONException {
        return wrap("warning", map("code", code, "description", description, "message", description, "data", data));
    }

    private static JSONObject wrap(String key, Object value) throws JSONException {
        return new JSONObject().put(key, value);
    }

    private static JSONObject map(Object... keysAndValues) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private List<JSONObject> list(String key) throws JSONException {
        return items(all.getJSONArray(key));
    }

    private static List<JSONObject> items(JSONArray array) throws JSONException {
        List<JSONObject> items = new java.util.ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private JSONObject find(String key, int id) throws JSONException {
        return find(all.getJSONArray(key), id);
    }

    private static JSONObject find(JSONArray array, int id) throws JSONException {
        for (JSONObject item : items(array)) {
            if (item.getInt("id") == id) {
                return item;
            }
        }
        return null;
    }

    private static void remove(JSONArray array, String key, int id) throws JSONException {
        for (int i = array.length() - 1; i >= 0; i--) {
            if (array.getJSONObject(i).getInt(key) == id) {
                array.remove(i);
            }
        }
    }

    /** Forgets the tokens of a user (index 0) or of a device (index 1). */
    private void dropTokens(int index, int id) {
        for (Iterator<int[]> it = tokens.values().iterator(); it.hasNext();) {
            if (it.next()[index] == id) {
                it.remove();
            }
        }
    }

    private static int maxId(Object json) throws JSONException {
        int max = 0;
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                max = Math.max(max, key.equals("id") ? object.optInt(key) : maxId(object.get(key)));
            }
        } else if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                max = Math.max(max, maxId(((JSONArray) json).get(i)));
            }
        }
        return max;
    }

    private static Map<String, String> strings(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String value(Map<String, String> map, String key) {
        return map.get(key) == null ? "" : map.get(key);
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String dec(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Response text(Response.IStatus status, String body) {
        return newFixedLengthResponse(status, "text/plain", body);
    }
}
