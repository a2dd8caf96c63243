/*
 * Turns azeroth logger calls into Kanas objects and hands them to the Kanas singleton. The
 * convenience overloads wrap their arguments in an azeroth event and forward it to the matching
 * event-object overload, which applies the sampling check. They then copy fields into a Kanas
 * builder and map string enum names to protobuf ints by reflection. Page and task events also
 * convert the azeroth PageTag. The build methods work the other way, turning Kanas protobuf
 * packages into azeroth packages with null params replaced by "". Apart from a log tag, the class
 * keeps no state, so its methods need no call order.
 */
package com.kwai.sdk.allin.base.kanas;

import android.util.Log;

import com.google.gson.JsonObject;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.Task;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.logger.ElementPackage;
import com.kwai.middleware.azeroth.logger.ElementShowEvent;
import com.kwai.middleware.azeroth.logger.ExceptionEvent;
import com.kwai.middleware.ExceptionType;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;
import com.kwai.middleware.azeroth.logger.Page;
import com.kwai.middleware.azeroth.logger.PageTag;
import com.kwai.middleware.azeroth.logger.TaskEvent;
import com.kwai.middleware.azeroth.logger.UrlPackage;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.azeroth.utils.JavaCalls;
import com.kwai.middleware.azeroth.utils.SampleUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.util.Map;

/**
 * Adapts Azeroth's IKwaiLogger calls to Kanas. Each event is sampled by its sampleRatio, converted
 * to the matching Kanas type and passed to Kanas.get().
 */
class KanasKwaiLogger implements IKwaiLogger {

    /**
     * Tag for the Log.d lines written when an event is dropped by sampling.
     */
    private static final String TAG = "KanasKwaiLogger";

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, String message, @ExceptionType int type) {
        // Only sdkName and subBiz are set on these common params. Every other field, sampleRatio
        // included, keeps whatever the azeroth builder leaves. That ratio then decides the
        // sampling draw in addExceptionEvent(ExceptionEvent).
        ExceptionEvent exceptionEvent = ExceptionEvent.builder()
                .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build())
                .message(message)
                .type(type)
                .build();
        // Forwards to the event-object overload, which holds the sampling check and the Kanas call
        // for exceptions.
        addExceptionEvent(exceptionEvent);
    }

    @Override
    public void addExceptionEvent(String sdkName, Throwable throwable) {
        // Uses "" as subBiz when none is given.
        addExceptionEvent(sdkName, "", throwable);
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, Throwable throwable) {
        // Records the throwable's stack trace as the message, with type 2. That is also the
        // fallback used by addExceptionEvent(ExceptionEvent) for unknown types.
        String stackTrace = Log.getStackTraceString(throwable);
        // Trace: addExceptionEvent("sdk", t) arrives here with subBiz "". The four-argument
        // overload builds an ExceptionEvent and forwards it, so a Throwable report goes through
        // the sampling check once.
        addExceptionEvent(sdkName, subBiz, stackTrace, 2);
    }

    @Override
    public void addCustomStatEvent(String sdkName, String key, String value) {
        // Like the exception path, a missing subBiz becomes "".
        addCustomStatEvent(sdkName, "", key, value);
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, String value) {
        // As with exceptions, only sdkName and subBiz are filled in, so the builder's sampleRatio
        // decides whether this stat survives.
        CustomStatEvent customEvent = CustomStatEvent.builder()
                .commonParams(CommonParams.builder().sdkName(sdkName).subBiz(subBiz).build())
                .key(key)
                .value(value)
                .build();
        // Forwards to the event-object overload, where sampling and the Kanas call happen.
        addCustomStatEvent(customEvent);
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, JsonObject value) {
        // A null JsonObject is sent as "", not "null".
        String jsonValue = "";
        if (value != null) {
            jsonValue = value.toString();
        }
        // Example: a JsonObject holding a = 1 is sent as the value string {"a":1}.
        addCustomStatEvent(sdkName, subBiz, key, jsonValue);
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, Map<String, String> value) {
        String jsonValue = "";
        if (value != null) {
            // The map is serialized to JSON with the shared CommonUtils.GSON instance.
            jsonValue = CommonUtils.GSON.toJson(value);
        }
        // Example: a map with k mapped to v is sent as the value string {"k":"v"}. An empty map
        // gives {}.
        addCustomStatEvent(sdkName, subBiz, key, jsonValue);
    }

    @Override
    public void addElementShowEvent(ElementShowEvent event) {
    }

    @Override
    public void addElementShowEvent(ElementShowEvent event, PageTag pageTag) {
        // Events that lose the sampling draw are dropped and only written to the local debug log.
        // The other add methods follow the same rule.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ElementShowEvent log, action: " + event.action()
                    + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }

        // The Kanas Element takes action, eventId, params and details unchanged. Only the common
        // params are translated.
        Element element = Element.builder().action(event.action())
                .eventId(event.eventId())
                .params(event.params())
                .details(event.details())
                .commonParams(buildCommonParams(event.commonParams()))
                .build();
        // The converted tag is null when pageTag or its activity is null, and it is passed to
        // Kanas as is.
        Kanas.get().addElementShowEvent(element, convertToKanasPageTag(pageTag));
    }

    @Override
    public void addTaskEvent(TaskEvent event) {
    }

    @Override
    public void addTaskEvent(TaskEvent event, PageTag pageTag) {
        // The check runs before any reflection, so a dropped task skips the four enum lookups
        // below.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a TaskEvent log, action: " + event.action()
                    + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }

        // String enum names are mapped to protobuf ints by reflection. Unknown or null names fall
        // back to the default shown next to each call.
        Task task = Task.builder()
                .action(event.action())
                .eventId(event.eventId())
                .params(event.params())
                .details(event.details())
                .type(convertToPbEnum(ClientEvent.TaskEvent.Type.class, event.type(),
                        1))
                .status(convertToPbEnum(ClientEvent.TaskEvent.Status.class, event.status(),
                        0))
                .operationType(convertToPbEnum(ClientEvent.TaskEvent.OperationType.class, event.operationType(),
                        1))
                .operationDirection(
                        convertToPbEnum(ClientEvent.TaskEvent.OperationDirection.class,
                                event.operationDirection(),
                                0))
                .sessionId(event.sessionId())
                .commonParams(buildCommonParams(event.commonParams()))
                .build();
        // As for element shows, a null converted tag is passed to Kanas unchanged.
        Kanas.get().addTaskEvent(task, convertToKanasPageTag(pageTag));
    }

    @Override
    public void addCustomStatEvent(CustomStatEvent event) {
        // sampleRatio is read from commonParams without a null check, so a CustomStatEvent must
        // carry common params.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomStatEvent log, key: " + event.key()
                    + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // eventId, key and value are copied unchanged, and value is already a string at this
        // point.
        com.kwai.kanas.interfaces.CustomStatEvent customStatEvent =
                com.kwai.kanas.interfaces.CustomStatEvent.builder()
                        .eventId(event.eventId())
                        .key(event.key())
                        .value(event.value())
                        .commonParams(buildCommonParams(event.commonParams()))
                        .build();
        Kanas.get().addCustomStatEvent(customStatEvent);
    }

    @Override
    public void addExceptionEvent(ExceptionEvent event) {
        // This check is the only place a Throwable or message report can be dropped, since all
        // exception overloads end here.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ExceptionEvent log, message: " + event.message()
                    + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // The type name is resolved against the protobuf ExceptionEvent.Type constants. An unknown
        // name gives 2, the same number the Throwable overload passes in.
        com.kwai.kanas.interfaces.ExceptionEvent exceptionEvent =
                com.kwai.kanas.interfaces.ExceptionEvent.builder()
                        .eventId(event.eventId())
                        .message(event.message())
                        .type(convertToPbEnum(ClientStat.ExceptionEvent.Type.class, event.type(),
                                2))
                        .commonParams(buildCommonParams(event.commonParams()))
                        .build();
        Kanas.get().addExceptionEvent(exceptionEvent);
    }

    @Override
    public void addCustomProtoEvent(CustomProtoEvent event) {
        // Proto events follow the same sampling rule as the other add methods.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomProtoEvent log, type: " + event.type()
                    + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // type and payload pass through untouched, with no enum conversion, unlike the task and
        // exception events.
        com.kwai.kanas.interfaces.CustomProtoEvent customProtoEvent =
                com.kwai.kanas.interfaces.CustomProtoEvent.builder()
                        .eventId(event.eventId())
                        .type(event.type())
                        .payload(event.payload())
                        .commonParams(buildCommonParams(event.commonParams()))
                        .build();
        Kanas.get().addCustomProtoEvent(customProtoEvent);
    }

    @Override
    public void setCurrentPage(Page page) {
        // page must be non-null, because its fields are read without a check.
        com.kwai.kanas.interfaces.Page kanasPage = com.kwai.kanas.interfaces.Page.builder()
                .identity(page.identity())
                .name(page.name())
                .eventId(page.eventId())
                .params(page.params())
                .details(page.details())
                .createDuration(page.createDuration())
                .status(convertToPbEnum(ClientEvent.ShowEvent.Status.class, page.status(),
                        1))
                .actionType(convertToPbEnum(ClientEvent.ShowEvent.ActionType.class, page.actionType(),
                        1))
                .pageType(convertToPbEnum(ClientEvent.UrlPackage.PageType.class, page.pageType(),
                        1))
                .commonParams(buildCommonParams(page.commonParams()))
                .build();
        // No sampling check runs before this call, so each page change reaches Kanas. All three
        // enum fields fall back to 1.
        Kanas.get().setCurrentPage(kanasPage);
    }

    /**
     * Reads fieldName as a static constant on the generated enum class. Any failure, such as a
     * null name, a missing field or a non-int value, returns defaultValue. Example: status "FOO"
     * with no such field on Status gives 0. Renaming a protobuf constant silently changes the
     * mapping.
     */
    private int convertToPbEnum(Class<?> pbEnumClazz, String fieldName, int defaultValue) {
        try {
            // The cast unboxes an Integer field value. A null result would throw
            // NullPointerException on unboxing, which the catch below also turns into
            // defaultValue.
            return (int) JavaCalls.getStaticFieldOrThrow(pbEnumClazz, fieldName);
        } catch (Exception e) {
            // Only Exception is caught, so an Error raised during the lookup still propagates.
            return defaultValue;
        }
    }

    /**
     * Copies each common field across one-to-one.
     */
    private com.kwai.kanas.interfaces.CommonParams buildCommonParams(CommonParams commonParams) {
        // commonParams must be non-null, since every getter is called on it directly. The add
        // methods also read its sampleRatio before reaching this point.
        return com.kwai.kanas.interfaces.CommonParams.builder()
                .sdkName(commonParams.sdkName())
                .subBiz(commonParams.subBiz())
                .needEncrypt(commonParams.needEncrypt())
                .realtime(commonParams.realtime())
                .sampleRatio(commonParams.sampleRatio())
                .h5ExtraAttr(commonParams.h5ExtraAttr())
                .container(commonParams.container())
                .build();
    }

    /**
     * No sampling applies to package building. The page tag is converted first and may reach Kanas
     * as null.
     */
    @Override
    public UrlPackage buildUrlPackage(PageTag tag) {
        // Returns null when Kanas builds no package.
        ClientEvent.UrlPackage urlPackage = Kanas.get().buildUrlPackage(
                convertToKanasPageTag(tag));
        return convertUrlPackage(urlPackage);
    }

    @Override
    public ElementPackage buildElementPackage(String action, String params) {
        // Only params is normalised to "". action is stored as given, even when null.
        return ElementPackage.builder()
                     .action(action)
                     .params(TextUtils.emptyIfNull(params))
                     .build();
    }

    @Override
    public UrlPackage buildReferUrlPackage(PageTag tag) {
        // Takes the same path as buildUrlPackage but asks Kanas for the referring page's package,
        // with the same null handling.
        ClientEvent.UrlPackage urlPackage = Kanas.get().buildReferUrlPackage(
                convertToKanasPageTag(tag));
        return convertUrlPackage(urlPackage);
    }

    @Override
    public ElementPackage buildReferElementPackage(PageTag tag) {
        ClientEvent.ElementPackage response = Kanas.get().buildReferElementPackage(
                convertToKanasPageTag(tag));
        // Null when Kanas has no referring element.
        if (response == null) {
            return null;
        }

        // action is copied as Kanas returned it, and only params gets the empty-string default.
        return ElementPackage.builder()
                     .action(response.action)
                     .params(TextUtils.emptyIfNull(response.params))
                     .build();
    }

    /**
     * Returns null when pageTag is null or has no activity, because the Kanas PageTag is built
     * from the activity.
     */
    private com.kwai.kanas.interfaces.PageTag convertToKanasPageTag(PageTag pageTag) {
        // When the activity is null, the builder below is built but never used, so pageName and
        // pageIdentity are discarded.
        if (pageTag != null) {
            com.kwai.kanas.interfaces.PageTag.Builder builder = com.kwai.kanas.interfaces.PageTag.builder()
                    .pageName(pageTag.pageName())
                    .pageIdentity(pageTag.pageIdentity());

            if (pageTag.activity() != null) {
                // The activity goes to build() rather than to a setter, which is why the tag needs
                // one.
                return builder.build(pageTag.activity());
            }
        }

        return null;
    }

    private UrlPackage convertUrlPackage(ClientEvent.UrlPackage urlPackage) {
        // Lets the two URL build methods pass a null from Kanas straight through to their callers.
        if (urlPackage == null) {
            return null;
        }

        // identity and page are copied as is. pageType goes from int to name, so a package with
        // pageType 2 comes back with "H5".
        return UrlPackage.builder()
                .identity(urlPackage.identity)
                .page(urlPackage.page)
                .pageType(convertPageType(urlPackage.pageType))
                .params(TextUtils.emptyIfNull(urlPackage.params))
                .build();
    }

    /**
     * Maps 1, 2 and 3 to "NATIVE", "H5" and "MINA". Any other value gives "UNKNOWN_PAGE_TYPE".
     */
    private String convertPageType(int pageType) {
        switch (pageType) {
            case 1:
                return "NATIVE";
            case 2:
                return "H5";
            case 3:
                return "MINA";
        }

        // Reached for 0, negative values and anything above 3.
        return "UNKNOWN_PAGE_TYPE";
    }
}
