// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: only the members this app calls,
// handing on to OkHttp 3.
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public PostRequest tag(Object tag) {
        super.tag(tag);
        return this;
    }

    /** 以纯文本作为请求体 */
    public PostRequest upString(String string) {
        requestBody = RequestBody.create(MEDIA_TYPE_PLAIN, string);
        return this;
    }

    /** 以 json 作为请求体 */
    public PostRequest upJson(String json) {
        requestBody = RequestBody.create(MEDIA_TYPE_JSON, json);
        return this;
    }

    @Override
    protected Request generateRequest() {
        RequestBody body = requestBody != null ? requestBody : RequestBody.create(null, new byte[0]);
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }
}
