/*
 * Defines protocol-buffer messages in the nano runtime for client event logging: an envelope
 * holding an optional display event and an optional task event, the URL and element descriptions
 * both of these embed, and a raw variant of the envelope that keeps the two events as undecoded
 * bytes under the same field numbers. Each message class follows one cycle: clear resets every
 * field to its zero default, writeTo and computeSerializedSize emit or size only fields that
 * differ from that default, and mergeFrom reads tags until end of input, routing each to its field
 * and skipping unknown ones. Integer enum fields are checked against their nested constant sets
 * only when read, so an out-of-set value is consumed and dropped. Nested messages are allocated
 * lazily by mergeFrom and merged into if their field appears again.
 */
package com.kuaishou.protobuf.log.event.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 埋点通用消息结构
 */
public interface ClientEvent {

  /**
   * 通用结构
   */
  public static final class EventPackage extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Volatile so a thread that sees a non-null reference in the unlocked check also sees the
     * fully built array; it is written once and afterwards only read.
     */
    private static volatile EventPackage[] _emptyArray;

    /**
     * Double-checked lazy initialization: the unlocked test avoids locking once the array exists,
     * and the second test inside the lock stops two racing threads from each assigning a new
     * array. The lock object is shared across this runtime's message classes, so a first call here
     * may briefly wait on another class's initialization. A zero-length array has no elements to
     * change, so one instance can be handed to every caller.
     */
    public static EventPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * ShowEvent showEvent = 1;
     */
    public ShowEvent showEvent;
    /**
     * TaskEvent taskEvent = 2;
     */
    public TaskEvent taskEvent;

    /**
     * Runs clear so a new instance starts with both events null and no cached size, the same state
     * writeTo treats as an empty message.
     */
    public EventPackage() {
      clear();
    }

    /**
     * Resets to the defaults that writeTo omits, so a cleared instance writes none of its own
     * fields. Setting cachedSize to -1 marks any previously computed size as stale; this is needed
     * because the fields it was computed from have just changed. Returns this so the call can be
     * chained, for example before reusing the instance with mergeFrom.
     */
    public EventPackage clear() {
      showEvent = null;
      taskEvent = null;
      cachedSize = -1;
      return this;
    }

    /**
     * A non-null sub-message is written even when all its own fields are default: an empty
     * ShowEvent still costs two bytes (tag 10 and length 0), and reading those back yields a
     * non-null showEvent. The null checks here must stay identical to those in
     * computeSerializedSize, because a parent embedding this message writes the computed size as
     * the length prefix before calling writeTo.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.showEvent != null) {
        output.writeMessage(1, this.showEvent);
      }
      if (this.taskEvent != null) {
        output.writeMessage(2, this.taskEvent);
      }
      // Appended after the declared fields; computeSerializedSize adds the matching base size
      // first, which keeps the two totals in step.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base-class size so the total matches everything writeTo emits. Example: a
      // showEvent whose own size is 5 adds 1 tag byte, 1 length byte and 5, giving 7; with
      // taskEvent null the result is 7 plus the base size.
      int size = super.computeSerializedSize();
      if (this.showEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.showEvent);
      }
      if (this.taskEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.taskEvent);
      }
      return size;
    }

    /**
     * Reads tags until readTag returns 0, which marks the end of the input or of the current
     * length-limited sub-message. A tag combines field number and wire type as field << 3 | type:
     * 10 is field 1 and 18 is field 2, both length-delimited (type 2). Existing values are kept
     * unless the stream overwrites them, so calling this on a used instance merges rather than
     * replaces; call clear first for a fresh result.
     */
    @Override
    public EventPackage mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Any tag not listed, including a known field number sent with a different wire type, is
          // skipped; parseUnknownField returns false on an end-group tag, which ends this
          // message's loop. The label's place before the cases has no effect, since Java selects a
          // case by value, not by position.
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // If showEvent is already set, the incoming bytes are merged into it instead of
          // replacing it, so two occurrences of field 1 combine: later scalar values win and
          // nested messages merge recursively.
          case 10: {
            if (this.showEvent == null) {
              this.showEvent = new ShowEvent();
            }
            // readMessage reads a length prefix, limits the input to that many bytes and runs the
            // sub-message's mergeFrom until that limit yields tag 0, then restores the outer
            // limit.
            input.readMessage(this.showEvent);
            break;
          }
          case 18: {
            if (this.taskEvent == null) {
              this.taskEvent = new TaskEvent();
            }
            input.readMessage(this.taskEvent);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh instance; MessageNano.mergeFrom wraps the array
     * and reports malformed or truncated data as InvalidProtocolBufferNanoException. An empty
     * array is valid and yields an instance with both events null.
     */
    public static EventPackage parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EventPackage(), data);
    }

    /**
     * Reads from an already positioned stream until its next 0 tag, so the caller controls any
     * length limit; starting from a new instance means no earlier values leak into the result.
     */
    public static EventPackage parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventPackage().mergeFrom(input);
    }
  }
  /**
   * 页面被看到和滑入滑出(过程事件)行为展现
   */
  public static final class ShowEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * One lazily created zero-length array for this class, initialized the same way as in
     * EventPackage.
     */
    private static volatile ShowEvent[] _emptyArray;

    public static ShowEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ShowEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Source-retained marker listing the accepted values for action; the field itself is a plain
     * int, so the annotation does not restrict assignment, and only mergeFrom checks a read value
     * against these four constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
      /**
       * 未知动作
       */
      public static final int UNKNOWN_ACTION = 0;
      /**
       * 进入
       */
      public static final int ENTER = 1;
      /**
       * 离开
       */
      public static final int LEAVE = 2;
      /**
       * 恢复
       */
      public static final int RESUME = 3;
    }

    /**
     * Accepted values 0 through 12 for the type field. TaskEvent declares its own nested Type with
     * different members; each class's mergeFrom resolves the unqualified name to its own nested
     * set.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      /**
       * 未知类型
       */
      public static final int UNKNOWN_TYPE = 0;
      /**
       * 页面
       */
      public static final int PAGE = 1;
      /**
       * item
       */
      public static final int ITEM = 2;
      /**
       * 对话框
       */
      public static final int DIALOG = 3;
      /**
       * banner
       */
      public static final int BANNER = 4;
      /**
       * 按钮
       */
      public static final int BUTTON = 5;
      /**
       * 气泡
       */
      public static final int BUBBLE = 6;
      /**
       * 视频
       */
      public static final int VIDEO = 7;
      /**
       * 直播
       */
      public static final int LIVE = 8;
      /**
       * 弹窗（气泡除外）
       */
      public static final int POPUP_WINDOW = 9;
      /**
       * 自动上报
       */
      public static final int PAGE_AUTO = 10;
      /**
       * 自定义行为事件
       */
      public static final int PAGE_CUSTOM = 11;
      /**
       * 元素
       */
      public static final int ELEMENT = 12;
    }

    /**
     * ShowEvent's Status allows only 0, 1 and 2; the same name in ElementPackage and TaskEvent
     * denotes different sets, so a status of 7 is kept when read into a TaskEvent but dropped when
     * read into a ShowEvent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
      /**
       * 未知状态
       */
      public static final int UNKNOWN_STATUS = 0;
      /**
       * 成功
       */
      public static final int SUCCESS = 1;
      /**
       * 失败
       */
      public static final int FAIL = 2;
    }

    /**
     * Values accepted for actionType, 0 through 5 with no gaps; a read value of 6 or any negative
     * number is discarded by mergeFrom.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
      /**
       * 未知行为类型
       */
      public static final int UNKNOWN_ACTION_TYPE = 0;
      /**
       * 点击
       */
      public static final int CLICK = 1;
      /**
       * 左滑
       */
      public static final int LEFT_PULL = 2;
      /**
       * 右滑
       */
      public static final int RIGHT_PULL = 3;
      /**
       * 上滑
       */
      public static final int UP_PULL = 4;
      /**
       * 下滑
       */
      public static final int DOWN_PULL = 5;
    }

    /**
     * Values 0 through 4 accepted for subAction, filtered on read separately from the Action set.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubAction {
      /**
       * 未知行为
       */
      public static final int UNKNOWN_SUB_ACTION = 0;
      /**
       * 进入
       */
      public static final int PAGE_ENTER = 1;
      /**
       * 消失
       */
      public static final int PAGE_LEAVE = 2;
      /**
       * 页面从后台切换到前台
       */
      public static final int PAGE_RESUME = 3;
      /**
       * 页面从前台切换到后台
       */
      public static final int PAGE_PAUSE = 4;
    }

    /**
     * 事件行为
     * <br>
     * Action action = 1;
     */
    public int action;
    /**
     * 事件类型
     * <br>
     * Type type = 2;
     */
    public int type;
    /**
     * 事件状态
     * <br>
     * Status status = 3;
     */
    public int status;
    /**
     * 行为类型
     * <br>
     * optional ActionType actionType = 4;
     */
    public int actionType;
    /**
     * 页面加载或弹窗等显示到展示完成的耗时
     * <br>
     * optional uint64 timeCost = 5;
     */
    public long timeCost;
    /**
     * 页面停留时间(leave时候使用)
     *  <br>
     * optional uint64 stayLength = 6;
     */
    public long stayLength;
    /**
     * 页面展现URL结构
     * <br>
     * optional UrlPackage urlPackage = 7;
     */
    public UrlPackage urlPackage;
    /**
     * 第一来源
     *  <br>
     * optional ElementPackage elementPackage = 8;
     */
    public ElementPackage elementPackage;
    /**
     * 展示或元素来源URL，比如：页面A进入或点击元素进入页面B时，A为refer页面
     * <br>
     * optional UrlPackage referUrlPackage = 9;
     */
    public UrlPackage referUrlPackage;
    /**
     * 展示来源元素，进入item，尾部更多点击到底部，点击是展示来源元素信息
     * <br>
     * optional ElementPackage referElementPackage = 10;
     */
    public ElementPackage referElementPackage;
    /**
     * 曝光内容
     * <br>
     * optional string contentPackage = 11;
     */
    public String contentPackage;
    /**
     * 是否为二级页面
     * <br>
     * optional bool subPage = 12
     */
    public boolean subPage;
    /**
     * 是否为第一次加载
     * <br>
     * optional bool firstLoad = 13
     */
    public boolean firstLoad;
    /**
     * 子页事件用来描述用户跟页面的交互信息
     * <br>
     * optional SubAction subAction = 14;
     */
    public int subAction;

    /**
     * Delegates to clear so the zero defaults, including an empty rather than null contentPackage,
     * hold from construction.
     */
    public ShowEvent() {
      clear();
    }

    /**
     * Every field is set to the value writeTo treats as absent: 0 for enums and counters, null for
     * sub-messages, an empty string for contentPackage and false for flags. contentPackage starts
     * as a String rather than null because writeTo and computeSerializedSize call equals on it.
     * After clear, computeSerializedSize returns only the base-class size.
     */
    public ShowEvent clear() {
      action = 0;
      type = 0;
      status = 0;
      actionType = 0;
      timeCost = 0L;
      stayLength = 0L;
      urlPackage = null;
      elementPackage = null;
      referUrlPackage = null;
      referElementPackage = null;
      contentPackage = "";
      subPage = false;
      firstLoad = false;
      subAction = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending field-number order, each only when it differs from its clear
     * default, so an explicit UNKNOWN value (0) or false cannot be told apart on the wire from an
     * unset field. Enum ints are written as stored without the membership check mergeFrom applies,
     * so a value outside the constant sets is encoded here but dropped when read back.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.action != 0) {
        output.writeInt32(1, this.action);
      }
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      if (this.status != 0) {
        output.writeInt32(3, this.status);
      }
      if (this.actionType != 0) {
        output.writeInt32(4, this.actionType);
      }
      // timeCost and stayLength hold unsigned 64-bit values in a signed long; a negative long is
      // written as its raw bits, which a uint64 reader sees as a value above 2^63 - 1, and it
      // takes the full 10 varint bytes.
      if (this.timeCost != 0L) {
        output.writeUInt64(5, this.timeCost);
      }
      if (this.stayLength != 0L) {
        output.writeUInt64(6, this.stayLength);
      }
      if (this.urlPackage != null) {
        output.writeMessage(7, this.urlPackage);
      }
      if (this.elementPackage != null) {
        output.writeMessage(8, this.elementPackage);
      }
      if (this.referUrlPackage != null) {
        output.writeMessage(9, this.referUrlPackage);
      }
      if (this.referElementPackage != null) {
        output.writeMessage(10, this.referElementPackage);
      }
      // Compared with equals rather than checked for null, so contentPackage has to stay non-null;
      // an empty string counts as unset and emits nothing.
      if (!this.contentPackage.equals("")) {
        output.writeString(11, this.contentPackage);
      }
      // Only true is written, as tag 96 followed by the single byte 1; false is the default and is
      // skipped.
      if (this.subPage) {
        output.writeBool(12, this.subPage);
      }
      if (this.firstLoad) {
        output.writeBool(13, this.firstLoad);
      }
      if (this.subAction != 0) {
        output.writeInt32(14, this.subAction);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo's conditions field by field; a change to one check has to be made in both,
     * because this result becomes the length prefix when the event is embedded. Example: action =
     * 1 (ENTER), type = 1 (PAGE), stayLength = 1500 and everything else default gives 2 + 2 + (1
     * tag byte + 2 varint bytes) = 7 bytes plus the base size.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.action != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.action);
      }
      if (this.type != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.type);
      }
      if (this.status != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.status);
      }
      if (this.actionType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, this.actionType);
      }
      if (this.timeCost != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(5, this.timeCost);
      }
      if (this.stayLength != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(6, this.stayLength);
      }
      // A nested message costs one tag byte, a varint of its own size, and that size; a 200-byte
      // urlPackage adds 1 + 2 + 200 = 203.
      if (this.urlPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.urlPackage);
      }
      if (this.elementPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(8, this.elementPackage);
      }
      if (this.referUrlPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(9, this.referUrlPackage);
      }
      if (this.referElementPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(10, this.referElementPackage);
      }
      // String size counts UTF-8 bytes, not chars: contentPackage "abc" adds 1 + 1 + 3 = 5, while
      // a three-character string whose UTF-8 form is 6 bytes adds 1 + 1 + 6 = 8.
      if (!this.contentPackage.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.contentPackage);
      }
      if (this.subPage) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(12, this.subPage);
      }
      if (this.firstLoad) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(13, this.firstLoad);
      }
      if (this.subAction != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(14, this.subAction);
      }
      return size;
    }

    /**
     * Tags follow field << 3 | wireType: varint fields 1 to 6 arrive as 8, 16, 24, 32, 40 and 48,
     * length-delimited fields 7 to 11 as 58, 66, 74, 82 and 90, and fields 12 to 14 as 96, 104 and
     * 112. A tag outside this list, such as field 5 sent length-delimited (42), goes to the
     * default branch and is skipped.
     */
    @Override
    public ShowEvent mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // The enum value is read first, then checked: a listed constant is stored, break ends
          // the inner switch and the outer break moves on to the next tag. An unlisted value hits
          // continue, which jumps straight to the next loop iteration, so the bytes are consumed
          // and the previous action is left as it was. Example: reading 2 sets action to LEAVE;
          // reading 9 leaves action unchanged.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case Action.UNKNOWN_ACTION:
              case Action.ENTER:
              case Action.LEAVE:
              case Action.RESUME:
                this.action = value;
                break;
              default:
                continue;
          }
            break;
          }
          // Same filter as action: values 0 through 12 are stored, and anything else, such as 13,
          // is dropped without error and without being kept as unknown data.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case Type.UNKNOWN_TYPE:
              case Type.PAGE:
              case Type.ITEM:
              case Type.DIALOG:
              case Type.BANNER:
              case Type.BUTTON:
              case Type.BUBBLE:
              case Type.VIDEO:
              case Type.LIVE:
              case Type.POPUP_WINDOW:
              case Type.PAGE_AUTO:
              case Type.PAGE_CUSTOM:
              case Type.ELEMENT:
                this.type = value;
                break;
              default:
                continue;
          }
            break;
          }
          // Checked against ShowEvent.Status, so only 0, 1 and 2 survive.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case Status.UNKNOWN_STATUS:
              case Status.SUCCESS:
              case Status.FAIL:
                this.status = value;
                break;
              default:
                continue;
          }
            break;
          }
          // The filter only runs on read; code that assigns actionType directly can still store
          // and write values outside 0 to 5.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case ActionType.UNKNOWN_ACTION_TYPE:
              case ActionType.CLICK:
              case ActionType.LEFT_PULL:
              case ActionType.RIGHT_PULL:
              case ActionType.UP_PULL:
              case ActionType.DOWN_PULL:
                this.actionType = value;
                break;
              default:
                continue;
          }
            break;
          }
          // Read as unsigned 64-bit and stored in a signed long; values above 2^63 - 1 become
          // negative here, but writeTo re-emits the same bits, so they round-trip unchanged.
          case 40: {
            this.timeCost = input.readUInt64();
            break;
          }
          case 48: {
            this.stayLength = input.readUInt64();
            break;
          }
          // Allocates urlPackage only when field 7 first appears and merges into it on repeats;
          // field 9 is read into referUrlPackage, for which mergeFrom allocates a separate
          // instance.
          case 58: {
            if (this.urlPackage == null) {
              this.urlPackage = new UrlPackage();
            }
            input.readMessage(this.urlPackage);
            break;
          }
          case 66: {
            if (this.elementPackage == null) {
              this.elementPackage = new ElementPackage();
            }
            input.readMessage(this.elementPackage);
            break;
          }
          case 74: {
            if (this.referUrlPackage == null) {
              this.referUrlPackage = new UrlPackage();
            }
            input.readMessage(this.referUrlPackage);
            break;
          }
          case 82: {
            if (this.referElementPackage == null) {
              this.referElementPackage = new ElementPackage();
            }
            input.readMessage(this.referElementPackage);
            break;
          }
          // A repeated field 11 replaces the string rather than appending to it; the last
          // occurrence wins.
          case 90: {
            this.contentPackage = input.readString();
            break;
          }
          // readBool treats any nonzero varint as true, so a byte of 2 still sets subPage.
          case 96: {
            this.subPage = input.readBool();
            break;
          }
          case 104: {
            this.firstLoad = input.readBool();
            break;
          }
          // Like the other enum cases, an out-of-range subAction is skipped via continue; after a
          // stored value, control leaves the inner switch and then the outer one, returning to the
          // loop for the next tag.
          case 112: {
            int value = input.readInt32();
            switch (value) {
              case SubAction.UNKNOWN_SUB_ACTION:
              case SubAction.PAGE_ENTER:
              case SubAction.PAGE_LEAVE:
              case SubAction.PAGE_RESUME:
              case SubAction.PAGE_PAUSE:
                this.subAction = value;
                break;
              default:
                continue;
          }
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new ShowEvent; enum values outside their sets leave those
     * fields at 0 rather than failing the parse.
     */
    public static ShowEvent parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ShowEvent(), data);
    }

    /**
     * Consumes tags from the stream's current position until it returns 0, building a fresh
     * instance.
     */
    public static ShowEvent parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ShowEvent().mergeFrom(input);
    }
  }
  /**
   * Describes a page location with a name, parameters, an identity string and a page type.
   * ShowEvent and TaskEvent each hold one under field 7 and a second, referUrlPackage, under field
   * 9.
   */
  public static final class UrlPackage extends
      com.google.protobuf.nano.MessageNano {

    private static volatile UrlPackage[] _emptyArray;

    public static UrlPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UrlPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Values 0 to 3 accepted for pageType when read.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
      /**
       * 未知页面
       */
      public static final int UNKNOWN_PAGE_TYPE = 0;
      /**
       * 原生页面
       */
      public static final int NATIVE = 1;
      /**
       * H5页面
       */
      public static final int H5 = 2;
      /**
       * 小程序
       */
      public static final int MINA = 3;
    }

    /**
     * 页面NAME
     * <br>
     * string page = 1;
     */
    public String page;
    /**
     * 参数
     * <br>
     * string params = 2;
     */
    public String params;
    /**
     * 活动id，用于统计各个活动的曝光量和点击量
     * <br>
     * optional string identity = 3;
     */
    public String identity;
    /**
     * Url页面类型：原生(1)，H5(2)，小程序(3)
     * <br>
     * optional PageType pageType = 4;
     */
    public int pageType;

    /**
     * Calls clear so the three strings start empty rather than null.
     */
    public UrlPackage() {
      clear();
    }

    /**
     * All three strings start as an empty string rather than null because writeTo and
     * computeSerializedSize call equals on them; pageType 0 is the unknown value and is omitted on
     * write.
     */
    public UrlPackage clear() {
      page = "";
      params = "";
      identity = "";
      pageType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Each string is written only when non-empty, so an empty page name looks the same as an
     * absent one. Example: page "home" with all else default writes tag 10, length 4 and the four
     * bytes, six bytes in total.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.page.equals("")) {
        output.writeString(1, this.page);
      }
      if (!this.params.equals("")) {
        output.writeString(2, this.params);
      }
      if (!this.identity.equals("")) {
        output.writeString(3, this.identity);
      }
      if (this.pageType != 0) {
        output.writeInt32(4, this.pageType);
      }
      super.writeTo(output);
    }

    /**
     * With page "home", params empty and pageType 2, the size is (1 + 1 + 4) + (1 + 1) = 8 plus
     * the base size; an all-default instance adds nothing, though a parent holding it non-null
     * still spends two bytes on tag and zero length.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.page.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.page);
      }
      if (!this.params.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.params);
      }
      if (!this.identity.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.identity);
      }
      if (this.pageType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, this.pageType);
      }
      return size;
    }

    /**
     * Handles tags 10, 18 and 26 (the strings, fields 1 to 3, length-delimited) and 32 (pageType,
     * field 4 as a varint); every other tag is skipped.
     */
    @Override
    public UrlPackage mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.page = input.readString();
            break;
          }
          case 18: {
            this.params = input.readString();
            break;
          }
          case 26: {
            this.identity = input.readString();
            break;
          }
          // pageType values outside 0 to 3 are dropped by continue, leaving the previous value in
          // place.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case PageType.UNKNOWN_PAGE_TYPE:
              case PageType.NATIVE:
              case PageType.H5:
              case PageType.MINA:
                this.pageType = value;
                break;
              default:
                continue;
          }
          }
        }
      }
    }

    /**
     * Builds a fresh UrlPackage from a full byte array; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static UrlPackage parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UrlPackage(), data);
    }

    /**
     * Stream variant; reads until the stream yields tag 0.
     */
    public static UrlPackage parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UrlPackage().mergeFrom(input);
    }
  }
  /**
   * 元素信息
   */
  public static final class ElementPackage extends
      com.google.protobuf.nano.MessageNano {

    private static volatile ElementPackage[] _emptyArray;

    public static ElementPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ElementPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * ElementPackage's own Status, 0 to 2, whose members differ from ShowEvent.Status even though
     * both use the same numbers and name.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
      /**
       * 未知状态
       */
      public static final int UNKNOWN_STATUS = 0;
      /**
       * 已选中
       */
      public static final int CHECKED = 1;
      /**
       * 未选中
       */
      public static final int UNCHECKED = 2;
    }

    /**
     * 对于同一类事件的坐标，如多个点击时候的位置
     * <br>
     * optional uint32 index = 1;
     */
    public int index;
    /**
     * 额外事件用数值
     * <br>
     * optional double value = 2;
     */
    public double value;
    /**
     * 状态信息，如当前是否预约当前是否订阅当前是否关注
     * <br>
     * optional Status status = 3;
     */
    public int status;
    /**
     * 行为对应的字段内容
     * <br>
     * optional string action = 4;
     */
    public String action;
    /**
     * 额外事件存储用，格式由业务方定义
     * <br>
     * optional string params = 5;
     */
    public String params;

    /**
     * Calls clear so value starts at positive zero and the strings start empty.
     */
    public ElementPackage() {
      clear();
    }

    /**
     * value is reset to positive zero (0D); writeTo compares bit patterns, so exactly this zero
     * counts as unset.
     */
    public ElementPackage clear() {
      index = 0;
      value = 0D;
      status = 0;
      action = "";
      params = "";
      cachedSize = -1;
      return this;
    }

    /**
     * index is an unsigned 32-bit field held in a signed int: a negative int is written as its
     * unsigned bit pattern, so -1 goes out as 4294967295 in five varint bytes.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.index != 0) {
        output.writeUInt32(1, this.index);
      }
      // Compares raw bits instead of using ==: -0.0 == 0.0 is true, so == would drop negative
      // zero, while the bit test writes it and lets its sign round-trip.
      if (java.lang.Double.doubleToLongBits(this.value)
          != java.lang.Double.doubleToLongBits(0D)) {
        output.writeDouble(2, this.value);
      }
      if (this.status != 0) {
        output.writeInt32(3, this.status);
      }
      if (!this.action.equals("")) {
        output.writeString(4, this.action);
      }
      if (!this.params.equals("")) {
        output.writeString(5, this.params);
      }
      super.writeTo(output);
    }

    /**
     * A set value always costs 9 bytes, one tag byte plus eight fixed bytes, whatever the number;
     * index 3 adds 2, and action "tap" adds 1 + 1 + 3 = 5.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.index != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(1, this.index);
      }
      if (java.lang.Double.doubleToLongBits(this.value)
          != java.lang.Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(2, this.value);
      }
      if (this.status != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.status);
      }
      if (!this.action.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.action);
      }
      if (!this.params.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.params);
      }
      return size;
    }

    /**
     * Tag 17 is field 2 with wire type 1 (fixed 64-bit), matching writeDouble; a double sent with
     * another wire type has a different tag and is skipped.
     */
    @Override
    public ElementPackage mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // readUInt32 returns the raw 32 bits, so a large unsigned index arrives as a negative
          // int, matching how writeTo sends it.
          case 8: {
            this.index = input.readUInt32();
            break;
          }
          case 17: {
            this.value = input.readDouble();
            break;
          }
          // Unlike index and value, status is filtered: values other than 0, 1 and 2 are consumed
          // and ignored.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case Status.UNKNOWN_STATUS:
              case Status.CHECKED:
              case Status.UNCHECKED:
                this.status = value;
                break;
              default:
                continue;
          }
            break;
          }
          case 34: {
            this.action = input.readString();
            break;
          }
          case 42: {
            this.params = input.readString();
            break;
          }
        }
      }
    }

    /**
     * An empty array is valid input and yields an instance with every field at its default.
     */
    public static ElementPackage parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new ElementPackage(), data);
    }

    /**
     * Reads into a new instance from the stream's current position until tag 0.
     */
    public static ElementPackage parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ElementPackage().mergeFrom(input);
    }
  }
  /**
   * 行为事件
   */
  public static final class TaskEvent extends
      com.google.protobuf.nano.MessageNano {

    private static volatile TaskEvent[] _emptyArray;

    public static TaskEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TaskEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * TaskEvent's own Status, 0 through 10; it differs from ShowEvent.Status, e.g. SUCCESS is 7
     * here and 1 there.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
      /**
       * 未知状态
       */
      public static final int UNKNOWN_STATUS = 0;
      /**
       * 开始
       */
      public static final int START = 1;
      /**
       * 重试
       */
      public static final int RETRY = 2;
      /**
       * 暂停
       */
      public static final int PAUSE = 3;
      /**
       * 恢复
       */
      public static final int RESUME = 4;
      /**
       * 等待中
       */
      public static final int PENDING = 5;
      /**
       * 执行中
       */
      public static final int PROCESSING = 6;
      /**
       * 成功
       */
      public static final int SUCCESS = 7;
      /**
       * 失败
       */
      public static final int FAIL = 8;
      /**
       * 取消
       */
      public static final int CANCEL = 9;
      /**
       * 完成
       */
      public static final int FINISH = 10;
    }

    /**
     * Values 0 to 18 accepted for elementType, with no gaps.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ElementType {
      /**
       * 未知
       */
      public static final int UNKNOWN_ELEMENT_TYPE = 0;
      /**
       * 按钮
       */
      public static final int BUTTON = 1;
      /**
       * 文本
       */
      public static final int LABEL = 2;
      /**
       * 图标
       */
      public static final int ICON = 3;
      /**
       * 图片
       */
      public static final int IMAGE = 4;
      /**
       * 菜单
       */
      public static final int MENU = 5;
      /**
       * 链接
       */
      public static final int LINK = 6;
      /**
       * tab
       */
      public static final int TAB = 7;
      /**
       * 输入框
       */
      public static final int INPUT_BOX = 8;
      /**
       * 选择器
       */
      public static final int OPTION_BOX = 9;
      /**
       * 通知栏
       */
      public static final int NOTIFICATION = 10;
      /**
       * 卡片
       */
      public static final int CARD = 11;
      /**
       * 面积比较大的块
       */
      public static final int VIEW = 12;
      /**
       * 页面
       */
      public static final int PAGE = 13;
      /**
       * 视频
       */
      public static final int VIDEO = 14;
      /**
       * 单元格
       */
      public static final int CELL = 15;
      /**
       * Banner轮播图
       */
      public static final int BANNER = 16;
      /**
       * 气泡
       */
      public static final int BUBBLE = 17;
      /**
       * 弹窗
       */
      public static final int POPUP_WINDOW = 18;
    }

    /**
     * TaskEvent.Type, 0 to 3, separate from ShowEvent.Type although the fields share a name.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      /**
       * 未知
       */
      public static final int UNKNOWN_TYPE = 0;
      /**
       * 用户操作
       */
      public static final int USER_OPERATION = 1;
      /**
       * 停留时长统计
       */
      public static final int STAY_LENGTH_STAT_EVENT = 2;
      /**
       * 后台任务事件
       */
      public static final int BACKGROUND_TASK_EVENT = 3;
    }

    /**
     * Values 0 to 4 accepted for operationDirection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationDirection {
      /**
       * 未知
       */
      public static final int UNKNOWN_OPERATION_DIRECTION = 0;
      /**
       * 上
       */
      public static final int UP = 1;
      /**
       * 下
       */
      public static final int DOWN = 2;
      /**
       * 左
       */
      public static final int LEFT = 3;
      /**
       * 右
       */
      public static final int RIGHT = 4;
    }

    /**
     * PULL_UP is 9 and PULL_DOWN is 8, declared out of numeric order; the accepted set is still 0
     * through 9 with no gap.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {
      /**
       * 未知
       */
      public static final int UNKNOWN_OPERATION = 0;
      /**
       * 单击
       */
      public static final int CLICK = 1;
      /**
       * 双击
       */
      public static final int DOUBLE_CLICK = 2;
      /**
       * 三击
       */
      public static final int TRIPLE_CLICK = 3;
      /**
       * 长按
       */
      public static final int LONG_PRESS = 4;
      /**
       * 拉
       */
      public static final int PULL = 5;
      /**
       * 拖动
       */
      public static final int DRAG = 6;
      /**
       * 缩放
       */
      public static final int SCALE = 7;
      /**
       * 上拉
       */
      public static final int PULL_UP = 9;
      /**
       * 下拉
       */
      public static final int PULL_DOWN = 8;
    }

    /**
     * 事件类型
     * <br>
     * Type type = 1;
     */
    public int type;
    /**
     * 元素类型
     * <br>
     * optional ElementType elementType = 2;
     */
    public int elementType;
    /**
     * 状态
     * <br>
     * Status status = 3;
     */
    public int status;
    /**
     * 操作类型
     * <br>
     * optional OperationType operationType = 4;
     */
    public int operationType;
    /**
     * 操作方向
     * <br>
     * optional OperationDirection operationDirection = 5;
     */
    public int operationDirection;
    /**
     * 标识同一个任务的ID
     * <br>
     * optional string session_id = 6;
     */
    public String sessionId;
    /**
     * 页面展现URL结构
     * <br>
     * optional UrlPackage urlPackage = 7;
     */
    public UrlPackage urlPackage;
    /**
     * 第一来源
     * <br>
     * optional ElementPackage elementPackage = 8;
     */
    public ElementPackage elementPackage;
    /**
     * 展示或元素来源URL,比如页面A进入或点击元素进入页面B时,A为refer页面
     * <br>
     * optional UrlPackage referUrlPackage = 9;
     */
    public UrlPackage referUrlPackage;
    /**
     * 展示来源元素,进入item,尾部更多点击到底部,点击是展示来源元素信息
     * <br>
     * optional ElementPackage referElementPackage = 10;
     */
    public ElementPackage referElementPackage;
    /**
     * 曝光内容
     * <br>
     * optional string contentPackage = 11;
     */
    public String contentPackage;

    /**
     * Delegates to clear so the strings start empty and the four sub-message references start
     * null.
     */
    public TaskEvent() {
      clear();
    }

    /**
     * sessionId and contentPackage start as empty strings so the equals checks in writeTo and
     * computeSerializedSize can run; the four sub-messages are created only by mergeFrom or by the
     * caller.
     */
    public TaskEvent clear() {
      type = 0;
      elementType = 0;
      status = 0;
      operationType = 0;
      operationDirection = 0;
      sessionId = "";
      urlPackage = null;
      elementPackage = null;
      referUrlPackage = null;
      referElementPackage = null;
      contentPackage = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Same pattern as ShowEvent.writeTo: ascending field order, defaults skipped, enum ints
     * written unfiltered. Fields 7 to 11 use the same numbers and types as in ShowEvent, so the
     * same nested objects encode identically in either event. Example: type USER_OPERATION (1)
     * with operationType CLICK (1) writes the bytes 8, 1, 32, 1.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (this.elementType != 0) {
        output.writeInt32(2, this.elementType);
      }
      if (this.status != 0) {
        output.writeInt32(3, this.status);
      }
      if (this.operationType != 0) {
        output.writeInt32(4, this.operationType);
      }
      if (this.operationDirection != 0) {
        output.writeInt32(5, this.operationDirection);
      }
      // sessionId is written only when non-empty; an event without one carries no field 6 at all.
      if (!this.sessionId.equals("")) {
        output.writeString(6, this.sessionId);
      }
      if (this.urlPackage != null) {
        output.writeMessage(7, this.urlPackage);
      }
      if (this.elementPackage != null) {
        output.writeMessage(8, this.elementPackage);
      }
      if (this.referUrlPackage != null) {
        output.writeMessage(9, this.referUrlPackage);
      }
      if (this.referElementPackage != null) {
        output.writeMessage(10, this.referElementPackage);
      }
      if (!this.contentPackage.equals("")) {
        output.writeString(11, this.contentPackage);
      }
      super.writeTo(output);
    }

    /**
     * Must match writeTo condition for condition. Example: type 3, status 6 and a sessionId of 10
     * ASCII characters give 2 + 2 + (1 + 1 + 10) = 16 bytes plus the base size.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.type);
      }
      if (this.elementType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.elementType);
      }
      if (this.status != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.status);
      }
      if (this.operationType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, this.operationType);
      }
      if (this.operationDirection != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.operationDirection);
      }
      if (!this.sessionId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.sessionId);
      }
      if (this.urlPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.urlPackage);
      }
      if (this.elementPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(8, this.elementPackage);
      }
      if (this.referUrlPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(9, this.referUrlPackage);
      }
      if (this.referElementPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(10, this.referElementPackage);
      }
      if (!this.contentPackage.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(11, this.contentPackage);
      }
      return size;
    }

    /**
     * Tags 8 to 40 are the five varint enum fields, 50 is sessionId (field 6, length-delimited),
     * 58 to 82 are the four nested messages and 90 is contentPackage. Each enum is filtered
     * against this class's nested constants, so the unqualified Type and Status here mean
     * TaskEvent.Type and TaskEvent.Status.
     */
    @Override
    public TaskEvent mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Out-of-range type values are consumed and dropped; type keeps whatever it held before,
          // which after clear is 0.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case Type.UNKNOWN_TYPE:
              case Type.USER_OPERATION:
              case Type.STAY_LENGTH_STAT_EVENT:
              case Type.BACKGROUND_TASK_EVENT:
                this.type = value;
                break;
              default:
                continue;
          }
            break;
          }
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case ElementType.UNKNOWN_ELEMENT_TYPE:
              case ElementType.BUTTON:
              case ElementType.LABEL:
              case ElementType.ICON:
              case ElementType.IMAGE:
              case ElementType.MENU:
              case ElementType.LINK:
              case ElementType.TAB:
              case ElementType.INPUT_BOX:
              case ElementType.OPTION_BOX:
              case ElementType.NOTIFICATION:
              case ElementType.CARD:
              case ElementType.VIEW:
              case ElementType.PAGE:
              case ElementType.VIDEO:
              case ElementType.CELL:
              case ElementType.BANNER:
              case ElementType.BUBBLE:
              case ElementType.POPUP_WINDOW:
                this.elementType = value;
                break;
              default:
                continue;
          }
            break;
          }
          // Status accepts 0 to 10; 11 or a negative value is ignored.
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case Status.UNKNOWN_STATUS:
              case Status.START:
              case Status.RETRY:
              case Status.PAUSE:
              case Status.RESUME:
              case Status.PENDING:
              case Status.PROCESSING:
              case Status.SUCCESS:
              case Status.FAIL:
              case Status.CANCEL:
              case Status.FINISH:
                this.status = value;
                break;
              default:
                continue;
          }
            break;
          }
          // The list checks membership, not a range, so the out-of-order 8 and 9 are both
          // accepted; 10 is not.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case OperationType.UNKNOWN_OPERATION:
              case OperationType.CLICK:
              case OperationType.DOUBLE_CLICK:
              case OperationType.TRIPLE_CLICK:
              case OperationType.LONG_PRESS:
              case OperationType.PULL:
              case OperationType.DRAG:
              case OperationType.SCALE:
              case OperationType.PULL_UP:
              case OperationType.PULL_DOWN:
                this.operationType = value;
                break;
              default:
                continue;
          }
            break;
          }
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case OperationDirection.UNKNOWN_OPERATION_DIRECTION:
              case OperationDirection.UP:
              case OperationDirection.DOWN:
              case OperationDirection.LEFT:
              case OperationDirection.RIGHT:
                this.operationDirection = value;
                break;
              default:
                continue;
          }
            break;
          }
          // A repeated field 6 overwrites sessionId; the last occurrence wins.
          case 50: {
            this.sessionId = input.readString();
            break;
          }
          // Nested messages are created on first sight and merged into afterwards, as in
          // ShowEvent.
          case 58: {
            if (this.urlPackage == null) {
              this.urlPackage = new UrlPackage();
            }
            input.readMessage(this.urlPackage);
            break;
          }
          case 66: {
            if (this.elementPackage == null) {
              this.elementPackage = new ElementPackage();
            }
            input.readMessage(this.elementPackage);
            break;
          }
          case 74: {
            if (this.referUrlPackage == null) {
              this.referUrlPackage = new UrlPackage();
            }
            input.readMessage(this.referUrlPackage);
            break;
          }
          case 82: {
            if (this.referElementPackage == null) {
              this.referElementPackage = new ElementPackage();
            }
            input.readMessage(this.referElementPackage);
            break;
          }
          case 90: {
            this.contentPackage = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new TaskEvent, raising InvalidProtocolBufferNanoException on
     * malformed data.
     */
    public static TaskEvent parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new TaskEvent(), data);
    }

    /**
     * Reads tags from the stream's current position into a new instance until tag 0.
     */
    public static TaskEvent parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TaskEvent().mergeFrom(input);
    }
  }
  /**
   * 通用结构里面的原始数据，字段为未解析的字节
   */
  public static final class RawEventPackage extends
      com.google.protobuf.nano.MessageNano {

    private static volatile RawEventPackage[] _emptyArray;

    public static RawEventPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RawEventPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * ShowEvent的原始数据
     * <br>
     * bytes showEvent = 1;
     */
    public byte[] showEvent;
    /**
     * TaskEvent的原始数据
     * <br>
     * bytes taskEvent = 2;
     */
    public byte[] taskEvent;

    /**
     * Uses the same field numbers and wire type as EventPackage, so bytes written by EventPackage
     * parse here with each event kept as its encoded bytes, and raw bytes written here parse as
     * EventPackage when they hold valid event encodings.
     */
    public RawEventPackage() {
      clear();
    }

    /**
     * Both fields start as the shared EMPTY_BYTES array instead of null; writeTo compares by
     * content with Arrays.equals, so any zero-length array, not only this shared one, counts as
     * unset.
     */
    public RawEventPackage clear() {
      showEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      taskEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    /**
     * An empty byte array is skipped, while a non-empty one is written as tag, length and the raw
     * bytes, with no check that they form a valid event. Example: a 5-byte showEvent writes tag
     * 10, length 5 and the 5 bytes, 7 in total.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!java.util.Arrays.equals(this.showEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, this.showEvent);
      }
      if (!java.util.Arrays.equals(this.taskEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, this.taskEvent);
      }
      super.writeTo(output);
    }

    /**
     * Uses the same content check as writeTo; a 200-byte taskEvent adds 1 + 2 + 200 = 203.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!java.util.Arrays.equals(this.showEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(1, this.showEvent);
      }
      if (!java.util.Arrays.equals(this.taskEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBytesSize(2, this.taskEvent);
      }
      return size;
    }

    /**
     * Tags 10 and 18 are read as opaque length-delimited bytes without decoding them; a repeated
     * field replaces the earlier array rather than concatenating with it.
     */
    @Override
    public RawEventPackage mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.showEvent = input.readBytes();
            break;
          }
          case 18: {
            this.taskEvent = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array, leaving each event's content undecoded.
     */
    public static RawEventPackage parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RawEventPackage(), data);
    }

    /**
     * Stream variant; reads until the stream yields tag 0.
     */
    public static RawEventPackage parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RawEventPackage().mergeFrom(input);
    }
  }
}
