package app.network.api;

import d.a.o;

import f.d0;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Streams the response body from any absolute URL.
 */
public interface FileDownloadApi {
    //file download
    @Streaming
    @GET
    o<d0> downloadFile(
            @Url String url
    );
}
