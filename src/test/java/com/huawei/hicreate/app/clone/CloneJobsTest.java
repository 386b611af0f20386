/*
 * Drives the clone backup content provider end to end through the app's ContentResolver. The first
 * test starts a backup, reads every works row through a cursor and copies the listed folders
 * aside. It then empties the works store and its folders, and runs the recover calls so that the
 * rows and files come back and the home list shows them again. The second test checks that a
 * recover request carrying a version above any the app accepts is refused and leaves a failure
 * flag in shared preferences. Both tests open the home screen first with startHome, so the store
 * already holds works.
 */
package com.huawei.hicreate.app.clone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.hicreate.AppTestSupport;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The clone backup provider, driven as the phone-clone service drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloneJobsTest extends AppTestSupport {
    /**
     * Authority URI that every provider call method (backup_start, backup_query, backup_complete
     * and the recover ones) is sent to.
     */
    private static final Uri PROVIDER = Uri.parse("content://com.huawei.hicreate.provider.clone");

    /**
     * Table URI for works rows: queried while backing up, inserted into while recovering.
     */
    private static final Uri WORKS = Uri.parse("content://com.huawei.hicreate.provider.clone/works_items");

    @Test
    public void backupRowsRecoverIntoACleanStore() throws IOException {
        // a new process: the clone utilities have not yet read this app's data folder
        ReflectionHelpers.setStaticField(CloneUtils.class, "cachedRoot", null);
        HomeActivity home = startHome();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The ids present before backup are the reference set that the restored store and the home
        // list are compared with at the end; the non-empty check keeps those comparisons from
        // passing trivially.
        Set<String> stored = WorksDao.getAll().stream().map(WorksModel::getId).collect(Collectors.toSet());
        assertFalse(stored.isEmpty());

        resolver.call(PROVIDER, "backup_start", "backup", new Bundle());
        // backup_start must come before backup_query; the query bundle supplies the URI list, the
        // folder list and the version that the recover request later echoes back.
        Bundle query = resolver.call(PROVIDER, "backup_query", "backup", null);
        assertTrue(query.getStringArrayList("uri_list").contains(WORKS.toString()));
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(WORKS, null, null, null, null)) {
            // Each row is copied column by column into ContentValues, so it can be inserted
            // unchanged during recovery.
            assertEquals(8, cursor.getColumnCount());
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        assertEquals(stored, rows.stream().map(row -> row.getAsString("id")).collect(Collectors.toSet()));
        // the clone service packs the folders the app lists
        File packed = Files.createTempDirectory("clone").toFile();
        // Inside the temp folder each copy is keyed by the full listed name; appFolder finds the
        // source under the app's data root.
        for (String folder : query.getStringArrayList("data_tar_file_path_list")) {
            copy(appFolder(folder), new File(packed, folder));
        }
        resolver.call(PROVIDER, "backup_complete", null, null);

        // the new device: the same app with an empty store, the old app's files gone
        WorksDao.deleteItems(new ArrayList<>(stored));
        // Removing the rows and the works and temp folders makes the store look like a fresh
        // install before recovery starts.
        assertTrue(WorksDao.getAll().isEmpty());
        FileUtils.deleteDirectoryByPath(appFolder("-/files/works").getPath());
        FileUtils.deleteDirectoryByPath(appFolder("-/files/temp").getPath());
        Bundle recover = new Bundle();
        // The recover request echoes the backup's version and folder list; the reply holds a
        // permit flag and a bundle that maps each listed folder name to its restore path.
        recover.putInt("version", query.getInt("version"));
        recover.putStringArrayList("data_tar_file_path_list", query.getStringArrayList("data_tar_file_path_list"));
        Bundle permit = resolver.call(PROVIDER, "backup_recover_start", "restore", recover);
        assertTrue(permit.getBoolean("permit"));
        // the clone service unpacks each folder where the app asks, then inserts the rows
        Bundle restore = permit.getBundle("data_tar_file_restore_path");
        for (String folder : query.getStringArrayList("data_tar_file_path_list")) {
            // Each folder is copied to the path the provider chose, before the rows are inserted
            // and before backup_recover_complete is called.
            copy(new File(packed, folder), appFolder(restore.getString(folder)));
        }
        rows.forEach(row -> resolver.insert(WORKS, row));
        resolver.call(PROVIDER, "backup_recover_complete", null, null);

        // Recovery counts as complete when every id is back in the store, each work has its
        // layers/layers.json file again, and waitFor sees every id in the home list.
        assertEquals(stored, WorksDao.getAll().stream().map(WorksModel::getId).collect(Collectors.toSet()));
        for (String id : stored) {
            assertTrue(id, new File(appFolder("-/files/works"), id + "/layers/layers.json").isFile());
        }
        waitFor(() -> home.getWorksItemList().stream().map(item -> item.getId())
            .collect(Collectors.toSet()).containsAll(stored));
    }

    /** A folder the clone service names as "<package>/<path in the app's data folder>". */
    private static File appFolder(String folder) {
        // Drops the name up to and including its first slash: for "-/files/works", indexOf('/') is
        // 1, so "files/works" is resolved under the root path.
        return new File(CloneUtils.getRootPath(RuntimeEnvironment.getApplication()),
            folder.substring(folder.indexOf('/') + 1));
    }

    private static void copy(File from, File to) throws IOException {
        // Files.walk lists a directory before its contents, so each target directory exists before
        // its files are copied; the root relativizes to "", which resolves to `to` itself.
        // Existing files are overwritten.
        try (Stream<Path> files = Files.walk(from.toPath())) {
            for (Path file : files.collect(Collectors.toList())) {
                Path target = to.toPath().resolve(from.toPath().relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    @Test
    public void recoverFromANewerVersionIsRefused() {
        startHome();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Bundle recover = new Bundle();
        // Integer.MAX_VALUE is above any version the provider can accept, so it must refuse.
        recover.putInt("version", Integer.MAX_VALUE);
        recover.putStringArrayList("data_tar_file_path_list", new ArrayList<>());
        // A refusal is seen as a null reply from call, together with clone_backup_recover_fail set
        // to true in the create_common_sp preferences.
        assertEquals(null, resolver.call(PROVIDER, "backup_recover_start", "restore", recover));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("create_common_sp", 0)
            .getBoolean("clone_backup_recover_fail", false));
    }
}
