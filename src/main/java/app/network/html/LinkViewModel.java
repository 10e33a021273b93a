package app.network.html;

import android.text.TextUtils;

import b.r.p;

import app.device.AppInfoHolder;
import app.network.ApiConfig;
import app.network.api.HtmlLinkApi;
import app.network.api.LinkConfig;
import app.util.NetworkUtil;

import com.velvemex.autobots.module.main.data.HtmlLinkBean;

import d.a.d0.b_2;
import d.a.v;

public class LinkViewModel extends AppInfoHolder {

    public p<HtmlLinkBean> links;

    public LinkViewModel() {
        super();
        links = new p<>();
    }

    public void loadLinks() {
        // Without a connection nothing is requested and the observers are never notified.
        if (!NetworkUtil.isNetworkConnected()) return;
        ApiConfig.getInstance()
                .create(HtmlLinkApi.class)
                .getHtmlLinks()
                .subscribeOn(d.a.k0.a_2.c())
                .subscribeOn(d.a.k0.a_2.d())
                .observeOn(d.a.c0.b.a_2.a())
                .subscribe(new v<HtmlLinkBean>() {
                    @Override
                    public void onSubscribe(b_2 d) {

                    }

                    @Override
                    public void onNext(HtmlLinkBean o) {
                        // Empty values from the server keep the links already stored.
                        if (!TextUtils.isEmpty(o.policyLink)) {
                            LinkConfig.policyLink = o.policyLink;
                        }
                        if (!TextUtils.isEmpty(o.agreementLink)) {
                            LinkConfig.agreementLink = o.agreementLink;
                        }
                        // Observers get the whole response even when some links were skipped
                        // above.
                        links.l(o);
                    }

                    // Errors are swallowed, so on failure the links keep their previous values.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public p<HtmlLinkBean> getLinks() {
        return links;
    }
}
