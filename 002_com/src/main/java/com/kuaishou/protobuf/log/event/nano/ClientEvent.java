/*
 * Defines six protobuf nano message types for logging client events, and converts each between its
 * public fields and the protobuf wire format. UrlPackage and ElementPackage are leaf messages.
 * ShowEvent and TaskEvent each embed them twice, as a current copy and a refer copy. EventPackage
 * wraps one ShowEvent and one TaskEvent, while RawEventPackage uses the same field numbers but
 * keeps both as undecoded bytes. In every class the constructor calls clear to set defaults,
 * writeTo and computeSerializedSize both skip fields equal to those defaults and must agree with
 * each other, and mergeFrom reads tags in a loop, dropping enum values outside the listed
 * constants.
 */
package com.kuaishou.protobuf.log.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * The interface only acts as a namespace: member classes of an interface are implicitly public and
 * static, so callers refer to them as ClientEvent.UrlPackage, ClientEvent.ShowEvent and so on.
 */
public interface ClientEvent {
  /**
   * Describes a page with a page string, params, identity and a PageType enum held as an int.
   * Strings default to empty and are left off the wire when empty, so an empty page and an absent
   * page read back the same.
   */
  final class UrlPackage extends
      MessageNano {
    /**
     * Volatile, so a thread that sees a non-null reference also sees the finished array; it is
     * only assigned under the lock below.
     */
    private static volatile UrlPackage[] _emptyArray;
    /**
     * Returns one shared zero-length UrlPackage array, created on first call by double-checked
     * locking, so callers needing an empty array avoid a fresh allocation each time.
     */
    public static UrlPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is a single library-wide object, so every message class in this interface
        // contends on the same monitor during its first initialization.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked again inside the lock because another thread may have created the array
          // between the first test and acquiring the lock.
          if (_emptyArray == null) {
            _emptyArray = new UrlPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * SOURCE retention discards the annotation itself at compile time; its int members are
     * implicitly public static final compile-time constants, which is what lets mergeFrom use them
     * as case labels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
       int UNKNOWN_PAGE_TYPE = 0;
       int NATIVE = 1;
       int H5 = 2;
       int MINA = 3;
    }

    // optional string page = 1;
    public String page;
    // optional string params = 2;
    public String params;
    // optional string identity = 3;
    public String identity;
    // optional UrlPackage.PageType pageType = 4;
    public int pageType;

    /**
     * Going through clear means the string fields start as empty rather than null, which writeTo
     * and computeSerializedSize rely on when they call equals.
     */
    public UrlPackage() {
      clear();
    }

    /**
     * Resets every field to its wire default and returns this for chaining. Setting cachedSize to
     * -1 marks the serialized size as not yet computed, so the next size query recomputes it
     * instead of returning a figure from before the reset.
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
     * Emits fields in ascending field-number order and skips any equal to the default, since a
     * reader treats a missing field as the default anyway. Each string must be non-null here
     * because equals is invoked on it. pageType is written as whatever int it holds, even a value
     * outside PageType, but mergeFrom would drop such a value when reading it back.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!page.equals("")) {
        output.writeString(1, page);
      }
      if (!params.equals("")) {
        output.writeString(2, params);
      }
      if (!identity.equals("")) {
        output.writeString(3, identity);
      }
      if (pageType != 0) {
        output.writeInt32(4, pageType);
      }
      super.writeTo(output);
    }

    /**
     * Must count exactly the fields writeTo writes, under the same conditions, because an
     * enclosing message takes its length prefix from this figure. Example: page = "home" and
     * pageType = 2 gives 1 tag byte + 1 length byte + 4 string bytes, plus 1 tag byte + 1 varint
     * byte, so 8 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!page.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, page);
      }
      if (!params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, params);
      }
      if (!identity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, identity);
      }
      if (pageType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, pageType);
      }
      return size;
    }

    /**
     * Reads tag after tag until the input ends, overwriting scalar fields as each arrives, so a
     * field that appears twice keeps the later value. Fields absent from the input keep their
     * current values, which is why parseFrom starts from a freshly cleared instance.
     */
    @Override
    public UrlPackage mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // Each tag is the field number shifted left by three, ORed with the wire type. For
        // example, 10 is field 1 with wire type 2 (length-delimited) and 32 is field 4 with wire
        // type 0 (varint).
        int tag = input.readTag();
        switch (tag) {
          // readTag yields 0 once the buffer, or the length limit of the enclosing nested message,
          // is exhausted, which ends the parse normally.
          case 0:
            return this;
          // Placed before the known cases, but Java matches case labels regardless of order, so it
          // only runs for tags with no matching case. parseUnknownField skips that field's bytes
          // and returns false on an end-group tag, at which point this message stops reading.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            page = input.readString();
            break;
          }
          case 18: {
            params = input.readString();
            break;
          }
          case 26: {
            identity = input.readString();
            break;
          }
          // An out-of-range enum value is read and then discarded, leaving pageType at its
          // previous value; for instance, a 7 on the wire leaves a freshly cleared message at 0.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case PageType.UNKNOWN_PAGE_TYPE:
              case PageType.NATIVE:
              case PageType.H5:
              case PageType.MINA:
                pageType = value;
                break;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new message; MessageNano.mergeFrom reports malformed or
     * truncated data as InvalidProtocolBufferNanoException.
     */
    public static UrlPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UrlPackage(), data);
    }

    /**
     * Parses from the stream's current position until the stream ends or an end-group tag appears,
     * so the caller decides how much input this message consumes.
     */
    public static UrlPackage parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UrlPackage().mergeFrom(input);
    }
  }

  /**
   * Describes one UI element: an index encoded as uint32 but kept in an int, a double value, a
   * Status enum, an action string and params.
   */
  final class ElementPackage extends
      MessageNano {
    private static volatile ElementPackage[] _emptyArray;
    public static ElementPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ElementPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
       int UNKNOWN_STATUS = 0;
       int CHECKED = 1;
       int UNCHECKED = 2;
    }

    // optional uint32 index = 1;
    public int index;
    // optional double value = 2;
    public double value;
    // optional ElementPackage.Status status = 3;
    public int status;
    // optional string action = 4;
    public String action;
    // optional string params = 5;
    public String params;

    public ElementPackage() {
      clear();
    }

    /**
     * value is reset to positive zero, the only double bit pattern that writeTo treats as the
     * default.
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
     * index is encoded as uint32, so a negative int is sent as its unsigned 32-bit pattern, five
     * varint bytes, rather than as a negative number.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (index != 0) {
        output.writeUInt32(1, index);
      }
      // Compares bit patterns rather than using ==, so -0.0 (which == treats as equal to 0.0) and
      // NaN are still written and survive a round trip; only positive zero is skipped.
      if (Double.doubleToLongBits(value)
              != Double.doubleToLongBits(0D)) {
        output.writeDouble(2, value);
      }
      if (status != 0) {
        output.writeInt32(3, status);
      }
      if (!action.equals("")) {
        output.writeString(4, action);
      }
      if (!params.equals("")) {
        output.writeString(5, params);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo; a non-default double always costs 9 bytes here (1 tag byte plus 8 fixed
     * bytes), and index is sized with the same unsigned rule used to encode it.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (index != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, index);
      }
      if (Double.doubleToLongBits(value)
              != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(2, value);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      if (!action.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, action);
      }
      if (!params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, params);
      }
      return size;
    }

    @Override
    public ElementPackage mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint; tag 17 is field 2 with wire type 1, the fixed 64-bit
          // form a double uses.
          case 8: {
            index = input.readUInt32();
            break;
          }
          case 17: {
            value = input.readDouble();
            break;
          }
          case 24: {
            // This local int hides the double field also named value for the rest of the block, so
            // status below receives the int just read and the double field is left untouched.
            int value = input.readInt32();
            switch (value) {
              case Status.UNKNOWN_STATUS:
              case Status.CHECKED:
              case Status.UNCHECKED:
                status = value;
                break;
            }
            break;
          }
          // Tags 34 and 42 are fields 4 and 5, both length-delimited strings.
          case 34: {
            action = input.readString();
            break;
          }
          case 42: {
            params = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Same contract as UrlPackage.parseFrom, yielding an ElementPackage.
     */
    public static ElementPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ElementPackage(), data);
    }

    public static ElementPackage parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ElementPackage().mergeFrom(input);
    }
  }

  /**
   * Records a display event: enums for action, type, status, action type and sub-action, two
   * uint64 durations, optional current and referring UrlPackage and ElementPackage instances, a
   * content string and two flags. Message-typed fields start null and are written only when set.
   */
  final class ShowEvent extends
      MessageNano {
    private static volatile ShowEvent[] _emptyArray;
    public static ShowEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ShowEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SubAction {
       int UNKNOWN_SUB_ACTION = 0;
       int PAGE_ENTER = 1;
       int PAGE_LEAVE = 2;
       int PAGE_RESUME = 3;
       int PAGE_PAUSE = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
       int UNKNOWN_ACTION_TYPE = 0;
       int CLICK = 1;
       int LEFT_PULL = 2;
       int RIGHT_PULL = 3;
       int UP_PULL = 4;
       int DOWN_PULL = 5;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
       int UNKNOWN_STATUS = 0;
       int SUCCESS = 1;
       int FAIL = 2;
    }

    /**
     * The constants 0 through 12 are exactly the values mergeFrom accepts for field 2; any other
     * value read there is discarded.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
       int UNKNOWN_TYPE = 0;
       int PAGE = 1;
       int ITEM = 2;
       int DIALOG = 3;
       int BANNER = 4;
       int BUTTON = 5;
       int BUBBLE = 6;
       int VIDEO = 7;
       int LIVE = 8;
       int POPUP_WINDOW = 9;
       int PAGE_AUTO = 10;
       int PAGE_CUSTOM = 11;
       int ELEMENT = 12;
    }

    /**
     * Action stops at RESUME, while SubAction also has PAGE_PAUSE; each is checked against its own
     * constants when read.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
       int UNKNOWN_ACTION = 0;
       int ENTER = 1;
       int LEAVE = 2;
       int RESUME = 3;
    }

    // optional ShowEvent.Action action = 1;
    public int action;
    // optional ShowEvent.Type type = 2;
    public int type;
    // optional ShowEvent.Status status = 3;
    public int status;
    // optional ShowEvent.ActionType actionType = 4;
    public int actionType;
    // optional uint64 time_cost = 5;
    public long timeCost;
    // optional uint64 stay_length = 6;
    public long stayLength;
    // optional UrlPackage url_package = 7;
    public UrlPackage urlPackage;
    // optional ElementPackage element_package = 8;
    public ElementPackage elementPackage;
    // optional UrlPackage refer_url_package = 9;
    public UrlPackage referUrlPackage;
    // optional ElementPackage refer_element_package = 10;
    public ElementPackage referElementPackage;
    // optional string content_package = 11;
    public String contentPackage;
    // optional bool sub_page = 12;
    public boolean subPage;
    // optional bool first_load = 13;
    public boolean firstLoad;
    // optional ShowEvent.SubAction sub_action = 14;
    public int subAction;

    public ShowEvent() {
      clear();
    }

    /**
     * Drops the nested messages by nulling the references rather than clearing them, so any
     * UrlPackage or ElementPackage a caller still holds is not modified.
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
     * timeCost and stayLength go out as uint64, so a negative long is sent as a large unsigned
     * value of ten varint bytes. Nested messages are written with a length prefix followed by
     * their own encoding. The two booleans are written only when true.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (action != 0) {
        output.writeInt32(1, action);
      }
      if (type != 0) {
        output.writeInt32(2, type);
      }
      if (status != 0) {
        output.writeInt32(3, status);
      }
      if (actionType != 0) {
        output.writeInt32(4, actionType);
      }
      if (timeCost != 0L) {
        output.writeUInt64(5, timeCost);
      }
      if (stayLength != 0L) {
        output.writeUInt64(6, stayLength);
      }
      if (urlPackage != null) {
        output.writeMessage(7, urlPackage);
      }
      if (elementPackage != null) {
        output.writeMessage(8, elementPackage);
      }
      if (referUrlPackage != null) {
        output.writeMessage(9, referUrlPackage);
      }
      if (referElementPackage != null) {
        output.writeMessage(10, referElementPackage);
      }
      if (!contentPackage.equals("")) {
        output.writeString(11, contentPackage);
      }
      if (subPage) {
        output.writeBool(12, subPage);
      }
      if (firstLoad) {
        output.writeBool(13, firstLoad);
      }
      if (subAction != 0) {
        output.writeInt32(14, subAction);
      }
      super.writeTo(output);
    }

    /**
     * Example: timeCost = 300 adds 1 tag byte plus 2 varint bytes, since 300 needs 9 bits, so 3;
     * subPage = true adds 2 more.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (action != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, action);
      }
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      if (actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, actionType);
      }
      if (timeCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, timeCost);
      }
      if (stayLength != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, stayLength);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, urlPackage);
      }
      if (elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, elementPackage);
      }
      if (referUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, referUrlPackage);
      }
      if (referElementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, referElementPackage);
      }
      if (!contentPackage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, contentPackage);
      }
      if (subPage) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, subPage);
      }
      if (firstLoad) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, firstLoad);
      }
      if (subAction != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, subAction);
      }
      return size;
    }

    /**
     * Each enum field is accepted only when it matches one of its listed constants; otherwise the
     * previous value stays.
     */
    @Override
    public ShowEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case Action.UNKNOWN_ACTION:
              case Action.ENTER:
              case Action.LEAVE:
              case Action.RESUME:
                action = value;
                break;
            }
            break;
          }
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
                type = value;
                break;
            }
            break;
          }
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case Status.UNKNOWN_STATUS:
              case Status.SUCCESS:
              case Status.FAIL:
                status = value;
                break;
            }
            break;
          }
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case ActionType.UNKNOWN_ACTION_TYPE:
              case ActionType.CLICK:
              case ActionType.LEFT_PULL:
              case ActionType.RIGHT_PULL:
              case ActionType.UP_PULL:
              case ActionType.DOWN_PULL:
                actionType = value;
                break;
            }
            break;
          }
          case 40: {
            timeCost = input.readUInt64();
            break;
          }
          case 48: {
            stayLength = input.readUInt64();
            break;
          }
          // Tag 58 is field 7 length-delimited. If urlPackage already exists, the incoming bytes
          // merge into it instead of replacing it, so fields set earlier and absent from this
          // occurrence survive; readMessage limits the nested parse to the length prefix.
          case 58: {
            if (urlPackage == null) {
              urlPackage = new UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
          case 66: {
            if (elementPackage == null) {
              elementPackage = new ElementPackage();
            }
            input.readMessage(elementPackage);
            break;
          }
          case 74: {
            if (referUrlPackage == null) {
              referUrlPackage = new UrlPackage();
            }
            input.readMessage(referUrlPackage);
            break;
          }
          case 82: {
            if (referElementPackage == null) {
              referElementPackage = new ElementPackage();
            }
            input.readMessage(referElementPackage);
            break;
          }
          case 90: {
            contentPackage = input.readString();
            break;
          }
          // Tags 96 and 104 are fields 12 and 13 as varints; any nonzero varint reads as true.
          case 96: {
            subPage = input.readBool();
            break;
          }
          case 104: {
            firstLoad = input.readBool();
            break;
          }
          // Tag 112 is field 14, the highest field number in this message, which still fits a
          // one-byte tag because numbers up to 15 do.
          case 112: {
            int value = input.readInt32();
            switch (value) {
              case SubAction.UNKNOWN_SUB_ACTION:
              case SubAction.PAGE_ENTER:
              case SubAction.PAGE_LEAVE:
              case SubAction.PAGE_RESUME:
              case SubAction.PAGE_PAUSE:
                subAction = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static ShowEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShowEvent(), data);
    }

    public static ShowEvent parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ShowEvent().mergeFrom(input);
    }
  }

  /**
   * Records a task or user operation: enums for type, element type, status, operation type and
   * direction, and a session id string. It also carries the same four optional nested packages as
   * ShowEvent under the same field numbers 7 to 10, plus a content string at 11.
   */
  final class TaskEvent extends
      MessageNano {
    private static volatile TaskEvent[] _emptyArray;
    public static TaskEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TaskEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Eleven constants from 0 to 10; mergeFrom accepts exactly these for field 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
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

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
       int UNKNOWN_TYPE = 0;
       int USER_OPERATION = 1;
       int STAY_LENGTH_STAT_EVENT = 2;
       int BACKGROUND_TASK_EVENT = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationDirection {
       int UNKNOWN_OPERATION_DIRECTION = 0;
       int UP = 1;
       int DOWN = 2;
       int LEFT = 3;
       int RIGHT = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {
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

    /**
     * Nineteen constants from 0 to 18, all accepted for field 2 by mergeFrom.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ElementType {
       int UNKNOWN_ELEMENT_TYPE = 0;
       int BUTTON = 1;
       int LABEL = 2;
       int ICON = 3;
       int IMAGE = 4;
       int MENU = 5;
       int LINK = 6;
       int TAB = 7;
       int INPUT_BOX = 8;
       int OPTION_BOX = 9;
       int NOTIFICATION = 10;
       int CARD = 11;
       int VIEW = 12;
       int PAGE = 13;
       int VIDEO = 14;
       int CELL = 15;
       int BANNER = 16;
       int BUBBLE = 17;
       int POPUP_WINDOW = 18;
    }

    // optional TaskEvent.Type type = 1;
    public int type;
    // optional TaskEvent.ElementType element_type = 2;
    public int elementType;
    // optional TaskEvent.Status status = 3;
    public int status;
    // optional TaskEvent.OperationType operation_type = 4;
    public int operationType;
    // optional TaskEvent.OperationDirection operation_direction = 5;
    public int operationDirection;
    // optional string session_id = 6;
    public String sessionId;
    // optional UrlPackage url_package = 7;
    public UrlPackage urlPackage;
    // optional ElementPackage element_package = 8;
    public ElementPackage elementPackage;
    // optional UrlPackage refer_url_package = 9;
    public UrlPackage referUrlPackage;
    // optional ElementPackage refer_element_package = 10;
    public ElementPackage referElementPackage;
    // optional string content_package = 11;
    public String contentPackage;

    public TaskEvent() {
      clear();
    }

    /**
     * As in ShowEvent, nested messages are detached by nulling rather than cleared in place.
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
     * Every enum here is written as int32, so a negative value set by a caller would take ten
     * varint bytes; none of the listed constants is negative.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (elementType != 0) {
        output.writeInt32(2, elementType);
      }
      if (status != 0) {
        output.writeInt32(3, status);
      }
      if (operationType != 0) {
        output.writeInt32(4, operationType);
      }
      if (operationDirection != 0) {
        output.writeInt32(5, operationDirection);
      }
      if (!sessionId.equals("")) {
        output.writeString(6, sessionId);
      }
      if (urlPackage != null) {
        output.writeMessage(7, urlPackage);
      }
      if (elementPackage != null) {
        output.writeMessage(8, elementPackage);
      }
      if (referUrlPackage != null) {
        output.writeMessage(9, referUrlPackage);
      }
      if (referElementPackage != null) {
        output.writeMessage(10, referElementPackage);
      }
      if (!contentPackage.equals("")) {
        output.writeString(11, contentPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (elementType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, elementType);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, status);
      }
      if (operationType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, operationType);
      }
      if (operationDirection != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, operationDirection);
      }
      if (!sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, sessionId);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, urlPackage);
      }
      if (elementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, elementPackage);
      }
      if (referUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, referUrlPackage);
      }
      if (referElementPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, referElementPackage);
      }
      if (!contentPackage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, contentPackage);
      }
      return size;
    }

    /**
     * Fields 7 to 11 use the same tags and handling as in ShowEvent, so the same nested-message
     * merge rule applies here.
     */
    @Override
    public TaskEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // For field 1 a value of 3 is kept as BACKGROUND_TASK_EVENT, while 4 is skipped and type
          // stays as it was.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case Type.UNKNOWN_TYPE:
              case Type.USER_OPERATION:
              case Type.STAY_LENGTH_STAT_EVENT:
              case Type.BACKGROUND_TASK_EVENT:
                type = value;
                break;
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
                elementType = value;
                break;
            }
            break;
          }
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
                status = value;
                break;
            }
            break;
          }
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
              case OperationType.PULL_DOWN:
              case OperationType.PULL_UP:
                operationType = value;
                break;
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
                operationDirection = value;
                break;
            }
            break;
          }
          // Tag 50 is field 6 length-delimited, decoded from UTF-8 into sessionId.
          case 50: {
            sessionId = input.readString();
            break;
          }
          case 58: {
            if (urlPackage == null) {
              urlPackage = new UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
          case 66: {
            if (elementPackage == null) {
              elementPackage = new ElementPackage();
            }
            input.readMessage(elementPackage);
            break;
          }
          case 74: {
            if (referUrlPackage == null) {
              referUrlPackage = new UrlPackage();
            }
            input.readMessage(referUrlPackage);
            break;
          }
          case 82: {
            if (referElementPackage == null) {
              referElementPackage = new ElementPackage();
            }
            input.readMessage(referElementPackage);
            break;
          }
          case 90: {
            contentPackage = input.readString();
            break;
          }
        }
      }
    }

    public static TaskEvent parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TaskEvent(), data);
    }

    public static TaskEvent parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TaskEvent().mergeFrom(input);
    }
  }

  /**
   * Wraps at most one ShowEvent (field 1) and one TaskEvent (field 2); either, both or neither may
   * be set, since nothing here enforces that only one is present.
   */
  final class EventPackage extends
      MessageNano {
    private static volatile EventPackage[] _emptyArray;
    public static EventPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional ShowEvent showEvent = 1;
    public ShowEvent showEvent;
    // optional TaskEvent taskEvent = 2;
    public TaskEvent taskEvent;

    public EventPackage() {
      clear();
    }

    public EventPackage clear() {
      showEvent = null;
      taskEvent = null;
      cachedSize = -1;
      return this;
    }

    /**
     * A nested message field and a bytes field share wire type 2, so bytes written here can be
     * parsed as a RawEventPackage and the reverse also holds.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (showEvent != null) {
        output.writeMessage(1, showEvent);
      }
      if (taskEvent != null) {
        output.writeMessage(2, taskEvent);
      }
      super.writeTo(output);
    }

    /**
     * Each nested size includes its own length prefix, so a ShowEvent of 20 bytes adds 1 tag byte
     * + 1 length byte + 20 = 22.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (showEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, showEvent);
      }
      if (taskEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, taskEvent);
      }
      return size;
    }

    @Override
    public EventPackage mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // A second occurrence of field 1 in the input merges into the existing ShowEvent rather
          // than replacing it.
          case 10: {
            if (showEvent == null) {
              showEvent = new ShowEvent();
            }
            input.readMessage(showEvent);
            break;
          }
          case 18: {
            if (taskEvent == null) {
              taskEvent = new TaskEvent();
            }
            input.readMessage(taskEvent);
            break;
          }
        }
      }
    }

    public static EventPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventPackage(), data);
    }

    public static EventPackage parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventPackage().mergeFrom(input);
    }
  }

  /**
   * Uses the same field numbers and wire types as EventPackage but holds each event as its encoded
   * bytes, so callers can carry the payloads without decoding them. Passing either array to
   * ShowEvent.parseFrom or TaskEvent.parseFrom recovers the message.
   */
  final class RawEventPackage extends
      MessageNano {
    private static volatile RawEventPackage[] _emptyArray;
    public static RawEventPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RawEventPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional bytes showEvent = 1;
    public byte[] showEvent;
    // optional bytes taskEvent = 2;
    public byte[] taskEvent;

    public RawEventPackage() {
      clear();
    }

    /**
     * Both fields start as the library's shared zero-length array, which writeTo treats as absent.
     */
    public RawEventPackage clear() {
      showEvent = WireFormatNano.EMPTY_BYTES;
      taskEvent = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Arrays.equals compares contents, so any zero-length array, not only EMPTY_BYTES itself,
      // counts as absent and is omitted.
      if (!Arrays.equals(showEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, showEvent);
      }
      if (!Arrays.equals(taskEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, taskEvent);
      }
      super.writeTo(output);
    }

    /**
     * Example: a 100-byte showEvent adds 1 tag byte, 1 length byte and 100 bytes, so 102; from 128
     * bytes on, the length prefix grows to two bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!Arrays.equals(showEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, showEvent);
      }
      if (!Arrays.equals(taskEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, taskEvent);
      }
      return size;
    }

    @Override
    public RawEventPackage mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Unlike EventPackage, a repeated field 1 replaces the earlier bytes outright; nothing
          // is merged.
          case 10: {
            showEvent = input.readBytes();
            break;
          }
          case 18: {
            taskEvent = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Same contract as the other parseFrom methods; the two byte fields come back as undecoded
     * payloads.
     */
    public static RawEventPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RawEventPackage(), data);
    }

    public static RawEventPackage parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RawEventPackage().mergeFrom(input);
    }
  }
}
