/*
 * A base activity that, in onCreate, creates its view model, builds the view, observes live data
 * and loads data. It forwards every lifecycle step to a list of callbacks that subclasses fill in
 * initLifecycleCallback. It also wraps the Activity Result API: subclasses register one launcher
 * per mode with registerActivityResult. The launch helpers reuse those launchers with one shared
 * pending consumer, whose expected result type is checked before delivery. startActivity is routed
 * through a helper and ignores a null intent.
 */
package com.huawei.hicreate.app.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hicreate.app.common.data.RegisterActivityMode;
import com.huawei.hicreate.app.common.lifecycle.ActivityLifecycleCallback;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

public abstract class BaseActivity<VM extends BaseViewModel> extends CommonBaseActivity<VM> {
    private static final String TAG = "BaseActivity";
    /**
     * Tags for the result type a pending consumer expects. launch stores a tag with the consumer,
     * and the registered result callback checks each result against it.
     */
    private static final int CONSUMER_TYPE_ACTIVITY_RESULT = 1;
    private static final int CONSUMER_TYPE_BOOLEAN = 2;
    private static final int CONSUMER_TYPE_MAP = 3;
    /**
     * Only one consumer is pending at a time. Each launch replaces it, so a result arriving late
     * for an earlier launch goes to the latest consumer if its type matches.
     */
    protected Consumer mResultConsumer;
    protected List<ActivityLifecycleCallback> mLifecycleCallbacks = CollectionUtils.createList();
    protected final Map<RegisterActivityMode, ActivityResultLauncher> mActivityResultLauncherMap = CollectionUtils.createMap();
    protected VM mViewModel;
    private int mConsumerType;

    /**
     * Order matters here: the view model must exist before initView and observeLiveData use it.
     */
    private void init() {
        initViewModel();
        initView();
        observeLiveData(mViewModel);
    }

    private void initViewModel(){
        // The model is scoped to this activity's store. Fragments derived from
        // BaseDataBindingFragment use the same store when hosted here, so they get this instance
        // when they ask for the same class.
        mViewModel = new ViewModelProvider(this).get(bindViewModel());
        mViewModel.init();
    }

    /**
     * Maps the stored tag to a result class, e.g. CONSUMER_TYPE_MAP accepts only a Map. An unknown
     * tag rejects every result.
     */
    private boolean isResultConsumerMatch(Object result) {
        switch (mConsumerType) {
            case CONSUMER_TYPE_ACTIVITY_RESULT:
                return result instanceof ActivityResult;
            case CONSUMER_TYPE_BOOLEAN:
                return result instanceof Boolean;
            case CONSUMER_TYPE_MAP:
                return result instanceof Map;
            default:
                return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        mLifecycleCallbacks.forEach(ActivityLifecycleCallback::finish);
    }

    /**
     * The mode must have been registered first, which under the Activity Result API has to happen
     * before the activity is started. Otherwise the call logs and returns without replacing the
     * pending consumer. An IllegalStateException from the launcher is logged and swallowed, but
     * the new consumer stays stored.
     */
    public <I, C> void launch(@NonNull RegisterActivityMode registerActivityMode, I input,
                              Consumer<C> resultConsumer, int consumerType) {
        if (!mActivityResultLauncherMap.containsKey(registerActivityMode)) {
            Logger.logErrorFormatted(TAG,
                "launch: {0} not registered, Please call registerActivityResult}", registerActivityMode);
            return;
        }
        mResultConsumer = resultConsumer;
        mConsumerType = consumerType;
        ActivityResultLauncher activityResultLauncher = mActivityResultLauncherMap.get(registerActivityMode);
        if (activityResultLauncher != null) {
            try {
                activityResultLauncher.launch(input);
            } catch (IllegalStateException e) {
                Logger.logError(TAG, "ActivityResultLauncher not registered!");
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLifecycleCallbacks.forEach(callbacks -> callbacks.onConfigurationChanged(newConfig));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Callbacks are collected first, then the view model and views are built and data is
        // loaded, and only then do the callbacks receive onCreate.
        super.onCreate(savedInstanceState);
        initLifecycleCallback();
        init();
        loadData();
        mLifecycleCallbacks.forEach(callbacks -> callbacks.onCreate(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLifecycleCallbacks.forEach(ActivityLifecycleCallback::onDestroy);
        // Clearing after the onDestroy notifications releases the callbacks along with the
        // activity.
        mLifecycleCallbacks.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logInfoFormatted(TAG, "onPause");
        mLifecycleCallbacks.forEach(ActivityLifecycleCallback::onPause);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logInfoFormatted(TAG, "onResume");
        mLifecycleCallbacks.forEach(ActivityLifecycleCallback::onResume);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleCallbacks.forEach(ActivityLifecycleCallback::onStart);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifecycleCallbacks.forEach(ActivityLifecycleCallback::onStop);
    }

    /**
     * 注册activity结果回调
     *
     * @param registerActivityModes 需要注册的模式
     */
    protected void registerActivityResult(RegisterActivityMode... registerActivityModes) {
        // Null modes and modes already in the map are skipped, so registering the same mode twice
        // keeps one launcher.
        if (registerActivityModes == null || registerActivityModes.length == 0) {
            Logger.logError(TAG, "registerActivityResult: registerActivityModes is null");
            return;
        }
        for (RegisterActivityMode registerActivityMode : registerActivityModes) {
            if (registerActivityMode == null || mActivityResultLauncherMap.containsKey(registerActivityMode)) {
                continue;
            }
            ActivityResultLauncher activityResultLauncher =
                    registerForActivityResult(registerActivityMode.getContract(), result -> {
                        // A result is dropped when no consumer is pending or its type does not
                        // match the stored tag, e.g. a Boolean arriving while a Map consumer
                        // waits.
                        if (mResultConsumer == null || !isResultConsumerMatch(result)) {
                            Logger.logError(TAG,
                                "registerActivityResult, mResultConsumer is null or result is invalid");
                            return;
                        }
                        mResultConsumer.accept(result);
                    });
            mActivityResultLauncherMap.put(registerActivityMode, activityResultLauncher);
        }
    }

    protected abstract Class<VM> bindViewModel();

    @Override
    protected Optional<VM> getViewModel() {
        return Optional.ofNullable(mViewModel);
    }

    /**
     * Empty hook run before the view model is created in onCreate. Callbacks added here also
     * receive onCreate.
     */
    protected void initLifecycleCallback() {
    }

    protected abstract void initView();

    /**
     * Each helper pairs a mode with its matching type tag, and the mode must have been registered
     * beforehand.
     */
    public void launchActivity(Intent intent, Consumer<ActivityResult> resultConsumer) {
        launch(RegisterActivityMode.START_ACTIVITY, intent, resultConsumer, CONSUMER_TYPE_ACTIVITY_RESULT);
    }

    public void launchMultiplePermissions(String[] permission, Consumer<Map<String, Boolean>> resultConsumer) {
        launch(RegisterActivityMode.PERMISSIONS_MULTIPLE, permission, resultConsumer, CONSUMER_TYPE_MAP);
    }

    public void launchPermission(String permission, Consumer<Boolean> resultConsumer) {
        launch(RegisterActivityMode.PERMISSION, permission, resultConsumer, CONSUMER_TYPE_BOOLEAN);
    }

    public void launchTakePicture(Uri input, Consumer<Boolean> resultConsumer) {
        launch(RegisterActivityMode.TAKE_PICTURE, input, resultConsumer, CONSUMER_TYPE_BOOLEAN);
    }

    protected abstract void loadData();

    protected abstract void observeLiveData(VM viewModel);

    @Override
    public void startActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        IntentUtils.d(this, intent);
    }
}
