package com.draritec.conference.callback.api;

import com.draritec.conference.domain.AnnotationBean;
import com.draritec.conference.domain.BlockBean;
import com.draritec.conference.domain.DocBean;
import com.draritec.conference.domain.DtCtrlData;
import com.draritec.conference.domain.FileBean;
import com.draritec.conference.domain.MessageBean;
import com.draritec.conference.domain.PageBean;
import com.draritec.conference.domain.UserBean;

	/**
	 * 
	 * @Description: (java层的回调方法)
	 * @ClassName: ConferenceCallback
	 */
	public interface ConferenceCallback {

		/*
		 * 用户列表变化时的回调方法
		 */
		public void onRosterUpdate(int type, final UserBean userBean);
		
		/*
		 * 离开会议时候的回调（需再次确认退出会议时的回调方法）
		 */
		
		public void onLeaveConferenceConfirm();
		
		/*
		 * 离开会议的回调(不需确认时直接调用的回调方法)
		 */
		public void onLeaveConference(int type);
		
		/*
		 * 收到聊天消息的回调方法
		 */
		public void onReceiveChat(MessageBean message);
		
		/*
		 * 分享文档（动画文件）的回调方法
		 */
		public void onShareDoc(DocBean bean);
		
		/*
		 * 发送文件的回调方法
		 */
		public void onSendFile(FileBean bean);
		
		/**
		 * 当有新的文档页生成时的回调
		 * 
		 * @param pageBean	：新生成的页
		 */
		public void onNewPage(PageBean pageBean);
		
		/**
		 * 当有新的白板页生成时的回调
		 * 
		 * @param pageBean	：新生成的白板页
		 */
		public void onNewWhiteBoard(PageBean pageBean);
	
		/**
		 * 有页关闭时的回调
		 * 
		 * @param docID：文档ID
		 * @param pageID：页ID
		 */
		public void onPageClose(int docID,int pageID);
		
		/**
		 * 有白板页关闭时的回调
		 * 
		 * @param docID：文档ID
		 * @param pageID：白板页ID
		 */
		public void onCloseWhiteBoard(int docID,int pageID);
		
		/**
		 * 收到图片数据的回调
		 * 
		 * @param bean	：PageBean对象
		 */
		public void onPageData(PageBean bean);

		/**
		 * 请求发言权时的回调
		 * 
		 * @param userID：申请发言用户的ID
		 */
		public void onApplyCtrl(int userID);
		
		/**
		 * 收到有用户请求发言权时的回调
		 * 
		 * @param applying ：申请类型
		 */
		public void onRecApplyDtCtrl(int applying);
	 
		/**
		 * 启动发言权的回调
		 */
		public void onStartCtrl();

		/**
		 * 注销发言权时的回调
		 */
		public void onEndCtrl();
		
		/**
		 * 收到发言权改变的回调
		 * 
		 * @param ctrlerType：发言权状态的域标
		 */
		public void onNotifyCtrlerCtrlState(int ctrlerType);
		
		/**
		 * 被授权使用发言权时的回调
		 */
		public void onNotifySharerStartShareDt();
		
		/**
		 * 放弃发言权时的回调
		 */
		public void onNotifySharerStopShareDt();
		
		/**
		 * 被授权使用发言权时的回调
		 */
		public void onNotifyBrowseDtShareStart();
		
		/**
		 * 放弃发言权时的回调
		 */
		public void onNotifyBrowseDtShareStop();
		
		/**
		 * 是否可以获得数据token的回调
		 */
		public boolean onCanGetDataTokens(Boolean canGetDataTokens);
		
		/**
		 * 收到控制器数据时的回调
		 * 
		 * @param ctrlDtData：控制器数据
		 */
		public void onReceiveCtrlDtData(DtCtrlData ctrlDtData);
		
		/**
		 * 被外部强制停掉控制权回调
		 */
		public void onNotifySharerPauseShareDt();
		
		/**
		 * 被外部恢复控制权回调
		 * 
		 * @param ctrlerType：控制权状态
		 */
		public void onNotifySharerCtrlState(int ctrlerType);
		
		/**
		 * 收到网络断开的回调,若要使用自动重连接功能，请在此事件中调用setAutoReconnect启用自动重试连接功能
		 * 
		 */
		public void onReconnectServer(int reasonType);
		
		/**
		 * 会议数据出错需要重新初始化
		 * @param dataWidth 
		 * @param dataHeight
		 */
		public void onInitBrowser(int dataWidth,int dataHeight);
		
		/**
		 * 共享区域大小回调
		 * @param nContentWidth
		 * @param nContentHeight
		 */
		public void onResolutionIsOverflower(int nContentWidth ,int nContentHeight);
		
		/**
		 * 私聊设置
		 * @param enabled
		 */
		public void onEnablePrivateChat(boolean enabled);
		
		/**
		 * 
		 * @Description: 公聊设置
		 * @param enabled
		 */
		public void onEnablePublicChat(Boolean enabled);
		
		/**
		 * 接收到投票
		 */
		public void onRecieveOneVote(String callbackString);
		
		/**
		 * 投票结果统计
		 */
		public void OnRecvStatistics(String result);
		
		/**
		 * 投票得分统计
		 */
		public void onRecieveVoteResult(String callbackString);
		
		/**
		 * 关闭投票回调
		 */
		public void OnCloseVote(String voteId,long resultOrder);
		
		/**
		 * 结束投票统计
		 */
		public void OnEndVote(String voteId,long resultOrder);
		
		/**
		 * 更新投票时间到界面
		 */
		public void OnUpdatePaperTime(String timeString);
		
		/**
		 * 接受到图片数据
		 */
		public void onGetFileData(BlockBean bean);
		
		/**
		 * 返回文件的状态
		 */
		public void onGetFileStatus(int docId,int offset,int filesize,short status);
		
		/**
		 * 返回文件的状态
		 */
		public void onFileStatus(int docId,int pageCount, short status);
		
		/**
		 * The calls from here to onPollingDetach carry only a user ID. Apart from onJoinConf, they
		 * come in Attach/Detach pairs for each named component, and Ds has extra WB variants.
		 */
		public void onJoinConf(int userID);
		public void onFtDetach(int userID);
		public void onFtAttach(int userID);
		public void onAsDetach(int userID);
		public void onAsAttach(int userID);
		public void onChatAttach(int userID);
		public void onChatDetach(int userID);
		public void onCbAttach(int userID);
		public void onCbDetach(int userID);
		public void onDsAttachWB(int userID);
		public void onDsAttach(int userID);
		public void onDsDetachWB(int userID);
		public void onDsDetach(int userID);
		public void onPollingAttach(int userID);
		public void onPollingDetach(int userID);
		
		/**
		 * 切换文档的回调
		 * 
		 * @param docID：文档ID
		 */
		public void onSwitchDoc(int docID);

		/**
		 * 切换页时的回调
		 * 
		 * @param docID：文档ID
		 * @param pageID：页ID
		 */
		public void onSwitchPage(int docID, int pageID);

		/**
		 * 切换白板页的回调
		 * 
		 * @param docID：文档ID
		 * @param pageID：白版页ID
		 */
		public void onSwitchWhiteBoard(int docID, int pageID);
		
		/**
		 * 
		 * @Description: 关闭文档
		 * @param docID
		 */
		public void onCloseDoc(int docID);
		
		/**
		 * Tabs are identified by a string ID plus an int tab type, and the same pair is passed on
		 * activation and removal.
		 */
		public void onSendActiveTab(String tabid,int tabType);
		
		public void onSendRemoveTab(String tabid,int tabType);
		
		/**
		 * The string and its length are passed separately, so the length argument does not need to
		 * equal Url.length().
		 */
		public void onSendURL(String tabid, String Url,int urlLength);
		
		public void onSendAddNewTab(String tabid, String UIName,int nameLength);
		
		/**
		 * Carries both a numeric ID and a string ID for the same cancelled share.
		 */
		public void onCancelShareFile(int nID, String ID);
		
		/**
		 * xOffset is raw bytes with a separate strlen count, and is not a decoded String.
		 */
		public  void onSyncTabPos(byte []xOffset, int strlen, int templateLine);
		
		/**
		 * Has no arguments, so the callback itself is the only signal.
		 */
		public void onNoConfig();
		
		/**
		 * 最大文件尺寸
		 * @param maxFileSize
		 */
		public void setMaxFileSize(long maxFileSize);
		
		/**
		 * 最大文件总尺寸
		 * @param maxAllFileSize
		 */
		public void setMaxAllFileSize(long maxAllFileSize);
		
		/**
		 * 创建文本注释时的回调
		 * 
		 * @param docID：文档ID
		 * @param pageID：页ID
		 * @param AnnotationID：注释ID
		 * @param userID：用户ID
		 * @param ptCoordinate：注释位置坐标
		 * @param endPt：第二组坐标
		 * @param color：颜色
		 * @param sizePt：注释宽高
		 * @param content：注释内容
		 * @param contentLen：注释长度
		 * @param rawData：原始数据
		 */
		public void onCreateTextAnnt(final int docID, final int pageID,
				final int AnnotationID, final int userID, final float ptCoordinate[], final float[] endPt, final int color, 
				final float[] sizePt, final String content, final int contentLen, final byte[] rawData);
		
		/**
		 * 当页某个注释被删除时的回调
		 * 
		 * @param docID：文档ID
		 * @param pageID：页ID
		 * @param annotationID：注释ID
		 */
		public void onRemoveAnnotation(final int docID, final int pageID,
				final int annotationID);
		
		
		/**
		 * 当页中所有注释被删除时的回调
		 * 
		 * @param docID：文档ID
		 * @param pageID：页ID
		 */
		public void onRemoveAllAnnotation(final int docID, final int pageID);
		
		/**
		 * 激活标签时的回调
		 * 
		 * @param docID：标签ID
		 */
		public void onActTabItem(String docID);

		/**
		 * 添加标签时的回调
		 * 
		 * @param docID：标签ID
		 * @param data：数据
		 */
		public void onAddTabItem(String docID, String data);

		/**
		 * 删除标签时的回调
		 * 
		 * @param docID：标签ID
		 */
		public void onDelTabItem(String docID);
		
		/**
		 * 
		 * @Description: 导航
		 * @param docID		:ID
		 * @param urlId   ：url的ID
		 */
		public void onNavigateItem(String docID,String urlId);

		/**
		 * 收到共享数据
		 * 
		 * @param ssrc：ssrc
		 * @param srcData：源数据
		 * @param length：源数据长度
		 */
		public void onReceiveShareData(int ssrc, byte[] srcData, int length);

		/**
		 * 创建勾注释时的回调
		 * 
		 * @param annotation：注释
		 */
		public void onCreateCheckAnnt(final AnnotationBean annotation);
		
		/**
		 * Each shape annotation below arrives as an AnnotationBean. The bean holds the IDs, the
		 * colour string, the points and rawData.
		 */
		public void onCreateRectAnnt(final AnnotationBean annotation);

		public void onCreateEllipseAnnt(final AnnotationBean annotation);

		public void onCreateLineAnnt(final AnnotationBean annotation);

		public void onCreatePolyLineAnnt(final AnnotationBean annotation);

		public void onCreateHilightAnnt(final AnnotationBean annotation);

		/**
		 * This overloads the earlier onCreateTextAnnt that takes separate arguments, so an
		 * implementer has to provide both versions.
		 */
		public void onCreateTextAnnt(AnnotationBean annotation);
		
		public void onCreatePolygonAnnt(AnnotationBean annotation);

	}
