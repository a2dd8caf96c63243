/*
 * Callback that the share dialog invokes with the option the user tapped.
 */
package com.kwai.common.internal.web;

import com.kwai.common.internal.web.model.AllInWebViewShareOption;

public interface WebViewShareItemClickListener {
    void onClick(AllInWebViewShareOption option);
}
