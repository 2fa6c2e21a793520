/*
 * Holds one annotation point as a float x and y, which are set only in the constructor because the
 * class has no setters.
 */
package com.draritec.conference.domain;

import java.io.Serializable;

/**
 * @Description: (注释的点)
 * @ClassName: Point
 */
public class Point implements Serializable {

	private static final long serialVersionUID = 1L;
	/** X坐标 */
	private float x;
	/** Y坐标 */
	private float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
