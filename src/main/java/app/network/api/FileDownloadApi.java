/*
 * Retrofit interface that sends a GET to a caller-supplied full URL and streams the raw response
 * body rather than reading it into memory first.
 */
package app.network.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadApi {
    //file download
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(
            @Url String url
    );
}
