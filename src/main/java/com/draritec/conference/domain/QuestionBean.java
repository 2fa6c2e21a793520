/*
 * Holds one question of a vote: its ID, its type code, a title, the maximum number of choices, its
 * choice items and a text answer. Per the class comment, type 2 uses answer, and the other types
 * use choiceItems and count.
 */
package com.draritec.conference.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: (投票的问题, 类型2为文字回答, 其余为选择题)
 * @ClassName: QuestionBean
 */
public class QuestionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 问题ID */
	private int id;
	/** 问题类型 */
	private int type;
	/** 标题 */
	private String title;
	/** 最多可选数 */
	private int count;
	/** 选项 */
	private List<ChoiceItemBean> choiceItems;
	/** 回答 */
	private String answer;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Only setters exist for title and count, so these two values can be written but not read back
	 * through this class.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public List<ChoiceItemBean> getChoiceItems() {
		return choiceItems;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show
	 * through getChoiceItems.
	 */
	public void setChoiceItems(List<ChoiceItemBean> choiceItems) {
		this.choiceItems = choiceItems;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
