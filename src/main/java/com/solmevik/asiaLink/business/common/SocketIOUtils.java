/*
 * Starts and stops the socket.io connection held by AppContext and logs its connect and disconnect
 * events through TLog. startSocketIO attaches the two shared static listeners and connects, and
 * every successful connect posts a SocketDataEventBean on the default EventBus. stopSocketIO
 * detaches the connect listener before disconnecting. noLoginGotoActivity is a separate helper
 * that replaces the whole activity stack with the login screen.
 */
package com.solmevik.asiaLink.business.common;

import android.app.Activity;
import android.content.Intent;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.login.activity.LoginActivity;
import com.solmevik.asiaLink.common.util.TLog;

import org.greenrobot.eventbus.EventBus;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Connects and disconnects the socket.io connection that AppContext.initWebSocket opens on
 * user.oapiUrl. Each time it is up (again) SocketDataEventBean is posted, so the screen on top
 * subscribes to its "data" topics again.
 */
public class SocketIOUtils {

    private static final String TAG = "SocketIO";

    /**
     * One static instance, so the off() calls below can find and remove the very listener that
     * on() attached earlier.
     */
    private static final Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            writeLogMess(TAG, "connect");
            // Posted on the thread socket.io calls back on; subscribers choose their own EventBus
            // thread mode.
            EventBus.getDefault().post(new SocketDataEventBean());
        }
    };

    private static final Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // args[0] is the reason socket.io passes with the event, if any.
            writeLogMess(TAG, "disconnect," + (args.length > 0 ? args[0] : ""));
        }
    };

    public static void startSocketIO() {
        Socket socket = AppContext.getSocket();
        // With no socket created yet, the call does nothing.
        if (socket != null) {
            // Removing before adding means a second startSocketIO does not attach the listeners
            // twice, which would post two SocketDataEventBeans per connect.
            socket.off(Socket.EVENT_CONNECT, onConnect);
            socket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            socket.on(Socket.EVENT_CONNECT, onConnect);
            socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            socket.connect();
        }
    }

    public static void stopSocketIO() {
        Socket socket = AppContext.getSocket();
        if (socket != null) {
            socket.off(Socket.EVENT_CONNECT, onConnect);
            socket.disconnect();
        }
    }

    /**
     * After a logout: the login screen as the only screen left.
     */
    public static void noLoginGotoActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task before
        // LoginActivity starts, so Back cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void writeLogMess(String tag, String mess) {
        TLog.i(tag, mess);
    }
}
