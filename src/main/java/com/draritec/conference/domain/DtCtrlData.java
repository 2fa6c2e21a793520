/*
 * Holds one desktop-sharing control input: the pointer position, a click flag and a double-click
 * flag. Because the engine reads these fields by name, renaming x, y, clickFlag or doubleClick
 * would break that lookup even though the Java code would still compile.
 */
package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * @Description: (桌面共享的控制器数据, 引擎按字段名读取)
 * @ClassName: DtCtrlData
 */
public class DtCtrlData implements Serializable {

	private static final long serialVersionUID = 1L;
	/** X坐标 */
	private int x;
	/** Y坐标 */
	private int y;
	/** 鼠标类型 */
	private int clickFlag;
	/** 是否双击 */
	private boolean doubleClick;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getClickFlag() {
		return clickFlag;
	}

	public void setClickFlag(int clickFlag) {
		this.clickFlag = clickFlag;
	}

	public boolean isDoubleClick() {
		return doubleClick;
	}

	public void setDoubleClick(boolean doubleClick) {
		this.doubleClick = doubleClick;
	}
}
