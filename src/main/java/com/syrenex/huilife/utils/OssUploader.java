/*
 * Uploads local files to Alibaba Cloud OSS through one shared client. The constructor builds the
 * client from an endpoint and an STS credential URL read from string resources, and getInstance
 * keeps the first instance it makes. upload builds a put request with fresh metadata whose content
 * type comes from the file's extension, starts it asynchronously and returns the SDK task. Results
 * arrive only through the callbacks passed to upload.
 */
package com.syrenex.huilife.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syrenex.huilife.R;
import com.syrenex.lib.utilscode.FileUtils;
import com.syrenex.lib.utilscode.LogUtils;

public class OssUploader {
    private OSSClient ossClient;
    private ObjectMetadata metadata;
    /**
     * Holds the first object getInstance builds; later calls return it and ignore their
     * Application argument.
     */
    @SuppressLint("StaticFieldLeak")
    private static OssUploader instance = null;

    public OssUploader(Application application) {
        // 客户端不带密钥：每次从应用的授权服务（res/values/config.xml）取 STS 临时密钥，过期前自动再取
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(application.getString(R.string.oss_sts_url));

        // Retries a failed request up to 2 times and runs at most 5 requests at once. Both
        // timeouts are 10 * 1000 ms, that is 10 seconds.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(2);
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setSocketTimeout(10 * 1000); // socket超时
        conf.setConnectionTimeout(10 * 1000); // 连接超时
        //metadata 设置文件元信息
        metadata = new ObjectMetadata();

        String endpoint = application.getString(R.string.oss_endpoint); // 存储节点（res/values/config.xml）
        conf.setIpWithHeader(Uri.parse(endpoint).getAuthority()); // 节点为 IP 时 SDK 以此作 Host 头

        ossClient = new OSSClient(application, endpoint, credentialProvider, conf);
    }

    public static OssUploader getInstance(Application application) {
        if (instance == null) {
            instance = new OssUploader(application);
        }
        return instance;
    }

    /**
     * Reads the client of the static instance, not of this object, so getInstance must have run
     * before this or upload is called.
     */
    public OSSClient getOssClient() {
        return instance.ossClient;
    }

    /**
     * Every call makes a new ObjectMetadata object, so an upload still waiting to be sent keeps
     * its own content type.
     */
    private ObjectMetadata buildMetadata(String uploadFilePath) {
        metadata = new ObjectMetadata();
        //文件元信息需要自己赋值
        metadata.setCacheControl("no-cache");
        metadata.setHeader("Pragma", "no-cache");
        metadata.setContentEncoding("utf-8");
        metadata.setContentType(getMimeType(uploadFilePath));
        return this.metadata;
    }

    /**
     * Matching ignores case, so "PNG" gives image/png. Any extension not listed falls back to
     * image/jpeg; for example "clip.webp" gives image/jpeg.
     */
    private String getMimeType(String filename) {
        String extension = FileUtils.getFileExtension(filename);
        if (extension.equalsIgnoreCase("bmp")) {
            return "image/bmp";
        } else if (extension.equalsIgnoreCase("gif")) {
            return "image/gif";
        } else if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg")) {
            return "image/jpeg";
        } else if (extension.equalsIgnoreCase("png")) {
            return "image/png";
        } else if (extension.equalsIgnoreCase("html")) {
            return "text/html";
        } else if (extension.equalsIgnoreCase("txt")) {
            return "text/plain";
        } else if (extension.equalsIgnoreCase("vsd")) {
            return "application/vnd.visio";
        } else if (extension.equalsIgnoreCase("pptx") || extension.equalsIgnoreCase("ppt")) {
            return "application/vnd.ms-powerpoint";
        } else if (extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("doc")) {
            return "application/msword";
        } else if (extension.equalsIgnoreCase("xml")) {
            return "text/xml";
        } else {
            return "image/jpeg";
        }
    }

    public OSSAsyncTask upload(String objectKey, String uploadFilePath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return upload(objectKey, uploadFilePath, null, completedCallback);
    }

	/**
	 * Uploads to a fixed bucket under objectKey and returns at once; the SDK later reports success
	 * or failure to completedCallback. The shorter overload passes null for progressCallback.
	 */
	public OSSAsyncTask upload(String objectKey, String uploadFilePath, OSSProgressCallback<PutObjectRequest> progressCallback, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
		LogUtils.d("--------------- uploadToOss(上传图片到阿里云) --------------\nobjectKey: " + objectKey + "\nuploadFilePath: " + uploadFilePath);
		// 构造上传请求
		PutObjectRequest put = new PutObjectRequest("huilife-image", objectKey, uploadFilePath);
		//文件元信息需要自己赋值
		put.setMetadata(buildMetadata(uploadFilePath));

		//进度回调
		put.setProgressCallback(progressCallback);

		// The returned OSSAsyncTask lets the caller cancel the upload or wait for it to finish.
		return getOssClient().asyncPutObject(put, completedCallback);
	}
}
