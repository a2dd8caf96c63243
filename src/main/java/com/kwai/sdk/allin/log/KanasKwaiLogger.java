/*
 * Implements the middleware IKwaiLogger by rebuilding each middleware event as its Kanas
 * counterpart and handing it to the singleton from Kanas.get(). Convenience overloads funnel into
 * the builder-based addCustomStatEvent and addExceptionEvent. Those two, like the element-show,
 * task and custom-proto methods, first run a sampling check on the event's sampleRatio and drop
 * the event with a debug log when it fails. String enum names become protobuf int constants by
 * reflection, with a fixed default per field when nothing matches. The build*Package methods run
 * the other way, turning Kanas packages back into middleware objects, and only the PageTag
 * overloads of the element-show and task methods forward anything.
 */
package com.kwai.sdk.allin.log;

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
 * Holds no state of its own; each method reads Kanas.get() afresh.
 */
@Deprecated
class KanasKwaiLogger implements IKwaiLogger {

    private static final String TAG = "KanasKwaiLogger";

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, JsonObject value) {
        // A null JsonObject becomes an empty string, otherwise its JSON text is the value; the
        // call then takes the four-string path.
        addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : value.toString());
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, Map<String, String> value) {
        // The map is serialized with the shared Gson instance, e.g. a map with a=1 becomes
        // {"a":"1"}; a null map becomes an empty string.
        addCustomStatEvent(sdkName, subBiz, key, value == null ? "" : CommonUtils.GSON.toJson(value));
    }

    @Override
    public void addCustomStatEvent(String sdkName, String key, String value) {
        // Passes an empty subBiz so the event carries only the SDK name.
        addCustomStatEvent(sdkName, "", key, value);
    }

    @Override
    public void addCustomStatEvent(String sdkName, String subBiz, String key, String value) {
        // Wraps the arguments into a CustomStatEvent and routes it through the builder overload,
        // so these convenience calls are sampled the same way; commonParams gets only sdkName and
        // subBiz, leaving other fields at whatever the CommonParams builder defaults to.
        addCustomStatEvent(
                CustomStatEvent.builder()
                        .commonParams(CommonParams.builder()
                                .sdkName(sdkName)
                                .subBiz(subBiz)
                                .build())
                        .key(key)
                        .value(value)
                        .build());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, String message, @ExceptionType int type) {
        // Same pattern as the stat overload: the event goes through
        // addExceptionEvent(ExceptionEvent) and its sampling check.
        addExceptionEvent(
                ExceptionEvent.builder()
                        .commonParams(CommonParams.builder()
                                .sdkName(sdkName)
                                .subBiz(subBiz)
                                .build())
                        .message(message)
                        .type(type)
                        .build());
    }

    @Override
    public void addExceptionEvent(String sdkName, String subBiz, Throwable throwable) {
        // Sends the full stack trace as the message with type code 2, the same code the builder
        // overload uses as its default type.
        addExceptionEvent(sdkName, subBiz, Log.getStackTraceString(throwable), 2);
    }

    @Override
    public void addExceptionEvent(String sdkName, Throwable throwable) {
        addExceptionEvent(sdkName, "", throwable);
    }

    @Override
    public void setCurrentPage(Page page) {
        // Copies each Page field into a Kanas Page; status, actionType and pageType are names
        // looked up on the nano protobuf enum classes and fall back to 1 when no constant matches.
        // Unlike the event methods, pages are not sampled.
        Kanas.get().setCurrentPage(com.kwai.kanas.interfaces.Page.builder()
                .identity(page.identity())
                .name(page.name())
                .eventId(page.eventId())
                .params(page.params())
                .details(page.details())
                .createDuration(page.createDuration())
                .status(convertToPbEnum(ClientEvent.ShowEvent.Status.class, page.status(), 1))
                .actionType(convertToPbEnum(ClientEvent.ShowEvent.ActionType.class, page.actionType(), 1))
                .pageType(convertToPbEnum(ClientEvent.UrlPackage.PageType.class, page.pageType(), 1))
                .commonParams(buildCommonParams(page.commonParams()))
                .build());
    }

    @Override
    public void addElementShowEvent(ElementShowEvent event) {
        // do nothing
    }

    @Override
    public void addElementShowEvent(ElementShowEvent event, PageTag pageTag) {
        // Sampling runs before any conversion, so a dropped event costs only the log line;
        // buildCommonParams later passes sampleRatio on to Kanas as well.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ElementShowEvent log, action: " + event.action() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // convertToKanasPageTag returns null for a null tag or a tag without an activity, and that
        // null goes straight to Kanas.
        Kanas.get().addElementShowEvent(Element.builder()
                .action(event.action())
                .eventId(event.eventId())
                .params(event.params())
                .details(event.details())
                .commonParams(buildCommonParams(event.commonParams()))
                .build(), convertToKanasPageTag(pageTag));
    }

    @Override
    public void addTaskEvent(TaskEvent event) {
        // do nothing
    }

    @Override
    public void addTaskEvent(TaskEvent event, PageTag pageTag) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a TaskEvent log, action: " + event.action() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // Defaults differ per field: type and operationType fall back to 1, status and
        // operationDirection to 0.
        Kanas.get().addTaskEvent(Task.builder()
                .action(event.action())
                .eventId(event.eventId())
                .params(event.params())
                .details(event.details())
                .type(convertToPbEnum(ClientEvent.TaskEvent.Type.class, event.type(), 1))
                .status(convertToPbEnum(ClientEvent.TaskEvent.Status.class, event.status(), 0))
                .operationType(convertToPbEnum(ClientEvent.TaskEvent.OperationType.class, event.operationType(), 1))
                .operationDirection(convertToPbEnum(ClientEvent.TaskEvent.OperationDirection.class, event.operationDirection(), 0))
                .sessionId(event.sessionId())
                .commonParams(buildCommonParams(event.commonParams()))
                .build(), convertToKanasPageTag(pageTag));
    }

    @Override
    public void addCustomStatEvent(CustomStatEvent event) {
        // Also reached by every String-based addCustomStatEvent overload above.
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomStatEvent log, key: " + event.key() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addCustomStatEvent(com.kwai.kanas.interfaces.CustomStatEvent.builder()
                .eventId(event.eventId())
                .key(event.key())
                .value(event.value())
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    @Override
    public void addExceptionEvent(ExceptionEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a ExceptionEvent log, message: " + event.message() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // An exception type name with no constant on ClientStat.ExceptionEvent.Type becomes 2.
        Kanas.get().addExceptionEvent(com.kwai.kanas.interfaces.ExceptionEvent.builder()
                .eventId(event.eventId())
                .message(event.message())
                .type(convertToPbEnum(ClientStat.ExceptionEvent.Type.class, event.type(), 2))
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    @Override
    public void addCustomProtoEvent(CustomProtoEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d(TAG, "Drop a CustomProtoEvent log, type: " + event.type() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // type and payload pass through unchanged; only commonParams is converted.
        Kanas.get().addCustomProtoEvent(com.kwai.kanas.interfaces.CustomProtoEvent.builder()
                .eventId(event.eventId())
                .type(event.type())
                .payload(event.payload())
                .commonParams(buildCommonParams(event.commonParams()))
                .build());
    }

    /**
     * Reads the static field named forkedEnumName from the nano enum holder class and unboxes it.
     * Any exception, such as no field of that name, a non-Integer field or a null value failing to
     * unbox, is swallowed and defaultValue is returned, so a misspelt name is logged as the
     * default without notice.
     */
    private int convertToPbEnum(Class<?> pbEnum, String forkedEnumName, int defaultValue) {
        try {
            return (Integer) JavaCalls.getStaticFieldOrThrow(pbEnum, forkedEnumName);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }

    /**
     * Copies seven fields one for one; a field added to the middleware CommonParams does not reach
     * Kanas unless it is also copied here.
     */
    private com.kwai.kanas.interfaces.CommonParams buildCommonParams(CommonParams commonParams) {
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

    @Override
    public UrlPackage buildUrlPackage(PageTag pageTag) {
        // Asks Kanas for the URL package of the tagged page and converts it back; a null from
        // Kanas stays null.
        return convertUrlPackage(Kanas.get().buildUrlPackage(convertToKanasPageTag(pageTag)));
    }

    @Override
    public ElementPackage buildElementPackage(String action, String params) {
        // Built locally without Kanas; a null params becomes an empty string while action is kept
        // as given.
        return ElementPackage.builder().action(action).params(TextUtils.emptyIfNull(params)).build();
    }

    @Override
    public UrlPackage buildReferUrlPackage(PageTag pageTag) {
        return convertUrlPackage(Kanas.get().buildReferUrlPackage(convertToKanasPageTag(pageTag)));
    }

    @Override
    public ElementPackage buildReferElementPackage(PageTag pageTag) {
        ClientEvent.ElementPackage kanasElementPackage = Kanas.get().buildReferElementPackage(convertToKanasPageTag(pageTag));
        // The Kanas package's public fields are read directly; a null result from Kanas gives null
        // here.
        return kanasElementPackage == null ? null : ElementPackage.builder()
                .action(kanasElementPackage.action)
                .params(TextUtils.emptyIfNull(kanasElementPackage.params))
                .build();
    }

    private com.kwai.kanas.interfaces.PageTag convertToKanasPageTag(PageTag pageTag) {
        if (pageTag == null) {
            return null;
        }
        com.kwai.kanas.interfaces.PageTag.Builder builder = com.kwai.kanas.interfaces.PageTag.builder()
                .pageName(pageTag.pageName())
                .pageIdentity(pageTag.pageIdentity());
        // The builder needs the activity to finish, so a tag whose activity is null yields null
        // rather than a partial tag.
        return pageTag.activity() == null ? null : builder.build(pageTag.activity());
    }

    private UrlPackage convertUrlPackage(ClientEvent.UrlPackage kanasUrlPackage) {
        if (kanasUrlPackage == null) {
            return null;
        }
        // pageType turns from its int code into a name, and null params become empty.
        return UrlPackage.builder()
                .identity(kanasUrlPackage.identity)
                .page(kanasUrlPackage.page)
                .pageType(convertPageType(kanasUrlPackage.pageType))
                .params(TextUtils.emptyIfNull(kanasUrlPackage.params))
                .build();
    }

    private String convertPageType(int kanasPageType) {
        // Maps the known codes, e.g. 2 gives "H5"; any other value, including 0, gives
        // UNKNOWN_PAGE_TYPE.
        switch (kanasPageType) {
            case 1:
                return "NATIVE";
            case 2:
                return "H5";
            case 3:
                return "MINA";
            default:
                return "UNKNOWN_PAGE_TYPE";
        }
    }
}
