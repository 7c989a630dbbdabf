package com.melberex.rescue2.ui.activities;

import android.content.Context;

import com.melberex.rescue2.entities.BaseResp;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Map;

/**
 * Handles the reply to one request from paramsList. params is that request's payload, used to find
 * it in the offline cache.
 */
class TaskDetailActivity$36$1 extends ObjectResponseHandler<BaseResp> {
    final TaskDetailActivity$36 outer;
    final String params;

    TaskDetailActivity$36$1(TaskDetailActivity$36 outer, Context context, String params) {
        super(context);
        this.outer = outer;
        this.params = params;
    }

    public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
        // Only retCode 1 counts as success. Any other code shows retMsg and ends the chain without
        // advancing index.
        if (result.getRetCode() == 1) {
            // -1 is Activity.RESULT_OK.
            this.outer.this$0.setResult(-1);
            for (Map<String, String> resultMap : this.outer.val$paramsList) {
                Logger.d("XIA", (String) resultMap.get("param"));
                Logger.d("XIA", "当前参数：" + params);
                Logger.d("XIA", (String) resultMap.get("local"));
                if (((String) resultMap.get("param")).equals(params) && ((String) resultMap.get("local")).equals("1")) {
                    List<String> cacheList = this.outer.this$0.sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + this.outer.this$0.mTaskEntity.getTaskId());
                    Logger.d("XIA", "删除前：" + cacheList);
                    for (String cache : cacheList) {
                        if (cache.equals(params)) {
                            // Breaking right after remove avoids a ConcurrentModificationException
                            // in the for-each. Only the first matching copy is removed.
                            cacheList.remove(cache);
                            Logger.d("XIA", "删除后:" + cacheList);
                            break;
                        }
                    }
                    this.outer.this$0.sharedPreferencesHelper.putList("com.melberex.rescue.offline_" + this.outer.this$0.mTaskEntity.getTaskId(), cacheList);
                    break;
                }
            }
            TaskDetailActivity taskDetailActivity;
            // index is 0-based. With 3 entries, index 2 is last and closes the progress instead of
            // sending message 3.
            if (this.outer.this$0.index == this.outer.val$paramsList.size() - 1) {
                this.outer.this$0.dismissProgress();
                return;
            }
            taskDetailActivity = this.outer.this$0;
            taskDetailActivity.index = taskDetailActivity.index + 1;
            this.outer.sendEmptyMessage(this.outer.this$0.index);
            return;
        }
        this.outer.this$0.toast(result.getRetMsg());
        this.outer.this$0.dismissProgress();
    }

    /**
     * A failure also stops the chain, so later entries are not sent.
     */
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        this.outer.this$0.dismissProgress();
    }

    public void onFinish() {
        super.onFinish();
    }
}
