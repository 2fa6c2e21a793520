/*
 * Lazily created singleton that forwards document, page, board and annotation operations to DocJni
 * and returns the native result unchanged. Each annotation shape and removal comes as a pair: the
 * plain method calls the document-page native function, and the WB method calls its WB counterpart
 * with the same arguments. Shape points are flattened by toFloatArray into an x, y float array
 * before they cross to native code. Many calls log their ids first.
 */
package com.draritec.conference.service;

import android.util.Log;

import com.draritec.conference.domain.Point;
import com.draritec.conference.jni.DocJni;

public class DocumentService {

	private static DocumentService instance = null;
	private static final String tag = DocumentService.class.getSimpleName();

	public static DocumentService getInstance() {
		if (instance == null) {
			instance = new DocumentService();
		}
		return instance;
	}
	
	
	public int shareDoc(String info,int nPageCount) {
		// The info text is passed as a Java String, with no byte conversion here.
		return DocJni.shareDoc(info,nPageCount);
	}
	
	public boolean switchDoc(int nDocID) {
		Log.i(tag, "switchDoc docId:"+nDocID);
		return DocJni.switchDoc(nDocID);
	}
	
	public boolean switchDocBySelf(int nDocID) {
		Log.i(tag, "switchDocbyself docId:"+nDocID);
		return DocJni.switchDocBySelf(nDocID);
	}
	
	
	public boolean closeDoc(int nDocID) {
		// The second argument to the native close is always 0 from this method.
		return DocJni.closeDoc(nDocID,0);
	}
	
	public int sharePage(int nDocID,int nPageWidth,int nPageHeight,byte[] b,int length) {
		Log.i(tag, " docId:"+nDocID+" pagewidth:"+nPageWidth+" pageHeight:"+nPageHeight+" dataLength:"+length);
		// Maps to the native newPage and returns its int result. length is passed as given and is
		// not compared with b.length.
		return DocJni.newPage(nDocID, nPageWidth, nPageHeight, b, length);
	}

	
	public boolean switchPage(int nDocID,int nPageID) {
		Log.i(tag, "switchpage docId:"+nDocID+" pageId:"+nPageID);
		return DocJni.switchPage(nDocID, nPageID);
	}
	
	public boolean switchPageBySelf(int nDocID,int nPageID) {
		Log.i(tag, "switchpagebyself docId:"+nDocID+" pageId:"+nPageID);
		return DocJni.switchPageBySelf(nDocID, nPageID);
	}

	/**
	 * Maps to the native newBoard. The caller supplies both the board id and the page id.
	 */
	public int shareBoard(int nBoardID,int nPageID,int nPageWidth,int nPageHeight) {
		return DocJni.newBoard(nBoardID,nPageID, nPageWidth, nPageHeight);
	}
	
	public boolean closeBoard(int nBoardID,int nPageID) {
		return DocJni.closeBoard(nBoardID,nPageID);
	}
	
	public boolean switchBoard(int nDocID,int nID) {
		return DocJni.switchBoard(nDocID,nID);
	}
	
	public boolean switchBoardBySelf(int nDocID,int nID) {
		return DocJni.switchBoardBySelf(nDocID,nID);
	}
	
	public int sendLineAnnt(int nDocID,int nPageID,int nLineColor,int fLineWidth,int annotype,Point[] point) {
		Log.i(tag, "sendLineAnnt: docId:"+nDocID+" pageId:"+nPageID+" color:"+nLineColor+" linewidth:"+fLineWidth+" linetype"+annotype);
		float[]f = toFloatArray(point);
		// Each flattened coordinate is also printed to standard output, one per line, before the
		// native call. The WB variant skips this.
		for(int i = 0; i < f.length; i++) {
			System.out.println(f[i]);
		}
		return DocJni.createLineAnnt(nDocID, nPageID, nLineColor, fLineWidth, annotype, f);
	}
	
	public int sendLineAnntWB(int nDocID,int nPageID,int nLineColor,int fLineWidth,int annotype,Point[] point) {
		Log.i(tag, "sendLineAnntWB: docId:"+nDocID+" pageId:"+nPageID+" color:"+nLineColor+" linewidth:"+fLineWidth+" linetype"+annotype);
		return DocJni.createLineAnntWB(nDocID, nPageID, nLineColor, fLineWidth, annotype, toFloatArray(point));
	}
	
	
	/**
	 * Polygon, rectangle and ellipse methods share one shape: color, line width, fill type and the
	 * flattened points.
	 */
	public int sendPolyAnnt(int nDocID,int nPageID,int nLineColor,int LineWidth,int fillType,Point[] points) {
		Log.i(tag, "sendPolyAnnt: docId:"+nDocID+" pageId:"+nPageID+" color:"+nLineColor+" linewidth:"+LineWidth+" filltype"+fillType);
		return DocJni.createPolyLineAnnt(nDocID, nPageID, nLineColor, LineWidth, fillType, toFloatArray(points));
	}
	
	public int sendPolyAnntWB(int nDocID,int nPageID,int nLineColor,int LineWidth,int fillType,Point[] points) {
		Log.i(tag, "sendPolyAnntWB: docId:"+nDocID+" pageId:"+nPageID+" color:"+nLineColor+" linewidth:"+LineWidth+" filltype"+fillType);
		return DocJni.createPolyLineAnntWB(nDocID, nPageID, nLineColor, LineWidth, fillType, toFloatArray(points));
	}
	
	public int sendRectAnnt(int nDocID,int nPageID,int nLineColor,int LineWidth,int fillType,Point[] points) {
		Log.i(tag, "sendRectAnnt: docId:"+nDocID+" pageId:"+nPageID+" color:"+nLineColor+" linewidth:"+LineWidth+" filltype"+fillType);
		return DocJni.createRectAnnt(nDocID, nPageID, nLineColor, LineWidth, fillType, toFloatArray(points));
	}
	
	public int sendRectAnntWB(int nDocID,int nPageID,int nLineColor,int LineWidth,int fillType,Point[] points) {
		Log.i(tag, "sendRectAnntWB: docId:"+nDocID+" pageId:"+nPageID+" color:"+nLineColor+" linewidth:"+LineWidth+" filltype"+fillType);
		return DocJni.createRectAnntWB(nDocID, nPageID, nLineColor, LineWidth, fillType, toFloatArray(points));
	}
	
	public int sendEllipseAnnt(int nDocID,int nPageID,int nLineColor,int LineWidth,int fillType,Point[] points) {
		Log.i(tag, "sendEllipseAnnt: docId:"+nDocID+" pageId:"+nPageID+" color:"+nLineColor+" linewidth:"+LineWidth+" filltype"+fillType);
		return DocJni.createEllipseAnnt(nDocID, nPageID, nLineColor, LineWidth, fillType, toFloatArray(points));
	}
	
	public int sendEllipseAnntWB(int nDocID,int nPageID,int nLineColor,int LineWidth,int fillType,Point[] points) {
		Log.i(tag, "sendEllipseAnntWB: docId:"+nDocID+" pageId:"+nPageID+" color:"+nLineColor+" linewidth:"+LineWidth+" filltype"+fillType);
		return DocJni.createEllipseAnntWB(nDocID, nPageID, nLineColor, LineWidth, fillType, toFloatArray(points));
	}
	
	
	
	/**
	 * Removal has three scopes: one annotation by object id, every annotation by one user, or
	 * every annotation on the page.
	 */
	public boolean removeAnntByObjectId(int nDocID,int nPageID,int nAnntID) {
		Log.i(tag, "removeAnntByObjectId");
		return DocJni.removeAntByObjectId(nDocID, nPageID, nAnntID);
	}
	
	public boolean removeAnntByObjectIdWB(int nDocID,int nPageID,int nAnntID) {
		Log.i(tag, "removeAnntByObjectIdWB");
		return DocJni.removeAntByObjectIdWB(nDocID, nPageID, nAnntID);
	}
	
	public boolean removeAnntByUserId(int nDocID,int nPageID,int nUserID) {
		Log.i(tag, "removeAnntByUserId docId:"+nDocID+" pageId:"+nPageID+" userId:"+nUserID);
		return DocJni.removeAntByUserId(nDocID, nPageID, nUserID);
	}
	
	public boolean removeAnntByUserIdWB(int nDocID,int nPageID,int nUserID) {
		Log.i(tag, "removeAnntByUserIdWB　docId:"+nDocID+" pageId:"+nPageID+" userId:"+nUserID);
		return DocJni.removeAntByUserIdWB(nDocID, nPageID, nUserID);
	}
	
	public boolean removeAllAnnt(int nDocID,int nPageID) {
		Log.i(tag, "removeAllAnnt docId:"+nDocID+" pageId:"+nPageID);
		return DocJni.removeAllAnt(nDocID, nPageID);
	}
	
	public boolean removeAllAnntWB(int nDocID,int nPageID) {
		Log.i(tag, "removeAllAnntWB docId:"+nDocID+" pageId:"+nPageID);
		return DocJni.removeAllAntWB(nDocID, nPageID);
	}
	
	// Flattens the points into consecutive x, y pairs.
	private float[] toFloatArray(Point[] points) {
		// Two floats per point. An empty array gives an empty result, and a null array throws
		// NullPointerException.
		float[] point = new float[points.length * 2];
		for(int i = 0; i < point.length; i++) {
			// Only even indices do work, writing x there and y into the next slot, which the
			// following odd step then skips. For example, points (1,2) and (3,4) give [1,2,3,4].
			if (i % 2 == 0) {
				point[i] = points[i / 2].getX();
				point[i + 1] = points[i / 2].getY();
			}

		}
		return point;
	}
	
}
