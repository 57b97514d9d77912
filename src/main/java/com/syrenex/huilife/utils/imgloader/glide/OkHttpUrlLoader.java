/*
 * Links Glide's URL loading to OkHttp. The factory, which OkHttpGlideModule registers, builds
 * loaders bound to one Call.Factory. Each loader creates a new OkHttpStreamFetcher per request.
 * The no-argument factory reuses the OkHttpClient already configured in OkGo, so image downloads
 * share that client's settings and connections.
 */
package com.syrenex.huilife.utils.imgloader.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.lzy.okgo.OkGo;

import java.io.InputStream;

import okhttp3.Call;

public class OkHttpUrlLoader implements StreamModelLoader<GlideUrl> {

    private final Call.Factory client;

    public OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height play no part; the full image is downloaded.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private Call.Factory client;
        /**
         * Shared by every factory made with the no-argument constructor; volatile for the lazy
         * double-checked setup below.
         */
        private static volatile Call.Factory sharedClient;

        public Factory() {
            this(getSharedClient());
        }

        //自定义网络请求框架为OKHttp
        private static Call.Factory getSharedClient() {
            // The unsynchronized read skips the lock once the client is set; the second check
            // inside stops two threads from both assigning it.
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        // Read once; after this the factory keeps using that same client instance.
                        sharedClient = OkGo.getInstance().getOkHttpClient();
                    }
                }
            }
            return sharedClient;
        }

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }
}
