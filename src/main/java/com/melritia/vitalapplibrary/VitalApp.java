/*
 * Manages rental access codes for four media functions and makes sure each function's audio and
 * video are stored locally before playback starts. registerCode posts a code to the server and
 * saves the returned access code and expiry in shared preferences, keyed by the function's name.
 * playFunction reads that code back, and checkFile uses file presence, the stored key and IV, and
 * the MD5 sums to decide whether downloadData must fetch fresh files. Both paths end in playVideo,
 * which revalidates the code with the server (or, when offline, against the stored expiry) before
 * runPlayActivity asks for camera permission and starts PlayActivity. Every outcome is reported
 * through VitalAppListener, which must be set before these calls, and playIndex carries the chosen
 * function into the asynchronous download callbacks.
 */
package com.melritia.vitalapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VitalApp {

    /**
     * Indices into functionNames, videoFiles and audioFiles; for example TEA = 2 selects "Tea",
     * YWTTea.mp4 and YWTTeaE.wav.
     */
    public static Integer WINE = 0;
    public static Integer WATER = 1;
    public static Integer TEA = 2;
    public static Integer CHI = 3;

    private static final int MY_PERMISSION_REQUEST_CAMERA = 1;
    /**
     * Prefix for every preference key of a function, e.g. "Water" + "AccessCode" gives
     * WaterAccessCode; the order must match videoFiles and audioFiles, and registerCode matches
     * the server's function name against these strings by equality.
     */
    public static String[] functionNames = new String[]{"Wine","Water","Tea","Chi"};

    // Fetch handler
    private Fetch fetch;

    // Download Status
    private boolean videoFinished = false;
    /**
     * Set by the Fetch listener when each download of the pair reaches the done status; playback
     * starts only once both are true, and downloadData resets them at the start of every download.
     */
    private boolean audioFinished = false;
    /**
     * Function index chosen by the last checkFile; downloadData and its callbacks read this field
     * when they run instead of capturing it, so they use whatever index was set last.
     */
    private int playIndex = 0;
    private boolean errorShown = false;
    /**
     * Used as a Context for files and preferences, and cast to Activity in runPlayActivity, so it
     * must be an Activity for playback to start.
     */
    private Context ctx = null;
    /**
     * File names inside the app's files directory, one per function index; audioFiles uses the
     * same indexing.
     */
    private String[] videoFiles = new String[]{"YWTWine.mp4","YWTWater.mp4","YWTTea.mp4","YWTChi.mp4"};
    private String[] audioFiles = new String[]{"YWTWineE.wav","YWTWaterE.wav","YWTTeaE.wav","YWTChiE.wav"};

    // Settings
    private SharedPreferences settings;

    // Events
    private VitalAppListener listener = null;

    // Set Listener
    public void setVitalAppListener(VitalAppListener listener) {
        this.listener = listener;
    }

    // Download Media File
    private void downloadData() {

        final Context context = ctx;
        // Clears the per-download flags so completion tracking starts fresh for this pair.
        errorShown = false;
        audioFinished = false;
        videoFinished = false;
        // An absent code yields the empty string, which is still posted below.
        final String accessCode = settings.getString(functionNames[playIndex]+"AccessCode","");

        final String filenameAudio = audioFiles[playIndex];
        final String filenameVideo = videoFiles[playIndex];

        // Remove existing files before downloading.
        final File fileDiskVideo = new File(context.getFilesDir(), filenameVideo);
        final File fileDiskAudio = new File(context.getFilesDir(), filenameAudio);
        // Any earlier copy is removed before the request, so the files on disk are only those this
        // download writes.
        if (fileDiskVideo.exists()) {
            fileDiskVideo.delete();
        }
        if (fileDiskAudio.exists()) {
            fileDiskAudio.delete();
        }

        // Connectivity is checked asynchronously; the handler treats what == 1 as reachable and
        // anything else as offline.
        RestClient.isNetworkAvailable(new Handler() {
            @Override
            public void handleMessage(Message response) {

                if (response.what != 1) {
                    listener.onPlayError(Error.NO_CONNECTION);
                    return;
                }

                RequestParams params = new RequestParams();
                params.put("accessCode", accessCode);
                // Exchanges the stored access code for the media URLs, key, IV and MD5 sums of
                // this function's pair.
                RestClient.post("/api/rental/function", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonSuccess) {
                        try {
                            if (jsonSuccess.getBoolean("success")) {

                                // Get info from jsonSuccess
                                String mediaAudioUrl = jsonSuccess.getString("fileAudio");
                                String mediaVideoUrl = jsonSuccess.getString("fileVideo");
                                String key = jsonSuccess.getString("key");
                                String iv = jsonSuccess.getString("iv");
                                String fileAudioMD5 = jsonSuccess.getString("fileAudioMD5");
                                String fileVideoMD5 = jsonSuccess.getString("fileVideoMD5");

                                // Store Key, IV and MD5 sums to settings
                                settings.edit().putString(functionNames[playIndex]+"Key",key).apply();
                                settings.edit().putString(functionNames[playIndex]+"Iv",iv).apply();
                                settings.edit().putString(functionNames[playIndex]+"AudioMD5",fileAudioMD5).apply();
                                settings.edit().putString(functionNames[playIndex]+"VideoMD5",fileVideoMD5).apply();

                                // Start downloading media
                                String fileDownloadPath = ctx.getFilesDir().getAbsolutePath();
                                // The Fetch settings are applied before getInstance, allowing up
                                // to two downloads at once so audio and video can run in parallel.
                                Fetch.Settings fetchSettings = new Fetch.Settings(ctx)
                                        .setAllowedNetwork(200)
                                        .enableLogging(true)
                                        .setConcurrentDownloadsLimit(2);
                                fetchSettings.apply();
                                fetch = Fetch.getInstance(ctx);
                                listener.onDownloadStart();
                                // Audio is queued first; both files land in the files directory
                                // under the fixed names that checkFile looks for.
                                final Request requestAudio = new Request(mediaAudioUrl, fileDownloadPath, filenameAudio);
                                final long audioId = fetch.enqueue(requestAudio);
                                final Request requestVideo = new Request(mediaVideoUrl, fileDownloadPath, filenameVideo);
                                final long videoId = fetch.enqueue(requestVideo);

                                // The progress listener is attached only when neither enqueue
                                // returned -1.
                                if (videoId != -1 && audioId != -1) {
                                    fetch.addFetchListener(new FetchListener() {
                                        @Override
                                        public void onUpdate(long id, int status, int progress, long downloadedBytes, long totalBytes, int error) {

                                            // Fetch status 903: download done, 901: downloading
                                            if (status == 903) {
                                                // Whichever download finishes second finds the
                                                // other's flag already set, releases Fetch, reports
                                                // success and starts playback; e.g. video done first
                                                // only sets videoFinished, then audio done sees it
                                                // and proceeds.
                                                if (id == videoId) {
                                                    videoFinished = true;
                                                    if (audioFinished) {
                                                        fetch.release();
                                                        listener.onDownloadComplete(true);
                                                        playVideo(playIndex);
                                                    }
                                                }
                                                if (id == audioId) {
                                                    audioFinished = true;
                                                    if (videoFinished) {
                                                        fetch.release();
                                                        listener.onDownloadComplete(true);
                                                        playVideo(playIndex);
                                                    }
                                                }
                                            } else if (status == 901) {
                                                // Push Progress
                                                if (id == audioId) {
                                                    // Progress is reported per stream: 0 for audio, 1
                                                    // for video.
                                                    listener.onDownloadProgress(0,progress);
                                                }
                                                if (id == videoId) {
                                                    listener.onDownloadProgress(1,progress);
                                                }
                                            } else {
                                                // Any other status with an error value other than -1
                                                // counts as failure: both files and both requests
                                                // are removed, so the next checkFile downloads
                                                // again.
                                                if (error != -1) {
                                                    fileDiskVideo.delete();
                                                    fileDiskAudio.delete();
                                                    fetch.remove(audioId);
                                                    fetch.remove(videoId);
                                                    fetch.release();
                                                    listener.onDownloadComplete(false);
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                String errorMessage = jsonSuccess.getString("message");
                                String errorCode = jsonSuccess.getString("code");

                                // The code and expiry are dropped when the server refuses, so the
                                // next playFunction reports EMPTY_CODE until a code is registered
                                // again.
                                settings.edit().remove(functionNames[playIndex]+"AccessCode").apply();
                                settings.edit().remove(functionNames[playIndex]+"Expiry").apply();

                                Error error;
                                // Only code_expired maps to its own error; every other server code
                                // becomes INVALID_CODE.
                                switch (errorCode) {
                                    case "code_expired":
                                        error = Error.CODE_EXPIRED;
                                        break;
                                    default:
                                        error = Error.INVALID_CODE;
                                }
                                listener.onPlayError(error);
                            }
                        } catch (JSONException ex) {
                            // A missing or mistyped field on either branch of the response is
                            // reported as a download error.
                            listener.onPlayError(Error.DOWNLOAD_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonFailure) {
                        listener.onPlayError(Error.DOWNLOAD_ERROR);
                    }
                });
            }
        },5000);
    }



    /**
     * The preferences file is named by a string resource and opened with mode 0 (private); the
     * listener starts null and has to be supplied through setVitalAppListener.
     */
    public VitalApp(Context context) {
        settings = context.getSharedPreferences(context.getString(R.string.va_settingsName), 0);
        this.listener = null;
        this.ctx = context;
    }

    /**
     * Reads a string from the application's manifest meta-data; returns null when the bundle is
     * absent, the key is missing or the package lookup throws.
     */
    public static String getMetadata(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // if we can't find it in the manifest, just return null
        }
        return null;
    }

    /**
     * Checks in order the manifest API key, the function index range 0..3 and the stored access
     * code; the first failure goes to onPlayError and stops, otherwise checkFile chooses between
     * download and direct playback.
     */
    public void playFunction(int function) {

        final VitalAppListener listener = this.listener;

        // Playback requires this meta-data entry in the host app's manifest.
        if (getMetadata(ctx, "fr.maxcom.libmedia.apiKey") == null) {
            this.listener.onPlayError(Error.MISSING_API_KEY);
            return;
        }

        // Check parameter
        if (function < 0 || function > 3) {
            this.listener.onPlayError(Error.INVALID_FUNCTION_INDEX);
            return;
        }

        // Check for code
        String code = settings.getString(functionNames[function]+"AccessCode","");
        if (code == "") {
            this.listener.onPlayError(Error.EMPTY_CODE);
            return;
        }

        // No errors, check and download files if necessary
        checkFile(function);
    }

    /**
     * A download is forced when the audio or video file is missing or when no key or IV is stored;
     * otherwise the stored MD5 sums are compared with the files on disk.
     */
    private void checkFile(Integer function) {
        Boolean downloadFile = false;

        // Stored for downloadData and its callbacks, which read the function from this field
        // instead of a parameter.
        this.playIndex = function;

        // Checks
        File diskAudio = new File(ctx.getFilesDir(),audioFiles[function]);
        File diskVideo = new File(ctx.getFilesDir(),videoFiles[function]);
        String key = settings.getString(functionNames[function]+"Key","");
        String iv = settings.getString(functionNames[function]+"Iv","");

        // 1. If either file doesn't exists, download files
        if (!diskAudio.exists() || !diskVideo.exists() || key == "" || iv == "") {
            downloadFile = true;
        } else {
            // 2. Check file MD5 if key and iv exist
            String md5Audio = settings.getString(functionNames[function]+"AudioMD5","");
            String md5Video = settings.getString(functionNames[function]+"VideoMD5","");

            // With both sums empty the files are accepted unchecked; if either sum is stored, both
            // files must match or the pair is fetched again. E.g. audio matches and video doesn't:
            // true && false is false, negated to true, so a download follows.
            if (md5Audio == "" && md5Video == "") {
                downloadFile = false;
            } else {
                downloadFile = !(MD5.checkMD5(md5Audio,diskAudio) && MD5.checkMD5(md5Video,diskVideo));
            }
        }

        // 3. If no errors, check for network connection
        if (downloadFile) {
            // Check network
            RestClient.isNetworkAvailable(new Handler() {
                @Override
                public void handleMessage(Message response) {

                    if (response.what != 1) {
                        listener.onPlayError(Error.NO_CONNECTION);
                        return;
                    }

                    // downloadData checks connectivity again itself before posting to the server.
                    downloadData();
                }
            },5000);
        } else {
            // Start activity
            playVideo(function);
        }
    }

    /**
     * Redeems a code with the server; on success the returned access code and expiry are saved
     * under the function name the server returns, and onRegisterSuccess receives the submitted
     * code with that function's index.
     */
    public void registerCode(String code) {
        // Check code
        if ("".equals(code)) {
            listener.onRegisterError(Error.EMPTY_CODE);
            return;
        }

        // Check network
        final String accessCode = code;
        RestClient.isNetworkAvailable(new Handler() {
            @Override
            public void handleMessage(Message response) {

                if (response.what != 1) {
                    listener.onRegisterError(Error.NO_CONNECTION);
                    return;
                }

                RequestParams params = new RequestParams();
                params.put("accessCode",code);
                RestClient.post("/api/rental/register", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonSuccess) {
                        try {
                            if (jsonSuccess.getBoolean("success")) {

                                // No Errors
                                String functionCode = jsonSuccess.getString("function");

                                // Store to Settings
                                settings.edit().putString(functionCode+"AccessCode",jsonSuccess.getString("accessCode")).apply();
                                // Expiry is stored as the server's dateExpiry long; playVideo
                                // compares it with System.currentTimeMillis, so it is read as
                                // epoch milliseconds.
                                settings.edit().putLong(functionCode+"Expiry",jsonSuccess.getLong("dateExpiry")).apply();

                                // Determine index
                                int index = -1;
                                for (int i=0;i<functionNames.length;i++) {
                                    if (functionNames[i].equals(functionCode)) {
                                        index = i;
                                        break;
                                    }
                                }

                                // Trigger DidRegisterCode event
                                listener.onRegisterSuccess(accessCode,index);

                            } else {
                                String errorMessage = jsonSuccess.getString("message");
                                String errorCode = jsonSuccess.getString("code");

                                // Determine Message
                                Error error;
                                // INCORRECT_TAG, INVALID_CODE and any unlisted code all map to
                                // INVALID_CODE; ALREADY_REDEEMED maps to CODE_REGISTERED.
                                switch (errorCode) {
                                    case "INCORRECT_TAG":
                                        error = Error.INVALID_CODE;
                                        break;
                                    case "FUNCTION_MISMATCH":
                                        error = Error.CODE_FUNCTION_MISMATCH;
                                        break;
                                    case "INVALID_CODE":
                                        error = Error.INVALID_CODE;
                                        break;
                                    case "UPDATE_ERROR":
                                        error = Error.UPDATE_ERROR;
                                        break;
                                    case "ALREADY_REDEEMED":
                                        error = Error.CODE_REGISTERED;
                                        break;
                                    default:
                                        error = Error.INVALID_CODE;
                                }

                                // Trigger Did Fail Register Code event
                                listener.onRegisterError(error);
                            }
                        } catch (JSONException ex) {
                            // A malformed success body is reported as NO_CONNECTION, the same as a
                            // transport failure.
                            listener.onRegisterError(Error.NO_CONNECTION);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listener.onRegisterError(Error.NO_CONNECTION);
                    }
                });
            }
        },5000);

    }

    /**
     * Rechecks the code before each playback: online the server decides, offline the stored expiry
     * does, and only a valid result reaches runPlayActivity. A server rejection or an expired
     * offline code also clears the stored code and expiry.
     */
    private void playVideo(final Integer function) {

        // Validate the code, against the local expiry when offline
        RestClient.isNetworkAvailable(new Handler() {
            @Override
            public void handleMessage(Message response) {

                Boolean hasExpired = false;
                if (response.what != 1) {
                    // No network connectivity, check expiry
                    Long dateExpiry = settings.getLong(functionNames[function]+"Expiry",0);
                    Long timeNow = System.currentTimeMillis();

                    // An expiry of 0, meaning none stored, counts as expired; otherwise e.g.
                    // expiry 1000 with now 999 plays, and now 1000 does not.
                    if (dateExpiry > 0 && timeNow < dateExpiry) {
                        runPlayActivity(function);
                    } else {
                        settings.edit().remove(functionNames[function]+"AccessCode").apply();
                        settings.edit().remove(functionNames[function]+"Expiry").apply();
                        listener.onPlayError(Error.CODE_EXPIRED);
                    }
                } else {
                    // Check server validity
                    String code = settings.getString(functionNames[function]+"AccessCode","");
                    RequestParams params = new RequestParams();
                    params.put("accessCode",code);
                    listener.onValidateStart();
                    RestClient.post("/api/rental/check", params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                // If no error, code is valid
                                boolean success = response.getBoolean("success");
                                // The server's verdict is reported before the error mapping or
                                // playback happens.
                                listener.onValidateComplete(success);

                                if (!success) {
                                    // Invalid Code
                                    String errorCode = response.getString("error");

                                    Error error = null;
                                    switch (errorCode) {
                                        case "invalid_code":
                                            error = Error.INVALID_CODE;
                                            break;
                                        case "not_redeemed":
                                            error = Error.CODE_NOT_REGISTERED;
                                            break;
                                        case "expired_date":
                                            error = Error.CODE_EXPIRED;
                                            break;
                                        case "no_expiry":
                                            error = Error.INVALID_CODE;
                                            break;
                                    }
                                    // Any server rejection clears the stored code and expiry, so
                                    // the next playFunction reports EMPTY_CODE.
                                    settings.edit().remove(functionNames[function]+"AccessCode").apply();
                                    settings.edit().remove(functionNames[function]+"Expiry").apply();
                                    listener.onPlayError(error);
                                } else {
                                    // Success, proceed
                                    runPlayActivity(function);
                                }
                            } catch (JSONException ex) {
                                // Malformed response, fall back to the local expiry
                                listener.onValidateComplete(true);
                                // Applies the same expiry rule as the offline branch, but an
                                // expired code is kept in settings here.
                                Long dateExpiry = settings.getLong(functionNames[function]+"Expiry",0);
                                Long timeNow = System.currentTimeMillis();

                                if (dateExpiry > 0 && timeNow < dateExpiry) {
                                    runPlayActivity(function);
                                    listener.onValidateComplete(true);
                                } else {
                                    listener.onValidateComplete(false);
                                    listener.onPlayError(Error.CODE_EXPIRED);
                                }

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            listener.onRegisterError(Error.NO_CONNECTION);
                            listener.onValidateComplete(false);
                        }
                    });
                }
            }
        },5000);
    }

    /**
     * Requests camera permission through TedPermission and, once granted, starts PlayActivity with
     * the function index under both the videofile and audiofile extras; on denial only a toast
     * listing the denied permissions is shown.
     */
    private void runPlayActivity(final Integer function) {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(ctx, PlayActivity.class);

                Bundle b = new Bundle();
                b.putInt("videofile", function);
                b.putInt("audiofile", function);
                intent.putExtras(b);

                // Starting the activity requires ctx to be an Activity; any other Context type
                // fails this cast.
                Activity activity = (Activity) ctx;
                activity.startActivity(intent);
            }
            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(ctx, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        // TedPermission shows the rationale text before the system prompt and the denied text
        // after a refusal, then calls the listener above.
        TedPermission.with(ctx)
                .setPermissionListener(permissionlistener)
                .setRationaleMessage("This app uses the Camera Flashlight")
                .setDeniedMessage("If you reject permission, the app will not function at maximum capacity\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(android.Manifest.permission.CAMERA)
                .check();
    }

    /**
     * Returns the stored expiry in epoch milliseconds, or 0 when nothing is stored; the index must
     * be 0..3 or the functionNames lookup throws.
     */
    public Long getFunctionExpiry(Integer index) {
        Long expiry = settings.getLong(functionNames[index]+"Expiry",0);
        return expiry;
    }

    /**
     * In onDownloadProgress, download is 0 for audio and 1 for video; onRegisterSuccess receives
     * -1 as the index when the server's function name matches none of functionNames.
     */
    public interface VitalAppListener {
        public void onRegisterSuccess(String accessCode, Integer functionIndex);
        public void onRegisterError(Error error);
        public void onDownloadComplete(Boolean success);
        public void onDownloadProgress(Integer download, Integer progress);
        public void onDownloadStart();
        public void onPlayError(Error error);
        public void onValidateStart();
        public void onValidateComplete(Boolean valid);
    }
}
