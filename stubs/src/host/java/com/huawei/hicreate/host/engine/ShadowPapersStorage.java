// Stand-in for the native paper tables of the engine library (PapersStorage natives): paper templates
// keyed by paperId and the paper of each work, each record carrying its textures.
package com.huawei.hicreate.host.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hicreate.nativelib.dataengine.PapersModel;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;
import com.huawei.hicreate.nativelib.dataengine.TexturesModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(PapersStorage.class)
public class ShadowPapersStorage {
    /** A template by its paperId or by its record id. */
    static JsonObject template(String key) {
        JsonObject paper = EngineStore.row(EngineStore.PAPERS, key);
        return paper != null ? paper : EngineStore.rows(EngineStore.PAPERS,
            row -> key.equals(EngineStore.text(row, "id"))).stream().findFirst().orElse(null);
    }

    /** Gives a work its own copy of a paper and of its textures. */
    static void copyToWorks(JsonObject paper, String worksId) {
        JsonObject copy = paper.deepCopy();
        String id = EngineStore.newId();
        copy.addProperty("id", id);
        copy.addProperty("worksId", worksId);
        copy.addProperty("isTemplate", false);
        for (JsonElement texture : EngineStore.textures(copy)) {
            texture.getAsJsonObject().addProperty("id", EngineStore.newId());
            texture.getAsJsonObject().addProperty("papersId", id);
        }
        EngineStore.put(EngineStore.WORKS_PAPERS, worksId, copy);
    }

    private static List<TexturesModel> textures(JsonObject paper) {
        List<TexturesModel> result = new ArrayList<>();
        if (paper != null) {
            EngineStore.textures(paper).forEach(texture ->
                result.add(EngineStore.model(texture.getAsJsonObject(), TexturesModel.class)));
        }
        return result;
    }

    @Implementation
    protected static int nativeGetPaperTemplatesCnt() {
        return EngineStore.table(EngineStore.PAPERS).size();
    }

    @Implementation
    protected static PapersModel nativeGetWorksPaper(String worksId, Class<PapersModel> type) {
        return EngineStore.get(EngineStore.WORKS_PAPERS, worksId, type);
    }

    @Implementation
    protected static List<TexturesModel> nativeGetWorksPaperTextures(String paperId, Class<TexturesModel> type) {
        return textures(EngineStore.rows(EngineStore.WORKS_PAPERS, row -> paperId.equals(EngineStore.text(row, "id")))
            .stream().findFirst().orElse(null));
    }

    @Implementation
    protected static List<PapersModel> nativeGetPaperTemplates(Class<PapersModel> type) {
        return EngineStore.list(EngineStore.PAPERS, type, row -> true);
    }

    @Implementation
    protected static PapersModel nativeGetPaperTemplate(String paperId, Class<PapersModel> type) {
        JsonObject paper = template(paperId);
        return paper == null ? null : EngineStore.model(paper, type);
    }

    @Implementation
    protected static List<TexturesModel> nativeGetPaperTemplateTextures(String paperId, Class<TexturesModel> type) {
        return textures(template(paperId));
    }

    /** Registers template papers with their textures (linked through the texture's papersId). */
    static void addTemplates(List<PapersModel> papers, List<TexturesModel> textures) {
        for (PapersModel paper : papers) {
            JsonObject row = EngineStore.tree(paper);
            JsonArray own = new JsonArray();
            for (TexturesModel texture : textures) {
                JsonObject textureRow = EngineStore.tree(texture);
                if (paper.getId().equals(EngineStore.text(textureRow, "papersId"))) {
                    own.add(textureRow);
                }
            }
            row.add("textures", own);
            EngineStore.table(EngineStore.PAPERS).put(paper.getPaperId(), row);
        }
        EngineStore.save(EngineStore.PAPERS);
    }
}
