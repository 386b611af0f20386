// Stand-in for the feedback SDK's attachment preview: shows one listed file full screen.
package com.huawei.phoneservice.feedback.media.impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaItem;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaPageState;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

public class MediaExtendPreviewActivity extends Activity {
    private static final String KEY_ITEMS = "key_preview_items";

    private static final String KEY_POSITION = "key_preview_position";

    public static void launch(Activity activity, ArrayList<MediaItem> items, int position, MediaPageState state) {
        activity.startActivity(new Intent(activity, MediaExtendPreviewActivity.class)
                .putExtra(KEY_ITEMS, items)
                .putExtra(KEY_POSITION, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        SafeIntent intent = new SafeIntent(getIntent());
        Object items = intent.getSerializableExtra(KEY_ITEMS);
        int position = intent.getIntExtra(KEY_POSITION, 0);
        if (items instanceof List && position >= 0 && position < ((List<?>) items).size()) {
            MediaItem item = (MediaItem) ((List<?>) items).get(position);
            Glide.with(this).load(item.getMedia().getUri()).into(imageView);
        }
    }
}
