package com.selmeza.ai.app_ncnn;

import java.util.List;

/**
 * The AI check rule handed over as the "ai_config" JSON: the check points to detect, in the same
 * JSON form as the app's AiConfigRes.AiAuditRule.
 */
public class AiAuditRule {
    List<CheckPoint> checkPoints;

    public static class CheckPoint {
        String id;
        int minRecognitionRate;
        String name;

        public String getId() {
            return id;
        }

        public int getMinRecognitionRate() {
            return minRecognitionRate;
        }

        public String getName() {
            return name;
        }
    }
}
