/*
 * Checks the conference lifecycle through the shared ConferenceService singleton: joining from a
 * config file, loading components and leaving. Results are judged by the ordered callback names
 * and arguments that the base class records.
 */
package com.draritec.conference;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.draritec.conference.domain.UserBean;
import com.draritec.conference.service.ConferenceService;

import java.io.File;

import org.junit.Test;

public class ConferenceServiceTest extends ConferenceTestBase {

	@Test
	public void joinsLoadsComponentsAndLeavesOnce() throws Exception {
		ConferenceService conference = ConferenceService.getInstance();
		// On a successful join, the first onJoinConf argument is 0. The second test expects 1 for
		// a config without a name line.
		int self = join(CONFIG);
		assertEquals(0, arg("onJoinConf"));
		UserBean me = (UserBean) the("onRosterUpdate")[1];
		assertEquals(self, me.getUid());
		assertEquals("王小明", me.getUsername());

		// Both flags are ORed into one mask. Each loaded component attaches right away and
		// detaches on leave, in the same order: chat, then file transfer.
		conference.dynamicLoadComponents(ConferenceService.RT_SESS_TYPE_CHAT | ConferenceService.RT_SESS_TYPE_FILETRANSFER);
		conference.leaveConf();
		// The second leaveConf must add nothing, so onLeaveConference appears exactly once.
		conference.leaveConf();
		assertEquals(asList("onJoinConf", "onRosterUpdate", "onChatAttach", "onFtAttach", "onChatDetach", "onFtDetach",
				"onLeaveConference"), names);
	}

	@Test
	public void withoutConfigOrWhenRefusedThereIsNothingToLeave() throws Exception {
		// A URI to a file that does not exist gives onNoConfig and no onJoinConf.
		ConferenceService.getInstance().joinConf(callback, new File(tmp.getRoot(), "missing").toURI().toString());
		join("conf=1001\n");
		ConferenceService.getInstance().leaveConf();
		assertEquals(asList("onNoConfig", "onJoinConf"), names);
		assertEquals(1, arg("onJoinConf"));
	}
}
