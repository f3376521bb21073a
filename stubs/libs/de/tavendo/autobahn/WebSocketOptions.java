// Stand-in for the Autobahn Android library's de.tavendo.autobahn.WebSocketOptions (not served
// here): the caller only creates one with the defaults and passes it on.
package de.tavendo.autobahn;

public class WebSocketOptions {
}
