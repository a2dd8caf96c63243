package com.kwai.opensdk;

import java.util.Map;

/**
 * 跳转scheme携带的参数 <br/>
 */
public interface AllInSchemeListener {

    /**
     * 跳转scheme携带的参数
     *
     * @param param    scheme携带的查询参数
     * @param path     跳转路径
     * @param schemeAndHost 跳转源
     */
    void onResult(Map<String, String> param,
                  String path,
                  String schemeAndHost);

}
