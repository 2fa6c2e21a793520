/*
 * Walks one vote through ConferenceService: allocating a paper id, sending the vote, answering it,
 * publishing statistics and ending it. The vote, answer and statistics travel as XML strings.
 * VoteConstant parses the received vote and builds the answer XML from a VoteBean. Its parse is
 * checked through the line it writes to the log, and every other step through the recorded
 * callbacks.
 */
package com.draritec.conference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draritec.conference.domain.QuestionBean;
import com.draritec.conference.domain.VoteBean;
import com.draritec.conference.service.ConferenceService;
import com.draritec.conference.util.VoteConstant;

import java.util.Arrays;

import org.dom4j.DocumentHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class VoteTest extends ConferenceTestBase {

	@Test
	public void votesAnswersAndPublishesResults() throws Exception {
		int self = join(CONFIG);
		ConferenceService conference = ConferenceService.getInstance();
		int paper = conference.allocPaperID();
		// The paper id and user id in the XML are the allocated paper and the joined user, because
		// the log line checked below repeats them.
		String vote = "<Paper><PaperId>" + paper + "</PaperId><UserID>" + self + "</UserID><Title>午餐</Title>"
				+ "<TimeLmt>60</TimeLmt><Questions><Question><QuestionID>1</QuestionID><QuestionType>1</QuestionType>"
				+ "<QuestionTittle>主食</QuestionTittle><MaxAnswer>1</MaxAnswer><ChoiceItems><Item><Index>1</Index>"
				+ "<ChoiceDescription>米饭</ChoiceDescription></Item></ChoiceItems></Question></Questions></Paper>";
		conference.sendNewVote(vote);
		String received = (String) arg("onRecieveOneVote");
		assertEquals(vote, received);
		// checkVote's result is checked through the message logged under the VoteConstant tag,
		// which Robolectric's ShadowLog collects.
		VoteConstant.checkVote(DocumentHelper.parseText(received));
		assertTrue(ShadowLog.getLogsForTag("VoteConstant").stream().anyMatch(
				log -> log.msg.equals("vote id:" + paper + " userId:" + self + " title:午餐 timeLmt:60")));

		VoteBean answer = new VoteBean();
		answer.setId(paper);
		answer.setUserId(self);
		// Question 1 is type 1 with answer "1", which the result carries as KeyMask. Question 2 is
		// type 2, and its free text is carried as Answer.
		answer.setQuestions(Arrays.asList(question(1, 1, "1"), question(2, 2, "多些蔬菜")));
		conference.sendAnswer(VoteConstant.writeAnswer(answer));
		String result = (String) arg("onRecieveVoteResult");
		assertTrue(result, result.contains("<PaperId>" + paper + "</PaperId>"));
		// The expected substrings include newlines between elements, so the exact layout of
		// writeAnswer's output is part of what is checked.
		assertTrue(result, result.contains("<QuestionID>1</QuestionID>\n<QuestionType>1</QuestionType>\n<KeyMask>1</KeyMask>"));
		assertTrue(result, result.contains("<QuestionType>2</QuestionType>\n<Answer>多些蔬菜</Answer>"));

		conference.publishVoteResults("<Statistics><PaperId>" + paper + "</PaperId></Statistics>");
		conference.endVote(String.valueOf(paper));
		assertEquals("<Statistics><PaperId>" + paper + "</PaperId></Statistics>", arg("OnRecvStatistics"));
		// OnEndVote carries the id twice: as the string passed in and as a long.
		assertArrayEquals(new Object[] {String.valueOf(paper), (long) paper}, the("OnEndVote"));
	}

	/**
	 * Builds a question bean with only its id, type and answer set, which is all the answer XML
	 * above needs.
	 */
	private static QuestionBean question(int id, int type, String answer) {
		QuestionBean question = new QuestionBean();
		question.setId(id);
		question.setType(type);
		question.setAnswer(answer);
		return question;
	}
}
