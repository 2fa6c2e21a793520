/*
 * Pairs a co-browsing tab's ID string with its URL.
 */
package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * @Description: (协同浏览的标签与网址)
 * @ClassName: UrlBean
 */
public class UrlBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 标签ID */
	private String UUID;
	/** 网址 */
	private String url;

	public String getUUID() {
		return UUID;
	}

	/**
	 * UUID is a plain String, not java.util.UUID, so any ID text is stored without being parsed.
	 */
	public void setUUID(String UUID) {
		this.UUID = UUID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
