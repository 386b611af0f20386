/*
 * Builds a fixed catalogue of preset drawing papers and their texture layers in two static lists,
 * hands both lists to native code in one call, and afterwards resolves localized paper names by
 * id. initPresetPapers runs eight builder methods in a fixed order. Each builder appends one
 * PapersModel, records its id against an "@key@" resource reference in a shared map, and then
 * appends that paper's textures. Four builders add nothing unless the fold-screen flag read at
 * class load is true. getPaperRealName reads the map, so it returns localized names only after
 * initPresetPapers has run.
 */
package com.huawei.hicreate.nativelib.dataengine;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预设画纸解析类
 */
public class PresetPaperParse {
    private static final String ASSET_ROOT_PATH = "file:///android_asset/";
    private static final String TAG = "PresetPaperParse";

    /**
     * Read once, during class initialization, from LayerCommonUtil.isFoldScreenMode(), so later
     * changes in that result are not seen. When true, initGoldSilkPaper, initSilverSilkPaper,
     * initRicePaper and initRockColorPaper also add their papers, giving 8 papers and 23 textures.
     * When false, only the ink-and-wash, two watercolour and oil papers are added, giving 4 papers
     * and 13 textures.
     */
    private static final boolean IS_SILK_PAPERS = LayerCommonUtil.isFoldScreenMode();

    /**
     * 画纸Id和name映射表
     */
    static private final Map<String, String> mPaperNameMap = new HashMap<String, String>();

    /**
     * Id为资源@XXX@路径
     */
    static private String getPaperNameByResourceId(String paperId) {
        // Values not wrapped in "@" on both ends, including null, are returned unchanged. For a
        // wrapped value the two markers are stripped, so "@paper_grain_gold_silk@" becomes
        // "paper_grain_gold_silk". That name goes to ResourceUtils.getFormattedStringByName with
        // the application context and the argument 1, and whatever it returns is the result. The
        // wrapped form needs at least two characters: a lone "@" passes both checks, and
        // substring(1, 0) then throws StringIndexOutOfBoundsException.
        String paperName = paperId;
        if (paperId != null && paperId.startsWith("@") && paperId.endsWith("@")) {
            paperName = ResourceUtils.getFormattedStringByName(AppGlobalContext.getApplication(),
                paperId.substring(1, paperId.length() - 1), 1);
        }
        return paperName;
    }

    /**
     * 根据画纸Id，返回国际化实际名称
     */
    static public String getPaperRealName(String paperId, String internalPaperName) {
        // Only ids registered by a builder method are in the map. Any other id falls back to
        // internalPaperName unchanged, as does every id before initPresetPapers has run and the
        // four flag-gated papers when IS_SILK_PAPERS is false. For a registered id, the stored
        // "@key@" reference is resolved again on every call rather than cached, so the result
        // follows the resource lookup at call time. A null paperId is accepted by
        // HashMap.containsKey and simply misses, because no null key is ever put.
        if (mPaperNameMap.containsKey(paperId)) {
            return getPaperNameByResourceId(mPaperNameMap.get(paperId));
        } else {
            return internalPaperName;
        }
    }

    /**
     * 预设东方彩绘画纸Id
     */
    private static void initGoldSilkPaper() {
        // Adds nothing when IS_SILK_PAPERS is false; otherwise it appends one silk paper and three
        // textures: grain, shadow and light. The display name is resolved once here and passed to
        // setPaperName, while the unresolved "@key@" reference goes into the map so
        // getPaperRealName can resolve it later. Each texture is linked to its paper through
        // papersModel.getId(), so the textures must be built after the paper object exists.
        if (IS_SILK_PAPERS) {
            PapersModel papersModel = new PapersModel();
            papersModel.setPaperId("5023cfe6-b8a3-461a-ac49-252a9d57d32c");
            papersModel.setPaperName(getPaperNameByResourceId("@paper_grain_gold_silk@"));
            papersModel.setPaperType(PapersModel.PaperType.SILK.getValue());
            papersModel.setStitching(PapersModel.PaperStitchingType.PAPER_REPEAT.getValue());
            // Integer.parseInt on this constant yields 10000, the same scale every preset paper in
            // this class uses.
            papersModel.setScale(Integer.parseInt("10000"));
            papersModel.setPaperSnapshot(ASSET_ROOT_PATH + "presetPaper/gold_silk_snapshot_20240527.png");
            // Three comma-separated decimals passed as one string; this class does not parse or
            // range-check them. The silver silk paper uses the same "0.82,0.94,1.1".
            papersModel.setBlockParams("0.82,0.94,1.1");
            mPapersModel.add(papersModel);
            mPaperNameMap.put(papersModel.getPaperId(), "@paper_grain_gold_silk@");

            TexturesModel grainTexturesModel = new TexturesModel();
            grainTexturesModel.setPapersId(papersModel.getId());
            grainTexturesModel.setType(TexturesModel.PaperTextureType.GRAIN_TEXTURE.getValue());
            // The grain and shadow files (silk_grain and silk_shadow) are shared with the silver
            // silk paper; only the snapshot and light texture files differ between the two.
            grainTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/silk_grain_20240527.png");
            grainTexturesModel.setBlendMode(TexturesModel.BlendMode.DARKER_COLOR.getValue());
            grainTexturesModel.setOpacity(50f);
            grainTexturesModel.setScopeMin(0.0f);
            grainTexturesModel.setScopeMax(100.0f);
            grainTexturesModel.setChannel(1);
            mTexturesList.add(grainTexturesModel);

            TexturesModel shadowTexturesModel = new TexturesModel();
            shadowTexturesModel.setPapersId(papersModel.getId());
            shadowTexturesModel.setType(TexturesModel.PaperTextureType.SHADOW_TEXTURE.getValue());
            shadowTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/silk_shadow_20240527.png");
            shadowTexturesModel.setBlendMode(TexturesModel.BlendMode.OVERLAY.getValue());
            shadowTexturesModel.setOpacity(20f);
            shadowTexturesModel.setScopeMin(0.0f);
            shadowTexturesModel.setScopeMax(40.0f);
            shadowTexturesModel.setChannel(1);
            mTexturesList.add(shadowTexturesModel);

            TexturesModel lightTexturesModel = new TexturesModel();
            lightTexturesModel.setPapersId(papersModel.getId());
            lightTexturesModel.setType(TexturesModel.PaperTextureType.LIGHT_TEXTURE.getValue());
            lightTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/gold_silk_light_20240527.png");
            lightTexturesModel.setBlendMode(TexturesModel.BlendMode.LINEAR_DODGE.getValue());
            lightTexturesModel.setOpacity(50f);
            lightTexturesModel.setScopeMin(0.0f);
            lightTexturesModel.setScopeMax(100.0f);
            // This light texture uses channel 3, while every other texture built in this class,
            // including the silver silk light texture, uses channel 1.
            lightTexturesModel.setChannel(3);
            mTexturesList.add(lightTexturesModel);
        }
    }

    /**
     * 预设水墨渲染画纸Id
     */
    private static void initInkAndWashPaper() {
        // Runs regardless of IS_SILK_PAPERS, so this paper comes first in the list when the flag
        // is false and fourth when it is true. It adds only a grain texture and a colour texture,
        // with no shadow or light texture.
        PapersModel papersModel = new PapersModel();
        papersModel.setPaperId("da7394b9-74e5-4e3c-8990-c33293e581a5");
        papersModel.setPaperName(getPaperNameByResourceId("@paper_grain_wash_painting@"));
        papersModel.setPaperType(PapersModel.PaperType.INK_AND_WASH.getValue());
        papersModel.setStitching(PapersModel.PaperStitchingType.PAPER_REPEAT.getValue());
        papersModel.setScale(Integer.parseInt("10000"));
        papersModel.setPaperSnapshot(ASSET_ROOT_PATH + "presetPaper/ink_snapshot_20230304.png");
        papersModel.setBlockParams("0.55,0.66,1.0");
        mPapersModel.add(papersModel);
        mPaperNameMap.put(papersModel.getPaperId(), "@paper_grain_wash_painting@");

        TexturesModel grainTexturesModel = new TexturesModel();
        grainTexturesModel.setPapersId(papersModel.getId());
        grainTexturesModel.setType(TexturesModel.PaperTextureType.GRAIN_TEXTURE.getValue());
        grainTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/ink_grain_20230304.png");
        grainTexturesModel.setBlendMode(TexturesModel.BlendMode.DARKER_COLOR.getValue());
        grainTexturesModel.setOpacity(30f);
        grainTexturesModel.setScopeMin(0.0f);
        grainTexturesModel.setScopeMax(50.0f);
        grainTexturesModel.setChannel(1);
        mTexturesList.add(grainTexturesModel);

        // COLOR_BURN at opacity 25 over a scope of 0 to 30; the two watercolour papers use the
        // same blend mode and scope but at opacity 10.
        TexturesModel colorTexturesModel = new TexturesModel();
        colorTexturesModel.setPapersId(papersModel.getId());
        colorTexturesModel.setType(TexturesModel.PaperTextureType.COLOR_TEXTURE.getValue());
        colorTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/ink_color_20230304.png");
        colorTexturesModel.setBlendMode(TexturesModel.BlendMode.COLOR_BURN.getValue());
        colorTexturesModel.setOpacity(25f);
        colorTexturesModel.setScopeMin(0.0f);
        colorTexturesModel.setScopeMax(30.0f);
        colorTexturesModel.setChannel(1);
        mTexturesList.add(colorTexturesModel);
    }

    /**
     * 预设亚麻画布画纸Id
     */
    private static void initOilPaper() {
        // Runs regardless of the flag and is called last, so its paper ends the paper list and its
        // grain, shadow and light textures end the texture list. Its shadow texture uses
        // COLOR_BURN, where the silk papers use OVERLAY and the watercolour papers use MULTIPLY.
        PapersModel papersModel = new PapersModel();
        papersModel.setPaperId("a22642c5-bda8-48db-9d92-f73fe1119bc2");
        papersModel.setPaperName(getPaperNameByResourceId("@paper_grain_paper_canvas@"));
        papersModel.setPaperType(PapersModel.PaperType.OIL.getValue());
        papersModel.setStitching(PapersModel.PaperStitchingType.PAPER_REPEAT.getValue());
        papersModel.setScale(Integer.parseInt("10000"));
        papersModel.setPaperSnapshot(ASSET_ROOT_PATH + "presetPaper/oil_snapshot_20230304.png");
        papersModel.setBlockParams("0.59,1.0,1.5");
        mPapersModel.add(papersModel);
        mPaperNameMap.put(papersModel.getPaperId(), "@paper_grain_paper_canvas@");

        TexturesModel grainTexturesModel = new TexturesModel();
        grainTexturesModel.setPapersId(papersModel.getId());
        grainTexturesModel.setType(TexturesModel.PaperTextureType.GRAIN_TEXTURE.getValue());
        grainTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/oil_grain_20230304.png");
        grainTexturesModel.setBlendMode(TexturesModel.BlendMode.DARKER_COLOR.getValue());
        grainTexturesModel.setOpacity(20f);
        grainTexturesModel.setScopeMin(0.0f);
        grainTexturesModel.setScopeMax(50.0f);
        grainTexturesModel.setChannel(1);
        mTexturesList.add(grainTexturesModel);

        TexturesModel shadowTexturesModel = new TexturesModel();
        shadowTexturesModel.setPapersId(papersModel.getId());
        shadowTexturesModel.setType(TexturesModel.PaperTextureType.SHADOW_TEXTURE.getValue());
        shadowTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/oil_shadow_20230304.png");
        shadowTexturesModel.setBlendMode(TexturesModel.BlendMode.COLOR_BURN.getValue());
        shadowTexturesModel.setOpacity(20f);
        shadowTexturesModel.setScopeMin(0.0f);
        shadowTexturesModel.setScopeMax(40.0f);
        shadowTexturesModel.setChannel(1);
        mTexturesList.add(shadowTexturesModel);

        TexturesModel lightTexturesModel = new TexturesModel();
        lightTexturesModel.setPapersId(papersModel.getId());
        lightTexturesModel.setType(TexturesModel.PaperTextureType.LIGHT_TEXTURE.getValue());
        lightTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/oil_light_20230304.png");
        lightTexturesModel.setBlendMode(TexturesModel.BlendMode.LIGHTER_COLOR.getValue());
        // Opacity 8 is the lowest of any light texture here; the other light textures use values
        // from 20 to 50.
        lightTexturesModel.setOpacity(8f);
        lightTexturesModel.setScopeMin(0.0f);
        lightTexturesModel.setScopeMax(60.0f);
        lightTexturesModel.setChannel(1);
        mTexturesList.add(lightTexturesModel);
    }

    /**
     * 块存放画纸和纹理的列表数据
     */
    static private final List<PapersModel> mPapersModel = new ArrayList<PapersModel>();
    /**
     * Both lists only grow: the builders append to them and nothing clears them. A second call to
     * initPresetPapers therefore appends a second copy of every paper and texture before the
     * native call, while the name map just overwrites its entries. Declaring these fields after
     * the methods that use them does not matter, because those methods run only once class
     * initialization has assigned them.
     */
    static private final List<TexturesModel> mTexturesList = new ArrayList<TexturesModel>();

    /**
     * 存放预设画纸和纹理
     */
    public static void initPresetPapers() {
        // This call order fixes the order of both lists handed to native code: gold silk, silver
        // silk, rice, ink-and-wash, rock colour, rough watercolour, fine watercolour, oil. The
        // four flag-gated entries are absent when IS_SILK_PAPERS is false. Each builder adds its
        // paper before its textures, so one paper's textures sit together and follow those of
        // papers added earlier.
        initGoldSilkPaper();
        initSilverSilkPaper();
        initRicePaper();
        initInkAndWashPaper();
        initRockColorPaper();
        initWaterColorRoughPaper();
        initWaterColorFinePaper();
        initOilPaper();

        // Called only after all eight builders have run, so native code receives the complete set
        // in a single call; the list references themselves are passed.
        nativeInitPresetPaper(mPapersModel, mTexturesList);
    }

    /**
     * The native library implementing this must already be loaded when initPresetPapers runs;
     * otherwise the JVM throws UnsatisfiedLinkError at this call.
     */
    private static native void nativeInitPresetPaper(List<PapersModel> papersModels, List<TexturesModel> texturesModels);

    /**
     * 预设白银彩绘画纸Id
     */
    private static void initSilverSilkPaper() {
        // Gated by the same flag and matching initGoldSilkPaper in type, scale, block parameters
        // and texture settings. The differences are the id, the name key, the snapshot and light
        // texture files, and the light texture's channel, which is 1 instead of 3. Its literal
        // path prefix is the same string as ASSET_ROOT_PATH, so the resulting paths have the same
        // form as elsewhere.
        if (IS_SILK_PAPERS) {
            PapersModel papersModel = new PapersModel();
            papersModel.setPaperId("f4496fb9-8f92-48a3-a4de-8bd6765e1a1d");
            papersModel.setPaperName(getPaperNameByResourceId("@paper_grain_silver_silk@"));
            papersModel.setPaperType(PapersModel.PaperType.SILK.getValue());
            papersModel.setStitching(PapersModel.PaperStitchingType.PAPER_REPEAT.getValue());
            papersModel.setScale(Integer.parseInt("10000"));
            papersModel.setPaperSnapshot("file:///android_asset/presetPaper/silver_silk_snapshot_20240527.png");
            papersModel.setBlockParams("0.82,0.94,1.1");
            mPapersModel.add(papersModel);

            mPaperNameMap.put(papersModel.getPaperId(), "@paper_grain_silver_silk@");

            TexturesModel grainTexturesModel = new TexturesModel();
            grainTexturesModel.setPapersId(papersModel.getId());
            grainTexturesModel.setType(TexturesModel.PaperTextureType.GRAIN_TEXTURE.getValue());
            grainTexturesModel.setFilePath("file:///android_asset/presetPaper/silk_grain_20240527.png");
            grainTexturesModel.setBlendMode(TexturesModel.BlendMode.DARKER_COLOR.getValue());
            grainTexturesModel.setOpacity(50f);
            grainTexturesModel.setScopeMin(0.0f);
            grainTexturesModel.setScopeMax(100.0f);
            grainTexturesModel.setChannel(1);
            mTexturesList.add(grainTexturesModel);

            TexturesModel shadowTexturesModel = new TexturesModel();
            shadowTexturesModel.setPapersId(papersModel.getId());
            shadowTexturesModel.setType(TexturesModel.PaperTextureType.SHADOW_TEXTURE.getValue());
            shadowTexturesModel.setFilePath("file:///android_asset/presetPaper/silk_shadow_20240527.png");
            shadowTexturesModel.setBlendMode(TexturesModel.BlendMode.OVERLAY.getValue());
            shadowTexturesModel.setOpacity(20f);
            shadowTexturesModel.setScopeMin(0.0f);
            shadowTexturesModel.setScopeMax(40.0f);
            shadowTexturesModel.setChannel(1);
            mTexturesList.add(shadowTexturesModel);

            TexturesModel lightTexturesModel = new TexturesModel();
            lightTexturesModel.setPapersId(papersModel.getId());
            lightTexturesModel.setType(TexturesModel.PaperTextureType.LIGHT_TEXTURE.getValue());
            lightTexturesModel.setFilePath("file:///android_asset/presetPaper/silver_silk_light_20240527.png");
            lightTexturesModel.setBlendMode(TexturesModel.BlendMode.LINEAR_DODGE.getValue());
            lightTexturesModel.setOpacity(50f);
            lightTexturesModel.setScopeMin(0.0f);
            lightTexturesModel.setScopeMax(100.0f);
            lightTexturesModel.setChannel(1);
            mTexturesList.add(lightTexturesModel);
        }
    }

    /**
     * Gated by IS_SILK_PAPERS like the silk papers, but typed INK_AND_WASH like
     * initInkAndWashPaper. It adds only a grain texture and a light texture; the light one uses
     * LIGHTER_COLOR at opacity 20 over a scope of 0 to 40.
     */
    private static void initRicePaper() {
        if (IS_SILK_PAPERS) {
            PapersModel papersModel = new PapersModel();
            papersModel.setPaperId("7b2daf23-4258-4dde-ab5c-e38ea899fdb5");
            papersModel.setPaperName(getPaperNameByResourceId("@paper_grain_rice_paper@"));
            papersModel.setPaperType(PapersModel.PaperType.INK_AND_WASH.getValue());
            papersModel.setStitching(PapersModel.PaperStitchingType.PAPER_REPEAT.getValue());
            papersModel.setScale(Integer.parseInt("10000"));
            papersModel.setPaperSnapshot(ASSET_ROOT_PATH + "presetPaper/ricePaper_snapshot_20240527.png");
            papersModel.setBlockParams("0.71,0.9,1.0");
            mPapersModel.add(papersModel);
            mPaperNameMap.put(papersModel.getPaperId(), "@paper_grain_rice_paper@");

            TexturesModel grainTexturesModel = new TexturesModel();
            grainTexturesModel.setPapersId(papersModel.getId());
            grainTexturesModel.setType(TexturesModel.PaperTextureType.GRAIN_TEXTURE.getValue());
            grainTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/ricePaper_grain_20240527.png");
            grainTexturesModel.setBlendMode(TexturesModel.BlendMode.DARKER_COLOR.getValue());
            grainTexturesModel.setOpacity(50f);
            grainTexturesModel.setScopeMin(0.0f);
            grainTexturesModel.setScopeMax(100.0f);
            grainTexturesModel.setChannel(1);
            mTexturesList.add(grainTexturesModel);

            TexturesModel lightTexturesModel = new TexturesModel();
            lightTexturesModel.setPapersId(papersModel.getId());
            lightTexturesModel.setType(TexturesModel.PaperTextureType.LIGHT_TEXTURE.getValue());
            lightTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/ricePaper_light_20240527.png");
            lightTexturesModel.setBlendMode(TexturesModel.BlendMode.LIGHTER_COLOR.getValue());
            lightTexturesModel.setOpacity(20f);
            lightTexturesModel.setScopeMin(0.0f);
            lightTexturesModel.setScopeMax(40.0f);
            lightTexturesModel.setChannel(1);
            mTexturesList.add(lightTexturesModel);
        }
    }

    /**
     * 预设岩彩画纸Id
     */
    private static void initRockColorPaper() {
        // Gated by IS_SILK_PAPERS and typed WATER_COLOUR. It is the only paper without a grain
        // texture, adding just a shadow and a light texture. The light texture uses FILTER, a
        // blend mode used nowhere else in this class. Its block parameters are also the only ones
        // whose first value is 0.0.
        if (IS_SILK_PAPERS) {
            PapersModel papersModel = new PapersModel();
            papersModel.setPaperId("b66a0da5-62a5-40df-8a88-6c141903157e");
            papersModel.setPaperName(getPaperNameByResourceId("@paper_grain_rock_color@"));
            papersModel.setPaperType(PapersModel.PaperType.WATER_COLOUR.getValue());
            papersModel.setStitching(PapersModel.PaperStitchingType.PAPER_REPEAT.getValue());
            papersModel.setScale(Integer.parseInt("10000"));
            papersModel.setPaperSnapshot("file:///android_asset/presetPaper/rockcolor_snapshot_20240622.png");
            papersModel.setBlockParams("0.0,1.0,1.0");
            mPapersModel.add(papersModel);
            mPaperNameMap.put(papersModel.getPaperId(), "@paper_grain_rock_color@");

            TexturesModel shadowTexturesModel = new TexturesModel();
            shadowTexturesModel.setPapersId(papersModel.getId());
            shadowTexturesModel.setType(TexturesModel.PaperTextureType.SHADOW_TEXTURE.getValue());
            shadowTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/rockcolor_shadow_20240622.png");
            shadowTexturesModel.setBlendMode(TexturesModel.BlendMode.DARKER_COLOR.getValue());
            // Opacity 7 over a scope of 0 to 20 gives both the lowest opacity and the narrowest
            // scope of any texture in this class.
            shadowTexturesModel.setOpacity(7f);
            shadowTexturesModel.setScopeMin(0.0f);
            shadowTexturesModel.setScopeMax(20.0f);
            shadowTexturesModel.setChannel(1);
            mTexturesList.add(shadowTexturesModel);

            TexturesModel lightTexturesModel = new TexturesModel();
            lightTexturesModel.setPapersId(papersModel.getId());
            lightTexturesModel.setType(TexturesModel.PaperTextureType.LIGHT_TEXTURE.getValue());
            lightTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/rockcolor_light_20240622.png");
            lightTexturesModel.setBlendMode(TexturesModel.BlendMode.FILTER.getValue());
            lightTexturesModel.setOpacity(40f);
            lightTexturesModel.setScopeMin(0.0f);
            lightTexturesModel.setScopeMax(100.0f);
            lightTexturesModel.setChannel(1);
            mTexturesList.add(lightTexturesModel);
        }
    }

    /**
     * 预设水彩比较粗糙画纸Id
     */
    private static void initWaterColorRoughPaper() {
        // Runs regardless of the flag and adds four textures in the order grain, shadow, light,
        // colour. initWaterColorFinePaper uses identical texture settings and differs only in its
        // id, name key, file names and block parameters.
        PapersModel papersModel = new PapersModel();
        papersModel.setPaperId("7d865728-be08-9799-1a6c-2000dbef2b03");
        papersModel.setPaperName(getPaperNameByResourceId("@paper_grain_water_paper_coarse@"));
        papersModel.setPaperType(PapersModel.PaperType.WATER_COLOUR.getValue());
        papersModel.setStitching(PapersModel.PaperStitchingType.PAPER_REPEAT.getValue());
        papersModel.setScale(Integer.parseInt("10000"));
        papersModel.setPaperSnapshot(ASSET_ROOT_PATH + "presetPaper/watercolour_rough_snapshot_20230304.png");
        papersModel.setBlockParams("0.8,0.95,1.5");
        mPapersModel.add(papersModel);
        mPaperNameMap.put(papersModel.getPaperId(), "@paper_grain_water_paper_coarse@");

        TexturesModel grainTexturesModel = new TexturesModel();
        grainTexturesModel.setPapersId(papersModel.getId());
        grainTexturesModel.setType(TexturesModel.PaperTextureType.GRAIN_TEXTURE.getValue());
        grainTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/watercolour_rough_grain_20230304.png");
        grainTexturesModel.setBlendMode(TexturesModel.BlendMode.DARKER_COLOR.getValue());
        grainTexturesModel.setOpacity(30f);
        grainTexturesModel.setScopeMin(0.0f);
        grainTexturesModel.setScopeMax(50.0f);
        grainTexturesModel.setChannel(1);
        mTexturesList.add(grainTexturesModel);

        TexturesModel shadowTexturesModel = new TexturesModel();
        shadowTexturesModel.setPapersId(papersModel.getId());
        shadowTexturesModel.setType(TexturesModel.PaperTextureType.SHADOW_TEXTURE.getValue());
        shadowTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/watercolour_rough_shadow_20230304.png");
        shadowTexturesModel.setBlendMode(TexturesModel.BlendMode.MULTIPLY.getValue());
        shadowTexturesModel.setOpacity(20f);
        shadowTexturesModel.setScopeMin(0.0f);
        shadowTexturesModel.setScopeMax(40.0f);
        shadowTexturesModel.setChannel(1);
        mTexturesList.add(shadowTexturesModel);

        TexturesModel lightTexturesModel = new TexturesModel();
        lightTexturesModel.setPapersId(papersModel.getId());
        lightTexturesModel.setType(TexturesModel.PaperTextureType.LIGHT_TEXTURE.getValue());
        lightTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/watercolour_rough_light_20230304.png");
        lightTexturesModel.setBlendMode(TexturesModel.BlendMode.OVERLAY.getValue());
        lightTexturesModel.setOpacity(30f);
        lightTexturesModel.setScopeMin(0.0f);
        lightTexturesModel.setScopeMax(60.0f);
        lightTexturesModel.setChannel(1);
        mTexturesList.add(lightTexturesModel);

        TexturesModel colorTexturesModel = new TexturesModel();
        colorTexturesModel.setPapersId(papersModel.getId());
        colorTexturesModel.setType(TexturesModel.PaperTextureType.COLOR_TEXTURE.getValue());
        colorTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/watercolour_rough_color_20230304.png");
        colorTexturesModel.setBlendMode(TexturesModel.BlendMode.COLOR_BURN.getValue());
        colorTexturesModel.setOpacity(10f);
        colorTexturesModel.setScopeMin(0.0f);
        colorTexturesModel.setScopeMax(30.0f);
        colorTexturesModel.setChannel(1);
        mTexturesList.add(colorTexturesModel);
    }

    /**
     * 预设水彩比较细腻画纸Id
     */
    private static void initWaterColorFinePaper() {
        // Runs regardless of the flag, immediately before initOilPaper. Its four textures match
        // the rough watercolour paper's blend modes, opacities, scopes and channels exactly, so a
        // change meant for both papers has to be made in both methods.
        PapersModel papersModel = new PapersModel();
        papersModel.setPaperId("26762347-6113-4411-9fb6-32b3273c738b");
        papersModel.setPaperName(getPaperNameByResourceId("@paper_grain_water_paper_fine@"));
        papersModel.setPaperType(PapersModel.PaperType.WATER_COLOUR.getValue());
        papersModel.setStitching(PapersModel.PaperStitchingType.PAPER_REPEAT.getValue());
        papersModel.setScale(Integer.parseInt("10000"));
        papersModel.setPaperSnapshot(ASSET_ROOT_PATH + "presetPaper/watercolour_fine_snapshot_20230304.png");
        // Differs from the rough paper's "0.8,0.95,1.5" only in the first two values; the third
        // value, 1.5, is shared with the rough watercolour and oil papers.
        papersModel.setBlockParams("0.78,0.86,1.5");
        mPapersModel.add(papersModel);
        mPaperNameMap.put(papersModel.getPaperId(), "@paper_grain_water_paper_fine@");

        TexturesModel grainTexturesModel = new TexturesModel();
        grainTexturesModel.setPapersId(papersModel.getId());
        grainTexturesModel.setType(TexturesModel.PaperTextureType.GRAIN_TEXTURE.getValue());
        grainTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/watercolour_fine_grain_20230304.png");
        grainTexturesModel.setBlendMode(TexturesModel.BlendMode.DARKER_COLOR.getValue());
        grainTexturesModel.setOpacity(30f);
        grainTexturesModel.setScopeMin(0.0f);
        grainTexturesModel.setScopeMax(50.0f);
        grainTexturesModel.setChannel(1);
        mTexturesList.add(grainTexturesModel);

        TexturesModel shadowTexturesModel = new TexturesModel();
        shadowTexturesModel.setPapersId(papersModel.getId());
        shadowTexturesModel.setType(TexturesModel.PaperTextureType.SHADOW_TEXTURE.getValue());
        shadowTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/watercolour_fine_shadow_20230304.png");
        shadowTexturesModel.setBlendMode(TexturesModel.BlendMode.MULTIPLY.getValue());
        shadowTexturesModel.setOpacity(20f);
        shadowTexturesModel.setScopeMin(0.0f);
        shadowTexturesModel.setScopeMax(40.0f);
        shadowTexturesModel.setChannel(1);
        mTexturesList.add(shadowTexturesModel);

        TexturesModel lightTexturesModel = new TexturesModel();
        lightTexturesModel.setPapersId(papersModel.getId());
        lightTexturesModel.setType(TexturesModel.PaperTextureType.LIGHT_TEXTURE.getValue());
        lightTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/watercolour_fine_light_20230304.png");
        lightTexturesModel.setBlendMode(TexturesModel.BlendMode.OVERLAY.getValue());
        lightTexturesModel.setOpacity(30f);
        lightTexturesModel.setScopeMin(0.0f);
        lightTexturesModel.setScopeMax(60.0f);
        lightTexturesModel.setChannel(1);
        mTexturesList.add(lightTexturesModel);

        TexturesModel colorTexturesModel = new TexturesModel();
        colorTexturesModel.setPapersId(papersModel.getId());
        colorTexturesModel.setType(TexturesModel.PaperTextureType.COLOR_TEXTURE.getValue());
        colorTexturesModel.setFilePath(ASSET_ROOT_PATH + "presetPaper/watercolour_fine_color_20230304.png");
        colorTexturesModel.setBlendMode(TexturesModel.BlendMode.COLOR_BURN.getValue());
        colorTexturesModel.setOpacity(10f);
        colorTexturesModel.setScopeMin(0.0f);
        colorTexturesModel.setScopeMax(30.0f);
        colorTexturesModel.setChannel(1);
        mTexturesList.add(colorTexturesModel);
    }
}
