/*
 * socket.io side of the back-end stand-in (TradingBackend), on its own loopback port, with the served
 * netty-socketio (Engine.IO v4, as io.socket:socket.io-client 2.1.0 speaks). The app connects to
 * user.oapiUrl, whose "session" query names the login session; a connection without a live session
 * is closed. Event "data" with a comma list of topics (price, exchange, spread, position, order,
 * currency, account) answers each topic's current state as a "data" message {name, data: [items]}
 * (account messages also hold "account"), and from then on the client gets that topic's changes:
 * orders placed, changed, cancelled or filled, positions, cash and prices.
 * Long polling only: the client's upgrade to a websocket sometimes stalled until the server's upgrade
 * timeout closed the transport, and an event sent meanwhile was lost.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class PushServer {

    private final SocketIOServer server;
    private final Gson gson = new Gson();

    PushServer(TradingBackend backend, String host, int port) {
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        config.setTransports(Transport.POLLING);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            TradingBackend.Account account = backend.accountOf(client.getHandshakeData().getSingleUrlParam("session"));
            if (account == null) {
                client.disconnect();
                return;
            }
            client.set("account", account.loginCode);
            client.set("topics", ConcurrentHashMap.newKeySet());
        });
        server.addEventListener("data", String.class, (client, topics, ack) -> {
            TradingBackend.Account account = backend.accounts.get((String) client.get("account"));
            if (account == null) {
                return;
            }
            Set<String> subscribed = client.get("topics");
            for (String topic : topics.split(",")) {
                JsonObject message = backend.topic(account, topic.trim());
                if (message != null) {
                    subscribed.add(topic.trim());
                    client.sendEvent("data", gson.fromJson(message, Map.class));
                }
            }
        });
        server.start();
    }

    /** Sends a change to the clients of that account (every client when account is null) that took the topic. */
    void send(TradingBackend.Account account, String topic, JsonObject message) {
        Object payload = gson.fromJson(message, Map.class);
        for (SocketIOClient client : server.getAllClients()) {
            Set<String> subscribed = client.get("topics");
            if (subscribed != null && subscribed.contains(topic)
                    && (account == null || account.loginCode.equals(client.get("account")))) {
                client.sendEvent("data", payload);
            }
        }
    }

    void stop() {
        server.stop();
    }
}
