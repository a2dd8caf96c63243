/*
 * Bridges the middleware's IKwaiLogger calls onto the Kanas singleton. Each incoming middleware
 * object is rebuilt field by field into the matching Kanas builder type and handed to Kanas.get().
 * Every add method first runs SampleUtils.sample on the event's sample ratio; when that returns
 * false it only logs a debug line and drops the event, while setCurrentPage is never sampled.
 * Strings naming protobuf constants become ints through getStaticIntField, with a fallback chosen
 * per field. The build methods go the other way, turning Kanas protobuf packages back into
 * middleware UrlPackage and ElementPackage objects, and return null when Kanas yields null.
 */
package com.kwai.kanas;

import android.support.annotation.Nullable;
import android.util.Log;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.Task;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.logger.ElementPackage;
import com.kwai.middleware.azeroth.logger.ElementShowEvent;
import com.kwai.middleware.azeroth.logger.ExceptionEvent;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;
import com.kwai.middleware.azeroth.logger.Page;
import com.kwai.middleware.azeroth.logger.PageTag;
import com.kwai.middleware.azeroth.logger.TaskEvent;
import com.kwai.middleware.azeroth.logger.UrlPackage;
import com.kwai.middleware.azeroth.utils.JavaCalls;
import com.kwai.middleware.azeroth.utils.SampleUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;

/**
 * Holds no state of its own, so its methods can be called in any order; each call fetches
 * Kanas.get() again.
 */
class KwaiLoggerAdapter implements IKwaiLogger {
    @Override
    public void setCurrentPage(Page page) {
        // status, actionType and pageType arrive as constant names; a name the reflective lookup
        // cannot resolve falls back to 1, so a misspelt name becomes that default and raises no
        // error.
        Kanas.get().setCurrentPage(com.kwai.kanas.interfaces.Page.builder()
                .identity(page.identity())
                .name(page.name())
                .eventId(page.eventId())
                .params(page.params())
                .details(page.details())
                .createDuration(page.createDuration())
                .status(getStaticIntField(ClientEvent.ShowEvent.Status.class, page.status(), 1))
                .actionType(getStaticIntField(ClientEvent.ShowEvent.ActionType.class, page.actionType(), 1))
                .pageType(getStaticIntField(ClientEvent.UrlPackage.PageType.class, page.pageType(), 1))
                .commonParams(convertCommonParams(page.commonParams()))
                .build());
    }

    @Override
    public void addElementShowEvent(ElementShowEvent elementShowEvent, PageTag pageTag) {
        // commonParams() is dereferenced before anything else, so an event whose commonParams()
        // returns null throws NullPointerException rather than being dropped; a dropped event is
        // only logged and never retried.
        if (!SampleUtils.sample(elementShowEvent.commonParams().sampleRatio())) {
            Log.d("Kanas", "Drop a ElementShowEvent log, action: " + elementShowEvent.action() + ", sampleRatio: " + elementShowEvent.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addElementShowEvent(Element.builder()
                .action(elementShowEvent.action())
                .eventId(elementShowEvent.eventId())
                .params(elementShowEvent.params())
                .details(elementShowEvent.details())
                .commonParams(convertCommonParams(elementShowEvent.commonParams()))
                .build(), convertPageTag(pageTag));
    }

    @Override
    public void addTaskEvent(TaskEvent taskEvent, PageTag pageTag) {
        if (!SampleUtils.sample(taskEvent.commonParams().sampleRatio())) {
            Log.d("Kanas", "Drop a TaskEvent log, action: " + taskEvent.action() + ", sampleRatio: " + taskEvent.commonParams().sampleRatio());
            return;
        }
        // Fallbacks differ per field: type and operationType fall back to 1, while status and
        // operationDirection fall back to 0 when their names don't resolve on the matching
        // ClientEvent.TaskEvent class.
        Kanas.get().addTaskEvent(Task.builder()
                .action(taskEvent.action())
                .eventId(taskEvent.eventId())
                .params(taskEvent.params())
                .details(taskEvent.details())
                .type(getStaticIntField(ClientEvent.TaskEvent.Type.class, taskEvent.type(), 1))
                .status(getStaticIntField(ClientEvent.TaskEvent.Status.class, taskEvent.status(), 0))
                .operationType(getStaticIntField(ClientEvent.TaskEvent.OperationType.class, taskEvent.operationType(), 1))
                .operationDirection(getStaticIntField(ClientEvent.TaskEvent.OperationDirection.class, taskEvent.operationDirection(), 0))
                .sessionId(taskEvent.sessionId())
                .commonParams(convertCommonParams(taskEvent.commonParams()))
                .build(), convertPageTag(pageTag));
    }

    @Override
    public void addCustomStatEvent(CustomStatEvent customStatEvent) {
        if (!SampleUtils.sample(customStatEvent.commonParams().sampleRatio())) {
            Log.d("Kanas", "Drop a CustomStatEvent log, key: " + customStatEvent.key() + ", sampleRatio: " + customStatEvent.commonParams().sampleRatio());
            return;
        }
        Kanas.get().addCustomStatEvent(com.kwai.kanas.interfaces.CustomStatEvent.builder()
                .eventId(customStatEvent.eventId())
                .key(customStatEvent.key())
                .value(customStatEvent.value())
                .commonParams(convertCommonParams(customStatEvent.commonParams()))
                .build());
    }

    @Override
    public void addExceptionEvent(ExceptionEvent exceptionEvent) {
        if (!SampleUtils.sample(exceptionEvent.commonParams().sampleRatio())) {
            Log.d("Kanas", "Drop a ExceptionEvent log, message: " + exceptionEvent.message() + ", sampleRatio: " + exceptionEvent.commonParams().sampleRatio());
            return;
        }
        // An unresolvable type name falls back to 2 here, not the 1 used by most other fields.
        Kanas.get().addExceptionEvent(com.kwai.kanas.interfaces.ExceptionEvent
                .builder()
                .eventId(exceptionEvent.eventId())
                .message(exceptionEvent.message())
                .type(getStaticIntField(ClientStat.ExceptionEvent.Type.class, exceptionEvent.type(), 2))
                .commonParams(convertCommonParams(exceptionEvent.commonParams()))
                .build());
    }

    @Override
    public void addCustomProtoEvent(CustomProtoEvent event) {
        if (!SampleUtils.sample(event.commonParams().sampleRatio())) {
            Log.d("Kanas", "Drop a CustomProtoEvent log, type: " + event.type() + ", sampleRatio: " + event.commonParams().sampleRatio());
            return;
        }
        // type stays a plain string for custom proto events and is not resolved through
        // getStaticIntField; payload is passed on unchanged.
        Kanas.get().addCustomProtoEvent(com.kwai.kanas.interfaces.CustomProtoEvent.builder()
                .eventId(event.eventId())
                .type(event.type())
                .payload(event.payload())
                .commonParams(convertCommonParams(event.commonParams()))
                .build());
    }

    /**
     * Looks up the static field named fieldName on clazz through JavaCalls.getStaticFieldOrThrow.
     * Any exception from the lookup, such as a name that does not exist on that class, is
     * swallowed and defaultValue is returned. For example, a status name absent from
     * ClientEvent.ShowEvent.Status yields 1 when called from setCurrentPage.
     */
    private int getStaticIntField(Class<?> clazz, String fieldName, int defaultValue) {
        int value;
        try {
            value = JavaCalls.getStaticFieldOrThrow(clazz, fieldName);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Copies each of the seven common fields one to one into the Kanas CommonParams; commonParams
     * must be non-null or this throws NullPointerException.
     */
    private CommonParams convertCommonParams(com.kwai.middleware.azeroth.logger.CommonParams commonParams) {
        return CommonParams.builder()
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
    public @Nullable
    UrlPackage buildUrlPackage(PageTag pageTag) {
        // Kanas works on its own PageTag type, so the tag is converted first; a null tag is passed
        // on to Kanas as null.
        return convertUrlPackage(Kanas.get().buildUrlPackage(convertPageTag(pageTag)));
    }

    @Override
    public @Nullable ElementPackage buildElementPackage(String action, String params) {
        // Built locally from the arguments without consulting Kanas, so this never returns null;
        // params is passed through TextUtils.emptyIfNull.
        return ElementPackage.builder()
                .action(action)
                .params(TextUtils.emptyIfNull(params))
                .build();
    }

    @Override
    public @Nullable
    UrlPackage buildReferUrlPackage(PageTag pageTag) {
        return convertUrlPackage(Kanas.get().buildReferUrlPackage(convertPageTag(pageTag)));
    }

    @Override
    public @Nullable
    ElementPackage buildReferElementPackage(PageTag pageTag) {
        // Stays null when Kanas has no refer element for the tag; otherwise only action and params
        // are carried over from the protobuf package.
        ElementPackage ep = null;
        ClientEvent.ElementPackage elementPackage = Kanas.get().buildReferElementPackage(convertPageTag(pageTag));
        if (elementPackage != null) {
            ep = ElementPackage.builder()
                    .action(elementPackage.action)
                    .params(TextUtils.emptyIfNull(elementPackage.params))
                    .build();
        }
        return ep;
    }

    private com.kwai.kanas.interfaces.PageTag convertPageTag(PageTag pageTag) {
        // A null pageTag gives a null Kanas tag rather than an exception; otherwise the name,
        // identity and activity are copied over.
        com.kwai.kanas.interfaces.PageTag pt = null;
        if (pageTag != null) {
            pt = com.kwai.kanas.interfaces.PageTag.builder()
                    .pageName(pageTag.pageName())
                    .pageIdentity(pageTag.pageIdentity())
                    .build(pageTag.activity());
        }
        return pt;
    }

    /**
     * Maps the protobuf page type int to the name the middleware UrlPackage carries: 1 is NATIVE,
     * 2 is H5 and 3 is MINA. Any other value, for example 0, gives UNKNOWN_PAGE_TYPE.
     */
    private String pageTypeName(int pageType) {
        String pageName = "UNKNOWN_PAGE_TYPE";
        switch (pageType) {
            case 2:
                pageName = "H5";
                break;
            case 3:
                pageName = "MINA";
                break;
            case 1:
                pageName = "NATIVE";
                break;
            default:
                break;
        }
        return pageName;
    }

    private UrlPackage convertUrlPackage(ClientEvent.UrlPackage protoUpPackage) {
        // A null package returns null, so both build methods pass a null from Kanas straight
        // through to their callers.
        if (protoUpPackage == null) {
            return null;
        }

        return UrlPackage.builder()
                .identity(protoUpPackage.identity)
                .page(protoUpPackage.page)
                .pageType(pageTypeName(protoUpPackage.pageType))
                .params(TextUtils.emptyIfNull(protoUpPackage.params))
                .build();
    }
}
