/*
 * Shows one report file. onCreate takes a local file name from the key, offers download or open
 * depending on whether that file already exists, and lists recommended products passed in by the
 * caller. A download streams the response into a .tmp file on an OkHttp thread, posts progress to
 * the UI, renames the file on success and then opens it with whatever app handles its MIME type.
 * The visible controls follow a four-value state, and the current Call is kept so that the clear
 * button and onDestroy can cancel it.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4ProductSurvey;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 报告附件：下载、打开报告文件，下方推荐商品
 */
public class Activity4HealthRecordsDetail extends BaseActivity {

    private static final String TAG = Activity4HealthRecordsDetail.class.getSimpleName();
    /**
     * States for setState: INIT shows the download button, LOADING the progress area, DONE the
     * open button, and FAIL the failure text with a retry button.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_FAIL = 3;

    @BindView(R.id.health_report_title)
    TextView reportTitle;
    @BindView(R.id.health_report_download_btn)
    TextView downloadBtn;
    @BindView(R.id.health_report_open_btn)
    TextView openBtn;
    @BindView(R.id.health_report_progress_rl)
    RelativeLayout progressLay;
    @BindView(R.id.health_report_download_pb)
    ProgressBar downloadPB;
    @BindView(R.id.health_report_detail_iv_clear)
    ImageView clearImg;
    @BindView(R.id.health_report_detail_tv_progress)
    TextView progressText;
    @BindView(R.id.health_report_detail_tv_fail)
    TextView failText;
    @BindView(R.id.health_report_detail_btn_redownload)
    TextView retryBtn;
    @BindView(R.id.health_report_recommend)
    XRecyclerView mXRecyclerView;

    /**
     * Either a full http URL or a path that download appends to Urls.Image_BaseAddr.
     */
    private String key;
    /**
     * Local destination; whether it exists at start-up decides if the report counts as already
     * downloaded.
     */
    private File mReportFile;
    /**
     * Most recent download call, or null before any download; the clear button and onDestroy
     * cancel it.
     */
    private Call mCall;
    private List<Bean4ProductSurvey> mData = new ArrayList<>();

    /**
     * @param key 报告文件的key
     */
    public static void getInstance(Context context, String key, List<Bean4ProductSurvey> productSurveyList) {
        Intent intent = new Intent(context, Activity4HealthRecordsDetail.class);
        intent.putExtra("key", key);
        // The list is cast to Serializable, so the caller's List must be a serializable type such
        // as ArrayList, or this cast throws ClassCastException.
        intent.putExtra("productSurveyList", (Serializable) productSurveyList);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_records_detail);
        ButterKnife.bind(this);
        actionBarTitle.setText("报告详情");
        // key is required: if the extra is missing it is null, and the substring below throws
        // NullPointerException.
        key = getIntent().getStringExtra("key");
        List<Bean4ProductSurvey> list = (List<Bean4ProductSurvey>) getIntent().getSerializableExtra("productSurveyList");
        if (list != null) {
            mData.addAll(list);
        }
        // Takes the part after the last slash: a/b/report.pdf gives report.pdf. A key with no
        // slash is used whole, because lastIndexOf returns -1 and the substring starts at 0.
        String fileName = key.substring(key.lastIndexOf('/') + 1);
        // getExternalFilesDir returns null when external storage is not available, so the app's
        // internal files directory is used in that case.
        File dir = getExternalFilesDir("report");
        mReportFile = new File(dir != null ? dir : getFilesDir(), fileName);
        reportTitle.setText("检测报告：" + fileName);
        initClick();
        initRecommend();
        // A file left from an earlier download goes straight to the open button.
        setState(mReportFile.exists() ? STATE_DONE : STATE_INIT);
    }

    private void initClick() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.health_report_download_btn:
                    case R.id.health_report_detail_btn_redownload:
                        download();
                        break;
                    case R.id.health_report_open_btn:
                        openReport();
                        break;
                    case R.id.health_report_detail_iv_clear:
                        // Cancels the running download; onDownloadEnd then sees the cancelled call
                        // and does not overwrite the INIT state set here.
                        if (mCall != null) {
                            mCall.cancel();
                        }
                        setState(STATE_INIT);
                        break;
                }
            }
        };
        downloadBtn.setOnClickListener(listener);
        retryBtn.setOnClickListener(listener);
        openBtn.setOnClickListener(listener);
        clearImg.setOnClickListener(listener);
    }

    private void initRecommend() {
        // A single-column grid with paging and pull-to-refresh off, because the list is fixed when
        // the screen opens.
        Utils.initXrecycleView4Grid(this, mXRecyclerView, 1);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(false);
        QuickAdapter<Bean4ProductSurvey> adapter = new QuickAdapter<Bean4ProductSurvey>(mContext, R.layout.item_health_report_detail_recommend, mData) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4ProductSurvey bean) {
                holder.setText(R.id.health_detail_recommend_title, bean.productName);
                ImageView img = holder.getView(R.id.health_detail_recommend_img);
                Utils.loadImage(mContext, img, bean.imgUrl);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Activity4ProductDetailNew.newInstance(mContext, mData.get(position).productId, 0);
            }
        });
        mXRecyclerView.setAdapter(adapter);
        // With no recommendations the whole recycler view is hidden.
        if (mData.size() == 0) {
            mXRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The only place that sets the visibility of these five controls; each control is visible in
     * exactly one state, and entering LOADING also resets the progress to 0%.
     */
    private void setState(int state) {
        downloadBtn.setVisibility(state == STATE_INIT ? View.VISIBLE : View.GONE);
        progressLay.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        openBtn.setVisibility(state == STATE_DONE ? View.VISIBLE : View.GONE);
        failText.setVisibility(state == STATE_FAIL ? View.VISIBLE : View.GONE);
        retryBtn.setVisibility(state == STATE_FAIL ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            showProgress(0);
        }
    }

    private void showProgress(int progress) {
        downloadPB.setProgress(progress);
        progressText.setText("正在下载 " + progress + "%");
    }

    /**
     * 从服务器下载报告文件，先写临时文件，完成后改名
     */
    private void download() {
        // A key that already starts with http is downloaded as it is; any other key is a relative
        // path joined to the image base address.
        String url = key.startsWith("http") ? key : Urls.Image_BaseAddr + key;
        LogF.d(TAG, "download() url = " + url);
        setState(STATE_LOADING);
        // A new OkHttpClient is built for each download, and the call is stored before enqueue so
        // a cancel can reach it at once.
        mCall = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "download onFailure: " + e);
                onDownloadEnd(call, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = false;
                // Writing to a .tmp sibling means a partial or failed download never leaves a file
                // at mReportFile, which onCreate would treat as complete.
                File temp = new File(mReportFile.getPath() + ".tmp");
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        long total = body.contentLength();
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                            byte[] buf = new byte[8192];
                            long done = 0;
                            int len, shown = 0;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                                done += len;
                                // Percent done, computed in long so the multiply cannot overflow:
                                // 4096 of 8192 bytes gives 50. An unknown length (-1) keeps the
                                // value at 0.
                                final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                                // A UI update is posted only when the whole percent rises, so at
                                // most about 100 runnables are posted, however many chunks arrive.
                                if (progress > shown) {
                                    shown = progress;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showProgress(progress);
                                        }
                                    });
                                }
                            }
                        }
                        // success is true only if the rename works. The finally block below
                        // deletes a leftover temp file; after a successful rename there is nothing
                        // left to delete.
                        success = temp.renameTo(mReportFile);
                    }
                } catch (IOException e) {
                    LogF.d(TAG, "download write: " + e);
                } finally {
                    // Closing the response releases the connection whether or not the body was
                    // read.
                    response.close();
                    temp.delete();
                }
                // Still on the OkHttp thread here; onDownloadEnd moves the result to the UI
                // thread.
                onDownloadEnd(call, success);
            }
        });
    }

    private void onDownloadEnd(final Call call, final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cancelled call still reaches onFailure, and a response may finish after the
                // activity started closing; both are ignored so a stale result cannot change the
                // state after clear or on a finishing screen.
                if (isFinishing() || call.isCanceled()) {
                    return;
                }
                setState(success ? STATE_DONE : STATE_FAIL);
                if (success) {
                    // A fresh download opens at once; a file found at start-up waits for the open
                    // button.
                    openReport();
                }
            }
        });
    }

    private void openReport() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(mReportFile.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(mReportFile), TextUtils.isEmpty(type) ? "*/*" : type);
        // If no installed app handles the intent, startActivity throws, and the catch shows a
        // toast in place of a crash.
        try {
            startActivity(intent);
        } catch (Exception e) {
            LogF.d(TAG, "openReport: " + e);
            showToast("没有可以打开该报告的应用");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling marks the call so that any pending onDownloadEnd sees isCanceled and leaves
        // the UI alone.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }
}
