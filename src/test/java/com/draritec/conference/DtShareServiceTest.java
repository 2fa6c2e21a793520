/*
 * Runs one full desktop-share cycle inside a joined conference: init, start, sending a frame,
 * taking remote control, sending a click, then ending control and the share. The last check
 * compares the whole callback list after the join's first two entries. Any extra, missing or
 * reordered callback fails it.
 */
package com.draritec.conference;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draritec.conference.domain.DtCtrlData;
import com.draritec.conference.service.DtShareService;

import org.junit.Test;

public class DtShareServiceTest extends ConferenceTestBase {

	@Test
	public void sharesTheDesktopUnderRemoteControl() throws Exception {
		join(CONFIG);
		DtShareService share = DtShareService.getInstance();
		// The width and height passed here come back as the two onInitBrowser arguments.
		share.initShareDt(10, 1280, 720);
		assertTrue(share.startShareDt());
		assertArrayEquals(new Object[] {1280, 720}, the("onInitBrowser"));
		byte[] frame = {1, 2, 3, 4, 5};
		// sendShareDtData returns the number of bytes sent, 5 here. The frame arrives as the
		// second argument of onReceiveShareData.
		assertEquals(frame.length, share.sendShareDtData(frame, frame.length));
		assertArrayEquals(frame, (byte[]) the("onReceiveShareData")[1]);

		// Applying for control produces onRecApplyDtCtrl, onApplyCtrl and onStartCtrl before the
		// click is sent.
		share.applyDtCtrl();
		DtCtrlData click = new DtCtrlData();
		click.setX(100);
		click.setY(200);
		click.setClickFlag(1);
		click.setDoubleClick(true);
		share.sendCtrlDtData(click);
		DtCtrlData got = (DtCtrlData) arg("onReceiveCtrlDtData");
		assertEquals(100, got.getX());
		assertEquals(200, got.getY());
		assertEquals(1, got.getClickFlag());
		assertTrue(got.isDoubleClick());

		share.stopRemoteCtrl();
		share.pauseShareDt();
		share.stopShareDt();
		// The slice skips onJoinConf and onRosterUpdate from the join.
		assertEquals(asList("onNotifySharerStartShareDt", "onNotifyBrowseDtShareStart", "onInitBrowser",
				"onReceiveShareData", "onRecApplyDtCtrl", "onApplyCtrl", "onStartCtrl", "onReceiveCtrlDtData", "onEndCtrl",
				"onNotifySharerPauseShareDt", "onNotifySharerStopShareDt", "onNotifyBrowseDtShareStop"),
				names.subList(2, names.size()));
	}
}
