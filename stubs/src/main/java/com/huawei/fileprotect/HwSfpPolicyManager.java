// Stand-in for the EMUI file-protection policy manager: file labels are kept as user extended
// attributes of the file.
package com.huawei.fileprotect;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.UserDefinedFileAttributeView;

public final class HwSfpPolicyManager {
    private static final HwSfpPolicyManager INSTANCE = new HwSfpPolicyManager();

    private HwSfpPolicyManager() {
    }

    public static HwSfpPolicyManager getDefault() {
        return INSTANCE;
    }

    /**
     * The file's label of that name, or null when it has none.
     */
    public String getLabel(Context context, String path, String labelName) {
        try {
            UserDefinedFileAttributeView view = attributes(path);
            if (!view.list().contains(labelName)) {
                return null;
            }
            ByteBuffer buffer = ByteBuffer.allocate(view.size(labelName));
            view.read(labelName, buffer);
            buffer.flip();
            return StandardCharsets.UTF_8.decode(buffer).toString();
        } catch (IOException | UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * Labels the file. The flag says how the system protects it; a file attribute has no
     * protection of its own, so only the label is kept.
     */
    public void setLabel(Context context, String path, String labelName, String value, int flag) {
        try {
            attributes(path).write(labelName, StandardCharsets.UTF_8.encode(value));
        } catch (IOException | UnsupportedOperationException e) {
            throw new IllegalStateException("cannot label " + path, e);
        }
    }

    private static UserDefinedFileAttributeView attributes(String path) throws IOException {
        UserDefinedFileAttributeView view = Files.getFileAttributeView(Paths.get(path),
            UserDefinedFileAttributeView.class);
        if (view == null) {
            throw new IOException("no user attributes for " + path);
        }
        return view;
    }
}
