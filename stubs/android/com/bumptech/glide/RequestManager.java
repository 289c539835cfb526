// Stand-in for Glide (com.bumptech.glide, image loading): starts a request for a model (drawable id, file path/File, http(s) URL, or null).
package com.bumptech.glide;

public class RequestManager {
    public RequestBuilder load(Object model) {
        return new RequestBuilder(model);
    }
}
