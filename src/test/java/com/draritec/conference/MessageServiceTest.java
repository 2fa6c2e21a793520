/*
 * Sends a public chat message and expects it back through onReceiveChat with the same text, sender
 * name and public flag. The returned message also carries the sender id that the join assigned,
 * which the outgoing bean never set.
 */
package com.draritec.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draritec.conference.domain.MessageBean;
import com.draritec.conference.service.MessageService;

import org.junit.Test;

public class MessageServiceTest extends ConferenceTestBase {

	@Test
	public void chatComesBackAsSent() throws Exception {
		int self = join(CONFIG);
		MessageBean out = new MessageBean();
		out.setSenderName("王小明");
		out.setMessage("大家好, hello");
		out.setPublic(true);
		MessageService.getInstance().sendChatData(out);

		MessageBean in = (MessageBean) arg("onReceiveChat");
		assertEquals("王小明", in.getSenderName());
		assertEquals("大家好, hello", in.getMessage());
		assertEquals(self, in.getSenderId());
		assertTrue(in.getPublic());
	}
}
