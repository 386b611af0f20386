// Stand-in for the native colour card and colour block tables of the engine library (ColorCardStorage natives).
package com.huawei.hicreate.host.engine;

import com.google.gson.JsonObject;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;
import com.huawei.hicreate.nativelib.dataengine.ColorCardModel;
import com.huawei.hicreate.nativelib.dataengine.ColorCardStorage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

@Implements(ColorCardStorage.class)
public class ShadowColorCardStorage {
    @Implementation
    protected static int nativeAddColorCardItemByData(ColorCardModel card, List<ColorBlockModel> blocks) {
        JsonObject row = EngineStore.tree(card);
        String id = EngineStore.text(row, "id").isEmpty() ? EngineStore.newId() : EngineStore.text(row, "id");
        row.addProperty("id", id);
        EngineStore.put(EngineStore.COLOR_CARDS, id, row);
        EngineStore.copyInto(row, card);
        if (blocks != null) {
            for (ColorBlockModel block : blocks) {
                block.setColorCardId(id);
                nativeAddColorBlock(block);
            }
        }
        return EngineStore.OK;
    }

    @Implementation
    protected static int nativeDeleteColorCardItem(String id) {
        EngineStore.remove(EngineStore.COLOR_CARDS, id);
        EngineStore.rows(EngineStore.COLOR_BLOCKS, row -> id.equals(EngineStore.text(row, "colorCardId")))
            .forEach(row -> EngineStore.remove(EngineStore.COLOR_BLOCKS, EngineStore.text(row, "id")));
        return EngineStore.OK;
    }

    @Implementation
    protected static int nativeAddColorBlock(ColorBlockModel block) {
        if (block.getId().isEmpty()) {
            block.setId(EngineStore.newId());
        }
        EngineStore.put(EngineStore.COLOR_BLOCKS, block.getId(), EngineStore.tree(block));
        return EngineStore.OK;
    }

    @Implementation
    protected static int nativeDeleteColorBlock(String id) {
        return EngineStore.remove(EngineStore.COLOR_BLOCKS, id) ? EngineStore.OK : EngineStore.INVALID_PARAM;
    }

    @Implementation
    protected static int nativeUpdateColorBlock(ColorBlockModel block) {
        EngineStore.put(EngineStore.COLOR_BLOCKS, block.getId(), EngineStore.tree(block));
        return EngineStore.OK;
    }

    @Implementation
    protected static ColorCardModel nativeGetColorCard(String id, Class<ColorCardModel> type) {
        return EngineStore.get(EngineStore.COLOR_CARDS, id, type);
    }

    @Implementation
    protected static List<ColorBlockModel> nativeGetColorBlocksById(String cardId, Class<ColorBlockModel> type) {
        return EngineStore.list(EngineStore.COLOR_BLOCKS, type, row -> cardId.equals(EngineStore.text(row, "colorCardId")));
    }

    @Implementation
    protected static int nativeUpdateColorCard(ColorCardModel card) {
        EngineStore.put(EngineStore.COLOR_CARDS, card.getId(), EngineStore.tree(card));
        return EngineStore.OK;
    }

    /** All cards, the largest position first, as the engine orders them. */
    @Implementation
    protected static List<ColorCardModel> nativeGetAllColorCard(Class<ColorCardModel> type) {
        List<ColorCardModel> cards = EngineStore.list(EngineStore.COLOR_CARDS, type, row -> true);
        cards.sort(Comparator.comparingDouble(ColorCardModel::getPosition).reversed());
        return cards;
    }

    /** Sets each block's slot; returns the number of blocks changed. */
    @Implementation
    protected static int nativeUpdateColorBlocksPosition(String cardId, Map<String, String> positions) {
        int changed = 0;
        for (Map.Entry<String, String> entry : positions.entrySet()) {
            JsonObject row = EngineStore.row(EngineStore.COLOR_BLOCKS, entry.getKey());
            if (row != null && cardId.equals(EngineStore.text(row, "colorCardId"))) {
                row.addProperty("position", Integer.parseInt(entry.getValue()));
                changed++;
            }
        }
        EngineStore.save(EngineStore.COLOR_BLOCKS);
        return changed;
    }
}
