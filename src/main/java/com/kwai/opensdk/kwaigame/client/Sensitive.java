/*
 * Fronts a pluggable sensitive-word checker: a subclass assigned to the static sensitive field
 * does the work. The static methods offer an async call run on ThreadUtil's executor and a
 * synchronous call that falls back to an empty result when no implementation is set. getTaboos
 * turns a JSON match response into a SensitiveResult that implementations can reuse.
 */
package com.kwai.opensdk.kwaigame.client;

import android.text.TextUtils;

import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.kwaigame.client.listener.SensitiveListener;
import com.kwai.opensdk.kwaigame.client.model.SensitiveResult;
import com.kwai.opensdk.kwaigame.client.model.Word;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 
 * <p>description：敏感词侦测</p>
 *
 */
public abstract class Sensitive {

    protected static final String TAG = "Sensitive";
    /**
     * Public and static, so whichever subclass assigns it last handles every check.
     */
    public static Sensitive sensitive;


    /**
     * 检测是否为敏感词
     *
     * @param str            待检测内容
     * @param conditionTable 检测字段
     * @param callback       SensitiveListener
     */
    public static void isSensitiveWord(final String str, final List<String> conditionTable, final SensitiveListener callback) {
        // With no implementation the call does nothing and the callback is never invoked.
        if (sensitive != null) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    sensitive.isSensitiveWordImpl(str, conditionTable, callback);
                }
            });
        }
    }

    /**
     * 检测是否为敏感词， 同步接口，需要检测字符串比较长的时候，请在子线程中调用
     *
     * @param str            待检测内容
     * @param conditionTable 检测字段
     */
    public static SensitiveResult isSensitiveWordSync(String str, List<String> conditionTable) {
        SensitiveResult s = null;
        if (sensitive != null) {
            s = sensitive.isSensitiveWordImpl(str, conditionTable);
        } else {
            // A default-constructed result, so callers always get a non-null object.
            s = new SensitiveResult();
        }
        return s;
    }

    /**
     * 检测是否为敏感词
     *
     * @param str
     * @param conditionTable
     * @param callback
     */
    protected abstract void isSensitiveWordImpl(String str, List<String> conditionTable, SensitiveListener callback);

    /**
     * 检测是否为敏感词
     *
     * @param str            待检测内容
     * @param conditionTable 检测字段
     */
    protected abstract SensitiveResult isSensitiveWordImpl(String str, List<String> conditionTable);

    /**
     * 解析敏感词检测结果
     *
     * @param response
     * @return
     */
    public static SensitiveResult getTaboos(String response) {
        // Three outcomes. An empty response gives code 1000 and no words. Unparsable JSON keeps
        // the response text in msg and no words. A non-empty matchResults array fills words and
        // sets code 0. A missing or empty array leaves code and words at SensitiveResult's
        // defaults.
        SensitiveResult sr = new SensitiveResult();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray matchResults = jsonObject.optJSONArray("matchResults");
                if (matchResults != null && matchResults.length() > 0) {
                    sr.words = new Word[matchResults.length()];
                    for (int i = 0; i < matchResults.length(); i++) {
                        // A non-object element throws ClassCastException, which goes to the catch
                        // below and discards any words already filled.
                        JSONObject res = (JSONObject) matchResults.get(i);
                        sr.words[i] = new Word();
                        sr.words[i].text = res.optString("matchedText");
                        // For {"matchedText":"ab","position":4,"length":2,"action":"x"} the word
                        // gets text "ab", startIndex 4, length 2, action "x"; absent keys become
                        // "" or 0.
                        sr.words[i].startIndex = res.optInt("position");
                        sr.words[i].length = res.optInt("length");
                        sr.words[i].action = res.optString("action");
                    }
                    sr.code = 0;
                }
            } catch (Exception e) {
                sr.msg = response;
                sr.words = new Word[0];
            }
        } else {
            sr.code = 1000;
            sr.words = new Word[0];
        }
        return sr;
    }

}
