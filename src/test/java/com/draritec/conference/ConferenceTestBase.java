package com.draritec.conference;

import android.app.Application;

import static org.junit.Assert.assertEquals;

import com.draritec.conference.callback.api.ConferenceCallback;
import com.draritec.conference.service.ConferenceService;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Joins a conference through the SDK with a ConferenceCallback that records every call; the SDK needs no app of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ConferenceTestBase {

	protected static final String CONFIG = "name=王小明\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** name of each callback, in order */
	protected final List<String> names = new ArrayList<>();
	/**
	 * Parallel to names: args.get(i) belongs to names.get(i).
	 */
	private final List<Object[]> args = new ArrayList<>();

	protected final ConferenceCallback callback = (ConferenceCallback) Proxy.newProxyInstance(
			ConferenceCallback.class.getClassLoader(), new Class<?>[] {ConferenceCallback.class}, (proxy, method, a) -> {
				names.add(method.getName());
				// Callbacks without parameters get an empty array, so the() never returns null.
				args.add(a == null ? new Object[0] : a);
				// Callbacks returning boolean get true; all others get null.
				return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
			});

	/** joins with this config (served from a file), returns the engine's id for the user */
	protected int join(String config) throws Exception {
		// A fresh temporary file per call, handed to the SDK as a file: URI.
		File file = tmp.newFile();
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		ConferenceService.getInstance().joinConf(callback, file.toURI().toString());
		return ConferenceService.getInstance().getMySelfId();
	}

	protected List<Object[]> all(String name) {
		List<Object[]> found = new ArrayList<>();
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(name)) {
				found.add(args.get(i));
			}
		}
		return found;
	}

	/** the arguments of the one call of this name */
	protected Object[] the(String name) {
		List<Object[]> found = all(name);
		// Fails the test unless there was exactly one call of this name.
		assertEquals(name + " calls", 1, found.size());
		return found.get(0);
	}

	protected Object arg(String name) {
		return the(name)[0];
	}

	@After
	public void leave() {
		// Leaves after every test so no joined conference carries into the next; a second leave
		// adds no callbacks.
		ConferenceService.getInstance().leaveConf();
	}
}
