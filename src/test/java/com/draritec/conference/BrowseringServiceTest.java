/*
 * Checks that BrowseringService's tab and URL calls reach both sides. After joining with CONFIG,
 * adding, activating, navigating and removing tab-1 must each be sent out and then reported back
 * with the same tab id, title or URL.
 */
package com.draritec.conference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.draritec.conference.domain.UrlBean;
import com.draritec.conference.service.BrowseringService;

import org.junit.Test;

public class BrowseringServiceTest extends ConferenceTestBase {

	@Test
	public void browsesTabsAndUrlsTogether() throws Exception {
		join(CONFIG);
		BrowseringService browser = BrowseringService.getInstance();
		UrlBean url = new UrlBean();
		url.setUUID("tab-1");
		// The URL holds non-ASCII text and must come back unchanged in onSendURL and
		// onNavigateItem.
		url.setUrl("https://www.example.com/新闻?id=1");
		browser.addTabItem("tab-1", "新闻");
		browser.actTabItem("tab-1");
		browser.sendUrl(url);
		browser.delTabItem("tab-1");

		assertArrayEquals(new Object[] {"tab-1", "新闻", 1}, the("onSendAddNewTab"));
		assertArrayEquals(new Object[] {"tab-1", "新闻"}, the("onAddTabItem"));
		assertArrayEquals(new Object[] {"tab-1", 1}, the("onSendActiveTab"));
		assertEquals("tab-1", arg("onActTabItem"));
		assertArrayEquals(new Object[] {"tab-1", url.getUrl(), 1}, the("onSendURL"));
		assertArrayEquals(new Object[] {"tab-1", url.getUrl()}, the("onNavigateItem"));
		assertArrayEquals(new Object[] {"tab-1", 1}, the("onSendRemoveTab"));
		assertEquals("tab-1", arg("onDelTabItem"));
	}
}
