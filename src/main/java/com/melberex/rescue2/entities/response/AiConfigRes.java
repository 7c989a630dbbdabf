/*
 * Holds a model-configuration response as plain mutable data: the response carries one Params
 * detail, which groups a list of org ids, an effective-time string and two string-keyed maps, one
 * of AiAuditRule and one of ModelInfo. Each AiAuditRule holds a modelId and a list of CheckPoint
 * entries. Nothing here computes or validates values; every accessor reads or writes one field,
 * and lists and maps are stored and returned as the same reference, so changes made through a
 * returned collection show in this object.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;
import java.util.Map;

public class AiConfigRes extends BaseResp {
    /**
     * Stays null unless setDetail is called, so readers should check it before reaching into
     * Params.
     */
    Params detail;

    public Params getDetail() {
        return detail;
    }

    public void setDetail(Params detail) {
        this.detail = detail;
    }


    // 模型配置参数
    public class Params{

        /**
         * Org ids are kept as strings here, while CaseDispatchInfoResp.CaseWaterInfo holds its org
         * ids as ints, so comparing the two needs a conversion.
         */
        List<String> caseFromOrgIds;
        /**
         * Kept as raw text; nothing here parses it, so its format is whatever the sender supplied.
         */
        String effectiveTime;
        Map<String,AiAuditRule> aiAuditRule;
        Map<String,ModelInfo>  aiModelMap;

        public List<String> getCaseFromOrgIds() {
            return caseFromOrgIds;
        }

        public void setCaseFromOrgIds(List<String> caseFromOrgIds) {
            this.caseFromOrgIds = caseFromOrgIds;
        }

        public Map<String, AiAuditRule> getAiAuditRule() {
            return aiAuditRule;
        }

        public void setAiAuditRule(Map<String, AiAuditRule> aiAuditRule) {
            this.aiAuditRule = aiAuditRule;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public Map<String, ModelInfo> getAiModelMap() {
            return aiModelMap;
        }

        public void setAiModelMap(Map<String, ModelInfo> aiModelMap) {
            this.aiModelMap = aiModelMap;
        }
    }

    /**
     * Like Params, ModelInfo and CheckPoint, this is a non-static inner class, so building one
     * directly needs an enclosing instance, as in outer.new AiAuditRule().
     */
    public class AiAuditRule{
        List<CheckPoint> checkPoints;
        String modelId;

        public List<CheckPoint> getCheckPoints() {
            return checkPoints;
        }

        public void setCheckPoints(List<CheckPoint> checkPoints) {
            this.checkPoints = checkPoints;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }
    }
    public class ModelInfo{
        String url;// 模型文件的url
        /**
         * A long, like modelSize, so sizes above Integer.MAX_VALUE still fit; it reads 0 when
         * never set.
         */
        long paramSize;//参数文件的大小
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getParamSize() {
            return paramSize;
        }

        public void setParamSize(long paramSize) {
            this.paramSize = paramSize;
        }

        public long getModelSize() {
            return modelSize;
        }

        public void setModelSize(long modelSize) {
            this.modelSize = modelSize;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        /**
         * Declared after its accessors, which Java allows; field order has no effect on the
         * accessors.
         */
        long modelSize;//模型文件的大小
        String params;//参数
    }
    public class CheckPoint{
        String id;
        /**
         * A plain int with no range check; it reads 0 when never set.
         */
        int minRecognitionRate;
        String name;

        public int getMinRecognitionRate() {
            return minRecognitionRate;
        }

        public void setMinRecognitionRate(int minRecognitionRate) {
            this.minRecognitionRate = minRecognitionRate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
