/*
 * Holds one vote: its paper ID, the initiator's ID, a title, a time limit and its list of
 * questions.
 */
package com.draritec.conference.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: (投票)
 * @ClassName: VoteBean
 */
public class VoteBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 投票ID(PaperId) */
	private int id;
	/** 发起者ID */
	private int userId;
	/** 标题 */
	private String title;
	/** 时间限制 */
	private long timeLimit;
	/** 问题 */
	private List<QuestionBean> questions;

	public int getId() {
		return id;
	}

	/**
	 * The id is an int, while Callback.onEndVote and onCloseVote pass vote IDs as longs.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getTimeLimit() {
		return timeLimit;
	}

	/**
	 * timeLimit is a long, and this class does not fix its unit.
	 */
	public void setTimeLimit(long timeLimit) {
		this.timeLimit = timeLimit;
	}

	public List<QuestionBean> getQuestions() {
		return questions;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through getQuestions.
	 */
	public void setQuestions(List<QuestionBean> questions) {
		this.questions = questions;
	}
}
