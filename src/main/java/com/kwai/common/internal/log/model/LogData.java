/*
 * Defines report records for a logging pipeline. Concrete records are anonymous subclasses
 * produced by the nested builders, and each getter reads the builder that made it. getContent
 * gathers the getters into a flat JSON object, and toJson nests that object under "content" next
 * to the "action" value, so both outputs are fed only through the getters. The static create
 * methods pick the LogType for each builder, and the builders differ in which fields a caller may
 * set and whether build demands an action. The timestamp is the only state kept on the record
 * itself.
 */
package com.kwai.common.internal.log.model;

import android.os.Bundle;

import com.kwai.common.internal.report.IReportData;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.NoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可上报数据核心抽象
 */
public abstract class LogData implements IReportData {
    /**
     * Stays 0 until setTimestamp is called; none of the builders set it.
     */
    private long timestamp;

    /**
     * The key and value become the only entry of the record's params bundle. No action is set, and
     * CustomBuilder.build does not require one.
     */
    @Deprecated
    public static CustomBuilder createCustomBuilder(String key, String value) {
        return new CustomBuilder(LogType.CUSTOM, key, value);
    }

    /**
     * 创建一个计算元素的Builder
     */
    @Deprecated
    public static ElementBuilder createElementBuilder() {
        // build on this builder throws IllegalArgumentException unless an action accepted by
        // NoneUtil.isValidString has been set.
        return new ElementBuilder(LogType.Element);
    }

    /**
     * 创建一个后台任务Builder
     */
    public static TaskBuilder createTaskBuilder() {
        // TaskBuilder adds subBiz, session id, status, type and operation type on top of the
        // action and real-time flag it inherits from ElementBuilder.
        return new TaskBuilder(LogType.TASK);
    }

    /**
     * 创建一个页面计算的Builder
     */
    @Deprecated
    public static PageBuilder createPageBuilder() {
        // pageSate writes the same status field that TaskBuilder.status writes, so it is reported
        // under the "Status" key.
        return new PageBuilder(LogType.PAGE);
    }

    @Deprecated
    public static LaunchBuilder createLaunchBuilder() {
        // Only details, mode and source can be set here; action stays null, and build does not
        // check it.
        return new LaunchBuilder(LogType.LAUNCH);
    }

    /**
     * 是否立即上报,此类数据始终为false
     */
    @Override
    public final boolean isPromptly() {
        // Final and fixed to false, so no LogData subclass can ask for immediate reporting.
        return false;
    }

    /**
     * Never null for builder-made records, because Builder.build rejects a null type.
     */
    public abstract LogType getKanasType();

    public abstract String getDetails();

    public abstract boolean isRealTime();

    /**
     * Builder-made records return the builder's own bundle, so changes made to it after build show
     * up in the record.
     */
    public abstract Bundle getParams();

    public abstract String getSubBiz();

    public abstract int getOperationType();

    public abstract String getSessionId();

    /**
     * 获取后台任务状态
     */
    public abstract int getStatus();

    /**
     * 获取后台任务类型
     */
    public abstract int getType();

    public abstract int getActionType();

    public abstract String getName();

    public abstract int getMode();

    public abstract int getSource();

    public abstract long getCreateTime();

    @Override
    public String getContent() {
        // Every getter except getAction is written here, in a fixed order; toJson adds the action
        // one level up. How null values and the Bundle are stored is decided by
        // AllInSdkUtil.putJson.
        JSONObject root = new JSONObject();
        AllInSdkUtil.putJson(root, "KanasType", getKanasType());
        AllInSdkUtil.putJson(root, "Detail", getDetails());
        AllInSdkUtil.putJson(root, "IsRealTime", isRealTime());
        AllInSdkUtil.putJson(root, "Params", getParams());
        AllInSdkUtil.putJson(root, "OperationType", getOperationType());
        AllInSdkUtil.putJson(root, "SessionId", getSessionId());
        AllInSdkUtil.putJson(root, "Type", getType());
        AllInSdkUtil.putJson(root, "ActionType", getActionType());
        AllInSdkUtil.putJson(root, "Status", getStatus());
        AllInSdkUtil.putJson(root, "Name", getName());
        AllInSdkUtil.putJson(root, "CreateTime", getCreateTime());
        AllInSdkUtil.putJson(root, "Mode", getMode());
        AllInSdkUtil.putJson(root, "Source", getSource());
        AllInSdkUtil.putJson(root, "SubBiz", getSubBiz());
        return root.toString();
    }

    @Override
    public String toJson() {
        JSONObject root = new JSONObject();
        AllInSdkUtil.putJson(root, "action", getAction());
        // The content string is parsed back into an object so that "content" nests as JSON and not
        // as an escaped string. If parsing fails, the stack trace is printed and the result holds
        // only "action".
        try {
            AllInSdkUtil.putJson(root, "content", new JSONObject(getContent()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 启动来源
     */
    public interface Source {
        /**
         * Values for LaunchBuilder.source; an unset source reports 0, UNKNOWN_SOURCE.
         */
        int UNKNOWN_SOURCE = 0;
        int LAUNCHER = 1;
        int NOTIFICATION_BAR = 2;
        int WEB_VIEW = 3;
        int URI = 4;
        int APP = 5;
        int PUSH = 6;
    }

    /**
     * 启动类型
     */
    public interface Mode {
        /**
         * Values for LaunchBuilder.mode; an unset mode reports 0, UNKNOWN_MODE.
         */
        int UNKNOWN_MODE = 0;
        int COLD = 1;
        int HOT = 2;
        int RESUME = 3;
    }

    public interface PageStatus {
        /**
         * Values for PageBuilder.pageSate, which are stored in the same status field as the Status
         * values.
         */
        int UNKNOWN_STATUS = 0;
        int SUCCESS = 1;
        int FAIL = 2;
    }

    public interface ActionType {
        /**
         * Values for PageBuilder.actionType, reported under "ActionType".
         */
        int UNKNOWN_ACTION_TYPE = 0;
        int CLICK = 1;
        int LEFT_PULL = 2;
        int RIGHT_PULL = 3;
        int UP_PULL = 4;
        int DOWN_PULL = 5;
    }

    public interface Status {
        /**
         * Values for TaskBuilder.status; the names and numbers match LogStatus.
         */
        int UNKNOWN_STATUS = 0;
        int START = 1;
        int RETRY = 2;
        int PAUSE = 3;
        int RESUME = 4;
        int PENDING = 5;
        int PROCESSING = 6;
        int SUCCESS = 7;
        int FAIL = 8;
        int CANCEL = 9;
        int FINISH = 10;
    }

    public interface Type {
        /**
         * Values for TaskBuilder.type, reported under "Type".
         */
        int UNKNOWN_TYPE = 0;
        int USER_OPERATION = 1;
        int STAY_LENGTH_STAT_EVENT = 2;
        int BACKGROUND_TASK_EVENT = 3;
    }

    public interface OperationType {
        /**
         * Values for TaskBuilder.operationType, reported under "OperationType".
         */
        int UNKNOWN_OPERATION = 0;
        int CLICK = 1;
        int DOUBLE_CLICK = 2;
        int TRIPLE_CLICK = 3;
        int LONG_PRESS = 4;
        int PULL = 5;
        int DRAG = 6;
        int SCALE = 7;
        int PULL_DOWN = 8;
        int PULL_UP = 9;
    }

    public interface Platform {
        int UNKNOWN_PLATFORM = 0;
        int ANDROID_PHONE = 1;
        int ANDROID_PAD = 2;
        int IPHONE = 3;
        int IPAD = 4;
        int WINDOWS_PC = 5;
    }

    /**
     * 数据点Builder
     */
    private static class Builder {
        /**
         * Fields are package-visible so subclasses can set them directly. Unset ints stay 0, which
         * is the UNKNOWN value of each nested constant interface. action, details, sessionId and
         * name stay null.
         */
        String action;
        String details;
        boolean realTime;
        /**
         * Starts empty, and params() swaps in a new bundle, so a record's params are never null.
         */
        Bundle params = new Bundle();
        /**
         * Defaults to an empty string, unlike the other string fields, which default to null.
         */
        String subBiz = "";
        String sessionId;
        LogType kanasType;
        int operationType;
        int status;
        int type;
        int actionType;
        int mode;
        int source;
        String name;
        long createTime;

        public Builder(LogType kanasType) {
            this.kanasType = kanasType;
        }

        /**
         * Only the type is checked here; subclass overrides run their own checks before calling
         * this.
         */
        public LogData build() {
            if (kanasType == null) {
                throw new IllegalArgumentException(" KanasType can not be null");
            }
            // The anonymous record reads this builder's fields on every call and does not copy
            // them. Calling setters after build, or building twice, gives records that share and
            // reflect the builder's current values.
            return new LogData() {
                @Override
                public LogType getKanasType() {
                    return kanasType;
                }

                @Override
                public String getSessionId() {
                    return sessionId;
                }

                @Override
                public String getSubBiz() {
                    return subBiz;
                }

                @Override
                public int getOperationType() {
                    return operationType;
                }

                @Override
                public int getStatus() {
                    return status;
                }

                @Override
                public String getAction() {
                    return action;
                }

                @Override
                public String getDetails() {
                    return details;
                }

                @Override
                public boolean isRealTime() {
                    return realTime;
                }

                @Override
                public Bundle getParams() {
                    return params;
                }

                @Override
                public int getType() {
                    return type;
                }

                @Override
                public int getActionType() {
                    return actionType;
                }

                @Override
                public String getName() {
                    return name;
                }

                @Override
                public long getCreateTime() {
                    return createTime;
                }

                @Override
                public int getMode() {
                    return mode;
                }

                @Override
                public int getSource() {
                    return source;
                }
            };
        }

        /**
         * Returns the base type, so each subclass overrides it with a cast to keep its own setters
         * reachable in a chain.
         */
        public Builder detail(String details) {
            this.details = details;
            return this;
        }

        public Builder params(Bundle params) {
            // Copies the caller's bundle, so later puts into the argument do not reach the record.
            this.params = new Bundle(params);
            return this;
        }
    }

    /**
     * Adds action and realTime. Its build requires an action before Builder.build checks the type.
     */
    public static class ElementBuilder extends Builder {
        public ElementBuilder(LogType type) {
            super(type);
        }

        public ElementBuilder action(String action) {
            this.action = action;
            return this;
        }

        @Override
        public LogData build() {
            if (!NoneUtil.isValidString(action)) {
                throw new IllegalArgumentException(" action can not be null");
            }
            return super.build();
        }

        public ElementBuilder realTime(boolean realTime) {
            this.realTime = realTime;
            return this;
        }

        @Override
        public ElementBuilder detail(String details) {
            // The cast holds because Builder.detail returns this.
            return (ElementBuilder) super.detail(details);
        }

        @Override
        public ElementBuilder params(Bundle params) {
            return (ElementBuilder) super.params(params);
        }
    }

    /**
     * Sets only launch mode, source and details; with no action setter, its records report a null
     * action.
     */
    public static class LaunchBuilder extends Builder {

        public LaunchBuilder(LogType type) {
            super(type);
        }

        @Override
        public LaunchBuilder detail(String details) {
            return (LaunchBuilder) super.detail(details);
        }

        public LaunchBuilder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public LaunchBuilder source(int source) {
            this.source = source;
            return this;
        }

    }

    /**
     * Sets page name, status, action type and create time. The status goes into the same field
     * that TaskBuilder.status uses.
     */
    public static class PageBuilder extends Builder {
        public PageBuilder(LogType type) {
            super(type);
        }

        @Override
        public PageBuilder detail(String details) {
            return (PageBuilder) super.detail(details);
        }

        /**
         * Writes the status field, which is read back through getStatus.
         */
        public PageBuilder pageSate(int status) {
            this.status = status;
            return this;
        }

        public PageBuilder name(String name) {
            this.name = name;
            return this;
        }

        public PageBuilder actionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        /**
         * Stores the value in createTime, reported under "CreateTime".
         */
        public PageBuilder createDuration(long createTime) {
            this.createTime = createTime;
            return this;
        }
    }

    public static class CustomBuilder extends Builder {

        /**
         * Package-private, so outside callers reach it only through createCustomBuilder. The
         * one-entry bundle passes through params(), which copies it; key "k" and value "v" give
         * params {k=v}.
         */
        CustomBuilder(LogType type, String key, String value) {
            super(type);
            Bundle params = new Bundle();
            params.putString(key, value);
            params(params);
        }

        @Override
        public LogData build() {
            // Only the null-type check of Builder.build applies here, so no action is required.
            return super.build();
        }
    }

    /**
     * Extends ElementBuilder to inherit action and realTime. It overrides those setters, detail
     * and params to return TaskBuilder, so a chain such as action(...).status(...) still compiles.
     */
    public static class TaskBuilder extends ElementBuilder {

        public TaskBuilder(LogType type) {
            super(type);
        }

        public TaskBuilder subBiz(String subBiz) {
            this.subBiz = subBiz;
            return this;
        }

        public TaskBuilder operationType(int operationType) {
            this.operationType = operationType;
            return this;
        }

        public TaskBuilder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public TaskBuilder status(int status) {
            this.status = status;
            return this;
        }

        public TaskBuilder type(int type) {
            this.type = type;
            return this;
        }

        @Override
        public LogData build() {
            // The same action check that ElementBuilder.build makes; super.build runs it again
            // before Builder.build checks the type.
            if (!NoneUtil.isValidString(action)) {
                throw new IllegalArgumentException(" action can not be null");
            }
            return super.build();
        }

        @Override
        public TaskBuilder action(String action) {
            return (TaskBuilder) super.action(action);
        }

        @Override
        public TaskBuilder realTime(boolean realTime) {
            return (TaskBuilder) super.realTime(realTime);
        }

        @Override
        public TaskBuilder detail(String details) {
            return (TaskBuilder) super.detail(details);
        }

        @Override
        public TaskBuilder params(Bundle params) {
            return (TaskBuilder) super.params(params);
        }
    }
}
