/*
 * Reads paper (background texture) data from a native library, pairs each paper model with its
 * texture list, and copies paper texture files out of the app's assets. The count, template
 * lookups and works lookups all go through static native methods. The public wrappers check their
 * arguments first. They turn empty or failing native results into null, an empty list or 0.
 * PapersInfo is the holder returned to callers, and it is built only once a paper and a non-empty
 * texture list are both found. copyPaperAsset makes no native calls and reports its outcome as an
 * integer code.
 */
package com.huawei.hicreate.nativelib.dataengine;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>调用C层接口，操作背景纹理</p>
 */

public class PapersStorage {
    /**
     * Prefix that copyPaperAsset requires on an asset path; it is stripped off to get the name
     * that AssetManager opens.
     */
    private static final String ASSET_ROOT_PATH = "file:///android_asset/";

    private static final String TAG = PapersStorage.class.getSimpleName();

    /**
     * Bytes moved per read and write in copyPaperAsset.
     */
    private static final int COPY_BUFFER_SIZE = 1024;

    // 底板封面信息
    public static class PapersInfo {

        /**
         * 初始化底板信息及底板纹理列表
         *
         * @param papersModel 底板信息
         * @param texturesModelList 底板纹理列表
         */
        public PapersInfo(PapersModel papersModel, List<TexturesModel> texturesModelList) {
            // Both arguments must be non-null, since addAll and the toString logging below throw
            // on null. The elements are added to a list created here, so the holder does not keep
            // the caller's list.
            mTexturesModelList = CollectionUtils.createEmptyList();
            mPapersModel = papersModel;
            mTexturesModelList.addAll(texturesModelList);

            // Logs the paper and every texture at info level each time a holder is built.
            Logger.logInfoFormatted(PapersStorage.TAG, "paperModel:{0}", papersModel.toString());
            for (TexturesModel textureModel : texturesModelList) {
                Logger.logInfoFormatted(PapersStorage.TAG, "texturesModel:{0}",
                        textureModel.toString());
            }
        }

        /**
         * 底板信息
         */
        private PapersModel mPapersModel;

        /**
         * 底板纹理列表
         */
        private List<TexturesModel> mTexturesModelList;

        /**
         * 获取底板模型对象
         *
         * @return 底板模型对象
         */
        public PapersModel getPapersModel() {
            return mPapersModel;
        }

        /**
         * 获取底板纹理对象列表
         *
         * @return 底板纹理对象列表
         */
        public List<TexturesModel> getTexturesModelList() {
            return mTexturesModelList;
        }

        /**
         * 设置底板模型对象
         *
         * @param papersModel 底板模型对象
         */
        public void setPapersModel(PapersModel papersModel) {
            mPapersModel = papersModel;
        }

        /**
         * 设置底板纹理对象列表
         *
         * @param texturesModelList 底板纹理对象列表
         */
        public void setTexturesModelList(List<TexturesModel> texturesModelList) {
            // Unlike the constructor, this stores the given reference as is, so later changes the
            // caller makes to that list show through.
            mTexturesModelList = texturesModelList;
        }
    }

    /**
     * Each native method below except this count is passed the Class of the model type it returns.
     */
    private native static int nativeGetPaperTemplatesCnt();

    private native static PapersModel nativeGetWorksPaper(String contentId, Class<PapersModel> classType);

    private native static List<TexturesModel> nativeGetWorksPaperTextures(String contentId,
            Class<TexturesModel> classType);

    private native static List<PapersModel> nativeGetPaperTemplates(Class<PapersModel> classType);

    private native static PapersModel nativeGetPaperTemplate(String contentId, Class<PapersModel> classType);

    private native static List<TexturesModel> nativeGetPaperTemplateTextures(String contentId,
            Class<TexturesModel> classType);

    /**
     * 获取底板模板数量
     *
     * @return 底板模板数量，JNI调用失败时返回0
     */
    public static int getPaperTemplatesCnt() {
        int cnt = nativeGetPaperTemplatesCnt();
        // The native count reports failure as 91000002. That value is mapped to 0 so callers can't
        // mistake it for a count, while any other value, negatives included, passes through.
        if (cnt == 91000002) {
            Logger.logError(TAG, "jni call fail");
            return 0;
        }
        return cnt;
    }

    /**
     * 获取底板模板封面
     *
     * @return 底板模板封面
     */
    public static List<PapersInfo> getPaperTemplates() {
        List<PapersInfo> papersInfoList = new ArrayList<>();
        List<PapersModel> papersModelList = nativeGetPaperTemplates(PapersModel.class);

        if (CollectionUtils.isCollectionEmpty(papersModelList)) {
            Logger.logWarning(TAG, "no paper templates");
            // Returns a fresh empty list, not null, when the native side returns null or nothing.
            return new ArrayList<>();
        }

        for (PapersModel papersModel : papersModelList) {
            // Each template's name is replaced in place by what PresetPaperParse.getPaperRealName
            // gives for its id and current name, before its textures are fetched.
            papersModel.setPaperName(
                    PresetPaperParse.getPaperRealName(papersModel.getPaperId(),
                            papersModel.getPaperName()));
            List<TexturesModel> texturesModelList =
                    nativeGetPaperTemplateTextures(papersModel.getPaperId(), TexturesModel.class);
            // A template without textures is skipped; the other templates are still returned.
            if (CollectionUtils.isCollectionEmpty(texturesModelList)) {
                Logger.logWarning(TAG, "no paper textures");
                continue;
            }
            PapersInfo papersInfo = new PapersInfo(papersModel, texturesModelList);
            papersInfoList.add(papersInfo);
        }

        // For example, 5 native templates of which 1 has no textures logs and returns 4.
        Logger.logInfoFormatted(TAG, "paper template num:{0}", papersInfoList.size());
        return papersInfoList;
    }

    /**
     * 获取作品底板信息,获取失败异常会打印
     *
     * @param worksId 作品id
     * @return 底板信息
     */
    public static PapersInfo getWorksPaperInfo(String worksId) {

        // Returns null in three cases: a blank worksId, no paper or a paper with an empty paper
        // id, and no textures. A PapersInfo comes back only when all three checks pass.
        if (StringUtils.isNullOrEmpty(worksId)) {
            Logger.logWarningMessage("invalid worksId");
            return null;
        }

        PapersModel papersModel = nativeGetWorksPaper(worksId, PapersModel.class);
        if (papersModel == null || StringUtils.isNullOrEmpty(papersModel.getPaperId())) {
            Logger.logWarningMessage("no paper info");
            return null;
        }

        // Textures are looked up by the model's getId value, not by the paper id checked above.
        List<TexturesModel> texturesModelList =
                nativeGetWorksPaperTextures(papersModel.getId(), TexturesModel.class);
        if (texturesModelList == null || texturesModelList.isEmpty()) {
            Logger.logWarningMessage("no paper textures info");
            return null;
        }
        return new PapersInfo(papersModel, texturesModelList);
    }

    /**
     * 获取底板模板资源
     *
     * @param papersId 底板id
     * @return 模板对象
     */
    public static PapersModel getPaperTemplate(String papersId) {
        // Null is returned both for a blank id and when the native lookup gives nothing or a model
        // with no paper id.
        if (StringUtils.isNullOrEmpty(papersId)) {
            Logger.logWarning(TAG, "no paper templates");
            return null;
        }

        PapersModel papersModel = nativeGetPaperTemplate(papersId, PapersModel.class);
        if (papersModel == null || StringUtils.isNullOrEmpty(papersModel.getPaperId())) {
            Logger.logWarningMessage("invalid paperId");
            return null;
        }

        return papersModel;
    }

    /**
     * Returns a new empty list for a null or empty id; otherwise the native result is returned
     * unchanged, with no null or empty check.
     */
    public static List<TexturesModel> getPaperTemplateTextures(String papersId) {
        if (TextUtils.isEmpty(papersId)) {
            Logger.logWarningMessage("invalid papersId");
            return new ArrayList<>();
        }
        return nativeGetPaperTemplateTextures(papersId, TexturesModel.class);
    }

    /**
     * copy paper asset
     *
     * @param assetPath 纹理asset路径，需要使用AssetManager解析
     * @param metaDesPath 将纹理拷贝到的目标路径
     * @return ErrorCode 错误码
     */
    public static int copyPaperAsset(String assetPath, String metaDesPath) {
        // Returns 0 on success, 91000002 for a blank argument or a path outside the asset root,
        // and 91000004 when opening, reading or writing fails.
        if (StringUtils.isNullOrEmpty(assetPath) || StringUtils.isNullOrEmpty(metaDesPath)
                || !assetPath.startsWith(ASSET_ROOT_PATH)) {
            Logger.logError(TAG, "copy asset invalid param!");
            return 91000002;
        }
        final String assetId = assetPath.substring(ASSET_ROOT_PATH.length());
        int errorCode = 0;

        InputStream input = null;
        OutputStream output = null;
        try {
            input = AppGlobalContext.getApplication().getAssets().open(assetId);
            // FileOutputStream creates the destination file or truncates an existing one; its
            // parent directory must already exist.
            output = new FileOutputStream(metaDesPath);
            byte[] buffer = new byte[COPY_BUFFER_SIZE];
            int bytesRead;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException ioEx) {
            Logger.logErrorFormatted(TAG, "copyAsset exception:{0}", ioEx.getMessage());
            errorCode = 91000004;
        } finally {
            // Both streams are closed here whether or not the copy failed; a close failure is only
            // logged and does not change the returned code.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ioEx) {
                Logger.logWarning(TAG, "close stream exception");
            }
        }
        return errorCode;
    }
}
