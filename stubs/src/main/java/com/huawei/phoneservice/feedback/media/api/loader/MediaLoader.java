// Stand-in for the feedback SDK's media loader: lists the device's images and videos, newest first.
package com.huawei.phoneservice.feedback.media.api.loader;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.phoneservice.feedback.media.api.model.MediaFile;
import com.huawei.phoneservice.feedback.media.api.model.VideoModel;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaItem;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class MediaLoader {
    // Every image and video, in one list.
    public Observable<List<MediaItem>> load(Application application) {
        return Observable.fromCallable(() -> query(application));
    }

    // load() lists everything at once, so no further page exists.
    public Observable<List<MediaItem>> loadMore(Application application, long cursor, MediaPage page) {
        return Observable.just(Collections.emptyList());
    }

    private static List<MediaItem> query(Application application) {
        List<MediaItem> items = new ArrayList<>();
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MEDIA_TYPE};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?, ?)";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        try (Cursor cursor = application.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, selection, args, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                boolean isVideo = cursor.getInt(3) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                Uri base = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String uri = ContentUris.withAppendedId(base, cursor.getLong(0)).toString();
                MediaFile file = isVideo ? new VideoModel(uri, cursor.getString(1), cursor.getLong(2))
                        : new MediaFile(uri, cursor.getString(1), cursor.getLong(2));
                items.add(new MediaItem(file, items.size()));
            }
        }
        return items;
    }
}
