/*
 * Turns incoming conference events into calls on a single ConferenceCallback listener. Most
 * methods forward their arguments unchanged. Others first repackage values into domain beans:
 * byte-array names, chat, file and tab strings are decoded after StringUtil.addUnicodeByteTitle,
 * vote payloads are decoded as UTF-8, and flat float arrays are grouped into Point objects by
 * getPointArray. The listener must be set before any forwarding method runs. The static JOINSTATE
 * records whether a join succeeded, and it is shared by every instance.
 */
package com.draritec.conference.callback.impl;

import android.util.Log;

import com.draritec.conference.callback.Callback;
import com.draritec.conference.callback.api.ConferenceCallback;
import com.draritec.conference.domain.AnnotationBean;
import com.draritec.conference.domain.BlockBean;
import com.draritec.conference.domain.DocBean;
import com.draritec.conference.domain.DtCtrlData;
import com.draritec.conference.domain.FileBean;
import com.draritec.conference.domain.MessageBean;
import com.draritec.conference.domain.PageBean;
import com.draritec.conference.domain.Point;
import com.draritec.conference.domain.UserBean;
import com.draritec.conference.jni.ConferenceJni;
import com.draritec.conference.jni.FileJni;
import com.draritec.conference.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class CallbackImpl implements Callback {
	/**
	 * Holds a single listener, so calling the setter a second time replaces the previous target
	 * rather than adding another one.
	 */
	private ConferenceCallback conferenceCallback;

	/**
	 * Must run before the first forwarding callback. Until then the field is null, and any method
	 * that forwards throws NullPointerException.
	 */
	public void setConferenceCallback(ConferenceCallback conferenceCallback) {
		this.conferenceCallback = conferenceCallback;
	}
	
	/**
	 * Log tag for most messages in this class; it evaluates to "CallbackImpl". A few early
	 * messages use literal tags instead.
	 */
	private static final String tag = CallbackImpl.class.getSimpleName();

	/**
	 * Sets JOINSTATE to JOINED only when result is 0, then forwards result as is. A non-zero
	 * result leaves JOINSTATE unchanged; for example, a first failed join leaves it at NOTJOIN.
	 * This method is the only place in the class that writes JOINSTATE.
	 */
	public void onJoinConf(int result) {
		Log.e("======================", "====================================" + result);
		if (result == 0) {
			// This is set before the forward, so a listener that reads JOINSTATE inside its own
			// onJoinConf already sees JOINED.
			JOINSTATE = JOINED;
		}
		conferenceCallback.onJoinConf(result);
	}

	/**
	 * Decodes the sender name and the message text. It stamps the message with
	 * StringUtil.getGMTTime at the moment this method runs, not with a time carried in the event,
	 * and forwards one MessageBean.
	 */
	public void onReceiveChat(int sendID, int recvID, byte[] senderByte, byte[] messageByte,
			boolean isPublic) {
		Log.i("receiveChat", " sendid:" + sendID + " recvid:" + recvID + " sender:" + senderByte
				+ " msg:" + messageByte + " ispublic:" + isPublic + " data:");
		// Both start as null. If decoding throws UnsupportedEncodingException, only the stack
		// trace is printed and the bean is still built and forwarded with null name and message.
		String sender = null, message = null;
		try {
			// Each array passes through StringUtil.addUnicodeByteTitle before it is decoded with
			// the "unicode" charset name. The same two-step conversion decodes roster, file and
			// tab strings further down.
			sender = new String(StringUtil.addUnicodeByteTitle(senderByte), "unicode");
			message = new String(StringUtil.addUnicodeByteTitle(messageByte), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		MessageBean messageBean = new MessageBean();
		messageBean.setSenderId(sendID);
		messageBean.setToUserId(recvID);
		messageBean.setSenderName(sender);
		messageBean.setMessage(message);
		messageBean.setPublic(isPublic);
		messageBean.setDate(StringUtil.getGMTTime());
		conferenceCallback.onReceiveChat(messageBean);
	}

	public void OnEnablePrivateChat(boolean enable) {
		conferenceCallback.onEnablePrivateChat(enable);
	}

	public void onEnablePublicChat(Boolean enable) {
		conferenceCallback.onEnablePublicChat(enable);
	}

	public void onPageData(int docid, int pageid, int width, int height, int length, byte[] data) {
		PageBean pageBean = new PageBean();
		pageBean.setDocID(docid);
		pageBean.setPageID(pageid);
		pageBean.setWidth(width);
		pageBean.setHeight(height);
		pageBean.setLength(length);
		pageBean.setRawDate(data);
	}

	public void onDocumentOpen(int docID, int type, String title, int pagecount) {
		DocBean doc = new DocBean();
		doc.setDocID(docID);
		doc.setType(type);
		doc.setTitle(title);
		doc.setPageCount(pagecount);

	}

	public void onDocumentClose(int docid) {

	}

	public void closeDoc(int docid) {
	}

	/**
	 * updatetype is passed beside the bean rather than inside it. Only uid, the decoded name and
	 * the role are stored in the UserBean.
	 */
	public void onRosterUpdate(int updatetype, int uid, byte[] username, int role) {
		UserBean userBean = new UserBean();
		userBean.setUid(uid);
		try {
			// If decoding throws, the setter is skipped, and the log below prints whatever the
			// bean's getter returns.
			userBean.setUsername(new String(StringUtil.addUnicodeByteTitle(username), "unicode"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i("username", "username:" + userBean.getUsername());
		userBean.setRole(role);
		conferenceCallback.onRosterUpdate(updatetype, userBean);
	}

	public void onUserRole(int uid, int oldRole, int newRole) {

	}

	public void onPageAnnotation(int docid, int pageid, int optype, int annid, int lenth,
			byte[] drawdata) {

	}

	public void onReconnectServer(int result) {
		Log.i(tag, "onReconnectServer result:" + result);
		conferenceCallback.onReconnectServer(result);
	}

	/**
	 * Unlike most callbacks here, this one returns the listener's answer to its caller, so the
	 * listener alone decides the boolean result.
	 */
	public boolean onCanGetDataTokens(boolean canget) {

		return conferenceCallback.onCanGetDataTokens(canget);
	}

	public void onStartCtrl() {
		conferenceCallback.onStartCtrl();
	}

	public void onEndCtrl() {
		conferenceCallback.onEndCtrl();

	}

	public int getJoinStatus() {
		return 0;
	}

	public void setJoinStatus(int type) {

	}

	/**
	 * Values for JOINSTATE. Because JOINSTATE is static, one value is shared by all instances and
	 * by any code that reads CallbackImpl.JOINSTATE directly. It starts as NOTJOIN.
	 */
	public static final int JOINED = 0;
	public static final int NOTJOIN = 1;
	public static int JOINSTATE = NOTJOIN;

	public static final int JOINING = 2;

	public void onLeaveConference(int result) {
		conferenceCallback.onLeaveConference(result);
	}

	public void onLeaveConferenceConfirm() {
		conferenceCallback.onLeaveConferenceConfirm();
	}

	public void onApplyCtrl(int result) {
		conferenceCallback.onApplyCtrl(result);
	}

	public void onRecApplyDtCtrl(int result) {
		conferenceCallback.onRecApplyDtCtrl(result);
	}

	public void onReceiveShareData(int channel, byte[] data, int length) {
		conferenceCallback.onReceiveShareData(channel, data, length);
	}

	/**
	 * Fields are renamed on the way into DtCtrlData: mouseType becomes the click flag and
	 * bControlKey becomes the double-click flag. A listener must therefore read the control-key
	 * state from the double-click field.
	 */
	public void onReceiveCtrlDtData(int x, int y, int mouseType, boolean bControlKey) {
		DtCtrlData dtCtrlData = new DtCtrlData();
		dtCtrlData.setX(x);
		dtCtrlData.setY(y);
		dtCtrlData.setClickFlag(mouseType);
		dtCtrlData.setDoubleClick(bControlKey);
		conferenceCallback.onReceiveCtrlDtData(dtCtrlData);
	}

	public void onOpenBoard(int isuccess) {
		
	}

	public void onCloseBoard(int isuccess) {
		
	}

	public void onShowBoard(int isuccess) {
		
	}

	public void onNotifySharerStartShareDt() {
		conferenceCallback.onNotifySharerStartShareDt();
	}

	public void onNotifySharerPauseShareDt() {
		conferenceCallback.onNotifySharerPauseShareDt();
	}

	public void onNotifySharerStopShareDt() {
		Log.i(tag, "onNotifyShareStopShareDt");
		conferenceCallback.onNotifySharerStopShareDt();
	}

	public void onNotifySharerCtrlState(int ctrlType) {
		conferenceCallback.onNotifySharerCtrlState(ctrlType);
	}

	public void onNotifyCtrlerCtrlState(int ctrlType) {
		conferenceCallback.onNotifyCtrlerCtrlState(ctrlType);
	}

	public void onNotifyBrowseDtShareStart() {
		conferenceCallback.onNotifyBrowseDtShareStart();
	}

	public void onNotifyBrowseDtSharePause() {
		
	}

	public void onNotifyBrowseDtShareStop() {
		Log.i(tag, "SDK onNotifyBrowseDtShareStop");
		conferenceCallback.onNotifyBrowseDtShareStop();
	}

	public void onInitBrowser(int maxWidth, int maxHeight) {
		Log.i(tag, "onInitBrowser width:" + maxWidth + " height:" + maxHeight);
		conferenceCallback.onInitBrowser(maxWidth, maxHeight);
	}

	/**
	 * Builds a DocBean from id, title and page count only. No type is set here, unlike
	 * onDocumentOpen, which receives one.
	 */
	public void onShareDoc(int docId, String title, int pageCount) {
		Log.i(tag, "SDK onShareDoc docId:" + docId + " title:" + title + " pageCount:" + pageCount);
		DocBean doc = new DocBean();
		doc.setDocID(docId);
		doc.setTitle(title);
		doc.setPageCount(pageCount);
		conferenceCallback.onShareDoc(doc);
	}

	public void onSwitchDoc(int docId) {
		Log.i(tag, "SDK onSwitchDoc docID:" + docId);
		conferenceCallback.onSwitchDoc(docId);
		
	}

	public void onCloseDoc(int docId) {
		Log.i(tag, "SDK onCloseDoc docID:" + docId);
		conferenceCallback.onCloseDoc(docId);
	}

	/**
	 * Carries page size but no content. Page bytes are delivered separately through the
	 * four-argument onPageData for the same docId and pageId.
	 */
	public void onNewPage(int docId, int pageId, int pageWidth, int pageHeight) {
		Log.i(tag, "SDK onNewPage docID:" + docId + " pageID:" + pageId + " pageWidth:" + pageWidth
				+ " pageHeight" + pageHeight);
		PageBean pageBean = new PageBean();
		pageBean.setDocID(docId);
		pageBean.setPageID(pageId);
		pageBean.setWidth(pageWidth);
		pageBean.setHeight(pageHeight);
		conferenceCallback.onNewPage(pageBean);
	}

	/**
	 * Unlike the six-argument overload, this one forwards. The bean carries the length and the raw
	 * bytes, while width and height stay unset.
	 */
	public void onPageData(int docId, int pageId, int dataLength, byte[] data) {
		Log.i(tag, "onPageData docID:" + docId + " pagerID:" + pageId + " dataLenth:" + dataLength);
		PageBean page = new PageBean();
		page.setDocID(docId);
		page.setPageID(pageId);
		page.setLength(dataLength);
		page.setRawDate(data);
		conferenceCallback.onPageData(page);
	}

	public void onPageClose(int docId, int pageId) {
		conferenceCallback.onPageClose(docId, pageId);
	}

	public void onSwitchPage(int docId, int pageId) {
		Log.i(tag, "SDK onSwitchPage docID" + docId + " pageID:" + pageId);
		conferenceCallback.onSwitchPage(docId, pageId);
	}

	/**
	 * Same steps as onNewPage, but the bean is flagged as a whiteboard so the listener can tell
	 * the two kinds of page apart.
	 */
	public void onNewWhiteBoard(int nDocID, int nPageID, int pageWidth, int pageHeight) {
		Log.i(tag, "SDK onNewwhiteBoard docID:" + nDocID + " pageID:" + nPageID + " pageWidth:"
				+ pageWidth + " pageHeight:" + pageHeight);
		PageBean page = new PageBean();
		page.setDocID(nDocID);
		page.setPageID(nPageID);
		page.setWidth(pageWidth);
		page.setHeight(pageHeight);
		page.setWhiteBoard(true);
		conferenceCallback.onNewWhiteBoard(page);
	}

	public void onCloseWhiteBoard(int nDocID, int nPageID) {
		Log.i(tag, "onCloseWhiteBoard docID = " + nDocID + " pageID = " + nPageID);
		conferenceCallback.onCloseWhiteBoard(nDocID, nPageID);
	}

	public void onSwitchWhiteBoard(int nDocID, int nPageID) {
		Log.i(tag, "onSwitchWhiteBoard docID = " + nDocID + " pageID = " + nPageID);
		conferenceCallback.onSwitchWhiteBoard(nDocID, nPageID);
	}

	public void onWhiteBoardScreenShotData(int nDocID, int nPageID, int nActLen, byte[] buff) {
		Log.i(tag, "onWhiteBoardScreenShotData docID = " + nDocID + " pageID = " + nPageID
				+ " lenght = " + nActLen);
	}

	/**
	 * Builds a line annotation. lineType is stored as the fill type, and the pattern string "line"
	 * tells the listener which shape this is.
	 */
	public void onCreateLineAnnt(int docId, int pageId, int annoId, int color, int width,
			int lineType, float[] points) {
		Log.i(tag, "onCreateLineAnnt annoId:" + annoId);
		// Reads indices 0 to 3 directly. points must hold at least four floats (two points), or
		// this line throws ArrayIndexOutOfBoundsException before the bean is built.
		Log.i(tag, "points:" + points[0] + "," + points[1] + "," + points[2] + "," + points[3]
				+ " length:" + points.length);
		// getPointArray runs once for this log and again for the bean, so the stored list holds
		// different Point objects from the logged ones.
		Log.i(tag, "points:" + StringUtil.logPoints(getPointArray(points)));
		AnnotationBean annotation = new AnnotationBean();
		annotation.setDocID(docId);
		annotation.setPageID(pageId);
		annotation.setAnnotationID(annoId);
		annotation.setColor(color);
		annotation.setLineWidth(width);
		// Arrays.asList returns a fixed-size list backed by the new array. The listener may
		// replace entries with set, but add or remove throws UnsupportedOperationException.
		annotation.setPoints(Arrays.asList(getPointArray(points)));
		annotation.setFilltype(lineType);
		annotation.setAnnoPattern("line");
		conferenceCallback.onCreateLineAnnt(annotation);
	}

	/**
	 * Polyline points are tagged with the pattern "polygon", and no fill type is stored.
	 */
	public void onCreatePolyLineAnnt(int docId, int pageId, int annoId, int color, int width,
			float[] points) {
		Log.i(tag, "onCreatePolyAnnt annoId:" + annoId);
		Log.i(tag, " points:" + StringUtil.logPoints(getPointArray(points)));
		AnnotationBean annotation = new AnnotationBean();
		annotation.setDocID(docId);
		annotation.setPageID(pageId);
		annotation.setAnnotationID(annoId);
		annotation.setColor(color);
		annotation.setLineWidth(width);
		annotation.setPoints(Arrays.asList(getPointArray(points)));
		annotation.setAnnoPattern("polygon");
		conferenceCallback.onCreatePolyLineAnnt(annotation);
	}

	/**
	 * Follows the same steps as the line case with the pattern "rect". How many points describe
	 * the rectangle depends entirely on the caller; getPointArray just pairs whatever floats
	 * arrive.
	 */
	public void onCreateRectAnnt(int docId, int pageId, int annoId, int color, int width,
			int lineType, float[] points) {
		Log.i(tag, "onCreateRectAnnt annoId:" + annoId);
		Log.i(tag, "poinst:" + StringUtil.logPoints(getPointArray(points)));
		AnnotationBean annotation = new AnnotationBean();
		annotation.setDocID(docId);
		annotation.setPageID(pageId);
		annotation.setAnnotationID(annoId);
		annotation.setColor(color);
		annotation.setLineWidth(width);
		annotation.setPoints(Arrays.asList(getPointArray(points)));
		annotation.setFilltype(lineType);
		annotation.setAnnoPattern("rect");
		conferenceCallback.onCreateRectAnnt(annotation);
	}

	/**
	 * Follows the same steps with the pattern "ellipse", and lineType is again stored as the fill
	 * type.
	 */
	public void onCreateEllipseAnnt(int docId, int pageId, int annoId, int color, int width,
			int lineType, float[] points) {
		Log.i(tag, "onCreateEllipseAnnt annoId:" + annoId);
		Log.i(tag, "poinst:" + StringUtil.logPoints(getPointArray(points)));
		AnnotationBean annotation = new AnnotationBean();
		annotation.setDocID(docId);
		annotation.setPageID(pageId);
		annotation.setAnnotationID(annoId);
		annotation.setColor(color);
		annotation.setLineWidth(width);
		annotation.setPoints(Arrays.asList(getPointArray(points)));
		annotation.setFilltype(lineType);
		annotation.setAnnoPattern("ellipse");
		conferenceCallback.onCreateEllipseAnnt(annotation);
	}

	/**
	 * Decodes szText only for the log. The listener receives the original arrays, string and
	 * width, so it has to decode szText itself.
	 */
	public void onCreateTextAnnt(int docId, int pageId, int annoId, int color, float[] points,
			float[] fPoint, int angle, float[] lineHandle, String strName, int swidth, byte[] szText) {
		Log.i(tag, "onCreateTextAnnt docID: " + docId + " pageID: " + pageId + " annID: " + annoId
				+ " color: " + color + " iAngle: " + angle + " fontFaceName: " + strName
				+ " iLen: " + swidth);
		// Starts as an empty string rather than null, so a failed decode logs "text: " with
		// nothing after it.
		String text = "";
		try {
			text = new String(StringUtil.addUnicodeByteTitle(szText), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "text: " + text);
		conferenceCallback.onCreateTextAnnt(docId, pageId, annoId, color, points, fPoint, angle,
				lineHandle, strName, swidth, szText);
	}

	/**
	 * Stores ids, colour, width and points, but neither a pattern string nor a fill type. Those
	 * bean fields keep whatever values a new AnnotationBean holds.
	 */
	public void onCreatePolygonAnnt(int docId, int pageId, int annoId, int color, int width,
			float[] points) {
		Log.i(tag, "onCreatePolygonAnnt docID: " + docId + " pageID: " + pageId + " annID: "
				+ annoId + " color: " + color + " width: " + width);
		AnnotationBean annotation = new AnnotationBean();
		annotation.setDocID(docId);
		annotation.setPageID(pageId);
		annotation.setAnnotationID(annoId);
		annotation.setColor(color);
		annotation.setLineWidth(width);
		annotation.setPoints(Arrays.asList(getPointArray(points)));
		conferenceCallback.onCreatePolygonAnnt(annotation);
	}

	/**
	 * Here lineType is stored as the check type, not as the fill type it becomes in the line,
	 * rectangle and ellipse cases.
	 */
	public void onCreateCheckAnnt(int docId, int pageId, int annoId, int color, int width,
			int lineType, float[] points) {
		Log.i(tag, "onCreateCheckAnnt docID: " + docId + " pageID: " + pageId + " annID: " + annoId
				+ " color: " + color + " width: " + width + " checkType: " + lineType);
		AnnotationBean annotation = new AnnotationBean();
		annotation.setDocID(docId);
		annotation.setPageID(pageId);
		annotation.setAnnotationID(annoId);
		annotation.setColor(color);
		annotation.setLineWidth(width);
		annotation.setCheckType(lineType);
		annotation.setPoints(Arrays.asList(getPointArray(points)));
		conferenceCallback.onCreateCheckAnnt(annotation);
	}

	/**
	 * fillType appears only in the log. The forwarded bean carries neither a fill type nor a
	 * pattern.
	 */
	public void onCreateHilightAnnt(int docId, int pageId, int annoId, int color, int width,
			int fillType, float[] points) {
		Log.i(tag, "onCreateHilightAnnt docID: " + docId + " pageID: " + pageId + " annID: "
				+ annoId + " color: " + color + " width: " + width + " mode: " + fillType);
		Log.i(tag, "poinst:" + StringUtil.logPoints(getPointArray(points)));
		AnnotationBean annotation = new AnnotationBean();
		annotation.setDocID(docId);
		annotation.setPageID(pageId);
		annotation.setAnnotationID(annoId);
		annotation.setColor(color);
		annotation.setLineWidth(width);
		annotation.setPoints(Arrays.asList(getPointArray(points)));
		conferenceCallback.onCreateHilightAnnt(annotation);
	}

	/**
	 * The ids are forwarded as they arrive. Removing one annotation and removing all annotations
	 * on a page go to separate listener methods.
	 */
	public void onRemoveAnnotation(int docId, int pageId, int annoId) {
		conferenceCallback.onRemoveAnnotation(docId, pageId, annoId);
	}

	public void onRemoveAllAnnotation(int docId, int pageId) {
		conferenceCallback.onRemoveAllAnnotation(docId, pageId);
	}

	/**
	 * Converts the bytes with StringUtil.utf82Unicode, then hands the converted array to
	 * ConferenceJni.utf82Unicode. The length passed is the converted array's own length, not the
	 * input's.
	 */
	public void utf82Unicode(byte[] tempByte) {
		byte[] b = StringUtil.utf82Unicode(tempByte);
		ConferenceJni.utf82Unicode(b, b.length);

	}

	/**
	 * nLen is not consulted. The length passed to FileJni.getUICode comes from the converted
	 * array.
	 */
	public void unicode2Utf8(byte[] tempByte, int nLen) {
		byte[] b = StringUtil.unicode2Utf8(tempByte);
		FileJni.getUICode(b, b.length);
	}

	public void onReturnParticipantID(byte[] data) {
	}

	/**
	 * Renders each byte as a signed decimal followed by a comma, for logs only. For example, {65,
	 * -1} gives "length:2 65,-1,". A null array throws NullPointerException.
	 */
	private String getData(byte[] data) {
		StringBuffer sb = new StringBuffer();
		sb.append("length:" + data.length + " ");
		for (int i = 0; i < data.length; i++) {
			sb.append(data[i]).append(",");
		}
		return sb.toString();
	}

	// Pairs consecutive floats into (x, y) points.
	private Point[] getPointArray(float[] points) {
		// Integer division drops an unpaired last value. Five floats {1,2,3,4,5} give two points,
		// (1,2) and (3,4), and the 5 is ignored. An empty array gives an empty result; a null
		// array throws NullPointerException.
		Point[] point = new Point[points.length / 2];
		for (int i = 0; i < point.length; i++) {
			point[i] = new Point(points[i * 2], points[i * 2 + 1]);
			// Logs one line per point, so long strokes produce many log lines on every call.
			Log.i(tag, "point id:" + i + " x:" + point[i].getX() + " y:" + point[i].getY());
		}
		return point;
	}

	/**
	 * Reports progress per block. onFileStatus further down reports per file without a block id.
	 */
	public void onGetFileStatus(int fileId, int blockId, int status, short percent) {
		Log.i(tag, "onGetFileStatus fileId:" + fileId + " blockId:" + blockId + " status:"
				+ status + " percent:" + percent);
		conferenceCallback.onGetFileStatus(fileId, blockId, status, percent);
	}

	/**
	 * The file name, date and sender are decoded with the same two-step conversion. If the charset
	 * lookup throws, it does so at the first conversion, so all three stay null in the bean.
	 */
	public void onSendFile(byte[] lpFileName, byte[] dateOutString, byte[] lpSenderName,
			int fileId, int fileSize, int senderId) {
		FileBean file = new FileBean();
		String filename = null, date = null, from = null;
		try {
			filename = new String(StringUtil.addUnicodeByteTitle(lpFileName), "unicode");
			date = new String(StringUtil.addUnicodeByteTitle(dateOutString), "unicode");
			from = new String(StringUtil.addUnicodeByteTitle(lpSenderName), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		file.setName(filename);
		file.setDate(date);
		file.setFrom(from);
		file.setFileId(fileId);
		file.setSize(fileSize);
		file.setUserId(senderId);
		Log.i(tag, "onSendFile filename:" + filename + " date:" + date + " from:" + from
				+ " fileId:" + fileId + " size:" + fileSize);
		conferenceCallback.onSendFile(file);
	}

	/**
	 * Forwards the file id with the decoded name; the name is null if decoding throws.
	 */
	public void onCancelShareFile(int nfileid, byte[] lpname) {
		Log.i(tag, "onCancelShareFile fileId:" + nfileid + " filename:" + lpname);
		String filename = null;
		try {
			filename = new String(StringUtil.addUnicodeByteTitle(lpname), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		conferenceCallback.onCancelShareFile(nfileid, filename);
	}

	/**
	 * The second parameter, named size, is stored as the block id, matching the blockId label in
	 * the log. length becomes the block length.
	 */
	public void onGetFileData(int fileId, int size, int length, byte[] data) {
		Log.i(tag, "onGetFileData fileId:" + fileId + " blockId:" + size + " length:" + length);
		BlockBean block = new BlockBean();
		block.setBlockId(size);
		block.setFileId(fileId);
		block.setLength(length);
		block.setData(data);
		conferenceCallback.onGetFileData(block);
	}

	public void onFileStatus(int fileId, int status, short percent) {
		Log.i(tag, "onFileStatus fileId:" + fileId + " status:" + status + " percent:" + percent);
		conferenceCallback.onFileStatus(fileId, status, percent);
	}

	int count = 0;
	int i = 0;

	/**
	 * Decodes the whole array directly as UTF-8, without the addUnicodeByteTitle step used for
	 * chat and file strings. length appears only in the logs and does not limit what is decoded.
	 */
	public void onRecieveOneVote(byte[] bytes, int length) {
		Log.i(tag, "SDK onRecieveOneVote votelength:" + bytes.length + " length:" + length
				+ " data:" + getData(bytes));
		String vote = null;
		try {
			vote = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "vote:" + vote + " length:" + length);
		conferenceCallback.onRecieveOneVote(vote);
	}

	/**
	 * The limit is forwarded as a long without any range check. setMaxAllFileSize below does the
	 * same for the total limit.
	 */
	public void setMaxFileSize(long filesize) {
		Log.i(tag, "setMaxFileSize:" + filesize);
		conferenceCallback.setMaxFileSize(filesize);
	}

	public void setMaxAllFileSize(long nAllSize) {
		Log.i(tag, "setMaxAllFileSize:" + nAllSize);
		conferenceCallback.setMaxAllFileSize(nAllSize);
	}

	/**
	 * Decodes the item id and the caption. The caption is forwarded as the second string, held in
	 * strUrl here, together with the success code.
	 */
	public void onSendAddNewTabResult(byte[] lpItemID, byte[] lpTabCaption, int bSuccess) {
		String strID = null, strUrl = null;
		try {
			strID = new String(StringUtil.addUnicodeByteTitle(lpItemID), "unicode");
			strUrl = new String(StringUtil.addUnicodeByteTitle(lpTabCaption), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "onSendAddNewTab strID:" + strID + " strUrl:" + strUrl + " result:" + bSuccess);
		conferenceCallback.onSendAddNewTab(strID, strUrl, bSuccess);
	}

	public void onSendActiveTabResult(byte[] lpItemID, int bSuccess) {
		String strID = null;
		try {
			strID = new String(StringUtil.addUnicodeByteTitle(lpItemID), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "onSendActiveTab strID:" + strID + " result:" + bSuccess);
		conferenceCallback.onSendActiveTab(strID, bSuccess);
	}

	/**
	 * Only the item id is decoded. The success code is forwarded unchanged to onSendRemoveTab.
	 */
	public void onSendRemoveTabResult(byte[] lpItemID, int bSuccess) {
		String strID = null;
		try {
			strID = new String(StringUtil.addUnicodeByteTitle(lpItemID), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "onSendRemoveTab strID:" + strID + " result:" + bSuccess);
		conferenceCallback.onSendRemoveTab(strID, bSuccess);
	}

	/**
	 * Receives the same id and caption pair as onSendAddNewTabResult but has no result code. Both
	 * strings are null if decoding throws.
	 */
	public void onAddTabItem(byte[] lpItemID, byte[] lpTabCaption) {
		Log.i(tag, "onAddTabItem");
		String strID = null, strUrl = null;
		try {
			strID = new String(StringUtil.addUnicodeByteTitle(lpItemID), "unicode");
			strUrl = new String(StringUtil.addUnicodeByteTitle(lpTabCaption), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "SDK onAddTabItem strID:" + strID + " strUrl:" + strUrl);
		conferenceCallback.onAddTabItem(strID, strUrl);
	}

	public void onDelTabItem(byte[] lpItemID) {
		Log.i(tag, "onDelTabItem");
		String strID = null;
		try {
			strID = new String(StringUtil.addUnicodeByteTitle(lpItemID), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "onDelTabItem strID:" + strID);
		conferenceCallback.onDelTabItem(strID);
	}

	public void onActTabItem(byte[] lpItemID) {
		Log.i(tag, "onActTabItem");
		String strID = null;
		try {
			strID = new String(StringUtil.addUnicodeByteTitle(lpItemID), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "onActTabItem strID:" + strID);
		conferenceCallback.onActTabItem(strID);
	}

	/**
	 * Decodes both the id and the URL with the two-step conversion before forwarding them with the
	 * success code.
	 */
	public void onSendURLResult(byte[] lpItemID, byte[] lpItemURL, int bSuccess) {
		String strID = null, strUrl = null;
		try {
			strID = new String(StringUtil.addUnicodeByteTitle(lpItemID), "unicode");
			strUrl = new String(StringUtil.addUnicodeByteTitle(lpItemURL), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "onSendURL strID\uff1a" + strID + " strUrl:" + strUrl + " result:" + bSuccess);
		conferenceCallback.onSendURL(strID, strUrl, bSuccess);
	}

	public void onNavigateItem(byte[] lpItemID, byte[] lpItemURL) {
		Log.i(tag, "onNavigateItem");
		String strID = null, strUrl = null;
		try {
			strID = new String(StringUtil.addUnicodeByteTitle(lpItemID), "unicode");
			strUrl = new String(StringUtil.addUnicodeByteTitle(lpItemURL), "unicode");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "onNavigateItem strID:" + strID + " strUrl:" + strUrl);
		conferenceCallback.onNavigateItem(strID, strUrl);
	}

	/**
	 * Public and defaults to 10. setComponetSet overwrites it with any value, without a range
	 * check.
	 */
	public int componentSet = 10;

	public void setComponetSet(int Set) {

		componentSet = Set;
	}

	/**
	 * Public fields that stay 0 until their setters run. OnResolutionIsOverflower reports its own
	 * width and height to the listener, not these stored values.
	 */
	public int nMaxResolutionWidth = 0, nMaxResolutionHeight = 0;

	public void OnResolutionIsOverflower(int width, int height) {
		Log.i(tag, "onREsolutionIsOverflower width=" + width + " height=" + height);
		conferenceCallback.onResolutionIsOverflower(width, height);

	}

	public void setnMaxResolutionWidth(int nMaxResolutionWidth) {
		this.nMaxResolutionWidth = nMaxResolutionWidth;
	}

	public void setnMaxResolutionHeight(int nMaxResolutionHeight) {
		this.nMaxResolutionHeight = nMaxResolutionHeight;
	}

	/**
	 * Uses the same UTF-8 decoding as onRecieveOneVote and also forwards the vote id. The log text
	 * reuses the onRecieveOneVote label, so searching logs for that label also matches this
	 * method.
	 */
	public void onEndVote(byte[] bytes, int length, long voteid) {
		Log.i(tag, "SDK onRecieveOneVote votelength:" + bytes.length + " length:" + length
				+ " data:" + getData(bytes));
		String vote = null;
		try {
			vote = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "vote:" + vote + " length:" + length);
		conferenceCallback.OnEndVote(vote, voteid);

	}

	/**
	 * Same decoding and logging as onEndVote, but forwards to OnCloseVote with the vote id.
	 */
	public void onCloseVote(byte[] bytes, int length, long voteid) {
		Log.i(tag, "SDK onRecieveOneVote votelength:" + bytes.length + " length:" + length
				+ " data:" + getData(bytes));
		String vote = null;
		try {
			vote = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "vote:" + vote + " length:" + length);
		conferenceCallback.OnCloseVote(vote, voteid);

	}

	/**
	 * Same UTF-8 decoding; the decoded string is forwarded as paper-time data without an id.
	 */
	public void onUpdatePaperTime(byte[] bytes, int length) {
		Log.i(tag, "SDK onRecieveOneVote votelength:" + bytes.length + " length:" + length
				+ " data:" + getData(bytes));
		String vote = null;
		try {
			vote = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "vote:" + vote + " length:" + length);
		conferenceCallback.OnUpdatePaperTime(vote);
	}

	/**
	 * Same UTF-8 decoding. The statistics string goes to OnRecvStatistics, and the log again
	 * carries the onRecieveOneVote label.
	 */
	public void onRecvStatistics(byte[] bytes, int length) {
		Log.i(tag, "SDK onRecieveOneVote votelength:" + bytes.length + " length:" + length
				+ " data:" + getData(bytes));
		String vote = null;
		try {
			vote = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(tag, "vote:" + vote + " length:" + length);
		conferenceCallback.OnRecvStatistics(vote);
	}

	/**
	 * Forwards the raw id bytes without decoding them, unlike the other tab callbacks, so the
	 * listener must convert them itself.
	 */
	public void onSyncTabPos(byte[] lpIDString, int ntop, int nleft) {
		conferenceCallback.onSyncTabPos(lpIDString, ntop, nleft);
	}

    /**
     * Decodes as UTF-8 like the vote callbacks. strAnswer is null if decoding throws.
     */
    public void onRecieveVoteResult(byte[] vote, int length) {
        Log.i(tag,"SDK onRecieveVoteResult votelength:"+vote.length+" length:"+length+" data:"+getData(vote));
        String strAnswer = null;
        try {
            strAnswer = new String(vote,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(tag, "vote:" + vote + " length:" + length);
        conferenceCallback.onRecieveVoteResult(strAnswer);
    }

    /**
     * Each attach and detach callback from here to the end of the class forwards its result code
     * unchanged to the listener method of the same name.
     */
    @Override
    public void onAsAttach(int nResult) {
        conferenceCallback.onAsAttach(nResult);
    }

    @Override
    public void onAsDetach(int nResult) {
        conferenceCallback.onAsDetach( nResult);
    }

    @Override
    public void onChatAttach(int nResult) {
        conferenceCallback.onChatAttach( nResult);
    }

    @Override
    public void onChatDetach(int nResult) {
        conferenceCallback.onChatDetach(nResult);
    }

    @Override
    public void onPollingAttach(int nResult) {
        conferenceCallback.onPollingAttach(nResult);
    }

    @Override
    public void onPollingDetach(int nResult) {
        conferenceCallback.onPollingDetach(nResult);
    }

    @Override
    public void onFtAttach(int nResult) {
        conferenceCallback.onFtAttach(nResult);
    }

    @Override
    public void onFtDetach(int nResult) {
        conferenceCallback.onFtDetach(nResult);
    }

    @Override
    public void onCbAttach(int nResult) {
        conferenceCallback.onCbAttach(nResult);
    }

    @Override
    public void onCbDetach(int nResult) {
        conferenceCallback.onCbDetach(nResult);
    }

    @Override
    public void onDsAttach(int nResult) {
        conferenceCallback.onDsAttach(nResult);
    }

    @Override
    public void onDsDetach(int nResult) {
        conferenceCallback.onDsDetach(nResult);
    }

    @Override
    public void onDsAttachWB(int nResult) {
        conferenceCallback.onDsAttachWB(nResult);
    }

    @Override
    public void onDsDetachWB(int nResult) {
        conferenceCallback.onDsDetachWB(nResult);
    }

}
