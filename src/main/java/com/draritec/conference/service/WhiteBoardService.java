/*
 * Lazily created singleton whose openBoard, closeBoard and showBoard each return false for any
 * board id, with no state and no native call.
 */
package com.draritec.conference.service;

public class WhiteBoardService {

	private static WhiteBoardService instance = null;

	public static WhiteBoardService getInstance() {
		if (instance == null) {
			instance = new WhiteBoardService();
		}
		return instance;
	}
	
	public boolean openBoard(int boardId) {
		return false;
	}
	
	public boolean closeBoard(int boardId) {
		return false;
	}
	
	public boolean showBoard(int boardId) {
		return false;
	}
	
}
