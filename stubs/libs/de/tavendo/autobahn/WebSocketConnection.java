// Stand-in for the Autobahn Android library's de.tavendo.autobahn.WebSocketConnection (not served
// here): the members WebsocketHandlerAutobahn calls, handing the connection on to AndroidAsync.
package de.tavendo.autobahn;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;

import java.util.List;

public class WebSocketConnection implements WebSocket {

    private com.koushikdutta.async.http.WebSocket socket;
    private String uri;
    private String[] protocols;
    private ConnectionHandler handler;

    /**
     * Options and headers are ignored and the handler runs on AndroidAsync's thread, unlike
     * Autobahn, which uses both and posts handler calls through a Handler.
     */
    public void connect(String wsUri, String[] wsSubprotocols, ConnectionHandler wsHandler, WebSocketOptions options, List<?> headers) {
        uri = wsUri;
        protocols = wsSubprotocols;
        handler = wsHandler;
        String protocol = (wsSubprotocols != null && wsSubprotocols.length > 0) ? wsSubprotocols[0] : null;
        AsyncHttpClient.getDefaultInstance().websocket(wsUri, protocol, new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, com.koushikdutta.async.http.WebSocket webSocket) {
                if (ex != null) {
                    handler.onClose(2, ex.toString());
                    return;
                }
                socket = webSocket;
                // No binary callback is set, so onBinaryMessage never runs, unlike Autobahn.
                webSocket.setStringCallback(new com.koushikdutta.async.http.WebSocket.StringCallback() {
                    @Override
                    public void onStringAvailable(String s) {
                        handler.onTextMessage(s);
                    }
                });
                webSocket.setClosedCallback(new CompletedCallback() {
                    @Override
                    public void onCompleted(Exception e) {
                        socket = null;
                        handler.onClose(3, e == null ? "" : e.toString());
                    }
                });
                handler.onOpen();
            }
        });
    }

    public boolean isConnected() {
        return socket != null && socket.isOpen();
    }

    public void sendTextMessage(String payload) {
        socket.send(payload);
    }

    public boolean reconnect() {
        if (isConnected() || uri == null) {
            return false;
        }
        connect(uri, protocols, handler, null, null);
        return true;
    }

    public void disconnect() {
        if (socket != null) {
            socket.close();
        }
    }
}
