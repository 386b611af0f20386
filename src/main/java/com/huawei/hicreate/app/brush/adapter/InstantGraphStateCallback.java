/*
 * Receives instant-graphic state callbacks from the brush engine and hands each one, through
 * ThreadUtils.runOnMainThread, to the InstantGraphicSelectorManager singleton. Showing,
 * refreshing, type selection and dismissal of the selector popup therefore all run on the main
 * thread. Only the show step uses the anchor view held here.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.view.View;

import com.huawei.hicreate.app.brush.InstantGraphicSelectorManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo;
import com.huawei.hicreate.nativelib.brushengine.callback.IInstantGraphStateCallback;

/**
 * instant graph callback.
 *
 */
public class InstantGraphStateCallback implements IInstantGraphStateCallback {
    /**
     * The anchor passed to showAt each time enter fires, held for this callback's lifetime.
     */
    private View view;

    /**
     * constructor of InstantGraphStateCallback.
     *
     * @param view as anchor
     */
    public InstantGraphStateCallback(View view) {
        this.view = view;
    }

    @Override
    public void enter(final InstantGraphicInfo info) {
        // Posting to the main thread keeps all popup work on the UI thread, whatever thread
        // invokes the callback.
        ThreadUtils.runOnMainThread(() -> showPopup(info));
    }

    private void showPopup(InstantGraphicInfo info) {
        InstantGraphicSelectorManager.getInstance().showAt(view, info);
    }

    @Override
    public void exit() {
        ThreadUtils.runOnMainThread(InstantGraphStateCallback::dismissPopup);
    }

    private static void dismissPopup() {
        InstantGraphicSelectorManager.getInstance().dismissPopup();
    }

    @Override
    public void init(final int type) {
        ThreadUtils.runOnMainThread(() -> selectType(type));
    }

    private static void selectType(int type) {
        InstantGraphicSelectorManager.getInstance().selectGraphicType(type);
    }

    @Override
    public void update(final InstantGraphicInfo info) {
        ThreadUtils.runOnMainThread(() -> refreshSelection(info));
    }

    private static void refreshSelection(InstantGraphicInfo info) {
        InstantGraphicSelectorManager.getInstance().refreshSelection(info);
    }
}
