// Stand-in for the Autobahn Android library's de.tavendo.autobahn.WebSocket (not served here):
// only the connection handler that WebsocketHandlerAutobahn implements.
package de.tavendo.autobahn;

public interface WebSocket {

    interface ConnectionHandler {
        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }
}
