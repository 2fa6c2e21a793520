/*
 * Declares the upcalls through which the native conference engine reports events to Java, grouped
 * by feature: conference membership, component attach and detach, chat, documents and whiteboard,
 * annotations, desktop sharing and remote control, file transfer, voting, co-browsing and text
 * encoding. Nearly all of them are one-way notifications that return void. getJoinStatus,
 * setJoinStatus and onCanGetDataTokens instead pass state or a decision between the engine and the
 * implementation. Many texts arrive as raw byte arrays that the implementation must decode, while
 * a few, such as the titles in onDocumentOpen and onShareDoc, already come as Java strings.
 */
package com.draritec.conference.callback;

/**
 * 
 * @Description: (jni层调用java层的方法: 引擎通过此接口回调)
 * @ClassName: Callback
 */
public interface Callback {

	// 会议
	void onJoinConf(int result);

	void onLeaveConference(int result);

	void onLeaveConferenceConfirm();

	void onReconnectServer(int result);

	/**
	 * The user name comes as undecoded bytes, unlike UserBean, which keeps it as a String, so the
	 * implementation converts it before storing it.
	 */
	void onRosterUpdate(int updatetype, int uid, byte[] username, int role);

	void onUserRole(int uid, int oldRole, int newRole);

	void onReturnParticipantID(byte[] data);

	/**
	 * Since this getter and setJoinStatus are both on the interface, the join state is held by the
	 * implementation, and the engine reads and writes it through these two calls.
	 */
	int getJoinStatus();

	void setJoinStatus(int type);

	/**
	 * One of only two callbacks that return a value: the boolean returned is handed back to the
	 * engine as the result of the call.
	 */
	boolean onCanGetDataTokens(boolean canget);

	// 组件加载与卸载
	void onAsAttach(int nResult);

	void onAsDetach(int nResult);

	void onChatAttach(int nResult);

	void onChatDetach(int nResult);

	void onPollingAttach(int nResult);

	void onPollingDetach(int nResult);

	void onFtAttach(int nResult);

	void onFtDetach(int nResult);

	void onCbAttach(int nResult);

	void onCbDetach(int nResult);

	void onDsAttach(int nResult);

	void onDsDetach(int nResult);

	void onDsAttachWB(int nResult);

	void onDsDetachWB(int nResult);

	// 聊天
	void onReceiveChat(int sendID, int recvID, byte[] senderByte, byte[] messageByte, boolean isPublic);

	void OnEnablePrivateChat(boolean enable);

	/**
	 * Unlike OnEnablePrivateChat, this takes a boxed Boolean, so an implementation that unboxes it
	 * must be ready for a null.
	 */
	void onEnablePublicChat(Boolean enable);

	// 文档与白板
	void onDocumentOpen(int docID, int type, String title, int pagecount);

	void onDocumentClose(int docid);

	void closeDoc(int docid);

	void onShareDoc(int docId, String title, int pageCount);

	void onSwitchDoc(int docId);

	void onCloseDoc(int docId);

	void onNewPage(int docId, int pageId, int pageWidth, int pageHeight);

	/**
	 * The two onPageData overloads differ only by the extra width and height arguments, so an
	 * implementation has to handle both forms.
	 */
	void onPageData(int docId, int pageId, int dataLength, byte[] data);

	void onPageData(int docid, int pageid, int width, int height, int length, byte[] data);

	void onPageClose(int docId, int pageId);

	void onSwitchPage(int docId, int pageId);

	void onOpenBoard(int isuccess);

	void onCloseBoard(int isuccess);

	void onShowBoard(int isuccess);

	void onNewWhiteBoard(int nDocID, int nPageID, int pageWidth, int pageHeight);

	void onCloseWhiteBoard(int nDocID, int nPageID);

	void onSwitchWhiteBoard(int nDocID, int nPageID);

	void onWhiteBoardScreenShotData(int nDocID, int nPageID, int nActLen, byte[] buff);

	// 注释
	void onPageAnnotation(int docid, int pageid, int optype, int annid, int lenth, byte[] drawdata);

	void onCreateLineAnnt(int docId, int pageId, int annoId, int color, int width, int lineType, float[] points);

	void onCreatePolyLineAnnt(int docId, int pageId, int annoId, int color, int width, float[] points);

	void onCreateRectAnnt(int docId, int pageId, int annoId, int color, int width, int lineType, float[] points);

	void onCreateEllipseAnnt(int docId, int pageId, int annoId, int color, int width, int lineType, float[] points);

	/**
	 * The author name arrives as a String but the annotation text as bytes in szText, so only the
	 * text needs decoding by the implementation.
	 */
	void onCreateTextAnnt(int docId, int pageId, int annoId, int color, float[] points, float[] fPoint, int angle,
			float[] lineHandle, String strName, int swidth, byte[] szText);

	void onCreatePolygonAnnt(int docId, int pageId, int annoId, int color, int width, float[] points);

	void onCreateCheckAnnt(int docId, int pageId, int annoId, int color, int width, int lineType, float[] points);

	void onCreateHilightAnnt(int docId, int pageId, int annoId, int color, int width, int fillType, float[] points);

	void onRemoveAnnotation(int docId, int pageId, int annoId);

	void onRemoveAllAnnotation(int docId, int pageId);

	// 桌面共享与远程控制
	void onInitBrowser(int maxWidth, int maxHeight);

	void OnResolutionIsOverflower(int width, int height);

	void onNotifySharerStartShareDt();

	void onNotifySharerPauseShareDt();

	void onNotifySharerStopShareDt();

	void onNotifyBrowseDtShareStart();

	void onNotifyBrowseDtSharePause();

	void onNotifyBrowseDtShareStop();

	void onReceiveShareData(int channel, byte[] data, int length);

	void onApplyCtrl(int result);

	void onRecApplyDtCtrl(int result);

	void onStartCtrl();

	void onEndCtrl();

	void onReceiveCtrlDtData(int x, int y, int mouseType, boolean bControlKey);

	void onNotifySharerCtrlState(int ctrlType);

	void onNotifyCtrlerCtrlState(int ctrlType);

	// 文件传输
	void setMaxFileSize(long filesize);

	void setMaxAllFileSize(long nAllSize);

	void onSendFile(byte[] lpFileName, byte[] dateOutString, byte[] lpSenderName, int fileId, int fileSize,
			int senderId);

	/**
	 * The progress percent is a short here and in onGetFileStatus, while file IDs and sizes are
	 * ints.
	 */
	void onFileStatus(int fileId, int status, short percent);

	void onGetFileData(int fileId, int size, int length, byte[] data);

	void onGetFileStatus(int fileId, int blockId, int status, short percent);

	void onCancelShareFile(int nfileid, byte[] lpname);

	// 投票(UTF-8)
	void onRecieveOneVote(byte[] bytes, int length);

	void onRecieveVoteResult(byte[] vote, int length);

	void onRecvStatistics(byte[] bytes, int length);

	void onUpdatePaperTime(byte[] bytes, int length);

	/**
	 * voteid is a long here and in onCloseVote, while VoteBean keeps its id as an int, so a value
	 * above the int range would not fit that field.
	 */
	void onEndVote(byte[] bytes, int length, long voteid);

	void onCloseVote(byte[] bytes, int length, long voteid);

	// 协同浏览
	void onSendAddNewTabResult(byte[] lpItemID, byte[] lpTabCaption, int bSuccess);

	void onSendActiveTabResult(byte[] lpItemID, int bSuccess);

	void onSendRemoveTabResult(byte[] lpItemID, int bSuccess);

	void onAddTabItem(byte[] lpItemID, byte[] lpTabCaption);

	void onDelTabItem(byte[] lpItemID);

	void onActTabItem(byte[] lpItemID);

	void onSendURLResult(byte[] lpItemID, byte[] lpItemURL, int bSuccess);

	void onNavigateItem(byte[] lpItemID, byte[] lpItemURL);

	void onSyncTabPos(byte[] lpIDString, int ntop, int nleft);

	// 编码转换: 结果经 ConferenceJni.utf82Unicode / FileJni.getUICode 交回引擎
	void utf82Unicode(byte[] tempByte);

	/**
	 * Takes an explicit length nLen alongside the bytes, unlike utf82Unicode, which takes the
	 * array alone.
	 */
	void unicode2Utf8(byte[] tempByte, int nLen);
}
