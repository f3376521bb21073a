package standin;

/*
 * Stand-in for a network camera (the device behind attribute type 179, whose data is
 * {"baseUrlLocal","baseUrlOnline","commands":{"video","image","ping"}}). It answers the app's ping
 * at /ping with 200 and serves a "video" at /video.mp4: a tiny but well-formed MP4 (an ftyp box and
 * a moov box with a movie header, no tracks). It counts the requests it gets.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public class StandInCamera {

    public static final String PING = "/ping";
    public static final String VIDEO = "/video.mp4";

    private final int requestedPort;
    private HttpServer server;
    private int pings = 0;
    private int videoRequests = 0;

    public StandInCamera(int port) {
        this.requestedPort = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext(PING, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                synchronized (StandInCamera.this) {
                    pings++;
                }
                send(exchange, "text/plain", "pong".getBytes("UTF-8"));
            }
        });
        server.createContext(VIDEO, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                synchronized (StandInCamera.this) {
                    videoRequests++;
                }
                send(exchange, "video/mp4", emptyMovie());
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

    /** "http://<loopback>:<port>", the value for baseUrlLocal. */
    public String getBaseURL() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort();
    }

    public synchronized int getPings() {
        return pings;
    }

    public synchronized int getVideoRequests() {
        return videoRequests;
    }

    // ftyp (isom) + moov with a version-0 mvhd: 1 s at timescale 1000, no tracks
    private static byte[] emptyMovie() {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put("ftyp".getBytes()).put("isom".getBytes()).putInt(512).put("isom".getBytes()).put("mp41".getBytes());
        b.putInt(8 + 108).put("moov".getBytes());
        b.putInt(108).put("mvhd".getBytes());
        b.putInt(0);            // version, flags
        b.putInt(0).putInt(0);  // creation, modification time
        b.putInt(1000);         // timescale
        b.putInt(1000);         // duration
        b.putInt(0x00010000);   // rate 1.0
        b.putShort((short) 0x0100); // volume 1.0
        b.putShort((short) 0);
        b.putInt(0).putInt(0);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            b.putInt(m);
        }
        for (int i = 0; i < 6; i++) {
            b.putInt(0);        // pre_defined
        }
        b.putInt(1);            // next track id
        return b.array();
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** args: port */
    public static void main(String[] args) throws Exception {
        StandInCamera camera = new StandInCamera(Integer.parseInt(args[0]));
        camera.start();
        System.out.println(camera.getBaseURL() + "  ping: " + PING + "  video: " + VIDEO);
    }
}
