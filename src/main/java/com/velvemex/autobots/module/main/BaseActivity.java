/*
 * Base activity that runs a fixed start-up sequence. onCreate pushes the activity onto the shared
 * ActivityStack, applies the status bar, installs the view returned by createView, then calls
 * initViewModel, initData and setupViews in that order. onDestroy removes the activity from the
 * stack again.
 */
package com.velvemex.autobots.module.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velvemex.dailyintegration.R;
import app.activity.ActivityStack;
import com.gyf.immersionbar.ImmersionBar;

/*
 * BaseActivity 是应用内 Activity 的基类。
 * 基类约束统一的启动流程：
 * 1. 状态栏样式在父类中统一初始化。
 * 2. ActivityStack 在这里统一入栈/出栈，避免子类重复维护。
 * 3. 子类只需要关注视图创建、ViewModel 初始化和业务逻辑。
 */
public abstract class BaseActivity extends AppCompatActivity {

    // 初始化状态栏样式。子类只负责决定页面内容，不再各自处理状态栏细节。
    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.status_bar_color);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
    }

    /**
     * Called once from onCreate before any other hook; the returned root becomes the content view,
     * so later hooks can rely on the subclass binding being set.
     */
    public abstract View createView();

    public abstract void initViewModel();

    public abstract void initData();

    public abstract void setupViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 入栈后可由栈管理统一感知当前 Activity。
        ActivityStack.getInstance().push(this);
        initStatusBar();
        setContentView(createView());
        // initViewModel runs before initData so that data loading can use the view model, and
        // setupViews runs last, after both.
        initViewModel();
        initData();
        setupViews();
    }

    @Override
    public void onDestroy() {
        // 与入栈成对出现，保证页面生命周期结束后不会残留在全局栈中。
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

}
