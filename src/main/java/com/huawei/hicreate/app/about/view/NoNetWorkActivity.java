/*
 * Screen shown when a page needs the network and none is available. It reads a target source and a
 * version from the intent, and it opens the target page once the device is connected. The network
 * image and the settings button share one click path: onClick wraps the work in a closure for
 * SingleClickEventAspect, and the closure calls handleViewClick, which picks an action by view id.
 * A default-network callback is registered in onResume and removed in onPause, so a network coming
 * up while the screen is visible also calls jumpToTarget. jumpToTarget finishes the activity after
 * it jumps.
 */
package com.huawei.hicreate.app.about.view;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.app.about.data.constants.NoNetWorkViewSource;
import com.huawei.hicreate.app.about.utils.ActivityHelper;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.CommonBaseActivity;
import com.huawei.hicreate.app.protocol.activity.ChangeDetailActivity;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.StatusBarUtil;
import com.huawei.hicreate.databinding.ActivityNoNetworkBinding;
import com.huawei.secure.android.common.intent.SafeIntent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The activity is its own click listener for both clickable views, so every click goes through
 * onClick and the aspect.
 */
public class NoNetWorkActivity<VM extends BaseViewModel> extends CommonBaseActivity<VM>
        implements View.OnClickListener {
    private static final String TAG = "NoNetWorkActivity";

    /**
     * Built once by ajc$preClinit in the static initializer. Each onClick uses it to make that
     * click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    /**
     * Read from the "no_network_version" extra. It is passed on only for the TARGET_USER_AGREEMENT
     * and TARGET_PRIVACY_STATEMENT targets.
     */
    private String networkVersion;

    /**
     * When fromValue yields null, jumpToTarget logs a warning and the screen stays open even with
     * a network.
     */
    private NoNetWorkViewSource viewSource;

    private ActivityNoNetworkBinding binding;

    /**
     * Whichever of onResume or onPause runs first looks this up, and the same instance is reused
     * after that.
     */
    private ConnectivityManager connectivityManager;

    static {
        // This must run before any instance exists, so onClickStaticPart is set by the time
        // onClick first runs.
        ajc$preClinit();
    }

    private void initActionBar() {
        // The toolbar from the layout has to become the action bar before getActionBar can return
        // it for the title and home settings.
        setActionBar(binding.noNetworkToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void initView() {
        // 横屏时将底部边距设为状态栏高度
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = binding.networkImage.getLayoutParams();
            if (layoutParams == null) {
                // With no layout params there is nothing to adjust, so the margin is left unset.
                return;
            }
            ViewGroup.MarginLayoutParams marginLayout;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayout = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                // Params that carry no margins are copied into new MarginLayoutParams so that
                // bottomMargin can be set. The copy then replaces the original through
                // setLayoutParams.
                marginLayout = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            marginLayout.bottomMargin = StatusBarUtil.getStatusBarHeight(this);
            binding.networkImage.setLayoutParams(marginLayout);
        }
    }

    private void parseIntentExtras() {
        SafeIntent intent = new SafeIntent(getIntent());
        // A missing extra reads as 0 and goes to fromValue like any other value.
        int source = intent.getIntExtra("no_network_source", 0);
        networkVersion = intent.getStringExtra("no_network_version");
        Logger.logInfoFormatted(TAG, "getJumpSource -> source {0}", source);
        viewSource = NoNetWorkViewSource.fromValue(source);
    }

    /**
     * Called from an image click and from the network callback. It does nothing unless the network
     * is connected and viewSource is known.
     */
    private void jumpToTarget() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            Logger.debug(TAG, "network is not connected");
            return;
        }
        if (viewSource == null) {
            Logger.logWarning(TAG, "jumpTargetView -> source error.");
            return;
        }
        switch (viewSource) {
            case PRIVACY_STATEMENT:
                ActivityHelper.jumpToPrivacyStatement(this);
                break;
            case USER_AGREEMENT:
                ActivityHelper.jumpToUserAgreement(this);
                break;
            case COLLECT_PERSONAL_INFO:
                ActivityHelper.jumpToCollectPersonalInfo(this);
                break;
            case TARGET_USER_AGREEMENT:
                ActivityHelper.jumpToVersionAgreement(this, networkVersion);
                break;
            case TARGET_PRIVACY_STATEMENT:
                ActivityHelper.jumpToVersionPrivacy(this, networkVersion);
                break;
            case CHANGE_DETAIL:
                ChangeDetailActivity.jumpToDetail(this);
                break;
            default:
                break;
        }
        // finish runs after every branch, default included, so an unmatched source closes this
        // screen without opening another.
        finish();
    }

    /**
     * Static, so the closure can call it with the activity passed in. The view id is compared with
     * the two bound views, and any other id only logs.
     */
    static final void handleViewClick(NoNetWorkActivity activity, View view, JoinPoint point) {
        if (view == null) {
            Logger.logWarning(TAG, "the view is null");
            return;
        }
        int id = view.getId();
        if (id == activity.binding.networkImage.getId()) {
            activity.jumpToTarget();
        } else if (id == activity.binding.setNetworkButton.getId()) {
            activity.openWirelessSettings();
        } else {
            Logger.logWarning(TAG, "click unknown button");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is assigned before parseIntentExtras and the listeners, initActionBar and
        // initView, because these read its views.
        binding = ActivityNoNetworkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        parseIntentExtras();
        binding.networkImage.setOnClickListener(this);
        binding.setNetworkButton.setOnClickListener(this);
        initActionBar();
        initView();
    }

    @Override
    public boolean onNavigateUp() {
        // The activity finishes first, and the result of super is still returned.
        this.finish();
        return super.onNavigateUp();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager)
                getSystemService(ConnectivityManager.class);
        }
        // Every onPause follows an onResume, so the callback being removed here was registered
        // there. Removing it keeps a network change from jumping while the screen is paused.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager)
                getSystemService(ConnectivityManager.class);
        }
        // On each resume the callback is registered again. If a default network already exists,
        // onAvailable is called right after registration, so coming back to this screen with a
        // connection moves straight on to the target.
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    private final ConnectivityManager.NetworkCallback networkCallback =
        new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // Connection is checked again inside jumpToTarget through NetworkUtil before it
                // jumps.
                jumpToTarget();
            }
        };

    // 初始化onClick的切面连接点
    private static void ajc$preClinit() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("NoNetWorkActivity.java", NoNetWorkActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.about.view.NoNetWorkActivity",
                "android.view.View", "view", "", "void"), 99);
    }

    /**
     * Each click builds a join point and the state array {activity, view, join point} and gives
     * the closure to aspectOf().aroundJoinPoint. handleViewClick runs only when the aspect runs
     * that closure.
     */
    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new NoNetWorkActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ lets a checked Throwable from the aspect leave onClick without being
            // declared.
            throw rethrow$(throwable);
        }
    }

    private void openWirelessSettings() {
        // The intent is tied to the com.android.settings package and the wireless settings action,
        // with the boolean extra "use_emui_ui" set. It starts through
        // ActivityUtils.startActivitySafely.
        Intent intent = new Intent();
        intent.setPackage("com.android.settings");
        intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
        intent.putExtra("use_emui_ui", true);
        ActivityUtils.startActivitySafely(this, intent);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked, so the original throwable is thrown as
        // it is. The RuntimeException return type lets a caller write "throw rethrow$(...)" as a
        // statement that always ends in a throw.
        throw (T) thrown;
    }
}
