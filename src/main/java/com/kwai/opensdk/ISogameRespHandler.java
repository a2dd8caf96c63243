/*
 * Callback interface that receives one response as BaseData.
 */
package com.kwai.opensdk;

import com.kwai.opensdk.data.BaseData;

public interface ISogameRespHandler {
    void onResponse(BaseData resp);
}
