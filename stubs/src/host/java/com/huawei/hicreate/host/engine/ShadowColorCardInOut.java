// Stand-in for the native colour card export/import of the engine library (ColorCardInOut natives):
// a card travels as colorcard.json (the card and its blocks) zipped through ColorCardInOut.exports.
package com.huawei.hicreate.host.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hicreate.nativelib.dataengine.ColorCardInOut;
import com.huawei.hicreate.nativelib.dataengine.ZipHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.List;

@Implements(ColorCardInOut.class)
public class ShadowColorCardInOut {
    private static final String CARD_FILE = "colorcard.json";

    /** The first argument is a request id, then the card id and the file to write. */
    @Implementation
    protected static int nativeExportColorCard(String requestId, String cardId, String exportPath) {
        JsonObject card = EngineStore.row(EngineStore.COLOR_CARDS, cardId);
        if (card == null) {
            return EngineStore.INVALID_PARAM;
        }
        JsonObject data = card.deepCopy();
        JsonArray blocks = new JsonArray();
        EngineStore.rows(EngineStore.COLOR_BLOCKS, row -> cardId.equals(EngineStore.text(row, "colorCardId")))
            .forEach(blocks::add);
        data.add("blocks", blocks);
        File source = new File(EngineStore.files(), "temp/export/" + requestId + "/" + CARD_FILE);
        if (!EngineStore.writeText(source, data.toString())) {
            return EngineStore.IO_ERROR;
        }
        new File(exportPath).getParentFile().mkdirs();
        int result = ColorCardInOut.exports(source.getAbsolutePath(), exportPath);
        EngineStore.deleteTree(source.getParentFile());
        return result;
    }

    /** The first argument is a request id, then the file to read and the id the card is stored under. */
    @Implementation
    protected static int nativeImportColorCard(String requestId, String sourcePath, String newCardId) {
        File dir = new File(EngineStore.files(), "temp/import/" + requestId);
        List<String> files = ZipHelper.decompress(sourcePath, dir.getAbsolutePath());
        String json = files.stream().filter(path -> path.endsWith(CARD_FILE)).findFirst()
            .map(path -> EngineStore.readText(new File(path))).orElse("");
        EngineStore.deleteTree(dir);
        if (json.isEmpty()) {
            return EngineStore.FORMAT_ERROR;
        }
        JsonObject card = JsonParser.parseString(json).getAsJsonObject();
        JsonArray blocks = card.has("blocks") ? card.getAsJsonArray("blocks") : new JsonArray();
        card.remove("blocks");
        card.addProperty("id", newCardId);
        card.addProperty("source", 1);
        EngineStore.put(EngineStore.COLOR_CARDS, newCardId, card);
        for (JsonElement element : blocks) {
            JsonObject block = element.getAsJsonObject();
            String id = EngineStore.newId();
            block.addProperty("id", id);
            block.addProperty("colorCardId", newCardId);
            EngineStore.put(EngineStore.COLOR_BLOCKS, id, block);
        }
        return EngineStore.OK;
    }
}
