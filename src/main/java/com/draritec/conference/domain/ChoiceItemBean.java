/*
 * Holds the description text of one choice option in a vote question, and the class exposes only a
 * setter for it.
 */
package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * @Description: (选择题的选项)
 * @ClassName: ChoiceItemBean
 */
public class ChoiceItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 选项描述 */
	private String description;

	public void setDescription(String description) {
		this.description = description;
	}
}
