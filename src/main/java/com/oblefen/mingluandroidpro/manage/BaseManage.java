/*
 * Builds and sends the app's HTTP requests through OkHttpUtils and routes the replies back to
 * screen-level listeners. A subclass calls setContext first and then init, because init, parameter
 * building and user-info reads all use mContext. The public entry points doByJson,
 * doByJsonNoParams, doByGet and doFile wrap a shared callback around the private senders doGet,
 * doByJson, doByJsonwithoutParams and doPostFileAndParams. That callback forwards onBefore and
 * onAfter to an optional interceptor and skips the listener when the calling Activity is
 * finishing. Every request uses the same one-minute timeouts and the empty header map from
 * getHeaders.
 */
package com.oblefen.mingluandroidpro.manage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.BaseParams;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.CallBack4Datas;
import com.oblefen.mingluandroidpro.utils.ACache;
import com.oblefen.mingluandroidpro.utils.AppUtils;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.utils.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 *
 * 数据管理抽象类，必须继承之
 * 暂时主要针对网络型数据进行处理
 *
 */

public abstract class BaseManage{
	/**
	 * Read by the request builders for user info, version and the unique id; set through
	 * setContext before init, since init passes it to ACache.get.
	 */
	public Context mContext;
	protected ManagerHelper mManagerHelper;
	/**
	 * Media type of every JSON body built in doByJson and doByJsonwithoutParams.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private ACache mAcache;
	private static final String TAG = BaseManage.class.getSimpleName();

	/**
	 * Static, so all manager instances share it; at most five runnables from
	 * executeThreadOperation run at once and the rest wait in the pool's queue.
	 */
	private static ExecutorService sDataBasePool = Executors.newFixedThreadPool(5);
	/**
	 * 60 * 1000 = 60000 milliseconds, applied separately as the connect, read and write timeout on
	 * every request here.
	 */
	private static final int Time_Out_Span = 60 * 1000;
	/**
	 * serializeNulls makes null fields appear as JSON null instead of being left out of the body.
	 */
	private Gson mGson = new GsonBuilder().serializeNulls().create();

	/**
	 * Returns a new empty map on each call, so requests carry no extra headers and one request's
	 * map is never shared with another.
	 */
	private Map<String, String> getHeaders(){
		Map<String, String> headers = new HashMap<String, String>();
		return headers;
	}

	/**
	 * Leaves out any field named authInfo, in any class, from Gson output; no class is skipped as
	 * a whole.
	 */
	private ExclusionStrategy myExclusionStrategy =new ExclusionStrategy() {
		 @Override
		  public boolean shouldSkipField(FieldAttributes fa) {
			if (fa.getName().equals("authInfo")) {
			return true;
			}
			return false;
		  }
		@Override
		  public boolean shouldSkipClass(Class<?> clazz) {
		return false;
		  }
		};

	/**
	 * Picks up the shared ManagerHelper instance and the ACache for mContext, so setContext must
	 * run first.
	 */
	public void init(){
		System.out.print("base manager init ");
		mManagerHelper = ManagerHelper.getInstance();
		mAcache = ACache.get(mContext);
	}

	public abstract void onDestroy();

	protected void setContext(Context context){
		mContext = context;
	}

	/**
	 * Hands the task to the static pool and returns at once without waiting for it.
	 */
	protected void executeThreadOperation(Runnable runnable){
		sDataBasePool.execute(runnable);
	}

	/**
	 * Cancels only requests tagged with this exact string; the JSON entry points here pass a null
	 * or empty tag, which leaves their requests untagged.
	 */
	public void cancelRequest(String tag) {
		OkHttpUtils.getInstance().cancelTag(tag);
	}

	/**
	 * Each entry of params becomes a query parameter; with a null map only the URL and the extras
	 * below are sent.
	 */
	private void doGet(String url, Map<String, String> params, Callback callback){
		Logger.t("http-get").json(url);

		GetBuilder builder = OkHttpUtils.get().url(url);
		if (params != null) {
			for (String key : params.keySet()) {
				builder.addParams(key, params.get(key));
			}
		}
		// For example, a URL such as .../buyer/goods also gets clientType=1 and the version name
		// from AppUtils; other URLs get neither.
		if(url.contains("buyer")){
			builder.addParams("clientType", "1");//用户端固定传1
			builder.addParams("version", AppUtils.getVersionName(mContext));
		}

		builder.headers(getHeaders())
				.build()
				.connTimeOut(Time_Out_Span)
				.readTimeOut(Time_Out_Span)
				.writeTimeOut(Time_Out_Span)
				.execute(callback);
	}
	
	/**
	 * Caller params go into the form body first, then addCommonParams appends the user and device
	 * fields.
	 */
	public void doPost(String url, Map<String, String> params, Callback callback){

		PostFormBuilder builder = OkHttpUtils.post().url(url);
		if (params != null) {
			for (String key : params.keySet()) {
				builder.addParams(key, params.get(key));
			}
		}
		addCommonParams(builder);
		builder
				.headers(getHeaders())
				.build()
				.connTimeOut(Time_Out_Span)
				.readTimeOut(Time_Out_Span)
				.writeTimeOut(Time_Out_Span)
				.execute(callback);		    
	}

	/**
	 * Uploads one file under fileKeyName, using the file's own name, plus params as form fields;
	 * unlike doPost it adds no common fields, and file must be non-null because its name is read
	 * before sending.
	 */
	public void doPostFileAndParams(String url, Map<String, String> params,String fileKeyName, File file, Callback callback) {


		((PostFormBuilder) OkHttpUtils.post()
				.addFile(fileKeyName, file.getName(),file)
				.headers(getHeaders())
				.url(url))
				.params(params)
				.build()
				.connTimeOut(Time_Out_Span)
				.readTimeOut(Time_Out_Span)
				.writeTimeOut(Time_Out_Span)
				.execute(callback);
	}

	/**
	 * userId, token, ppInfo, clientType=1 and version are added only when stored user info exists;
	 * browser, the device's unique id, goes into every form post.
	 */
	private void addCommonParams(PostFormBuilder builder){
		Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
		if(userInfo != null && !TextUtils.isEmpty(userInfo.userId +"")){
			builder.addParams("userId", userInfo.userId+"");
			builder.addParams("token", userInfo.token);
			builder.addParams("ppInfo", userInfo.ppInfo);
			builder.addParams("clientType", "1");//用户端固定传1
			builder.addParams("version", Utils.getVersion(mContext));
			Log.d(TAG, "addCommonParams() called with: " + "builder = [" + (userInfo != null ? userInfo.toString() : "") + "]");
		}
		builder.addParams("browser", Utils.getUniqueId(mContext));
	}
	
	/**
	 * Stamps paramObj with the shared fields and posts it as the JSON body, modifying the caller's
	 * object in place. A null paramObj becomes a fresh BaseParams, so clientType, version and
	 * browser are still sent.
	 */
	private void doByJson(String url, String tag, BaseParams paramObj, Callback callback){

		if(paramObj != null && !(paramObj instanceof BaseParams)){
			throw new IllegalArgumentException("请求参数必须继承BaseParams");
		}

		Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
		if(paramObj == null){
			paramObj = new BaseParams();
		}
		LogF.d(TAG, "userInfo   ---  "+ userInfo);
		// userId, ppInfo and token are copied only when user info exists and the URL contains
		// "buyer" or "puantum"; otherwise they keep whatever the caller set.
		if(userInfo != null && (url.contains("buyer") || url.contains("puantum"))){
			paramObj.userId = userInfo.userId;
			paramObj.ppInfo = userInfo.ppInfo;
			paramObj.token = userInfo.token;
		}
		paramObj.clientType = 1;//用户端固定传1
		paramObj.version = Utils.getVersion(mContext);
		paramObj.browser = Utils.getUniqueId(mContext);

		mGson = new GsonBuilder().serializeNulls().create();
		String paramsStr = mGson.toJson(paramObj);
		Logger.t("http").json(paramsStr);
		Logger.d(paramsStr);

		PostStringBuilder builder = OkHttpUtils.postString().url(url);
		builder.mediaType(JSON);
		builder.content(paramsStr);
		// An empty or null tag leaves the request untagged, so cancelRequest cannot reach it.
		if(!TextUtils.isEmpty(tag)){
			builder.tag(tag);
		}
		Map<String, String> headers = getHeaders();
		builder.headers(headers)
		.build()
		.connTimeOut(Time_Out_Span)
		.readTimeOut(Time_Out_Span)
		.writeTimeOut(Time_Out_Span)
		.execute(callback);
	}
	/**
	 * The body is always the literal {}, without the user and device fields that doByJson adds.
	 */
	private void doByJsonwithoutParams(String url, String tag, Callback callback){

		mGson = new GsonBuilder().setExclusionStrategies(myExclusionStrategy).create();
		String paramsStr = "{}";

		Logger.t("http").json(paramsStr);
		Logger.d(paramsStr);

		PostStringBuilder builder = OkHttpUtils.postString().url(url);
		builder.mediaType(JSON);
		builder.content(paramsStr);
		if(!TextUtils.isEmpty(tag)){
			builder.tag(tag);
		}
		Map<String, String> headers = getHeaders();
		builder.headers(headers)
				.build()
				.connTimeOut(Time_Out_Span)
				.readTimeOut(Time_Out_Span)
				.writeTimeOut(Time_Out_Span)
				.execute(callback);
	}

	/**
	 * Same as the four-argument doByJson with no tag.
	 */
	private void doByJson(String url, BaseParams paramObj, Callback callback){
		doByJson(url, null, paramObj, callback);
	}

	/**
	 * Posts without a tag and hands clazz4Res to CallBack4Datas; the object that reaches
	 * onResponse is cast to BaseResponse, so it must be one or the cast throws ClassCastException.
	 */
	public void doByJson(final Context context, String url, BaseParams paramObj, final Class clazz4Res,
			final BaseActiDatasListener listener, final Interface4ResDeal intercept){
		Log.d(TAG, "doByJson: url:" + url);
		doByJson(url, null, paramObj, new CallBack4Datas(mContext, clazz4Res) {
			// The error reaches the listener only for a non-null context that is not a finishing
			// Activity; with a null context it is only logged.
			@Override
			public void onError(Call call, Exception e, int i) {
				e.printStackTrace();
				Log.d(TAG, e.toString());
				if(context != null){
					if(context instanceof Activity){
						Activity temp = (Activity) context;
						if(!temp.isFinishing()){
							listener.onError(call, e);
						}
					} else{
						listener.onError(call, e);
					}
				}
			}

			// Runs the base class's onBefore first, then the interceptor if one was given.
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				if(intercept != null){
					intercept.onBefore(request, id);
				}
			}

			// The interceptor's onAfter sees every response, even when the listener is skipped for
			// a null context or a finishing Activity. The listener gets the manager's own
			// mContext, not the context argument.
			@Override
			public void onResponse(Object o, int i) {
				Log.d(TAG, "onResponse() called with: " + "o = [" + o + "], i = [" + i + "]");
				BaseResponse bean = (BaseResponse) o;
				if(intercept != null){
					intercept.onAfter(bean);
				}
				if(context == null){
					Log.d(TAG, "onResponse() context is null" );
				} else{
					if(context instanceof Activity){
						Activity temp = (Activity) context;
						if(temp.isFinishing()){
							Log.d(TAG, "temp.isFinishing()");
						} else{
							listener.preDeal501ErrorCode(BaseManage.this.mContext, bean);
						}
					} else{
						listener.preDeal501ErrorCode(BaseManage.this.mContext, bean);
					}
				}
			}
		});
	}

	/**
	 * Same callback handling as doByJson, but the body is always {} with no user or device fields,
	 * and the empty tag leaves the request untagged.
	 */
	public void doByJsonNoParams(final Context context, String url, final Class clazz4Res,
							   final BaseActiDatasListener listener, final Interface4ResDeal intercept){
		doByJsonwithoutParams(url, "", new CallBack4Datas(mContext, clazz4Res) {
			@Override
			public void onError(Call call, Exception e, int i) {
				e.printStackTrace();
				Log.d(TAG, e.toString());
				if(context != null){
					if(context instanceof Activity){
						Activity temp = (Activity) context;
						if(!temp.isFinishing()){
							listener.onError(call, e);
						}
					} else{
						listener.onError(call, e);
					}
				}
			}

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				if(intercept != null){
					intercept.onBefore(request, id);
				}
			}

			@Override
			public void onResponse(Object o, int i) {
				Log.d(TAG, "onResponse() called with: " + "o = [" + o + "], i = [" + i + "]");
				BaseResponse bean = (BaseResponse) o;
				if(intercept != null){
					intercept.onAfter(bean);
				}
				if(context == null){
					Log.d(TAG, "onResponse() context is null" );
				} else{
					if(context instanceof Activity){
						Activity temp = (Activity) context;
						if(temp.isFinishing()){
							Log.d(TAG, "temp.isFinishing()");
						} else{
							listener.preDeal501ErrorCode(BaseManage.this.mContext, bean);
						}
					} else{
						listener.preDeal501ErrorCode(BaseManage.this.mContext, bean);
					}
				}
			}
		});
	}


	/**
	 * GET form of the same flow: params become query parameters through doGet, and replies pass
	 * the same Activity checks before reaching preDeal501ErrorCode.
	 */
	protected void doByGet(final Context context, String url, Map<String, String> params, final Class clazz4Res,
			final BaseActiDatasListener listener, final Interface4ResDeal intercept){
		doGet(url, params, new CallBack4Datas(mContext, clazz4Res) {
			@Override
			public void onError(Call call, Exception e, int i) {
				e.printStackTrace();
				Log.d(TAG, e.toString());
				if(context != null){
					if(context instanceof Activity){
						Activity temp = (Activity) context;
						if(!temp.isFinishing()){
							listener.onError(call, e);
						}
					} else{
						listener.onError(call, e);
					}
				}
			}

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				if(intercept != null){
					intercept.onBefore(request, id);
				}
			}

			@Override
			public void onResponse(Object o, int i) {
				Log.d(TAG, "onResponse() called with: " + "o = [" + o + "], i = [" + i + "]");
				BaseResponse bean = (BaseResponse) o;
				if(intercept != null){
					intercept.onAfter(bean);
				}
				if(context == null){
					Log.d(TAG, "onResponse() context is null" );
				} else{
					if(context instanceof Activity){
						Activity temp = (Activity) context;
						if(temp.isFinishing()){
							Log.d(TAG, "temp.isFinishing()");
						} else{
							listener.preDeal501ErrorCode(BaseManage.this.mContext, bean);
						}
					} else{
						listener.preDeal501ErrorCode(BaseManage.this.mContext, bean);
					}
				}
			}
		});
	}

	/**
	 * Uploads file under the form key "file" with no other fields. Unlike the other entry points,
	 * CallBack4Datas gets the caller's context, and a reply goes to listener.onSucces without the
	 * BaseResponse cast or preDeal501ErrorCode.
	 */
	protected void doFile(final Context context, String url, File file, final Class clazz4Res,
			final BaseActiDatasListener listener, final Interface4ResDeal intercept){
		Map<String, String> params = new HashMap<>();
		doPostFileAndParams(url, params, "file", file, new CallBack4Datas(context, clazz4Res) {
			@Override
			public void onError(Call call, Exception e, int i) {
				e.printStackTrace();
				Log.d(TAG, e.toString());
				if(context != null){
					if(context instanceof Activity){
						Activity temp = (Activity) context;
						if(!temp.isFinishing()){
							listener.onError(call, e);
						}
					} else{
						listener.onError(call, e);
					}
				}
			}

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				if(intercept != null){
					intercept.onBefore(request, id);
				}
			}

			@Override
			public void onResponse(Object o, int i) {
				// A fresh default Gson serializes the reply for this log line only.
				Log.d(TAG, "onResponse() called with: " + "o = [" + new Gson().toJson(o) + "], i = [" + i + "]");
				if(intercept != null){
					intercept.onAfter(o);
				}
				if(context == null){
					Log.d(TAG, "onResponse() context is null" );
				} else{
					if(context instanceof Activity){
						Activity temp = (Activity) context;
						if(temp.isFinishing()){
							Log.d(TAG, "temp.isFinishing()");
						} else{
							listener.onSucces(o);
						}
					} else{
						listener.onSucces(o);
					}
				}
			}
		});
	}

	/**
	 * Tags the request with this manager instance; the reply goes straight to the caller's
	 * BitmapCallback, with none of the listener checks above.
	 */
	public void doGetImageView(String url, BitmapCallback callback) {
		OkHttpUtils
				.get()
				.url(url)
				.tag(this)
				.build()
				.connTimeOut(Time_Out_Span)
				.readTimeOut(Time_Out_Span)
				.writeTimeOut(Time_Out_Span)
				.execute(callback);
	}
}
