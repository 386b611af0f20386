/*
 * Base for the backup tables: holds the three column names each table's column list starts with,
 * and a counter that subclasses raise on each insert or accepted row.
 */
package com.huawei.hicreate.app.clone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractBackup {
    protected static final List<String> baseColumns = new ArrayList<>(
        Arrays.asList("id", "jsonFileUri", "modifyTime"));

    protected int count = 0;

    public int getCount() {
        return count;
    }

}
