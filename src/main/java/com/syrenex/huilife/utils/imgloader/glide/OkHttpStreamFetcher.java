/*
 * Glide data fetcher that downloads one GlideUrl over OkHttp and hands Glide the response body as
 * a stream. loadData runs the blocking request on Glide's worker thread. cleanup then closes the
 * stream and body once Glide is done with them. cancel may arrive from another thread and aborts
 * the call in flight. The call, responseBody and stream fields carry state between these three
 * entry points.
 */
package com.syrenex.huilife.utils.imgloader.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher {
    private final Call.Factory client;
    private final GlideUrl glideUrl;
    /**
     * Stored before the status check, so cleanup also closes the body of a failed response.
     */
    private ResponseBody responseBody;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    //用来存放 call，便于取消操作
    private volatile Call call;


    @Override
    public Object loadData(Priority priority) throws IOException {
        return executeRequest(priority);
    }

    public InputStream executeRequest(Priority priority) throws IOException {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        // Copies every header the GlideUrl carries; addHeader keeps repeated names instead of
        // replacing them.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();

        // Published to the volatile field before execute blocks, so cancel from another thread can
        // reach this call.
        call = client.newCall(request);

        Response response = call.execute();
        responseBody = response.body();
        // Any non-2xx status becomes an IOException, which Glide reports as a load failure.
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        // Wraps the body stream with its declared length, which OkHttp gives as -1 when the server
        // sent none.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    private InputStream stream;

    @Override
    public void cleanup() {
        try {
            // Stays null when the request failed before the stream was wrapped.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public String getId() {
        // The URL's cache key identifies the fetch, so equal keys share Glide cache entries.
        return glideUrl.getCacheKey();
    }

    @Override
    public void cancel() {
        // The local copy makes the null check and cancel act on the same call, even if loadData
        // replaces the field meanwhile.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }


}
