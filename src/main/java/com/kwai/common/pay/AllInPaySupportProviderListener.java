/*
 * Single callback that receives the list of supported payment provider strings.
 */
package com.kwai.common.pay;

import java.util.List;

public interface AllInPaySupportProviderListener {
    void onHandlePaySupportProviders(List<String> mutableListOf);
}
