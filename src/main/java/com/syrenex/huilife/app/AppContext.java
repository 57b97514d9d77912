/*
 * Sets up the app process when it starts: the image picker, shared utilities, the account and API
 * clients, the object-storage uploader and a repeating account heartbeat. The instance is exposed
 * through a static getter so other classes can reach these services. A background timer posts
 * message 101 to a handler on the main thread every minute. The handler compares the saved account
 * id with the current one and then sends another heartbeat, stops, or restarts the cycle. Image
 * uploads share one completion callback, which reads the flags of the most recent uploadImage call
 * and shows a retry dialog when an upload fails.
 */
package com.syrenex.huilife.app;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.utils.ApiClient;
import com.syrenex.huilife.utils.DialogUtils;
import com.syrenex.huilife.utils.OssUploader;
import com.syrenex.huilife.utils.imgloader.ImageLoader;
import com.syrenex.lib.base.BaseApplication;
import com.syrenex.lib.image.init.ImageInitializer;
import com.syrenex.lib.utilscode.CleanUtils;
import com.syrenex.lib.utilscode.LogUtils;
import com.syrenex.lib.utilscode.NetworkUtils;
import com.syrenex.lib.utilscode.ToastUtils;
import com.syrenex.lib.utilscode.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class AppContext extends BaseApplication {
    @SuppressLint("StaticFieldLeak")
    private static AppContext instance;
    private Handler handler;
    /**
     * Account uuid captured by the last startTokenRefresh; each timer tick compares the current
     * uuid against it.
     */
    private String accountToken;
    /**
     * Replaced on every start, because a cancelled java.util.Timer cannot schedule tasks again.
     */
    private Timer refreshTimer;
    private ImagePicker imagePicker;
    /**
     * Kept so the cancel button of the retry dialog can cancel the upload in progress.
     */
    private OSSAsyncTask uploadTask;
    private OssUploader ossUploader;
    /**
     * Counts only successful heartbeats since the last start; once it reaches 10, the next tick
     * stops the cycle.
     */
    private int refreshCount;
    /**
     * This flag and notifyOnUpload are overwritten by each uploadImage call and read by the shared
     * callback when an upload finishes, so they always describe the latest call.
     */
    private boolean uploadingHeadImage = false;
    private ResultCallback refreshCallback;
    private boolean notifyOnUpload;
    /**
     * Built once by getUploadCallback and reused by every upload.
     */
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCallback;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the init calls below, since they receive the instance through
        // getInstance().
        instance = this;
        initImagePicker();
        initUtils();
        AccountHelper.init(getInstance());
        ApiClient.getInstance().init(getInstance());
        ossUploader = OssUploader.getInstance(getInstance());

        new ImageInitializer().init(this);
        initRefreshHandler();
    }

    private void initUtils() {
        Utils.init(getAppContext());
        ToastUtils.setGravity(Gravity.CENTER);
        new LogUtils.Builder().setLogSwitch(false).setGlobalTag("app_log");
    }

    private void initImagePicker() {
        //图片选择器
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(ImageLoader.getInstance());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The crop box and the saved output are both 800 by 800 pixels, so the saved file has the
        // size of the crop box.
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(800);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);//保存文件的高度。单位像素
    }

    public ImagePicker getImagePicker() {
        //图片选择器
        if (imagePicker == null)
            initImagePicker();
        return imagePicker;
    }

    private void initRefreshHandler() {
        // Bound to the looper of the calling thread, which is the main thread when called from
        // onCreate, so timer ticks are handled there and not on the Timer thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 101：定时检查登录账号并继续心跳
                if (msg.what == 101) {
                    // A null uuid means no account is signed in, so the heartbeat stops.
                    String tokenNow = AccountHelper.getUuid();
                    if (tokenNow == null) {
                        stopTokenRefresh();
                    } else if (tokenNow.equals(accountToken)) {
                        // Example: the first heartbeat at start plus nine successful ticks bring
                        // the count to 10, and the following tick calls stop instead of sending
                        // another heartbeat.
                        if (refreshCount < 10) {
                            refreshToken();
                        } else {
                            stopTokenRefresh();
                        }
                    } else {
                        // The account changed, so the cycle stops and restarts, which resets the
                        // count and saves the new uuid.
                        stopTokenRefresh();
                        startTokenRefresh();
                    }
                    super.handleMessage(msg);
                }
            }
        };
        refreshCallback = new ResultCallback() {
            @Override
            protected void onSuccess(String json, String msg) {
                // Failed heartbeats do not count toward the limit of 10.
                refreshCount++;
            }

            @Override
            protected void onFailure(int state, String message) {
                // handleError calls onFailure before it checks this flag, so the toast is hidden
                // even for this first failure, and it stays hidden for every later heartbeat
                // because this callback object is shared.
                setFailureToastSuppressed(true);
                // Schedules a retry one minute later, separate from the timer; stopTokenRefresh
                // removes only what=101 messages.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshToken();
                    }
                }, 60000);
            }
        };
        // When no account is signed in, this does nothing, and the cycle starts only when
        // startTokenRefresh is called again.
        startTokenRefresh();
    }

    public void startTokenRefresh() {
        refreshCount = 0;
        accountToken = AccountHelper.getUuid();
        if (accountToken != null) {
            // Sends one heartbeat right away; the timer then fires first after 60 s and again
            // every 60 s.
            refreshToken();
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 101;
                    // Guards against the timer firing before the handler is assigned.
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }, 60000, 60000);
        }
    }

    public void stopTokenRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Also removes ticks that are queued but not yet handled, so a stopped cycle cannot
            // act on a stale tick. This only happens when a timer exists.
            handler.removeMessages(101);
        }
    }

    private void refreshToken() {
        ApiRequests.viewHeartbeat(getAppContext(), refreshCallback);
    }

    public static void reportToBugly(String customInfo) {
        // Only writes the given text to the error log under a separator banner.
        LogUtils.e("--------------- uploadToBugly custom info to bugly --------------\n" + customInfo);
    }

    public void uploadImage(String uploadFilePath, String uploadKey, boolean isUploadHeadImage) {
        // Uploads started through this overload never ask setHeadImage to notify.
        uploadImage(uploadFilePath, uploadKey, isUploadHeadImage, false);
    }

    public void uploadImage(String uploadFilePath, String uploadKey, boolean isUploadHeadImage, boolean notifyOnUpload) {
        LogUtils.d("--------------- uploadToOss(上传图片到阿里云) --------------\nobjectKey: " + uploadKey +
                "\nisUploadHeadImage: " + isUploadHeadImage + "isUploadHeadImage: " + isUploadHeadImage +
                "\nuploadFilePath: " + uploadFilePath);
        uploadingHeadImage = isUploadHeadImage;
        this.notifyOnUpload = notifyOnUpload;
        // The task is replaced on every call, so the retry dialog always cancels the most recent
        // upload.
        uploadTask = ossUploader.upload(uploadKey, uploadFilePath, getUploadCallback());
    }

    public OSSCompletedCallback<PutObjectRequest, PutObjectResult> getUploadCallback() {
        if (ossCallback == null) {
            ossCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    handleUploadSuccess(request, result);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    handleUploadFailure(request, clientException, serviceException);
                }

                public void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (uploadingHeadImage) {
                        // The public URL is the image_base_url string resource followed directly
                        // by the object key, with no separator added.
                        AccountHelper.getInstance().setHeadImage(getString(R.string.image_base_url) + request.getObjectKey(), notifyOnUpload);
                    }
                }

                public void handleUploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // The failed request's file path and key are passed on, so a retry uploads the
                    // same file to the same key.
                    showUploadRetryDialog(request.getUploadFilePath(), request.getObjectKey());
                }
            };
        }
        return ossCallback;
    }

    private void showUploadRetryDialog(String filePath, String uploadKey) {
        // Shown with the app context, the cancel action first and the retry action second.
        DialogUtils.createLoginHintDialog(getAppContext()).show(R.string.upload_failed_and_retry, R.string.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadingHeadImage) {
                    // On cancel, a head-image upload falls back to the default portrait URL
                    // without notifying.
                    AccountHelper.getInstance().setHeadImage(getString(R.string.default_portrait_url), false);
                }
                uploadTask.cancel();
            }
        }, R.string.btn_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the three-argument overload, so notifyOnUpload becomes false on every
                // retry.
                uploadImage(filePath, uploadKey, uploadingHeadImage);
            }
        });
    }

    /**
     * Returns a timer that has not been started, so the caller must call start(). The tag set to
     * true marks the view as counting down until onFinish clears it.
     */
    public CountDownTimer startSmsCountdown(final TextView vGetSmsVerifyCode) {
        vGetSmsVerifyCode.setAlpha(0.6f);
        vGetSmsVerifyCode.setTag(true);
        return new CountDownTimer(60000, 1000) {

            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded down; for example, 45300 ms left shows 45.
                vGetSmsVerifyCode.setText(String.format(BaseApplication.getStringRes(R.string.register_get_sms_verify_code_time), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                vGetSmsVerifyCode.setTag(null);
                vGetSmsVerifyCode.setText(R.string.register_get_sms_verify_code);
                vGetSmsVerifyCode.setAlpha(1);
            }
        };
    }

    public static boolean checkNetwork() {
        if (!NetworkUtils.hasInternet()) {
            // Returns false after showing a toast, so callers can simply return early.
            AppContext.showShortToast(AppContext.getStringRes(R.string.state_not_network_error));
            return false;
        }
        return true;
    }

    public boolean clearCache() {
        boolean internalCleaned = CleanUtils.cleanInternalCache();
        boolean externalCleaned = CleanUtils.cleanExternalCache();

        CleanUtils.cleanCustomCache(imageDirPath);
        boolean downloadsCleaned = CleanUtils.cleanCustomCache(downloadDirPath);
        clearImageCaches();
        // Non-short-circuit & on booleans; all the clean calls have already run anyway. The
        // image-directory result is ignored, so only internal, external and download cleaning
        // decide the result.
        return internalCleaned & externalCleaned & downloadsCleaned;
    }

    public void clearImageCaches() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearDiskCache(getAppContext());
        imageLoader.clearMemoryCache(getAppContext());

        // A second, separate image loader library also keeps its own caches, so both are cleared.
        com.nostra13.universalimageloader.core.ImageLoader universalImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        universalImageLoader.clearDiskCache();
        universalImageLoader.clearMemoryCache();
    }

    public static boolean isFirstUse() {
        // Returns true when the key has never been written, so a fresh install counts as first
        // use.
        return getPrefBoolean("app_config", "key_frist_use", true);
    }

    public static void setFirstUse(boolean isFirst) {
        putPrefBoolean("app_config", "key_frist_use", isFirst);
    }

}
