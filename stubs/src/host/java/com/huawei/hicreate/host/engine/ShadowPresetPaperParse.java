// Stand-in for the native preset paper registration of the engine library (PresetPaperParse native).
package com.huawei.hicreate.host.engine;

import com.huawei.hicreate.nativelib.dataengine.PapersModel;
import com.huawei.hicreate.nativelib.dataengine.PresetPaperParse;
import com.huawei.hicreate.nativelib.dataengine.TexturesModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(PresetPaperParse.class)
public class ShadowPresetPaperParse {
    @Implementation
    protected static void nativeInitPresetPaper(List<PapersModel> papers, List<TexturesModel> textures) {
        ShadowPapersStorage.addTemplates(papers, textures);
    }
}
