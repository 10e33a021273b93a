/*
 * Retrofit interface for the push server: reportToken sends the device token as a request header
 * and accepts any response body, while getPushList fetches pending push data wrapped in
 * GameResponse.
 */
package app.push.api;

import com.velvemex.autobots.base.internet.GameResponse;
import com.velvemex.autobots.module.push.pull.ServerData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface PushApi {
    //report deviceToken GET
    @GET("https://i.pushserver.example/s/game-push/report ")
    Observable<Object> reportToken(@Header("deviceToken") String deviceToken);

    //push list
    @GET("https://i.pushserver.example/s/game-push/list")
    Observable<GameResponse<ServerData>> getPushList();
}
