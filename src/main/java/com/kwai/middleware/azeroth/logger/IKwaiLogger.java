/*
 * Only the abstract methods need an implementation; each default method reduces to one of them,
 * building CommonParams from just sdkName and subBiz, so those events get the Builder defaults for
 * encryption, realtime and sample ratio.
 */
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonObject;
import com.kwai.middleware.ExceptionType;
import com.kwai.middleware.azeroth.utils.CommonUtils;

import java.util.Map;

/**
 * The logger the SDKs log through, installed with Azeroth.setLogger. The shorthand methods build
 * the event and pass it to the method that takes the event.
 */
public interface IKwaiLogger {

    void setCurrentPage(Page page);

    /**
     * Same as the two-argument form with a null PageTag.
     */
    default void addElementShowEvent(ElementShowEvent event) {
        addElementShowEvent(event, null);
    }

    void addElementShowEvent(ElementShowEvent event, @Nullable PageTag pageTag);

    default void addTaskEvent(TaskEvent event) {
        addTaskEvent(event, null);
    }

    void addTaskEvent(TaskEvent event, @Nullable PageTag pageTag);

    void addCustomStatEvent(CustomStatEvent event);

    default void addCustomStatEvent(String sdkName, String key, String value) {
        // Uses an empty subBiz, not null.
        addCustomStatEvent(sdkName, "", key, value);
    }

    default void addCustomStatEvent(String sdkName, String subBiz, String key, String value) {
        // CustomStatEvent.build throws IllegalStateException here if key or value is null, and
        // CommonParams.build does if sdkName is.
        addCustomStatEvent(CustomStatEvent.builder()
                .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build())
                .key(key)
                .value(value)
                .build());
    }

    default void addCustomStatEvent(String sdkName, String subBiz, String key, JsonObject value) {
        // A null JsonObject is sent as an empty string, otherwise as its JSON text, e.g. {"k":1}.
        addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : value.toString());
    }

    default void addCustomStatEvent(String sdkName, String subBiz, String key, Map<String, String> value) {
        // The map is serialized with the shared Gson, e.g. a map of a to 1 becomes {"a":"1"}; null
        // becomes an empty string.
        addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : CommonUtils.GSON.toJson(value));
    }

    void addExceptionEvent(ExceptionEvent event);

    /**
     * build throws if message is null; the int type is mapped to its name by
     * ExceptionEvent.Builder.type.
     */
    default void addExceptionEvent(String sdkName, String subBiz, String message, @ExceptionType int type) {
        addExceptionEvent(ExceptionEvent.builder()
                .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build())
                .message(message)
                .type(type)
                .build());
    }

    default void addExceptionEvent(String sdkName, Throwable throwable) {
        addExceptionEvent(sdkName, "", throwable);
    }

    default void addExceptionEvent(String sdkName, String subBiz, Throwable throwable) {
        // The message is the whole stack trace text from Log.getStackTraceString, and the type is
        // always EXCEPTION.
        addExceptionEvent(sdkName, subBiz, Log.getStackTraceString(throwable), ExceptionType.EXCEPTION);
    }

    void addCustomProtoEvent(CustomProtoEvent event);

    /**
     * The build methods may return null, so callers check before use.
     */
    @Nullable
    UrlPackage buildUrlPackage(@Nullable PageTag pageTag);

    @Nullable
    ElementPackage buildElementPackage(String action, String params);

    @Nullable
    UrlPackage buildReferUrlPackage(@Nullable PageTag pageTag);

    @Nullable
    ElementPackage buildReferElementPackage(@Nullable PageTag pageTag);
}
