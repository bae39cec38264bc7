// Stand-in for the cloud https SDK's Adapter: converts a request body object to an HTTP body
// and an HTTP body back to the wanted type; a Factory hands out both converters.
package com.huawei.agconnect.https;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface Adapter<F, T> {
    T adapter(F value) throws IOException;

    interface Factory {
        /**
         * Converter from a request's body object to the HTTP body; a null object gives null.
         */
        <F> Adapter<F, RequestBody> requestBodyAdapter();

        /**
         * Converter from the HTTP body to the given type.
         */
        <T> Adapter<ResponseBody, T> responseBodyAdapter(Class<T> type);
    }
}
