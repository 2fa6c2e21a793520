/*
 * Robolectric tests for the consultation messages reached from the Me tab. They cover the list
 * with reply states and unread marks, a message's detail with its reply, the Me tab badge that
 * follows unread replies, and writing a new message, including the length rule. openList goes from
 * the consultation screen to the list and waits for a known message, and row finds the clickable
 * row of a message. Server state is read and changed through the StubServer messages table, which
 * starts with two rows, and the counts after a save are checked against those two rows.
 */
package com.oblefen.mingluandroidpro;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.ui.Activity4LeaveMsg;
import com.oblefen.mingluandroidpro.ui.Activity4LightInterrogation;
import com.oblefen.mingluandroidpro.ui.Activity4MsgDetail;
import com.oblefen.mingluandroidpro.ui.Activity4MsgList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static com.oblefen.mingluandroidpro.AppRun.*;
import static org.junit.Assert.*;

/** Me tab: quick consultation, the message list with reply states, leave a message, one message with its replies. */
@RunWith(RobolectricTestRunner.class)
public class MeMessagesTest {

    /**
     * Text of the first stored message, which has a reply; openList waits for it.
     */
    private static final String ASKED = "请问检测报告多久能出来？";
    /**
     * The reply stored for ASKED, which the detail screen must show.
     */
    private static final String REPLY = "您好，一般七个工作日内出报告。";

    @Before
    public void setUp() {
        freshProcess();
    }

    @Test
    public void listsMessagesOpensTheRepliedOneAndTheBadgeFollows() {
        Activity main = meTab();
        View badge = main.findViewById(R.id.ly_constactus);
        // The badge becomes visible once the app learns that an unread reply exists.
        waitFor("the unread-reply badge", () -> badge.getVisibility() == View.VISIBLE);
        Activity4MsgList list = openList(main);
        // Opening the list hides the badge straight away, and it uses INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        List<String> seen = texts(list);
        assertTrue(seen.toString(), seen.contains("查看回复") && seen.contains("未回复") && seen.contains("燕麦片什么时候发货？"));
        // The replied but unread message shows its read-state mark.
        assertEquals(View.VISIBLE, row(list, ASKED).findViewById(R.id.item_msglist_readstate).getVisibility());
        // An unanswered message's state text is grey: 0xFF999999 is an opaque #999999.
        assertEquals(0xFF999999, ((TextView) row(list, "燕麦片什么时候发货？").findViewById(R.id.item_msglist_anstate)).getCurrentTextColor());

        // Because nothing opens for the unanswered message, the activity that next collects comes
        // from the second click.
        clickText(list, "燕麦片什么时候发货？");   // no reply yet: nothing opens
        clickText(list, ASKED);
        Activity4MsgDetail detail = next(Activity4MsgDetail.class);
        waitFor("the reply", () -> texts(detail).contains(REPLY));
        assertTrue(texts(detail).contains(ASKED));
        // Viewing the detail sets status to 1 on the first messages row.
        waitFor("marked read", () -> ((Number) StubServer.table("messages").get(0).get("status")).intValue() == 1);

        View badgeNow = meTab().findViewById(R.id.ly_constactus);   // the next time the Me tab is shown
        // Runs the app's pending timers and answers for a second before checking that the badge
        // stays hidden.
        advance(1000);
        assertEquals(View.INVISIBLE, badgeNow.getVisibility());
        // A new reply to the second message makes it unread, so a freshly shown Me tab must bring
        // the badge back.
        StubServer.reply(2, "明天发货。");
        View badgeAfterReply = meTab().findViewById(R.id.ly_constactus);
        waitFor("the badge for the new reply", () -> badgeAfterReply.getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavesAMessageThatTheServerStores() {
        Activity4MsgList list = openList(meTab());
        click(list, R.id.msglist_btn_leavemsg);
        Activity4LeaveMsg leave = next(Activity4LeaveMsg.class);
        ((EditText) leave.findViewById(R.id.edit_content)).setText("体检前需要空腹吗?");
        // The counter shows 17 for this text: 8 Chinese characters at 2 each plus one ASCII '?' at
        // 1.
        assertEquals("17/400", text(leave, R.id.tv_total));
        assertTrue(leave.actionBarRightTitle.isEnabled());
        click(leave.actionBarRightTitle);
        waitFor("the message to be sent", leave::isFinishing);
        List<StubServer.Row> stored = StubServer.table("messages");
        // The table holds the two starting rows plus the new one at index 2, together with the
        // sender's phone.
        assertEquals(3, stored.size());
        assertEquals("体检前需要空腹吗?", stored.get(2).get("content"));
        assertEquals("13800000001", stored.get(2).get("userphone"));

        Activity4MsgList again = openList(meTab());
        // The new message is listed as unanswered.
        assertEquals("未回复", ((TextView) row(again, "体检前需要空腹吗?").findViewById(R.id.item_msglist_anstate)).getText().toString());
    }

    @Test
    public void refusesAnEmptyOrTooLongMessage() {
        Activity4MsgList list = openList(meTab());
        click(list, R.id.msglist_btn_leavemsg);
        Activity4LeaveMsg leave = next(Activity4LeaveMsg.class);
        EditText edit = leave.findViewById(R.id.edit_content);
        // Save is disabled while the text is empty, and the next check shows the same for
        // whitespace only.
        assertFalse(leave.actionBarRightTitle.isEnabled());
        edit.setText("   ");
        assertFalse(leave.actionBarRightTitle.isEnabled());
        click(leave.actionBarRightTitle);   // blank: the save does nothing
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 201; i++) longText.append('问');   // a Chinese character counts 2
        edit.setText(longText);
        // 201 characters at 2 each count 402, which is over the 400 limit.
        assertEquals("402/400", text(leave, R.id.tv_total));
        assertFalse(leave.actionBarRightTitle.isEnabled());
        // Dropping one character leaves 200 characters, which count as 400.
        edit.setText(longText.substring(1));
        assertTrue(leave.actionBarRightTitle.isEnabled());   // 400 is still allowed
        // None of these attempts stored a message: the table still holds only its two starting
        // rows.
        assertEquals(2, StubServer.table("messages").size());
    }

    // ---- helpers

    private static Activity meTab() {
        // Logs in and switches to tab index 3 (Me).
        Activity main = startLoggedIn("13800000001", "abc12345");
        tab(main, 3);
        return main;
    }

    /** 轻问诊 -> 我要咨询 -> the message list, loaded. */
    private static Activity4MsgList openList(Activity main) {
        click(main, R.id.light_interrogation_relativelayout);
        Activity4LightInterrogation consult = next(Activity4LightInterrogation.class);
        click(consult, R.id.light_interrogation_btn_consult);
        Activity4MsgList list = next(Activity4MsgList.class);
        waitFor("the messages", () -> texts(list).contains(ASKED));
        return list;
    }

    /** The list row (the clickable item view) that shows this text. */
    private static View row(Activity a, String content) {
        View v = find(a.getWindow().getDecorView(), content);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        assertNotNull("a row showing " + content, v);
        return v;
    }


}
