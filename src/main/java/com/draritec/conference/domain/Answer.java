package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * Serializable type with no state except its serialization version.
 */
public class Answer implements Serializable {
	private static final long serialVersionUID = -6599842272538454044L;
}
