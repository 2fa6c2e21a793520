/*
 * Serves a one-line conference config over HTTP on the loopback address and builds a
 * ConferenceCallback as a dynamic proxy that prints the events it cares about. It then joins with
 * the config URL, loads the chat component, sends one public message and leaves. The server is
 * stopped in the finally block whether or not a step throws.
 */
package com.draritec.conference;

import android.app.Application;

import com.draritec.conference.callback.api.ConferenceCallback;
import com.draritec.conference.domain.MessageBean;
import com.draritec.conference.domain.UserBean;
import com.draritec.conference.service.ConferenceService;
import com.draritec.conference.service.MessageService;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Example of the conference SDK: join a conference, chat, leave.
 * Run: mvn -q test -Dtest=ConferenceExample
 * The conference config comes from a small HTTP server on this machine; the engine is the stand-in in stubs/jni.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceExample {

	@Test
	public void run() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress when the URL
		// is built.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/conference/config", exchange -> {
			byte[] config = "name=王小明\n".getBytes(StandardCharsets.UTF_8);
			// The length is in bytes, not characters: "name=", three Chinese characters at three
			// UTF-8 bytes each and the newline make 5 + 9 + 1 = 15.
			exchange.sendResponseHeaders(200, config.length);
			exchange.getResponseBody().write(config);
			exchange.close();
		});
		server.start();
		String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort()
				+ "/conference/config?confId=1001";

		ConferenceCallback callback = (ConferenceCallback) Proxy.newProxyInstance(
				ConferenceCallback.class.getClassLoader(), new Class<?>[] {ConferenceCallback.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "onNoConfig":
						System.out.println("no conference config at " + url);
						break;
					case "onJoinConf":
						System.out.println("joined, result " + args[0]);
						break;
					case "onRosterUpdate":
						// The user is the second argument of onRosterUpdate.
						UserBean user = (UserBean) args[1];
						System.out.println("in the conference: " + user.getUsername() + " (id " + user.getUid() + ")");
						break;
					case "onChatAttach":
						System.out.println("chat ready");
						break;
					case "onReceiveChat":
						MessageBean message = (MessageBean) args[0];
						System.out.println("chat from " + message.getSenderName() + ": " + message.getMessage());
						break;
					case "onLeaveConference":
						System.out.println("left, result " + args[0]);
						break;
					default:
					}
					// Boolean callbacks get true and all others get null, which only fits void
					// methods; a null for any other primitive return type would throw.
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});

		try {
			ConferenceService conference = ConferenceService.getInstance();
			// fetches the config, then waits 1 s for the engine: an app calls this off the UI thread
			conference.joinConf(callback, url);
			conference.dynamicLoadComponents(ConferenceService.RT_SESS_TYPE_CHAT);

			MessageBean message = new MessageBean();
			message.setSenderName("王小明");
			message.setMessage("大家好!");
			message.setPublic(true);
			MessageService.getInstance().sendChatData(message);

			conference.leaveConf();
		} finally {
			// stop(0) closes the server without waiting for open exchanges.
			server.stop(0);
		}
	}
}
