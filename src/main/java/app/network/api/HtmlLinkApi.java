/*
 * Retrofit interface fetching one fixed JSON document and converting it into an HtmlLinkBean.
 */
package app.network.api;

import com.velvemex.autobots.module.main.data.HtmlLinkBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface HtmlLinkApi {

    @GET("https://www.linkhost.example/apk/com.velvemex.dailyintegration.json")
    Observable<HtmlLinkBean> getHtmlLinks();
}
