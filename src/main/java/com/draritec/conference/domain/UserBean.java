/*
 * Holds one conference participant's ID, name and role, the same values that
 * Callback.onRosterUpdate delivers, with the name held as a decoded String.
 */
package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * @Description: (参会用户)
 * @ClassName: UserBean
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 用户ID */
	private int uid;
	/** 用户名 */
	private String username;
	/** 角色 */
	private int role;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getRole() {
		return role;
	}

	/**
	 * The role is a bare int, and a change reported by Callback.onUserRole has to be written here
	 * to keep it current.
	 */
	public void setRole(int role) {
		this.role = role;
	}
}
