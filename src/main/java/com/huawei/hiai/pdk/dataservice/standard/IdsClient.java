/*
 * Builds and runs standard data requests for file info, user profile and switch status records. A
 * caller starts from an empty QueryRequest, UpdateRequest, DeleteRequest or CheckRequest and sets
 * caller and requestId. It then calls a record-type method such as fileInfo(), which returns a new
 * request with those two values plus the method name, entity class and size limit. execute()
 * validates the fields, and for query, update and delete sends them through assembleStandardData
 * to IdsCallHelper.callIds; CheckRequest instead reads a meta-data flag.
 */
package com.huawei.hiai.pdk.dataservice.standard;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hiai.pdk.dataservice.standard.call.IdsCallHelper;
import com.huawei.hiai.pdk.dataservice.standard.call.StandardData;
import com.huawei.hiai.pdk.dataservice.standard.fileinfo.entity.FileInfo;
import com.huawei.hiai.pdk.dataservice.standard.fileinfo.option.FileInfoOption;
import com.huawei.hiai.pdk.dataservice.standard.switchstatus.entity.SwitchStatus;
import com.huawei.hiai.pdk.dataservice.standard.switchstatus.option.SwitchStatusOption;
import com.huawei.hiai.pdk.dataservice.standard.userprofile.entity.UserProfile;
import com.huawei.hiai.pdk.dataservice.standard.userprofile.option.UserProfileOption;
import com.huawei.hiai.pdk.utils.AppUtil;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.util.List;

/**
 * IdsClient
 *
 */
public class IdsClient {
    private static final String TAG = "IdsClient";

    /**
     * Copies requestId, caller and method into StandardData, then adds the payload by request
     * kind: query and delete contribute their option list, and update contributes its entity list.
     * Any other kind gets neither, though CheckRequest's own execute never reaches here.
     */
    private static <T extends Entity, U extends Option, R extends BaseRequest<T, R>> StandardData<T, U> assembleStandardData(
            BaseRequest<T, R> request) {
        StandardData.Builder<T, U> builder =
                new StandardData.Builder<T, U>()
                        .requestId(request.requestId)
                        .caller(request.caller)
                        .method(request.method);
        if (request instanceof QueryRequest) {
            builder.options(((QueryRequest) request).options);
        } else if (request instanceof DeleteRequest) {
            builder.options(((DeleteRequest) request).options);
        } else if (request instanceof UpdateRequest) {
            builder.dataEntity(((UpdateRequest) request).dataEntity);
        }
        return builder.build();
    }

    /**
     * Self-typed base: R is the concrete subclass, so the shared setters return it through self()
     * and a chain keeps access to subclass methods such as options or inputData.
     */
    public static abstract class BaseRequest<T extends Entity, R extends BaseRequest<T, R>> {
        protected String requestId;

        /**
         * caller
         */
        protected String caller;

        protected String method;

        /**
         * Entity class passed to IdsCallHelper.callIds along with the assembled data; it stays
         * null unless a record-type method set it.
         */
        protected Class<T> requestClass;

        /**
         * Request sizeLimit
         */
        protected int sizeLimit = 0;

        protected BaseRequest() {
        }

        /**
         * Carries over only requestId and caller. Method, requestClass, sizeLimit and any payload
         * start empty in the copy, so the record-type methods set the first three and the caller
         * must set the payload afterwards.
         */
        protected BaseRequest(BaseRequest request) {
            this.requestId = request.requestId;
            this.caller = request.caller;
        }

        /**
         * caller setting
         *
         * @param caller caller
         * @return instance of {@link  R}
         */
        public R caller(String caller) {
            this.caller = caller;
            return self();
        }

        /**
         * method setting
         *
         * @param method method
         */
        protected R method(String method) {
            this.method = method;
            return self();
        }

        /**
         * class of the requested entity
         *
         * @param requestClass class
         */
        protected R requestClass(Class<T> requestClass) {
            this.requestClass = requestClass;
            return self();
        }

        protected R sizeLimit(int sizeLimit) {
            this.sizeLimit = sizeLimit;
            return self();
        }

        /**
         * request id setting
         *
         * @param requestId request id
         * @return instance of {@link  R}
         */
        public R requestId(String requestId) {
            this.requestId = requestId;
            return self();
        }

        /**
         * check the request parameters
         *
         * @param context context
         * @return true if valid, otherwise false
         */
        protected boolean checkParams(Context context) {
            // Checks shared by every kind: a non-null context and a non-empty caller and
            // requestId. The subclasses run this first and then add their own payload checks.
            if (context == null || TextUtils.isEmpty(self().caller)
                    || TextUtils.isEmpty(self().requestId)) {
                HiAILog.e(TAG,
                        "checkBaseParams failed: context or caller or requestId is empty");
                return false;
            }
            return true;
        }

        /**
         * execute the request
         *
         * @return IdsResponse
         */
        protected IdsResponse<T> execute(Context context) {
            // A validation failure returns code -2 without calling the service.
            if (!checkParams(context)) {
                HiAILog.e(TAG, "checkParams failed");
                return new IdsResponse<>(-2, "the params is invalid");
            }
            // callIds returns an Optional; when it is empty, this method returns null, so callers
            // must check for null as well as the response code.
            return IdsCallHelper.callIds(assembleStandardData(self()), requestClass, context)
                    .orElse(null);
        }

        /**
         * 子类必需返回自身类型，并填充公共成员
         *
         * @return self
         */
        protected abstract R self();
    }

    /**
     * query request
     *
     */
    public static class QueryRequest<T extends Entity, U extends Option>
            extends BaseRequest<T, QueryRequest<T, U>> {
        protected List<U> options;

        protected QueryRequest(BaseRequest request) {
            super(request);
        }

        public QueryRequest() {
        }

        /**
         * @return instance of {@link  FileInfo} - {@link FileInfoOption}
         */
        public QueryRequest<FileInfo, FileInfoOption> fileInfo() {
            // Example: new QueryRequest<>().caller("app").requestId("r1").fileInfo().options(list)
            // keeps caller and requestId in the returned copy. Options set before fileInfo() would
            // stay on the discarded original. The raw cast supplies the FileInfo and
            // FileInfoOption type arguments.
            return (QueryRequest) new QueryRequest(this).method("ids_fileInfo_local_search")
                    .sizeLimit(16)
                    .requestClass(FileInfo.class);
        }

        /**
         * @return instance of {@link  UserProfile} - {@link UserProfileOption}
         */
        public QueryRequest<UserProfile, UserProfileOption> userProfile() {
            return (QueryRequest) new QueryRequest(this).method("ids_userprofile_local_query")
                    .sizeLimit(16)
                    .requestClass(UserProfile.class);
        }

        /**
         * @return instance of {@link  SwitchStatus} - {@link SwitchStatusOption}
         */
        public QueryRequest<SwitchStatus, SwitchStatusOption> switchStatus() {
            return (QueryRequest) new QueryRequest(this).method("ids_switchStatus_local_query")
                    .sizeLimit(16)
                    .requestClass(SwitchStatus.class);
        }

        /**
         * Overridden only to widen access from protected to public; the work happens in
         * BaseRequest.execute.
         */
        @Override
        public IdsResponse<T> execute(Context context) {
            return super.execute(context);
        }

        /**
         * set the query options
         *
         * @return instance of {@link  QueryRequest}
         */
        public QueryRequest<T, U> options(List<U> options) {
            this.options = options;
            return this;
        }

        @Override
        protected boolean checkParams(Context context) {
            if (!super.checkParams(context)) {
                return false;
            }
            // An empty list is rejected just like null, so a query that passes names at least one
            // option.
            if (options == null || options.isEmpty()) {
                HiAILog.e(TAG, "query options is null or empty");
                return false;
            }
            // A limit of 0 means the size goes unchecked. The record-type methods set 16, so 16
            // options pass and 17 fail.
            if (sizeLimit != 0 && options.size() > sizeLimit) {
                HiAILog.e(TAG, "query options exceeds size limit:" + options.size());
                return false;
            }
            return true;
        }

        @Override
        protected QueryRequest self() {
            return this;
        }
    }

    /**
     * update request
     *
     */
    public static class UpdateRequest<T extends Entity>
            extends BaseRequest<T, UpdateRequest<T>> {
        protected List<T> dataEntity;

        protected UpdateRequest(BaseRequest request) {
            super(request);
        }

        public UpdateRequest() {
        }

        /**
         * @return instance of {@link  FileInfo}
         */
        public UpdateRequest<FileInfo> fileInfo() {
            return (UpdateRequest) new UpdateRequest(this).method("ids_fileInfo_local_update")
                    .sizeLimit(256)
                    .requestClass(FileInfo.class);
        }

        /**
         * @return instance of {@link  UserProfile}
         */
        public UpdateRequest<UserProfile> userProfile() {
            return (UpdateRequest) new UpdateRequest(this).method("ids_userprofile_local_update")
                    .sizeLimit(256)
                    .requestClass(UserProfile.class);
        }

        /**
         * @return instance of {@link  SwitchStatus}
         */
        public UpdateRequest<SwitchStatus> switchStatus() {
            return (UpdateRequest) new UpdateRequest(this).method("ids_switchStatus_local_update")
                    .sizeLimit(256)
                    .requestClass(SwitchStatus.class);
        }

        @Override
        public IdsResponse<T> execute(Context context) {
            return super.execute(context);
        }

        /**
         * set the data to update
         *
         * @return instance of {@link  UpdateRequest}
         */
        public UpdateRequest<T> inputData(List<T> dataEntity) {
            this.dataEntity = dataEntity;
            return this;
        }

        @Override
        protected boolean checkParams(Context context) {
            if (!super.checkParams(context)) {
                return false;
            }
            if (dataEntity == null || dataEntity.isEmpty()) {
                HiAILog.e(TAG, "dataEntity is null or empty");
                return false;
            }
            // Each entity must be non-null and pass Entity.isValid, which requires a non-empty
            // udid and uid; one bad entry rejects the whole list. This runs before the size check,
            // so an oversized list that also holds a bad entry logs the invalid-entity message.
            if (dataEntity.stream().anyMatch(entity -> entity == null || !entity.isValid())) {
                HiAILog.e(TAG, "dataEntity is invalid");
                return false;
            }
            // Update requests built through a record-type method allow up to 256 entities, so a
            // list of 257 fails here.
            if (sizeLimit != 0 && dataEntity.size() > sizeLimit) {
                HiAILog.e(TAG, "dataEntity exceeds size limit:" + dataEntity.size());
                return false;
            }
            return true;
        }

        @Override
        protected UpdateRequest self() {
            return this;
        }
    }

    /**
     * delete request
     *
     */
    public static class DeleteRequest<T extends Entity, U extends Option>
            extends BaseRequest<T, DeleteRequest<T, U>> {
        protected List<U> options;

        protected DeleteRequest(BaseRequest request) {
            super(request);
        }

        public DeleteRequest() {
        }

        /**
         * @return instance of {@link  FileInfo} - {@link FileInfoOption}
         */
        public DeleteRequest<FileInfo, FileInfoOption> fileInfo() {
            // Delete mirrors query: the same option list and the same limit of 16, but with the
            // delete method names.
            return (DeleteRequest) new DeleteRequest(this).method("ids_fileInfo_local_delete")
                    .sizeLimit(16)
                    .requestClass(FileInfo.class);
        }

        /**
         * @return instance of {@link  UserProfile} - {@link UserProfileOption}
         */
        public DeleteRequest<UserProfile, UserProfileOption> userProfile() {
            return (DeleteRequest) new DeleteRequest(this).method("ids_userprofile_local_delete")
                    .sizeLimit(16)
                    .requestClass(UserProfile.class);
        }

        /**
         * @return instance of {@link  SwitchStatus} - {@link SwitchStatusOption}
         */
        public DeleteRequest<SwitchStatus, SwitchStatusOption> switchStatus() {
            return (DeleteRequest) new DeleteRequest(this).method("ids_switchStatus_local_delete")
                    .sizeLimit(16)
                    .requestClass(SwitchStatus.class);
        }

        @Override
        public IdsResponse<T> execute(Context context) {
            return super.execute(context);
        }

        /**
         * set the delete options
         *
         * @return instance of {@link  DeleteRequest}
         */
        public DeleteRequest<T, U> options(List<U> options) {
            this.options = options;
            return this;
        }

        @Override
        protected boolean checkParams(Context context) {
            if (!super.checkParams(context)) {
                return false;
            }
            // As for queries, null and empty option lists are both rejected before the size check
            // runs.
            if (options == null || options.isEmpty()) {
                HiAILog.e(TAG, "delete options is null or empty");
                return false;
            }
            if (sizeLimit != 0 && options.size() > sizeLimit) {
                HiAILog.e(TAG, "delete options exceeds size limit:" + options.size());
                return false;
            }
            return true;
        }

        @Override
        protected DeleteRequest<T, U> self() {
            return this;
        }
    }

    /**
     * check request
     *
     */
    public static class CheckRequest<T extends Entity> extends BaseRequest<T, CheckRequest<T>> {
        /**
         * Meta-data key naming the capability to look up. Only the private constructor sets it, so
         * a CheckRequest made with the public no-argument constructor keeps it null.
         */
        protected String metaDataKey;

        /**
         * Only this exact meta-data text counts as supported.
         */
        private static final String SUPPORT_API = "1";

        protected CheckRequest(BaseRequest request) {
            super(request);
        }

        public CheckRequest() {
        }

        /**
         * Chains to the copy constructor for caller and requestId, then records which capability
         * to check. Method and requestClass stay unset because execute never contacts the service.
         */
        private CheckRequest(BaseRequest request, String metaDataKey) {
            this(request);
            this.metaDataKey = metaDataKey;
        }

        /**
         * check whether FileInfo is supported
         *
         * @return instance of {@link  CheckRequest}
         */
        public CheckRequest<FileInfo> fileInfo() {
            return new CheckRequest<>(this, "ids_support_fileinfo");
        }

        /**
         * check whether UserProfile is supported
         *
         * @return instance of {@link  CheckRequest}
         */
        public CheckRequest<UserProfile> userProfile() {
            return new CheckRequest<>(this, "ids_support_userprofile");
        }

        /**
         * check whether SwitchStatus is supported
         *
         * @return instance of {@link  CheckRequest}
         */
        public CheckRequest<SwitchStatus> switchStatus() {
            return new CheckRequest<>(this, "ids_support_switchStatus");
        }

        @Override
        public IdsResponse<T> execute(Context context) {
            // Uses only the base checks on context, caller and requestId, since a check carries no
            // payload.
            if (!checkParams(context)) {
                HiAILog.e(TAG, "checkParams failed");
                return new IdsResponse<>(-2, "the params is invalid");
            }
            // Passes com.huawei.hiai and metaDataKey to AppUtil.getMetaData. An empty result
            // becomes null, which never equals the flag, so a missing entry and any value other
            // than 1 both return -40, while 1 returns 0.
            if (SUPPORT_API.equals(AppUtil.getMetaData(context, "com.huawei.hiai", metaDataKey).orElse(null))) {
                return new IdsResponse<>(0, "ok");
            } else {
                return new IdsResponse<>(-40, "not support standard api");
            }
        }

        @Override
        protected CheckRequest self() {
            return this;
        }
    }

}
