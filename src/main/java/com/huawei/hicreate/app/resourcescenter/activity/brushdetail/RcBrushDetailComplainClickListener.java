/*
 * Handles clicks inside the brush detail complaint dialog. A click on the reimport row asks the
 * activity to reimport the downloaded brush. Any other click opens ContentComplainActivity with
 * scene ids and a JSON summary of the content, read through the activity's static accessors. As in
 * the activity, onClick hands a closure to SingleClickEventAspect, and handleComplainClick runs
 * only when that closure is run.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.complain.ContentComplainActivity;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class RcBrushDetailComplainClickListener implements View.OnClickListener {

    final RcBrushDetailActivity activity;
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * The view clicked to open the dialog; its context, not the activity field, is used to build
     * and start the complaint intent.
     */
    final View anchorView;

    static {
        initStaticPart();
    }

    RcBrushDetailComplainClickListener(RcBrushDetailActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;

    }

    static final void handleComplainClick(RcBrushDetailComplainClickListener listener, View v, JoinPoint joinPoint) {
        // A null view takes the complaint branch, not the reimport branch.
        if (v != null && v.getId() == R.id.re_import_layout) {
            RcBrushDetailActivity.startReimport(listener.activity);
            Logger.logInfoFormatted("RcBrushDetailActivity", "re-import");
        } else {
            Intent intent = new Intent(listener.anchorView.getContext(), ContentComplainActivity.class);
            intent.putExtra("sceneId", "2");
            intent.putExtra("subSceneId", "3");
            try {
                // Keys are filled from the activity's title, contentId, description and image URL.
                // If building the JSON fails, the intent is still sent without the jsonContent
                // extra.
                JSONObject complainAddInfo = new JSONObject();
                complainAddInfo.put("contentTitle", RcBrushDetailActivity.getContentTitle(listener.activity));
                complainAddInfo.put("contentId", RcBrushDetailActivity.getContentId(listener.activity));
                complainAddInfo.put("contentText", RcBrushDetailActivity.getDescription(listener.activity));
                complainAddInfo.put("contentURL", RcBrushDetailActivity.getImgUrl(listener.activity));
                intent.putExtra("jsonContent", complainAddInfo.toString());
            } catch (JSONException exception) {
                Logger.logError("RcBrushDetailActivity", "complainAddInfo failed with an exception!");
            }
            if (listener.anchorView.getContext() == null) {
                Logger.logError("RcBrushDetailActivity", "Can't startActivity");
                return;
            }
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(listener.anchorView.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                listener.anchorView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.logError("RcBrushDetailActivity", "startActivity ActivityNotFoundException");
            }
        }
    }

    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View v) {
        //切面，拦击器
        try {
            // Same aspect route as the activity: the closure's run calls handleComplainClick with
            // {this, v, joinPoint}. Throwables are rethrown unchanged through sneakyThrow.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);

            SingleClickEventAspect aspectOf = SingleClickEventAspect.aspectOf();
            Object[] os = {this, v, joinPoint};
            aspectOf.aroundJoinPoint(new RcBrushDetailActivityComplainClickClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RcBrushDetailActivity.java", RcBrushDetailComplainClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailComplainClickListener", "android.view.View", "v", "", "void"), 148);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
