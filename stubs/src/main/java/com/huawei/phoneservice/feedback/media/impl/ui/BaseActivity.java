// Stand-in for the feedback SDK's screen base: sets the layout, then views, listeners and data, in that order.
package com.huawei.phoneservice.feedback.media.impl.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void loadData();

    // Lays the screen out again after a configuration change.
    protected void refreshGridLayout() {
    }

    // Lets go of what the screen holds; the base holds nothing.
    protected void releaseResources() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initListeners();
        loadData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshGridLayout();
    }
}
