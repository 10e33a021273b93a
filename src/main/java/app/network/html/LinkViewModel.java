/*
 * Loads the policy and agreement links from HtmlLinkApi and exposes them through a LiveData.
 * loadLinks does nothing when offline; otherwise it runs the request off the main thread and, back
 * on the main thread, copies each non-empty link into the static LinkConfig fields before
 * publishing the whole bean to links.
 */
package app.network.html;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.device.AppInfoHolder;
import app.network.ApiConfig;
import app.network.api.HtmlLinkApi;
import app.network.api.LinkConfig;
import app.util.NetworkUtil;

import com.velvemex.autobots.module.main.data.HtmlLinkBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LinkViewModel extends AppInfoHolder {

    public MutableLiveData<HtmlLinkBean> links;

    public LinkViewModel() {
        super();
        links = new MutableLiveData<>();
    }

    public void loadLinks() {
        // Offline calls return silently, so links keeps its previous value and observers see no
        // change.
        if (!NetworkUtil.isNetworkConnected()) return;
        ApiConfig.getInstance()
                .create(HtmlLinkApi.class)
                .getHtmlLinks()
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HtmlLinkBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HtmlLinkBean bean) {
                        if (!TextUtils.isEmpty(bean.policyLink)) {
                            LinkConfig.policyLink = bean.policyLink;
                        }
                        if (!TextUtils.isEmpty(bean.agreementLink)) {
                            LinkConfig.agreementLink = bean.agreementLink;
                        }
                        // setValue may only be called on the main thread, which
                        // observeOn(mainThread) ensures here.
                        links.setValue(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<HtmlLinkBean> getLinks() {
        return links;
    }
}
