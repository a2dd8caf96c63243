/*
 * Bridges H5 pages in a WebView to Kanas, exposing setCurrentPage, showElement and addTask under
 * the JS name "Kanas". Each call takes a JSON string and goes through dispatch. Dispatch reads the
 * optional callback name and parses the typed parameters, then hands them to a static handler that
 * builds a Page, Element or Task and passes it to Kanas. The outcome is reported back by running
 * the named JS function with a JsResult, posted to the WebView's thread.
 */
package com.kwai.kanas;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.js.JsElement;
import com.kwai.kanas.js.JsPage;
import com.kwai.kanas.js.JsParams;
import com.kwai.kanas.js.JsResult;
import com.kwai.kanas.js.JsTask;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * 供 h5 调用的 kanas js 接口。
 */
@Deprecated
public class KanasJsInterface {

    private static final String TAG = "KanasJsInterface";

    /**
     * Result code sent to the JS callback on failure. Success always sends 1.
     */
    private static final int ERROR_CODE = 412;

    /**
     * Limits the stack trace placed in error_msg to 1000 characters.
     */
    private static final int MAX_ERROR_MESSAGE_LENGTH = 1000;

    private static final Gson gson = new Gson();

    public static final String NAME = "Kanas";

    /**
     * The first argument is the JS function name, the second its JSON argument. For example,
     * callback "cb" gives "javascript:cb({\"result\":1})".
     */
    private static final String CALLBACK_FORMAT = "javascript:%s(%s)";
    private WebView webView;

    public KanasJsInterface(WebView webView) {
        this.webView = webView;
    }

    /**
     * Receives the typed parameters once dispatch has parsed them.
     */
    interface Invoker<T> {
        void invoke(T params);
    }

    /**
     * 设置当前页面。
     */
    @JavascriptInterface
    public void setCurrentPage(@NonNull String pageParam) {
        dispatch(pageParam, JsPage.class, KanasJsInterface::handlePage);
    }

    @JavascriptInterface
    public void showElement(@NonNull String elementParam) {
        dispatch(elementParam, JsElement.class, KanasJsInterface::handleElement);
    }

    @JavascriptInterface
    public void addTask(@NonNull String taskParam) {
        dispatch(taskParam, JsTask.class, KanasJsInterface::handleTask);
    }

    private void sendSuccess(@Nullable final String arguments) {
        if (arguments == null) {
            return;
        }
        JsResult result = new JsResult();
        result.result = 1;
        evaluateCallback(arguments, result);
    }

    private void sendError(@Nullable final String callback, Throwable error) {
        if (callback == null) {
            return;
        }
        JsResult result = new JsResult();
        result.result = ERROR_CODE;
        result.error_msg = TextUtils.take(Log.getStackTraceString(error), MAX_ERROR_MESSAGE_LENGTH);
        evaluateCallback(callback, result);
    }

    /**
     * Parses the JSON twice. The first pass as plain JsParams only reads the callback name, and
     * the second pass reads the concrete type for the handler.
     */
    private  <T extends JsParams> void dispatch(@NonNull String arguments,
                                                  Type type,
                                                  @NonNull Invoker<T> invoker) {
        JsParams genericParams;
        try {
            genericParams = gson.fromJson(arguments, JsParams.class);
        } catch (JsonSyntaxException e) {
            // If the JSON cannot be parsed at all, no callback name is known, so the page gets no
            // reply.
            Log.e(TAG, "Invalid parameter format: " + arguments);
            return;
        }

        String callback = genericParams == null ? null : genericParams.callback;
        // A missing callback is only logged. The event is still handled, but sendSuccess and
        // sendError do nothing without a name.
        if (callback == null) {
            Log.e(TAG, "Missing callback function: " + arguments);
        }

        try {
            T params = gson.fromJson(arguments, type);
            // Gson returns null for empty input, so this turns that case into the same error path
            // as malformed JSON.
            if (params == null) {
                // should not reach here
                throw new JsonSyntaxException(arguments);
            }
            invoker.invoke(params);
            sendSuccess(callback);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Invalid parameter format: " + arguments);
            sendError(callback, e);
        } catch (Throwable e) {
            Log.e(TAG, "Unhandled exception : ", e);
            sendError(callback, e);
        }
    }

    /**
     * A null result sends an empty argument list. Otherwise the object is serialized with Gson.
     */
    private void evaluateCallback(@NonNull String callback, Object result) {
        String jsonValue = result == null ? "" : gson.toJson(result);

        final String url = String.format(Locale.US, CALLBACK_FORMAT, callback, jsonValue);
        // JavascriptInterface methods are called off the WebView's thread, so loadUrl is posted to
        // the WebView instead of being called directly.
        webView.post(() -> webView.loadUrl(url));
    }

    private static void handleTask(JsTask jsTask) {
        Task task = Task.builder()
                .action(jsTask.action)
                .type(jsTask.taskType)
                .status(jsTask.status)
                .operationType(jsTask.operationType)
                .sessionId(jsTask.sessionId)
                .params(TextUtils.toStringOrEmpty(jsTask.elementParams))
                .details(TextUtils.toStringOrEmpty(jsTask.content))
                .build();
        Kanas.get().addTaskEvent(task);
    }

    private static void handleElement(JsElement jsElement) {
        Element element = Element.builder()
                .action(jsElement.action)
                .params(TextUtils.toStringOrEmpty(jsElement.elementParams))
                .details(TextUtils.toStringOrEmpty(jsElement.content))
                .build();
        Kanas.get().addElementShowEvent(element);
    }

    /**
     * Every page set from H5 gets pageType 2, whatever the JSON contains.
     */
    private static void handlePage(JsPage jsPage) {
        Page page = Page.builder()
                .name(jsPage.page)
                .status(jsPage.status)
                .params(TextUtils.toStringOrEmpty(jsPage.pageParams))
                .details(TextUtils.toStringOrEmpty(jsPage.content))
                .pageType(2)
                .build();
        Kanas.get().setCurrentPage(page);
    }
}
