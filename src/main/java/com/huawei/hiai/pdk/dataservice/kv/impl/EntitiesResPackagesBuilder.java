/*
 * Builds key-value requests for entity resource package records. Each public nested builder picks
 * its method name and data type by overriding hooks of EntitiesExtensionBaseBuilder. Chained
 * setters write res_id and domain into mKeys, a value and version into mIdsDataValues, and caller
 * details into mIdsEntitiesMetadataBuilder. Builders under CommonModifyBuilder finish with build()
 * returning a modify operation, while LocalQueryBuilder finishes with a query operation; both wrap
 * getBuilder().build(). The coop variants keep a parent's setters, switch the data type and
 * method, and add a business field serialized to JSON as extension data.
 */
package com.huawei.hiai.pdk.dataservice.kv.impl;

import com.huawei.hiai.pdk.dataservice.kv.EntitiesExtensionBaseBuilder;
import com.huawei.hiai.pdk.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class EntitiesResPackagesBuilder {
    /**
     * Shared base for every builder here: it fixes the args to local and sets the default data
     * type, which subclasses that target another table override through setDataType.
     */
    private abstract static class AbsCommonBuilder extends EntitiesExtensionBaseBuilder {
        @Override
        protected void setArgs() {
            mArgs = "local";
        }

        @Override
        protected void setDataType() {
            mDataType = "t_entities_res_datas";
        }
    }

    /**
     * Parent of all write-style builders. They differ only in their method and data type hooks and
     * in which setters they expose.
     */
    private abstract static class CommonModifyBuilder extends AbsCommonBuilder {
        /**
         * Puts empty strings under res_id and domain only when those keys are absent, so a value
         * set earlier through setResId or setDomain is kept. In this file it is called only from
         * the support-mobile setDataType overrides, which read both keys.
         */
        protected void setDefaultKeys() {
            if (!mKeys.containsKey("res_id")) {
                mKeys.put("res_id", "");
            }
            if (!mKeys.containsKey("domain")) {
                mKeys.put("domain", "");
            }
        }

        /**
         * Wraps whatever the inherited builder has collected into a modify operation; update,
         * delete, register and unregister all return this same type.
         */
        public EntitiesResPackagesOperation.EntitiesResPackagesModifyOperation build() {
            return new EntitiesResPackagesOperation.EntitiesResPackagesModifyOperation(getBuilder().build());
        }
    }

    public static class LocalDeleteBuilder extends CommonModifyBuilder {
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_delete";
        }

        /**
         * Overwrites any res_id already in mKeys, including the empty default from setDefaultKeys.
         */
        public LocalDeleteBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }

        public LocalDeleteBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }
    }

    public static class LocalUpdateBuilder extends CommonModifyBuilder {
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_update";
        }

        public LocalUpdateBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }

        public LocalUpdateBuilder setDomain(String domain) {
            mKeys.put("domain", domain);
            return this;
        }

        /**
         * Stores the record value together with its version in the data values; calling it again
         * replaces both.
         */
        public LocalUpdateBuilder setValue(String value, int version) {
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(version);
            return this;
        }

        public LocalUpdateBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }
    }

    /**
     * Uses the same update method and data type as LocalUpdateBuilder, so the two produce the same
     * request from the same setter calls.
     */
    public static class LocalRegisterBuilder extends CommonModifyBuilder {
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_update";
        }

        public LocalRegisterBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }

        public LocalRegisterBuilder setDomain(String domain) {
            mKeys.put("domain", domain);
            return this;
        }

        public LocalRegisterBuilder setValue(String value, int version) {
            mIdsDataValues.setValue(value);
            mIdsDataValues.setDataVersion(version);
            return this;
        }

        public LocalRegisterBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }
    }

    /**
     * Uses the same delete method and data type as LocalDeleteBuilder and offers only the res_id
     * and calling uid setters.
     */
    public static class LocalUnRegisterBuilder extends CommonModifyBuilder {
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_delete";
        }

        public LocalUnRegisterBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }

        public LocalUnRegisterBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }
    }

    /**
     * The only builder here that ends in a query operation, through CommonQueryBuilder; the lookup
     * is keyed by res_id alone.
     */
    public static class LocalQueryBuilder extends CommonQueryBuilder {
        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_query";
        }

        public LocalQueryBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }

        public LocalQueryBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }
    }

    public static class LocalRegisterSupportMobileBuilder extends CommonModifyBuilder {
        @Override
        protected void setDataType() {
            mDataType = "t_entities_support_mobile_download";
            setDefaultKeys();
            // Joins the two keys with an ampersand, reading mKeys as it stands when this hook
            // runs. The setDefaultKeys call just before makes a missing key contribute an empty
            // part instead of the text null. For example, res_id r1 with domain d2 gives r1&d2,
            // and res_id r1 with no domain gives r1&.
            mIdsDataValues.setValue((String) mKeys.get("res_id") + "&" + (String) mKeys.get("domain"));
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_update";
        }

        public LocalRegisterSupportMobileBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }

        public LocalRegisterSupportMobileBuilder setDomain(String domain) {
            mKeys.put("domain", domain);
            return this;
        }

        public LocalRegisterSupportMobileBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        /**
         * An empty Optional leaves the metadata builder untouched, so any calling package set
         * earlier stays in place.
         */
        public LocalRegisterSupportMobileBuilder setCallingPackage(Optional<String> callingPackage) {
            if (!callingPackage.isPresent()) {
                return this;
            }
            mIdsEntitiesMetadataBuilder.setCallingPackage(callingPackage.get());
            return this;
        }
    }

    public static class LocalUnRegisterSupportMobileBuilder extends CommonModifyBuilder {
        @Override
        protected void setDataType() {
            mDataType = "t_entities_support_mobile_download";
            // Only fills the default keys; unlike the register variant, it composes no value.
            setDefaultKeys();
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kv_local_delete";
        }

        public LocalUnRegisterSupportMobileBuilder setResId(String resId) {
            mKeys.put("res_id", resId);
            return this;
        }

        public LocalUnRegisterSupportMobileBuilder setDomain(String domain) {
            mKeys.put("domain", domain);
            return this;
        }

        public LocalUnRegisterSupportMobileBuilder setCallingUid(String callingUid) {
            mIdsEntitiesMetadataBuilder.setCallingUid(callingUid);
            return this;
        }

        public LocalUnRegisterSupportMobileBuilder setCallingPackage(Optional<String> callingPackage) {
            if (!callingPackage.isPresent()) {
                return this;
            }
            mIdsEntitiesMetadataBuilder.setCallingPackage(callingPackage.get());
            return this;
        }
    }

    /**
     * Inherits the res_id, domain, value and uid setters of LocalRegisterBuilder but targets the
     * coop registration type through the kvRes update method.
     */
    public static class LocalCoopRegisterBuilder extends LocalRegisterBuilder {
        @Override
        protected void setDataType() {
            mDataType = "t_entities_res_coop_reg";
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kvRes_local_update";
        }

        public LocalCoopRegisterBuilder setBusiness(String business) {
            // Each call builds a fresh map holding only the business entry, so the extension JSON
            // never keeps fields from earlier calls. If serialization yields nothing, an empty
            // string is stored.
            Map<String, String> extension = new HashMap();
            extension.put("business", business);
            mIdsDataValues.setExtensionJson(GsonUtil.parseObjectToStr(extension).orElse(""));
            return this;
        }
    }

    /**
     * Coop counterpart of LocalUnRegisterBuilder: same setters plus business, but it uses the coop
     * registration type and the kvRes delete method.
     */
    public static class LocalCoopUnRegisterBuilder extends LocalUnRegisterBuilder {
        @Override
        protected void setDataType() {
            mDataType = "t_entities_res_coop_reg";
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kvRes_local_delete";
        }

        public LocalCoopUnRegisterBuilder setBusiness(String business) {
            Map<String, String> extension = new HashMap<>();
            extension.put("business", business);
            mIdsDataValues.setExtensionJson(GsonUtil.parseObjectToStr(extension).orElse(""));
            return this;
        }
    }

    public static class LocalCoopRegisterSupportMobileBuilder extends LocalRegisterSupportMobileBuilder {
        @Override
        protected void setDataType() {
            // The parent call runs setDefaultKeys and composes the res_id&domain value, and only
            // then is the type name replaced. This order keeps that value while switching to the
            // coop table.
            super.setDataType();
            mDataType = "t_entities_coop_support_mobile_download";
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kvRes_local_update";
        }

        public LocalCoopRegisterSupportMobileBuilder setBusiness(String business) {
            Map<String, String> extension = new HashMap<>();
            extension.put("business", business);
            mIdsDataValues.setExtensionJson(GsonUtil.parseObjectToStr(extension).orElse(""));
            return this;
        }
    }

    public static class LocalCoopUnRegisterSupportMobileBuilder extends LocalUnRegisterSupportMobileBuilder {
        @Override
        protected void setDataType() {
            // The parent call fills the default keys, and the data type is then replaced with the
            // coop table.
            super.setDataType();
            mDataType = "t_entities_coop_support_mobile_download";
        }

        @Override
        protected void setMethod() {
            mMethod = "ids_kvRes_local_delete";
        }

        public LocalCoopUnRegisterSupportMobileBuilder setBusiness(String business) {
            Map<String, String> extension = new HashMap<>();
            extension.put("business", business);
            mIdsDataValues.setExtensionJson(GsonUtil.parseObjectToStr(extension).orElse(""));
            return this;
        }
    }

    /**
     * Declared after its user LocalQueryBuilder, which Java allows. Its build() wraps the
     * inherited builder into a query operation instead of a modify one.
     */
    private abstract static class CommonQueryBuilder extends AbsCommonBuilder {
        public EntitiesResPackagesOperation.EntitiesResPackagesQueryOperation build() {
            return new EntitiesResPackagesOperation.EntitiesResPackagesQueryOperation(getBuilder().build());
        }
    }
}
