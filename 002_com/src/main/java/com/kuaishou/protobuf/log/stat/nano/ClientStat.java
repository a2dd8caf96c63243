/*
 * Defines protobuf-nano message classes that hold client statistics and convert them to and from
 * the protobuf wire format. Every class follows the same cycle: the constructor calls clear() to
 * set protobuf defaults, computeSerializedSize() and writeTo() emit only non-default fields under
 * identical conditions, and mergeFrom() loops over tags until input ends. StatPackage nests one
 * instance of each event type as fields 1 to 11. RawStatPackage reuses those field numbers but
 * keeps each event as undecoded bytes. The nested annotation interfaces list the allowed int
 * values, and mergeFrom drops any enum value outside them.
 */
package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Serves only as a namespace: members of an interface are implicitly public and static, so every
 * class below is a static nested class, reachable as ClientStat.LaunchEvent and so on, with no
 * outer instance.
 */
public interface ClientStat {

  /**
   * 客户端启动事件
   */
  final class LaunchEvent extends
      MessageNano {

    /**
     * Holds one zero-length array shared by all callers and created on first use; volatile, so a
     * thread that reads it as non-null also sees the finished array.
     */
    private static volatile LaunchEvent[] _emptyArray;
    /**
     * Uses double-checked locking: the unlocked null test skips the lock once the array exists,
     * and the second test inside the lock keeps two racing threads from both creating one. The
     * lock is a single library object shared by every message class here, so first calls on
     * different classes also wait on each other.
     */
    public static LaunchEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LaunchEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 启动来源
     */
    public int source;

    /**
     * 是否是冷启动
     */
    public boolean cold;

    /**
     * 启动时长
     */
    public long timeCost;

    /**
     * 启动详情
     */
    public String detail;

    /**
     * 启动到达页面
     */
    public String target;

    /**
     * 框架初始化耗时
     */
    public long frameworkCost;

    /**
     * 拉取数据耗时
     */
    public long fetchDataCost;

    /**
     * 全部可见耗时
     */
    public long allVisibleCost;

    /**
     * 元素数
     */
    public long elementCount;

    /**
     * 是否命中缓存
     */
    public boolean useCache;

    /**
     * 启动模式
     */
    public int mode;

    /**
     * push id
     */
    public String pushId;

    /**
     * 首页耗时
     */
    public long homePostCost;

    /**
     * Delegates to clear(), so a new instance and a reset one start identically, with every string
     * set to "" and never null; writeTo calls equals on those strings, so they must stay non-null.
     */
    public LaunchEvent() {
      clear();
    }

    /**
     * Resets every field to its protobuf default and returns this for chaining. Setting cachedSize
     * to -1 marks the stored serialized size as not yet computed, so a size cached for earlier
     * values is not reused after the reset.
     */
    public LaunchEvent clear() {
      source = 0;
      cold = false;
      timeCost = 0L;
      detail = "";
      target = "";
      frameworkCost = 0L;
      fetchDataCost = 0L;
      allVisibleCost = 0L;
      elementCount = 0L;
      useCache = false;
      mode = 0;
      pushId = "";
      homePostCost = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each field as a tag and a value only when it differs from the default clear() set, so
     * 0, false and "" never reach the wire, and a reader cannot tell them from unset. Fields go
     * out in ascending number, 1 to 13, and super.writeTo runs last for anything the base class
     * writes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      // An int32 field is a signed varint, so a negative source would take ten value bytes. The
      // Source values 0 to 6 each take one byte after the one-byte tag 8 (field 1 shifted left
      // three bits, wire type 0).
      if (source != 0) {
        output.writeInt32(1, source);
      }
      if (cold) {
        output.writeBool(2, cold);
      }
      if (timeCost != 0L) {
        // Sends timeCost as an unsigned 64-bit varint carrying seven bits per byte. For example,
        // 300 becomes the two bytes 0xAC 0x02, plus the tag byte 24 (3<<3), for three bytes in
        // all.
        output.writeUInt64(3, timeCost);
      }
      // Compares with equals("") instead of testing length. Any empty string is skipped, and a
      // null here would throw, which is why clear() never leaves one.
      if (!detail.equals("")) {
        output.writeString(4, detail);
      }
      if (!target.equals("")) {
        output.writeString(5, target);
      }
      if (frameworkCost != 0L) {
        output.writeUInt64(6, frameworkCost);
      }
      if (fetchDataCost != 0L) {
        output.writeUInt64(7, fetchDataCost);
      }
      if (allVisibleCost != 0L) {
        output.writeUInt64(8, allVisibleCost);
      }
      if (elementCount != 0L) {
        output.writeUInt64(9, elementCount);
      }
      if (useCache) {
        output.writeBool(10, useCache);
      }
      if (mode != 0) {
        output.writeInt32(11, mode);
      }
      if (!pushId.equals("")) {
        output.writeString(12, pushId);
      }
      if (homePostCost != 0L) {
        output.writeUInt64(13, homePostCost);
      }
      super.writeTo(output);
    }

    /**
     * Must apply exactly the same skip conditions as writeTo, field by field. When this message is
     * nested, the total becomes the length written in front of its bytes, so if the two methods
     * disagree the enclosing message is misframed.
     */
    @Override
    protected int computeSerializedSize() {
      // Starts from the base class's count, so whatever super.writeTo adds is included in the
      // total.
      int size = super.computeSerializedSize();
      if (source != 0) {
        // For example, source = PUSH (6) costs one tag byte plus one value byte, so this adds 2.
        size += CodedOutputByteBufferNano.computeInt32Size(1, source);
      }
      if (cold) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, cold);
      }
      if (timeCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(3, timeCost);
      }
      // A string costs a tag byte, a varint length and its UTF-8 bytes. A detail of 10 ASCII
      // characters adds 1 + 1 + 10 = 12.
      if (!detail.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, detail);
      }
      if (!target.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, target);
      }
      if (frameworkCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, frameworkCost);
      }
      if (fetchDataCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, fetchDataCost);
      }
      if (allVisibleCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(8, allVisibleCost);
      }
      if (elementCount != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(9, elementCount);
      }
      if (useCache) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, useCache);
      }
      if (mode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, mode);
      }
      if (!pushId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, pushId);
      }
      if (homePostCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(13, homePostCost);
      }
      return size;
    }

    /**
     * Each case label is the full tag: field number shifted left three bits, or'ed with the wire
     * type. So 8 is field 1 as a varint, and 34 is field 4 length-delimited (4<<3|2). When a field
     * appears twice, the later assignment wins.
     */
    @Override
    public LaunchEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        // readTag returns 0 at the end of the input. Case 0 turns that into a normal return of
        // this.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Only the seven Source values are stored. Any other value, such as 9, is still read to
          // move past it, then dropped, leaving source as it was (0 after clear()).
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case Source.UNKNOWN_SOURCE:
              case Source.LAUNCHER:
              case Source.NOTIFICATION_BAR:
              case Source.WEB_VIEW:
              case Source.URI:
              case Source.APP:
              case Source.PUSH:
                source = value;
                break;
            }
            break;
          }
          // A bool arrives as a varint; readBool treats any non-zero value as true.
          case 16: {
            cold = input.readBool();
            break;
          }
          case 24: {
            timeCost = input.readUInt64();
            break;
          }
          case 34: {
            detail = input.readString();
            break;
          }
          case 42: {
            target = input.readString();
            break;
          }
          case 48: {
            frameworkCost = input.readUInt64();
            break;
          }
          case 56: {
            fetchDataCost = input.readUInt64();
            break;
          }
          case 64: {
            allVisibleCost = input.readUInt64();
            break;
          }
          case 72: {
            elementCount = input.readUInt64();
            break;
          }
          case 80: {
            useCache = input.readBool();
            break;
          }
          // Applies the same filter to mode: values 0 to 3 are kept, and anything else is consumed
          // and ignored.
          case 88: {
            int value = input.readInt32();
            switch (value) {
              case Mode.UNKNOWN_MODE:
              case Mode.COLD:
              case Mode.HOT:
              case Mode.RESUME:
                mode = value;
                break;
            }
            break;
          }
          case 98: {
            pushId = input.readString();
            break;
          }
          case 104: {
            homePostCost = input.readUInt64();
            break;
          }
          // Any other tag, such as a field number this class has no case for, is skipped by the
          // library. It returns false for a tag that closes a group, which ends this parse and
          // returns what was read so far.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Creates a fresh instance and fills it from the whole array through the library's static
     * mergeFrom, so fields not present in data keep the defaults from clear().
     */
    public static LaunchEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new LaunchEvent(), data);
    }

    /**
     * Reads from the stream's current position until readTag returns 0 at the end of input, so the
     * stream should cover just this message's bytes.
     */
    public static LaunchEvent parseFrom(CodedInputByteBufferNano input) {
      return new LaunchEvent().mergeFrom(input);
    }

    /**
     * 启动来源的枚举
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
      /**
       * Members of an annotation interface are implicitly static final, so these are compile-time
       * constants usable as case labels in mergeFrom. SOURCE retention means the annotation leaves
       * no trace in compiled classes. mergeFrom accepts exactly these seven values.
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
     * 启动模式的枚举，冷启动、热启动、恢复启动
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
      /**
       * The mode filter in mergeFrom lists exactly these four values. A constant added here but
       * not to that switch would be dropped from every parsed message.
       */
      int UNKNOWN_MODE = 0;
      int COLD = 1;
      int HOT = 2;
      int RESUME = 3;
    }
  }

  /**
   * 应用使用时长统计
   */
  final class AppUsageStatEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class, created lazily under the library lock, as
     * in LaunchEvent.
     */
    private static volatile AppUsageStatEvent[] _emptyArray;
    public static AppUsageStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppUsageStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * app使用时长
     */
    public long appUseDuration;

    /**
     * 滑动过的item数量
     */
    public int itemCountScrolled;

    /**
     * 滑动过的屏数
     */
    public int screenCountScrolled;

    /**
     * 最后访问的页面信息
     */
    public ClientEvent.UrlPackage lastUrlPackage;

    /**
     * Runs clear(), so lastUrlPackage starts null, meaning absent rather than empty.
     */
    public AppUsageStatEvent() {
      clear();
    }

    /**
     * Nulls lastUrlPackage instead of clearing it in place. An instance that another object still
     * references is not changed.
     */
    public AppUsageStatEvent clear() {
      appUseDuration = 0L;
      itemCountScrolled = 0;
      screenCountScrolled = 0;
      lastUrlPackage = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 4 in order. The two int counters go out as uint32, so a negative int
     * would be written as its unsigned 32-bit value in five bytes, and readUInt32 would give back
     * the same int.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (appUseDuration != 0L) {
        output.writeUInt64(1, appUseDuration);
      }
      if (itemCountScrolled != 0) {
        output.writeUInt32(2, itemCountScrolled);
      }
      if (screenCountScrolled != 0) {
        output.writeUInt32(3, screenCountScrolled);
      }
      // Writes a nested message whenever the reference is non-null, whatever it holds; only null
      // leaves it out. So an all-default UrlPackage still costs a tag and a length byte.
      if (lastUrlPackage != null) {
        output.writeMessage(4, lastUrlPackage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (appUseDuration != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, appUseDuration);
      }
      if (itemCountScrolled != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, itemCountScrolled);
      }
      if (screenCountScrolled != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, screenCountScrolled);
      }
      // Must match the null test in writeTo. computeMessageSize counts the tag, the varint length
      // and the nested message's own size.
      if (lastUrlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, lastUrlPackage);
      }
      return size;
    }

    /**
     * Loops over tags until the end of input. Tags 8, 16 and 24 are varint fields 1 to 3, and 34
     * is field 4, length-delimited.
     */
    @Override
    public AppUsageStatEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            appUseDuration = input.readUInt64();
            break;
          }
          case 16: {
            itemCountScrolled = input.readUInt32();
            break;
          }
          case 24: {
            screenCountScrolled = input.readUInt32();
            break;
          }
          case 34: {
            // Reuses an existing UrlPackage rather than replacing it. A second field 4 in the
            // input merges into the first: fields it carries override, and the others keep their
            // earlier values.
            if (lastUrlPackage == null) {
              lastUrlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(lastUrlPackage);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance.
     */
    public static AppUsageStatEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new AppUsageStatEvent(), data);
    }

    public static AppUsageStatEvent parseFrom(CodedInputByteBufferNano input) {
      return new AppUsageStatEvent().mergeFrom(input);
    }
  }

  /**
   * 应用列表统计
   */
  final class ApplicationStatEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array of this class, built on first request.
     */
    private static volatile ApplicationStatEvent[] _emptyArray;
    public static ApplicationStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ApplicationStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 应用列表包
     */
    public ClientBase.ApplicationPackage[] app;

    /**
     * Runs clear(), so app starts as a non-null empty array.
     */
    public ApplicationStatEvent() {
      clear();
    }

    /**
     * Sets app to the array from ClientBase.ApplicationPackage.emptyArray() rather than null. The
     * null checks in writeTo and computeSerializedSize still allow a caller to assign null.
     */
    public ApplicationStatEvent clear() {
      app = ClientBase.ApplicationPackage.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-null element as its own field 1 entry, in array order. Null slots are
     * skipped, so decoding gives back a shorter array: [a, null, b] writes two entries and parses
     * as [a, b].
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (app != null && app.length > 0) {
        for (int i = 0; i < app.length; i++) {
          ClientBase.ApplicationPackage element = app[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Sums computeMessageSize over the same non-null elements, counting each element's tag and
     * length prefix. The skip rule must stay the same as in writeTo.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (app != null && app.length > 0) {
        for (int i = 0; i < app.length; i++) {
          ClientBase.ApplicationPackage element = app[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public ApplicationStatEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Counts how many consecutive tag-10 entries follow, starting with the one just read,
          // then rewinds, so the array grows once per run instead of once per element. New
          // elements are added after any existing ones: with 2 held and a run of 3, newArray has 5
          // slots, the copy fills 0 and 1, and slots 2 to 4 are parsed.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = app == null ? 0 : app.length;
            ClientBase.ApplicationPackage[] newArray = new ClientBase.ApplicationPackage[i + arrayLength];
            if (i != 0) {
              System.arraycopy(app, 0, newArray, 0, i);
            }
            // Between elements, readTag consumes the next tag. The count already established that
            // this tag is another 10, so it needs no check.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClientBase.ApplicationPackage();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ClientBase.ApplicationPackage();
            // Leaves the tag after the run unread, so the outer loop's readTag can dispatch it
            // normally.
            input.readMessage(newArray[i]);
            // Assigns app only after every element is read. If a read throws, app keeps its
            // previous array.
            app = newArray;
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Creates and fills a new instance from a full byte array. Repeated entries arrive in the
     * order they were written.
     */
    public static ApplicationStatEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new ApplicationStatEvent(), data);
    }

    public static ApplicationStatEvent parseFrom(CodedInputByteBufferNano input) {
      return new ApplicationStatEvent().mergeFrom(input);
    }
  }

  /**
   * 异常事件日志
   */
  final class ExceptionEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class, set once under the library lock.
     */
    private static volatile ExceptionEvent[] _emptyArray;
    public static ExceptionEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExceptionEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 异常类型
     */
    public int type;

    /**
     * 异常信息
     */
    public String message;

    /**
     * 页面信息
     */
    public ClientEvent.UrlPackage urlPackage;

    /**
     * 异常标识符
     */
    public String flag;

    /**
     * Runs clear(), so message and flag start as "" and urlPackage as null.
     */
    public ExceptionEvent() {
      clear();
    }

    /**
     * Resets the four fields to their defaults and marks the cached size as stale with -1.
     */
    public ExceptionEvent clear() {
      type = 0;
      message = "";
      urlPackage = null;
      flag = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 4 in order: type as int32, two strings skipped when empty, and urlPackage
     * whenever it is non-null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      if (urlPackage != null) {
        output.writeMessage(3, urlPackage);
      }
      if (!flag.equals("")) {
        output.writeString(4, flag);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      if (urlPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, urlPackage);
      }
      if (!flag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, flag);
      }
      return size;
    }

    /**
     * Uses tag 8 for the type varint, 18 and 34 for the two strings (fields 2 and 4, wire type 2),
     * and 26 for the nested urlPackage.
     */
    @Override
    public ExceptionEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Accepts exactly the eight Type values, 0 to 7. Any other number is read and dropped,
            // leaving type unchanged.
            int value = input.readInt32();
            switch (value) {
              case Type.UNKNOWN_TYPE:
              case Type.CRASH:
              case Type.EXCEPTION:
              case Type.ANR:
              case Type.NATIVE_CRASH:
              case Type.OOM:
              case Type.FLUTTER_EXCEPTION:
              case Type.OOM_STACKS:
                type = value;
                break;
            }
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          case 26: {
            // Creates urlPackage on first sight and merges any later occurrence into the same
            // object.
            if (urlPackage == null) {
              urlPackage = new ClientEvent.UrlPackage();
            }
            input.readMessage(urlPackage);
            break;
          }
          case 34: {
            flag = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance. Type values outside 0 to 7 in the data come
     * back as 0 when type was never set by an accepted value.
     */
    public static ExceptionEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new ExceptionEvent(), data);
    }

    public static ExceptionEvent parseFrom(CodedInputByteBufferNano input) {
      return new ExceptionEvent().mergeFrom(input);
    }

    /**
     * 异常类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      /**
       * These eight constants are the only values mergeFrom keeps for type. Writing accepts any
       * int, so a value outside this list survives writeTo but is dropped when read back.
       */
      int UNKNOWN_TYPE = 0;
      int CRASH = 1;
      int EXCEPTION = 2;
      int ANR = 3;
      int NATIVE_CRASH = 4;
      int OOM = 5;
      int FLUTTER_EXCEPTION = 6;
      int OOM_STACKS = 7;
    }
  }

  /**
   * 设备属性日志
   */
  final class DeviceStatEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class, created lazily.
     */
    private static volatile DeviceStatEvent[] _emptyArray;
    public static DeviceStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DeviceStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 系统版本
     */
    public String osVersion;

    /**
     * 设备型号
     */
    public String model;

    /**
     * CPU核数
     */
    public int cpuCores;

    /**
     * 内存
     */
    public int memory;

    /**
     * 屏幕DPI
     */
    public int densityDpi;

    /**
     * 屏幕宽度
     */
    public int screenWidth;

    /**
     * 屏幕高度
     */
    public int screenHeight;

    /**
     * 电池温度
     */
    public int batteryTemperature;

    /**
     * CPU使用率
     */
    public double cpuUsage;

    /**
     * 内存使用率
     */
    public double memoryUsage;

    /**
     * 电量
     */
    public double battery;

    /**
     * 是否正在充电
     */
    public boolean charging;

    /**
     * 音量
     */
    public double volume;

    /**
     * 屏幕亮度
     */
    public double brightness;

    /**
     * 是否插入耳机
     */
    public boolean usingEarphone;

    /**
     * 总磁盘空间
     */
    public int diskAll;

    /**
     * 剩余磁盘空间
     */
    public int diskFree;

    /**
     * 应用占用磁盘空间
     */
    public int appDiskUsed;

    /**
     * imei列表
     */
    public String[] imeis;

    /**
     * imsi
     */
    public String imsi;

    /**
     * 是否被root
     */
    public boolean jailBroken;

    /**
     * root详情
     */
    public String jailBrokenDetail;

    /**
     * 是否debuggable
     */
    public boolean gdb;

    /**
     * 广告标识
     */
    public String adId;

    /**
     * 通知设置
     */
    public NotificationSettingPackage notificationSetting;

    /**
     * 权限开关及状态
     */
    public SwitchAuthorizationStatusPackage[] permissionAuthorizationStatus;

    /**
     * 友盟device id
     */
    public String umengId;

    /**
     * 数盟device id
     */
    public String shumengId;

    /**
     * android id
     */
    public String androidId;

    /**
     * imei（单卡）
     */
    public String imei;

    /**
     * mac
     */
    public String mac;

    /**
     * Runs clear(), so all twenty-one string fields, the imeis array and the permission array
     * start non-null, which writeTo depends on.
     */
    public DeviceStatEvent() {
      clear();
    }

    /**
     * Sets imeis to the library's shared empty string array and permissionAuthorizationStatus to
     * SwitchAuthorizationStatusPackage's shared zero-length array. notificationSetting is set to
     * null, meaning absent; doubles become 0D and ints 0.
     */
    public DeviceStatEvent clear() {
      osVersion = "";
      model = "";
      cpuCores = 0;
      memory = 0;
      densityDpi = 0;
      screenWidth = 0;
      screenHeight = 0;
      batteryTemperature = 0;
      cpuUsage = 0D;
      memoryUsage = 0D;
      battery = 0D;
      charging = false;
      volume = 0D;
      brightness = 0D;
      usingEarphone = false;
      diskAll = 0;
      diskFree = 0;
      appDiskUsed = 0;
      imeis = WireFormatNano.EMPTY_STRING_ARRAY;
      imsi = "";
      jailBroken = false;
      jailBrokenDetail = "";
      gdb = false;
      adId = "";
      notificationSetting = null;
      permissionAuthorizationStatus = SwitchAuthorizationStatusPackage.emptyArray();
      umengId = "";
      shumengId = "";
      androidId = "";
      imei = "";
      mac = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 31 in ascending order, skipping defaults. Ints go out as uint32, doubles
     * as fixed eight-byte values, and the two repeated fields as one entry per non-null element.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (!osVersion.equals("")) {
        output.writeString(1, osVersion);
      }
      if (!model.equals("")) {
        output.writeString(2, model);
      }
      if (cpuCores != 0) {
        output.writeUInt32(3, cpuCores);
      }
      if (memory != 0) {
        output.writeUInt32(4, memory);
      }
      if (densityDpi != 0) {
        output.writeUInt32(5, densityDpi);
      }
      if (screenWidth != 0) {
        output.writeUInt32(6, screenWidth);
      }
      if (screenHeight != 0) {
        output.writeUInt32(7, screenHeight);
      }
      if (batteryTemperature != 0) {
        output.writeUInt32(8, batteryTemperature);
      }
      // Compares doubles by bit pattern, not with !=. So 0.0 is skipped, but -0.0 is written
      // because its sign bit makes its bits differ. NaN is written too, since its bits never equal
      // those of 0.0.
      if (Double.doubleToLongBits(cpuUsage) != Double.doubleToLongBits(0D)) {
        output.writeDouble(9, cpuUsage);
      }
      if (Double.doubleToLongBits(memoryUsage) != Double.doubleToLongBits(0D)) {
        output.writeDouble(10, memoryUsage);
      }
      if (Double.doubleToLongBits(battery) != Double.doubleToLongBits(0D)) {
        output.writeDouble(11, battery);
      }
      if (charging) {
        output.writeBool(12, charging);
      }
      if (Double.doubleToLongBits(volume) != Double.doubleToLongBits(0D)) {
        output.writeDouble(13, volume);
      }
      if (Double.doubleToLongBits(brightness) != Double.doubleToLongBits(0D)) {
        output.writeDouble(14, brightness);
      }
      if (usingEarphone) {
        output.writeBool(15, usingEarphone);
      }
      if (diskAll != 0) {
        output.writeUInt32(16, diskAll);
      }
      if (diskFree != 0) {
        output.writeUInt32(17, diskFree);
      }
      if (appDiskUsed != 0) {
        output.writeUInt32(18, appDiskUsed);
      }
      // Writes each non-null string as its own field 19 entry. A non-null empty string here is
      // still written, unlike the single-string fields, which skip "".
      if (imeis != null && imeis.length > 0) {
        for (int i = 0; i < imeis.length; i++) {
          String element = imeis[i];
          if (element != null) {
            output.writeString(19, element);
          }
        }
      }
      if (!imsi.equals("")) {
        output.writeString(20, imsi);
      }
      if (jailBroken) {
        output.writeBool(21, jailBroken);
      }
      if (!jailBrokenDetail.equals("")) {
        output.writeString(22, jailBrokenDetail);
      }
      if (gdb) {
        output.writeBool(23, gdb);
      }
      if (!adId.equals("")) {
        output.writeString(24, adId);
      }
      // Writes notificationSetting whenever it is non-null, even when all of its eight ints are 0;
      // in that case it costs a two-byte tag and a zero length.
      if (notificationSetting != null) {
        output.writeMessage(25, notificationSetting);
      }
      // Writes each non-null entry as a separate field 26 message. Null slots are dropped, so a
      // decoded array comes back shorter.
      if (permissionAuthorizationStatus != null && permissionAuthorizationStatus.length > 0) {
        for (int i = 0; i < permissionAuthorizationStatus.length; i++) {
          SwitchAuthorizationStatusPackage element = permissionAuthorizationStatus[i];
          if (element != null) {
            output.writeMessage(26, element);
          }
        }
      }
      if (!umengId.equals("")) {
        output.writeString(27, umengId);
      }
      if (!shumengId.equals("")) {
        output.writeString(28, shumengId);
      }
      if (!androidId.equals("")) {
        output.writeString(29, androidId);
      }
      if (!imei.equals("")) {
        output.writeString(30, imei);
      }
      if (!mac.equals("")) {
        output.writeString(31, mac);
      }
      super.writeTo(output);
    }

    /**
     * Must apply writeTo's conditions in the same order. The result becomes this message's length
     * prefix when it is nested in StatPackage.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!osVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, osVersion);
      }
      if (!model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, model);
      }
      if (cpuCores != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, cpuCores);
      }
      if (memory != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(4, memory);
      }
      if (densityDpi != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, densityDpi);
      }
      if (screenWidth != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(6, screenWidth);
      }
      if (screenHeight != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(7, screenHeight);
      }
      if (batteryTemperature != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(8, batteryTemperature);
      }
      // A double costs its one-byte tag plus eight fixed bytes, so this adds 1 + 8 = 9 when
      // cpuUsage is non-zero by bit pattern.
      if (Double.doubleToLongBits(cpuUsage) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(9, cpuUsage);
      }
      if (Double.doubleToLongBits(memoryUsage) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(10, memoryUsage);
      }
      if (Double.doubleToLongBits(battery) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(11, battery);
      }
      if (charging) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, charging);
      }
      if (Double.doubleToLongBits(volume) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(13, volume);
      }
      if (Double.doubleToLongBits(brightness) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(14, brightness);
      }
      if (usingEarphone) {
        size += CodedOutputByteBufferNano.computeBoolSize(15, usingEarphone);
      }
      // From field 16 on, tags exceed 127 and take two varint bytes. diskAll = 64 costs 2 + 1 = 3
      // bytes.
      if (diskAll != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(16, diskAll);
      }
      if (diskFree != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(17, diskFree);
      }
      if (appDiskUsed != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(18, appDiskUsed);
      }
      // Sizes the strings without their tags, then adds the tags all at once for the non-null
      // elements counted in dataCount.
      if (imeis != null && imeis.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < imeis.length; i++) {
          String element = imeis[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        // Field 19's tag is 154 (19<<3|2), and any value above 127 needs two varint bytes. Three
        // non-null 15-character ASCII imeis therefore cost 3 × (1 + 15) for lengths and bytes,
        // plus 3 × 2 for tags: 54 bytes.
        size += dataSize;
        // Two tag bytes per element for field 19.
        size += 2 * dataCount;
      }
      if (!imsi.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(20, imsi);
      }
      if (jailBroken) {
        size += CodedOutputByteBufferNano.computeBoolSize(21, jailBroken);
      }
      if (!jailBrokenDetail.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(22, jailBrokenDetail);
      }
      if (gdb) {
        size += CodedOutputByteBufferNano.computeBoolSize(23, gdb);
      }
      if (!adId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(24, adId);
      }
      if (notificationSetting != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(25, notificationSetting);
      }
      if (permissionAuthorizationStatus != null && permissionAuthorizationStatus.length > 0) {
        for (int i = 0; i < permissionAuthorizationStatus.length; i++) {
          SwitchAuthorizationStatusPackage element = permissionAuthorizationStatus[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, element);
          }
        }
      }
      if (!umengId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(27, umengId);
      }
      if (!shumengId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(28, shumengId);
      }
      if (!androidId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(29, androidId);
      }
      if (!imei.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(30, imei);
      }
      if (!mac.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(31, mac);
      }
      return size;
    }

    /**
     * Cases 73, 81, 89, 105 and 113 are the double fields 9, 10, 11, 13 and 14, with wire type 1
     * for fixed 64-bit (9<<3|1 = 73). From 128 on, tags belong to fields 16 and higher.
     */
    @Override
    public DeviceStatEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            osVersion = input.readString();
            break;
          }
          case 18: {
            model = input.readString();
            break;
          }
          // Reads into an int with readUInt32, so a value above the signed range, as writeUInt32
          // produces from a negative int, comes back as that same negative int.
          case 24: {
            cpuCores = input.readUInt32();
            break;
          }
          case 32: {
            memory = input.readUInt32();
            break;
          }
          case 40: {
            densityDpi = input.readUInt32();
            break;
          }
          case 48: {
            screenWidth = input.readUInt32();
            break;
          }
          case 56: {
            screenHeight = input.readUInt32();
            break;
          }
          case 64: {
            batteryTemperature = input.readUInt32();
            break;
          }
          // Reads exactly eight bytes as a little-endian IEEE double, matching writeDouble.
          case 73: {
            cpuUsage = input.readDouble();
            break;
          }
          case 81: {
            memoryUsage = input.readDouble();
            break;
          }
          case 89: {
            battery = input.readDouble();
            break;
          }
          case 96: {
            charging = input.readBool();
            break;
          }
          case 105: {
            volume = input.readDouble();
            break;
          }
          case 113: {
            brightness = input.readDouble();
            break;
          }
          case 120: {
            usingEarphone = input.readBool();
            break;
          }
          case 128: {
            diskAll = input.readUInt32();
            break;
          }
          case 136: {
            diskFree = input.readUInt32();
            break;
          }
          case 144: {
            appDiskUsed = input.readUInt32();
            break;
          }
          case 154: {
            // Counts consecutive tag-154 entries and appends them after the current imeis. With 1
            // string held and a run of 2, the new array has 3 slots, and strings are read into
            // slots 1 and 2.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
            int i = imeis == null ? 0 : imeis.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(imeis, 0, newArray, 0, i);
            }
            // Consumes each known-repeated tag between strings. The last string is read without
            // one, so the outer loop sees the next field's tag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            imeis = newArray;
            break;
          }
          case 162: {
            imsi = input.readString();
            break;
          }
          case 168: {
            jailBroken = input.readBool();
            break;
          }
          case 178: {
            jailBrokenDetail = input.readString();
            break;
          }
          case 184: {
            gdb = input.readBool();
            break;
          }
          case 194: {
            adId = input.readString();
            break;
          }
          case 202: {
            // Creates notificationSetting on first sight and merges later occurrences of field 25
            // into the same object.
            if (notificationSetting == null) {
              notificationSetting = new NotificationSettingPackage();
            }
            input.readMessage(notificationSetting);
            break;
          }
          case 210: {
            // Handles field 26 in runs, like imeis. Entries are appended as fresh instances and
            // each is parsed in place, so existing entries are never merged with new ones.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 210);
            int i = permissionAuthorizationStatus == null ? 0 : permissionAuthorizationStatus.length;
            SwitchAuthorizationStatusPackage[] newArray = new SwitchAuthorizationStatusPackage[i + arrayLength];
            if (i != 0) {
              System.arraycopy(permissionAuthorizationStatus, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SwitchAuthorizationStatusPackage();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SwitchAuthorizationStatusPackage();
            input.readMessage(newArray[i]);
            // Replaces the array only after the whole run is read. A failed read leaves the old
            // array in place.
            permissionAuthorizationStatus = newArray;
            break;
          }
          case 218: {
            umengId = input.readString();
            break;
          }
          case 226: {
            shumengId = input.readString();
            break;
          }
          case 234: {
            androidId = input.readString();
            break;
          }
          case 242: {
            imei = input.readString();
            break;
          }
          case 250: {
            mac = input.readString();
            break;
          }
          default: {
            // Skips any unlisted tag through the library. A false result, for a group-end tag,
            // stops the parse and returns this.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance, starting from the defaults that the
     * constructor's clear() sets.
     */
    public static DeviceStatEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new DeviceStatEvent(), data);
    }

    public static DeviceStatEvent parseFrom(CodedInputByteBufferNano input) {
      return new DeviceStatEvent().mergeFrom(input);
    }
  }

  /**
   * Holds eight int32 settings as fields 1 to 8. On parse, authorizationStatus is limited to
   * AuthorizationStatus, alertStyle to AlertStyle, and the six others to NotificationSetting;
   * DeviceStatEvent carries it as field 25.
   */
  final class NotificationSettingPackage extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class, built once on first request.
     */
    private static volatile NotificationSettingPackage[] _emptyArray;
    public static NotificationSettingPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NotificationSettingPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 通知权限
     */
    public int authorizationStatus;

    /**
     * 声音通知
     */
    public int soundSetting;

    /**
     * 角标
     */
    public int badgeSetting;

    /**
     * alert banners
     */
    public int alertSetting;

    /**
     * 通知中心的通知
     */
    public int notificationCenterSetting;

    /**
     * 锁屏界面的通知
     */
    public int lockScreenSetting;

    /**
     * car play的通知
     */
    public int carPlaySetting;

    /**
     * 通知样式
     */
    public int alertStyle;

    /**
     * Runs clear(), so all eight settings start at 0, the UNKNOWN value of each of the three value
     * sets.
     */
    public NotificationSettingPackage() {
      clear();
    }

    /**
     * Sets every setting to 0, which writeTo then omits entirely, so a cleared instance serializes
     * to nothing beyond what the base class adds.
     */
    public NotificationSettingPackage clear() {
      authorizationStatus = 0;
      soundSetting = 0;
      badgeSetting = 0;
      alertSetting = 0;
      notificationCenterSetting = 0;
      lockScreenSetting = 0;
      carPlaySetting = 0;
      alertStyle = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-zero setting as an int32 varint with tags 8 to 64. A value of 3 costs two
     * bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (authorizationStatus != 0) {
        output.writeInt32(1, authorizationStatus);
      }
      if (soundSetting != 0) {
        output.writeInt32(2, soundSetting);
      }
      if (badgeSetting != 0) {
        output.writeInt32(3, badgeSetting);
      }
      if (alertSetting != 0) {
        output.writeInt32(4, alertSetting);
      }
      if (notificationCenterSetting != 0) {
        output.writeInt32(5, notificationCenterSetting);
      }
      if (lockScreenSetting != 0) {
        output.writeInt32(6, lockScreenSetting);
      }
      if (carPlaySetting != 0) {
        output.writeInt32(7, carPlaySetting);
      }
      if (alertStyle != 0) {
        output.writeInt32(8, alertStyle);
      }
      super.writeTo(output);
    }

    /**
     * Adds two bytes for each setting that is non-zero and between 1 and 127. This must stay in
     * step with writeTo's conditions.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (authorizationStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, authorizationStatus);
      }
      if (soundSetting != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, soundSetting);
      }
      if (badgeSetting != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, badgeSetting);
      }
      if (alertSetting != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, alertSetting);
      }
      if (notificationCenterSetting != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, notificationCenterSetting);
      }
      if (lockScreenSetting != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, lockScreenSetting);
      }
      if (carPlaySetting != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, carPlaySetting);
      }
      if (alertStyle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, alertStyle);
      }
      return size;
    }

    /**
     * Reads one varint per case and keeps it only if it belongs to the value set for that field.
     */
    @Override
    public NotificationSettingPackage mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Keeps only AuthorizationStatus values 0 to 3; a 5 on the wire is consumed and
            // ignored.
            int value = input.readInt32();
            switch (value) {
              case AuthorizationStatus.UNKNOWN1:
              case AuthorizationStatus.NOT_DETERMINED:
              case AuthorizationStatus.DENIED:
              case AuthorizationStatus.AUTHORIZED:
                authorizationStatus = value;
                break;
            }
            break;
          }
          case 16: {
            // Fields 2 to 7 all share the four NotificationSetting values. An out-of-range value
            // is dropped, and the field keeps whatever it held before this tag.
            int value = input.readInt32();
            switch (value) {
              case NotificationSetting.UNKNOWN2:
              case NotificationSetting.NOT_SUPPORTED:
              case NotificationSetting.DISABLED:
              case NotificationSetting.ENABLED:
                soundSetting = value;
                break;
            }
            break;
          }
          case 24: {
            int value = input.readInt32();
            switch (value) {
              case NotificationSetting.UNKNOWN2:
              case NotificationSetting.NOT_SUPPORTED:
              case NotificationSetting.DISABLED:
              case NotificationSetting.ENABLED:
                badgeSetting = value;
                break;
            }
            break;
          }
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case NotificationSetting.UNKNOWN2:
              case NotificationSetting.NOT_SUPPORTED:
              case NotificationSetting.DISABLED:
              case NotificationSetting.ENABLED:
                alertSetting = value;
                break;
            }
            break;
          }
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case NotificationSetting.UNKNOWN2:
              case NotificationSetting.NOT_SUPPORTED:
              case NotificationSetting.DISABLED:
              case NotificationSetting.ENABLED:
                notificationCenterSetting = value;
                break;
            }
            break;
          }
          case 48: {
            int value = input.readInt32();
            switch (value) {
              case NotificationSetting.UNKNOWN2:
              case NotificationSetting.NOT_SUPPORTED:
              case NotificationSetting.DISABLED:
              case NotificationSetting.ENABLED:
                lockScreenSetting = value;
                break;
            }
            break;
          }
          case 56: {
            int value = input.readInt32();
            switch (value) {
              case NotificationSetting.UNKNOWN2:
              case NotificationSetting.NOT_SUPPORTED:
              case NotificationSetting.DISABLED:
              case NotificationSetting.ENABLED:
                carPlaySetting = value;
                break;
            }
            break;
          }
          case 64: {
            // Keeps only AlertStyle values 0 to 3 for field 8.
            int value = input.readInt32();
            switch (value) {
              case AlertStyle.UNKNOWN3:
              case AlertStyle.NONE:
              case AlertStyle.BANNER:
              case AlertStyle.ALERT:
                alertStyle = value;
                break;
            }
            break;
          }
          default: {
            // Skips tags this class has no case for. It returns early only on a group-end tag.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance. Values outside the value sets come back as 0.
     */
    public static NotificationSettingPackage parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new NotificationSettingPackage(), data);
    }

    public static NotificationSettingPackage parseFrom(CodedInputByteBufferNano input) {
      return new NotificationSettingPackage().mergeFrom(input);
    }

    /**
     * 通知权限
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthorizationStatus {
      /**
       * mergeFrom keeps authorizationStatus only when it equals one of these four constants.
       */
      int UNKNOWN1 = 0;
      int NOT_DETERMINED = 1;
      int DENIED = 2;
      int AUTHORIZED = 3;
    }

    /**
     * 子权限
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationSetting {
      /**
       * Shared by six fields in mergeFrom; a new constant must be added to all six switches to be
       * kept.
       */
      int UNKNOWN2 = 0;
      int NOT_SUPPORTED = 1;
      int DISABLED = 2;
      int ENABLED = 3;
    }

    /**
     * 通知样式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlertStyle {
      /**
       * mergeFrom keeps alertStyle only when it equals one of these four constants.
       */
      int UNKNOWN3 = 0;
      int NONE = 1;
      int BANNER = 2;
      int ALERT = 3;
    }
  }

  /**
   * Pairs a name string (field 1) with an int32 status (field 2), which parsing limits to the four
   * Status values. DeviceStatEvent keeps an array of these as its repeated field 26.
   */
  final class SwitchAuthorizationStatusPackage extends
      MessageNano {

    /**
     * Holds the shared zero-length array; DeviceStatEvent.clear() uses it as the starting value
     * for its permission array.
     */
    private static volatile SwitchAuthorizationStatusPackage[] _emptyArray;
    public static SwitchAuthorizationStatusPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SwitchAuthorizationStatusPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 权限开关名
     */
    public String name;

    /**
     * 权限开关状态
     */
    public int status;

    /**
     * Runs clear(), so name starts as "" and status as 0.
     */
    public SwitchAuthorizationStatusPackage() {
      clear();
    }

    /**
     * Resets name and status and marks the cached size as stale.
     */
    public SwitchAuthorizationStatusPackage clear() {
      name = "";
      status = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes name when it is non-empty and status when it is non-zero. A fully default entry
     * writes nothing but still appears in its parent as a tag and a zero length.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      if (status != 0) {
        output.writeInt32(2, status);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, status);
      }
      return size;
    }

    @Override
    public SwitchAuthorizationStatusPackage mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            name = input.readString();
            break;
          }
          case 16: {
            // Keeps status only for values 0 to 3; other numbers are read and discarded.
            int value = input.readInt32();
            switch (value) {
              case Status.UNKNOWN1:
              case Status.NOT_DETERMINED:
              case Status.DENIED:
              case Status.AUTHORIZED:
                status = value;
                break;
            }
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance.
     */
    public static SwitchAuthorizationStatusPackage parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new SwitchAuthorizationStatusPackage(), data);
    }

    public static SwitchAuthorizationStatusPackage parseFrom(CodedInputByteBufferNano input) {
      return new SwitchAuthorizationStatusPackage().mergeFrom(input);
    }

    /**
     * 权限开关状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
      /**
       * mergeFrom accepts exactly these four values for status.
       */
      int UNKNOWN1 = 0;
      int NOT_DETERMINED = 1;
      int DENIED = 2;
      int AUTHORIZED = 3;
    }
  }

  /**
   * API详细耗时
   */
  final class ApiCostDetailStatEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class, created on first request.
     */
    private static volatile ApiCostDetailStatEvent[] _emptyArray;
    public static ApiCostDetailStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ApiCostDetailStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * url
     */
    public String url;

    /**
     * host
     */
    public String host;

    /**
     * http状态码
     */
    public int httpCode;

    /**
     * 错误domain
     */
    public String errorDomain;

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 是否keep alive
     */
    public boolean keepAlive;

    /**
     * dns开始
     */
    public long dnsStart;

    /**
     * dns请求耗时
     */
    public long dnsCost;

    /**
     * connectEstablish开始
     */
    public long connectEstablishStart;

    /**
     * connectEstablish请求耗时
     */
    public long connectEstablishCost;

    /**
     * request开始
     */
    public long requestStart;

    /**
     * request请求耗时
     */
    public long requestCost;

    /**
     * request大小
     */
    public long requestSize;

    /**
     * response开始
     */
    public long responseStart;

    /**
     * response请求耗时
     */
    public long responseCost;

    /**
     * response大小
     */
    public long responseSize;

    /**
     * http等待时间
     */
    public long waitingResponseCost;

    /**
     * 总耗时
     */
    public long totalCost;

    /**
     * 是否使用proxy
     */
    public boolean proxyUsed;

    /**
     * 比例
     */
    public float ratio;

    /**
     * request id
     */
    public String requestId;

    /**
     * x-kslogid
     */
    public String xKslogid;

    /**
     * 需要发送的body长度
     */
    public int bytesToSend;

    /**
     * 已发送的body长度
     */
    public int bytesSent;

    /**
     * 需要接收的body长度
     */
    public int bytesToReceive;

    /**
     * 已接收的body长度
     */
    public int bytesReceived;

    /**
     * 任务开始
     */
    public long taskStart;

    /**
     * api的返回信息
     */
    public String responseSummary;

    /**
     * API请求发生错误时的错误信息
     */
    public String errorMessage;

    /**
     * API请求Id
     */
    public long apiRequestId;

    /**
     * 当前请求使用的连接信息
     */
    public String connectionDetails;

    /**
     * Runs clear(), so all nine strings start as "" and never null.
     */
    public ApiCostDetailStatEvent() {
      clear();
    }

    /**
     * Resets all thirty-one fields, with ratio set to 0F, and marks the cached size as stale.
     */
    public ApiCostDetailStatEvent clear() {
      url = "";
      host = "";
      httpCode = 0;
      errorDomain = "";
      errorCode = 0;
      keepAlive = false;
      dnsStart = 0L;
      dnsCost = 0L;
      connectEstablishStart = 0L;
      connectEstablishCost = 0L;
      requestStart = 0L;
      requestCost = 0L;
      requestSize = 0L;
      responseStart = 0L;
      responseCost = 0L;
      responseSize = 0L;
      waitingResponseCost = 0L;
      totalCost = 0L;
      proxyUsed = false;
      ratio = 0F;
      requestId = "";
      xKslogid = "";
      bytesToSend = 0;
      bytesSent = 0;
      bytesToReceive = 0;
      bytesReceived = 0;
      taskStart = 0L;
      responseSummary = "";
      errorMessage = "";
      apiRequestId = 0L;
      connectionDetails = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 31 in ascending order, each only when it is non-default: strings when
     * non-empty, ints and longs when non-zero, bools when true, and ratio when its bits differ
     * from 0F.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (!url.equals("")) {
        output.writeString(1, url);
      }
      if (!host.equals("")) {
        output.writeString(2, host);
      }
      // Writes httpCode, errorCode and the four byte counters as signed int32 varints. 200 takes
      // two value bytes, while a negative value such as -1 takes ten.
      if (httpCode != 0) {
        output.writeInt32(3, httpCode);
      }
      if (!errorDomain.equals("")) {
        output.writeString(4, errorDomain);
      }
      if (errorCode != 0) {
        output.writeInt32(5, errorCode);
      }
      if (keepAlive) {
        output.writeBool(6, keepAlive);
      }
      // Writes the long fields as uint64 varints at seven bits per byte. A value under 128 costs
      // one byte, and 1,000,000,000,000 (about 2^40) costs six.
      if (dnsStart != 0L) {
        output.writeUInt64(7, dnsStart);
      }
      if (dnsCost != 0L) {
        output.writeUInt64(8, dnsCost);
      }
      if (connectEstablishStart != 0L) {
        output.writeUInt64(9, connectEstablishStart);
      }
      if (connectEstablishCost != 0L) {
        output.writeUInt64(10, connectEstablishCost);
      }
      if (requestStart != 0L) {
        output.writeUInt64(11, requestStart);
      }
      if (requestCost != 0L) {
        output.writeUInt64(12, requestCost);
      }
      if (requestSize != 0L) {
        output.writeUInt64(13, requestSize);
      }
      if (responseStart != 0L) {
        output.writeUInt64(14, responseStart);
      }
      if (responseCost != 0L) {
        output.writeUInt64(15, responseCost);
      }
      if (responseSize != 0L) {
        output.writeUInt64(16, responseSize);
      }
      if (waitingResponseCost != 0L) {
        output.writeUInt64(17, waitingResponseCost);
      }
      if (totalCost != 0L) {
        output.writeUInt64(18, totalCost);
      }
      if (proxyUsed) {
        output.writeBool(19, proxyUsed);
      }
      // Compares the float by bit pattern. So -0F is written while 0F is skipped, and a non-zero
      // ratio always costs a one-byte tag plus four fixed bytes.
      if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0F)) {
        output.writeFloat(20, ratio);
      }
      if (!requestId.equals("")) {
        output.writeString(21, requestId);
      }
      if (!xKslogid.equals("")) {
        output.writeString(22, xKslogid);
      }
      if (bytesToSend != 0) {
        output.writeInt32(23, bytesToSend);
      }
      if (bytesSent != 0) {
        output.writeInt32(24, bytesSent);
      }
      if (bytesToReceive != 0) {
        output.writeInt32(25, bytesToReceive);
      }
      if (bytesReceived != 0) {
        output.writeInt32(26, bytesReceived);
      }
      if (taskStart != 0L) {
        output.writeUInt64(27, taskStart);
      }
      if (!responseSummary.equals("")) {
        output.writeString(28, responseSummary);
      }
      if (!errorMessage.equals("")) {
        output.writeString(29, errorMessage);
      }
      if (apiRequestId != 0L) {
        output.writeUInt64(30, apiRequestId);
      }
      if (!connectionDetails.equals("")) {
        output.writeString(31, connectionDetails);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo's thirty-one conditions in the same order. From field 16 on, each tag counts
     * as two bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, url);
      }
      if (!host.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, host);
      }
      if (httpCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, httpCode);
      }
      if (!errorDomain.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, errorDomain);
      }
      if (errorCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, errorCode);
      }
      if (keepAlive) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, keepAlive);
      }
      if (dnsStart != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, dnsStart);
      }
      if (dnsCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(8, dnsCost);
      }
      if (connectEstablishStart != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(9, connectEstablishStart);
      }
      if (connectEstablishCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(10, connectEstablishCost);
      }
      if (requestStart != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(11, requestStart);
      }
      if (requestCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(12, requestCost);
      }
      if (requestSize != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(13, requestSize);
      }
      if (responseStart != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(14, responseStart);
      }
      if (responseCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(15, responseCost);
      }
      if (responseSize != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(16, responseSize);
      }
      if (waitingResponseCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(17, waitingResponseCost);
      }
      if (totalCost != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(18, totalCost);
      }
      if (proxyUsed) {
        size += CodedOutputByteBufferNano.computeBoolSize(19, proxyUsed);
      }
      // Adds computeFloatSize, which is 2 for field 20: its tag 165 needs two varint bytes. The
      // four value bytes bring the total to 6.
      if (Float.floatToIntBits(ratio) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(20, ratio);
      }
      if (!requestId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(21, requestId);
      }
      if (!xKslogid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(22, xKslogid);
      }
      if (bytesToSend != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(23, bytesToSend);
      }
      if (bytesSent != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(24, bytesSent);
      }
      if (bytesToReceive != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(25, bytesToReceive);
      }
      if (bytesReceived != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(26, bytesReceived);
      }
      if (taskStart != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(27, taskStart);
      }
      if (!responseSummary.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(28, responseSummary);
      }
      if (!errorMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(29, errorMessage);
      }
      if (apiRequestId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(30, apiRequestId);
      }
      if (!connectionDetails.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(31, connectionDetails);
      }
      return size;
    }

    /**
     * Tag 165 is field 20 with wire type 5, fixed 32-bit (20<<3|5). Tag 226 is field 28, a string
     * (28<<3|2), so the case values jump past 216 (field 27). Each string case assigns a fresh
     * value.
     */
    @Override
    public ApiCostDetailStatEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            url = input.readString();
            break;
          }
          case 18: {
            host = input.readString();
            break;
          }
          case 24: {
            // Reads httpCode as a signed int32 with no filter, unlike the enum fields elsewhere,
            // so any value round-trips.
            httpCode = input.readInt32();
            break;
          }
          case 34: {
            errorDomain = input.readString();
            break;
          }
          case 40: {
            errorCode = input.readInt32();
            break;
          }
          case 48: {
            keepAlive = input.readBool();
            break;
          }
          case 56: {
            dnsStart = input.readUInt64();
            break;
          }
          case 64: {
            dnsCost = input.readUInt64();
            break;
          }
          case 72: {
            connectEstablishStart = input.readUInt64();
            break;
          }
          case 80: {
            connectEstablishCost = input.readUInt64();
            break;
          }
          case 88: {
            requestStart = input.readUInt64();
            break;
          }
          case 96: {
            requestCost = input.readUInt64();
            break;
          }
          case 104: {
            requestSize = input.readUInt64();
            break;
          }
          case 112: {
            responseStart = input.readUInt64();
            break;
          }
          case 120: {
            responseCost = input.readUInt64();
            break;
          }
          case 128: {
            responseSize = input.readUInt64();
            break;
          }
          case 136: {
            waitingResponseCost = input.readUInt64();
            break;
          }
          case 144: {
            totalCost = input.readUInt64();
            break;
          }
          case 152: {
            proxyUsed = input.readBool();
            break;
          }
          case 165: {
            // Reads four little-endian bytes as an IEEE float, matching writeFloat.
            ratio = input.readFloat();
            break;
          }
          case 170: {
            requestId = input.readString();
            break;
          }
          case 178: {
            xKslogid = input.readString();
            break;
          }
          case 184: {
            bytesToSend = input.readInt32();
            break;
          }
          case 192: {
            bytesSent = input.readInt32();
            break;
          }
          case 200: {
            bytesToReceive = input.readInt32();
            break;
          }
          case 208: {
            bytesReceived = input.readInt32();
            break;
          }
          case 216: {
            taskStart = input.readUInt64();
            break;
          }
          case 226: {
            responseSummary = input.readString();
            break;
          }
          case 234: {
            errorMessage = input.readString();
            break;
          }
          case 240: {
            apiRequestId = input.readUInt64();
            break;
          }
          case 250: {
            connectionDetails = input.readString();
            break;
          }
          default: {
            // Skips unlisted tags. A group-end tag stops the loop early.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance; fields not present keep clear()'s defaults.
     */
    public static ApiCostDetailStatEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new ApiCostDetailStatEvent(), data);
    }

    public static ApiCostDetailStatEvent parseFrom(CodedInputByteBufferNano input) {
      return new ApiCostDetailStatEvent().mergeFrom(input);
    }
  }

  /**
   * WiFi Event
   */
  final class WiFiStatEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class.
     */
    private static volatile WiFiStatEvent[] _emptyArray;
    public static WiFiStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * WiFi列表
     */
    public WiFiPackage[] wifi;

    /**
     * Runs clear(), so wifi starts as WiFiPackage's shared empty array, never null.
     */
    public WiFiStatEvent() {
      clear();
    }

    /**
     * Resets wifi to the shared zero-length array and marks the size cache stale.
     */
    public WiFiStatEvent clear() {
      wifi = WiFiPackage.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-null entry as its own field 1 message, in order; null slots are dropped.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (wifi != null && wifi.length > 0) {
        for (int i = 0; i < wifi.length; i++) {
          WiFiPackage element = wifi[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Sums computeMessageSize for the same non-null entries. This must match writeTo's skip rule.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (wifi != null && wifi.length > 0) {
        for (int i = 0; i < wifi.length; i++) {
          WiFiPackage element = wifi[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public WiFiStatEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Counts the run of consecutive tag-10 entries and appends that many new WiFiPackage
            // objects after the existing ones. For example, with 0 held and a run of 4, slots 0 to
            // 3 are parsed.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = wifi == null ? 0 : wifi.length;
            WiFiPackage[] newArray = new WiFiPackage[i + arrayLength];
            if (i != 0) {
              System.arraycopy(wifi, 0, newArray, 0, i);
            }
            // Consumes the repeated tag between entries but not after the last, leaving the next
            // field's tag for the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WiFiPackage();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new WiFiPackage();
            input.readMessage(newArray[i]);
            wifi = newArray;
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance.
     */
    public static WiFiStatEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new WiFiStatEvent(), data);
    }

    public static WiFiStatEvent parseFrom(CodedInputByteBufferNano input) {
      return new WiFiStatEvent().mergeFrom(input);
    }
  }

  /**
   * Holds three strings, two uint32 ints, a uint64 long and a bool as fields 1 to 7, each written
   * only when non-default. WiFiStatEvent carries these as its repeated field 1.
   */
  final class WiFiPackage extends
      MessageNano {

    /**
     * Holds the shared zero-length array; WiFiStatEvent.clear() starts its wifi field with it.
     */
    private static volatile WiFiPackage[] _emptyArray;
    public static WiFiPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * WiFi name、id
     */
    public String ssid;

    /**
     * WiFi MAC
     */
    public String bssid;

    /**
     * WiFi 能力特征
     */
    public String capabilities;

    /**
     * WiFi 电平
     */
    public int level;

    /**
     * WiFi 频率
     */
    public int frequency;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 是否是已连接的WiFi
     */
    public boolean connected;

    /**
     * Runs clear(), so the three strings start as "" and never null.
     */
    public WiFiPackage() {
      clear();
    }

    /**
     * Resets all seven fields and marks the cached size as stale.
     */
    public WiFiPackage clear() {
      ssid = "";
      bssid = "";
      capabilities = "";
      level = 0;
      frequency = 0;
      timestamp = 0L;
      connected = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (!ssid.equals("")) {
        output.writeString(1, ssid);
      }
      if (!bssid.equals("")) {
        output.writeString(2, bssid);
      }
      if (!capabilities.equals("")) {
        output.writeString(3, capabilities);
      }
      // Writes level as uint32, so a negative int such as -50 goes out as its unsigned 32-bit
      // value in five bytes. readUInt32 then returns -50 again.
      if (level != 0) {
        output.writeUInt32(4, level);
      }
      if (frequency != 0) {
        output.writeUInt32(5, frequency);
      }
      // Writes timestamp as a uint64 varint; a zero timestamp is treated as unset and skipped.
      if (timestamp != 0L) {
        output.writeUInt64(6, timestamp);
      }
      if (connected) {
        output.writeBool(7, connected);
      }
      super.writeTo(output);
    }

    /**
     * Counts the same seven fields under the same conditions as writeTo.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!ssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, ssid);
      }
      if (!bssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, bssid);
      }
      if (!capabilities.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, capabilities);
      }
      if (level != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(4, level);
      }
      if (frequency != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, frequency);
      }
      if (timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, timestamp);
      }
      if (connected) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, connected);
      }
      return size;
    }

    /**
     * Tags 10, 18 and 26 are the three strings; 32, 40, 48 and 56 are the varint fields 4 to 7.
     */
    @Override
    public WiFiPackage mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            ssid = input.readString();
            break;
          }
          case 18: {
            bssid = input.readString();
            break;
          }
          case 26: {
            capabilities = input.readString();
            break;
          }
          case 32: {
            level = input.readUInt32();
            break;
          }
          case 40: {
            frequency = input.readUInt32();
            break;
          }
          case 48: {
            timestamp = input.readUInt64();
            break;
          }
          case 56: {
            connected = input.readBool();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance.
     */
    public static WiFiPackage parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new WiFiPackage(), data);
    }

    public static WiFiPackage parseFrom(CodedInputByteBufferNano input) {
      return new WiFiPackage().mergeFrom(input);
    }
  }

  /**
   * 网络状态变更事件
   */
  final class NetworkStatEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class.
     */
    private static volatile NetworkStatEvent[] _emptyArray;
    public static NetworkStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NetworkStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 网络类型
     */
    public int type;

    /**
     * WiFi name、id
     */
    public String ssid;

    /**
     * WiFi MAC
     */
    public String bssid;

    /**
     * 运营商名称
     */
    public String isp;

    /**
     * 开始统计的时间
     */
    public long startTimestamp;

    /**
     * 结束统计的时间
     */
    public long endTimestamp;

    /**
     * 此类型网络下的时长
     */
    public long totalDuration;

    /**
     * 此类型网络所消耗的数据总量
     */
    public long totalTraffic;

    /**
     * Runs clear(), so type is 0 and the three strings are "".
     */
    public NetworkStatEvent() {
      clear();
    }

    /**
     * Resets all eight fields and marks the cached size as stale.
     */
    public NetworkStatEvent clear() {
      type = 0;
      ssid = "";
      bssid = "";
      isp = "";
      startTimestamp = 0L;
      endTimestamp = 0L;
      totalDuration = 0L;
      totalTraffic = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes type as int32, then the three strings when non-empty, then four uint64 longs when
     * non-zero, in field order 1 to 8.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (!ssid.equals("")) {
        output.writeString(2, ssid);
      }
      if (!bssid.equals("")) {
        output.writeString(3, bssid);
      }
      if (!isp.equals("")) {
        output.writeString(4, isp);
      }
      if (startTimestamp != 0L) {
        output.writeUInt64(5, startTimestamp);
      }
      if (endTimestamp != 0L) {
        output.writeUInt64(6, endTimestamp);
      }
      if (totalDuration != 0L) {
        output.writeUInt64(7, totalDuration);
      }
      if (totalTraffic != 0L) {
        output.writeUInt64(8, totalTraffic);
      }
      super.writeTo(output);
    }

    /**
     * Matches writeTo's eight conditions. Each field's tag fits in one byte here.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (!ssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, ssid);
      }
      if (!bssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, bssid);
      }
      if (!isp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, isp);
      }
      if (startTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, startTimestamp);
      }
      if (endTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, endTimestamp);
      }
      if (totalDuration != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, totalDuration);
      }
      if (totalTraffic != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(8, totalTraffic);
      }
      return size;
    }

    @Override
    public NetworkStatEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Keeps type only for the seven Type values, 0 to 6. A 7 on the wire is consumed and
            // dropped, leaving type unchanged.
            int value = input.readInt32();
            switch (value) {
              case Type.UNKNOWN1:
              case Type.NOT_CONNECTED:
              case Type.WIFI:
              case Type.MOBILE_4G:
              case Type.MOBILE_3G:
              case Type.MOBILE_2G:
              case Type.MOBILE_UNKNOWN:
                type = value;
                break;
            }
            break;
          }
          case 18: {
            ssid = input.readString();
            break;
          }
          case 26: {
            bssid = input.readString();
            break;
          }
          case 34: {
            isp = input.readString();
            break;
          }
          case 40: {
            startTimestamp = input.readUInt64();
            break;
          }
          case 48: {
            endTimestamp = input.readUInt64();
            break;
          }
          case 56: {
            totalDuration = input.readUInt64();
            break;
          }
          case 64: {
            totalTraffic = input.readUInt64();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance.
     */
    public static NetworkStatEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new NetworkStatEvent(), data);
    }

    public static NetworkStatEvent parseFrom(CodedInputByteBufferNano input) {
      return new NetworkStatEvent().mergeFrom(input);
    }

    /**
     * Network Type 枚举类
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      /**
       * mergeFrom accepts exactly these seven values for type.
       */
      int UNKNOWN1 = 0;
      int NOT_CONNECTED = 1;
      int WIFI = 2;
      int MOBILE_4G = 3;
      int MOBILE_3G = 4;
      int MOBILE_2G = 5;
      int MOBILE_UNKNOWN = 6;
    }
  }

  /**
   * 自定义统计事件
   */
  final class CustomStatEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class.
     */
    private static volatile CustomStatEvent[] _emptyArray;
    public static CustomStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CustomStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * key
     */
    public String key;

    /**
     * value
     */
    public String value;

    /**
     * Runs clear(), so key and value start as "".
     */
    public CustomStatEvent() {
      clear();
    }

    /**
     * Resets both strings and marks the cached size as stale.
     */
    public CustomStatEvent clear() {
      key = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes key (field 1) and value (field 2) only when non-empty. A pair whose two strings are
     * both empty serializes to nothing beyond what the base class adds.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (!key.equals("")) {
        output.writeString(1, key);
      }
      if (!value.equals("")) {
        output.writeString(2, value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!key.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, key);
      }
      if (!value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, value);
      }
      return size;
    }

    /**
     * Reads tag 10 into key and tag 18 into value. A repeated key or value tag overwrites the
     * earlier string.
     */
    @Override
    public CustomStatEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            key = input.readString();
            break;
          }
          case 18: {
            value = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance.
     */
    public static CustomStatEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new CustomStatEvent(), data);
    }

    public static CustomStatEvent parseFrom(CodedInputByteBufferNano input) {
      return new CustomStatEvent().mergeFrom(input);
    }
  }

  /**
   * Carries a type string and an opaque byte payload that this class never interprets; StatPackage
   * holds it as field 11.
   */
  final class CustomProtoEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class.
     */
    private static volatile CustomProtoEvent[] _emptyArray;
    public static CustomProtoEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CustomProtoEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 业务类型
     */
    public String type;

    /**
     * 数据包内容
     */
    public byte[] payload;

    /**
     * Runs clear(), so payload starts as the library's shared empty byte array.
     */
    public CustomProtoEvent() {
      clear();
    }

    /**
     * Resets type to "" and payload to the shared empty array, and marks the size cache stale.
     */
    public CustomProtoEvent clear() {
      type = "";
      payload = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the payload only when its contents are non-empty. Arrays.equals compares by content,
     * so any zero-length array is skipped, not only the shared one.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (!type.equals("")) {
        output.writeString(1, type);
      }
      if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, payload);
      }
      super.writeTo(output);
    }

    /**
     * Sizes the payload as tag, varint length and raw bytes. A 200-byte payload adds 1 + 2 + 200 =
     * 203.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!type.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, type);
      }
      if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
      }
      return size;
    }

    @Override
    public CustomProtoEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            type = input.readString();
            break;
          }
          case 18: {
            // Replaces payload with the bytes read for field 2 instead of appending, so a second
            // occurrence wins.
            payload = input.readBytes();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance.
     */
    public static CustomProtoEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new CustomProtoEvent(), data);
    }

    public static CustomProtoEvent parseFrom(CodedInputByteBufferNano input) {
      return new CustomProtoEvent().mergeFrom(input);
    }
  }

  /**
   * Holds two uint32 counters, uploadFrequency and seq, as fields 1 and 2. Zero values are not
   * written, so seq = 0 cannot be told apart from an unset seq.
   */
  final class HeartBeatEvent extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class.
     */
    private static volatile HeartBeatEvent[] _emptyArray;
    public static HeartBeatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HeartBeatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 上报频率
     */
    public int uploadFrequency;

    /**
     * 心跳包序号
     */
    public int seq;

    public HeartBeatEvent() {
      clear();
    }

    /**
     * Resets both counters to 0 and marks the size cache stale.
     */
    public HeartBeatEvent clear() {
      uploadFrequency = 0;
      seq = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each counter as a uint32 varint: seq = 1000 costs one tag byte plus two value bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (uploadFrequency != 0) {
        output.writeUInt32(1, uploadFrequency);
      }
      if (seq != 0) {
        output.writeUInt32(2, seq);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (uploadFrequency != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(1, uploadFrequency);
      }
      if (seq != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, seq);
      }
      return size;
    }

    /**
     * Reads tag 8 into uploadFrequency and tag 16 into seq.
     */
    @Override
    public HeartBeatEvent mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            uploadFrequency = input.readUInt32();
            break;
          }
          case 16: {
            seq = input.readUInt32();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance.
     */
    public static HeartBeatEvent parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new HeartBeatEvent(), data);
    }

    public static HeartBeatEvent parseFrom(CodedInputByteBufferNano input) {
      return new HeartBeatEvent().mergeFrom(input);
    }
  }

  /**
   * Groups one optional instance of each event type, as fields 1 to 11, each null when absent. The
   * code does not stop several from being set at once, and all non-null ones are written.
   */
  final class StatPackage extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class.
     */
    private static volatile StatPackage[] _emptyArray;
    public static StatPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StatPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 客户端启动事件
     */
    public LaunchEvent launchEvent;

    /**
     * App使用情况统计
     */
    public AppUsageStatEvent appUsageStatEvent;

    /**
     * 异常错误信息
     */
    public ExceptionEvent exceptionEvent;

    /**
     * 应用列表事件
     */
    public ApplicationStatEvent applicationStatEvent;

    /**
     * 设备属性事件
     */
    public DeviceStatEvent deviceStatEvent;

    /**
     * API耗时详细事件
     */
    public ApiCostDetailStatEvent apiCostDetailStatEvent;

    /**
     * WiFi列表事件
     */
    public WiFiStatEvent wifiStatEvent;

    /**
     * 网络状态变更事件
     */
    public NetworkStatEvent networkStatEvent;

    /**
     * 自定义事件
     */
    public CustomStatEvent customStatEvent;

    /**
     * 心跳事件
     */
    public HeartBeatEvent heartBeatEvent;

    /**
     * 透传事件包
     */
    public CustomProtoEvent customProtoEvent;

    /**
     * Runs clear(), so every event field starts as null.
     */
    public StatPackage() {
      clear();
    }

    /**
     * Drops the references to all eleven events rather than clearing them, so event objects still
     * held elsewhere are left untouched.
     */
    public StatPackage clear() {
      launchEvent = null;
      appUsageStatEvent = null;
      exceptionEvent = null;
      applicationStatEvent = null;
      deviceStatEvent = null;
      apiCostDetailStatEvent = null;
      wifiStatEvent = null;
      networkStatEvent = null;
      customStatEvent = null;
      heartBeatEvent = null;
      customProtoEvent = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-null event as a length-delimited field in order 1 to 11. An all-default
     * event still costs its tag and a zero length byte.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (launchEvent != null) {
        output.writeMessage(1, launchEvent);
      }
      if (appUsageStatEvent != null) {
        output.writeMessage(2, appUsageStatEvent);
      }
      if (exceptionEvent != null) {
        output.writeMessage(3, exceptionEvent);
      }
      if (applicationStatEvent != null) {
        output.writeMessage(4, applicationStatEvent);
      }
      if (deviceStatEvent != null) {
        output.writeMessage(5, deviceStatEvent);
      }
      if (apiCostDetailStatEvent != null) {
        output.writeMessage(6, apiCostDetailStatEvent);
      }
      if (wifiStatEvent != null) {
        output.writeMessage(7, wifiStatEvent);
      }
      if (networkStatEvent != null) {
        output.writeMessage(8, networkStatEvent);
      }
      if (customStatEvent != null) {
        output.writeMessage(9, customStatEvent);
      }
      if (heartBeatEvent != null) {
        output.writeMessage(10, heartBeatEvent);
      }
      if (customProtoEvent != null) {
        output.writeMessage(11, customProtoEvent);
      }
      super.writeTo(output);
    }

    /**
     * Adds computeMessageSize for each non-null event, which calls each event's own size
     * computation. A nested size that disagrees with its writeTo misframes the whole package.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (launchEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, launchEvent);
      }
      if (appUsageStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, appUsageStatEvent);
      }
      if (exceptionEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, exceptionEvent);
      }
      if (applicationStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, applicationStatEvent);
      }
      if (deviceStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, deviceStatEvent);
      }
      if (apiCostDetailStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, apiCostDetailStatEvent);
      }
      if (wifiStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, wifiStatEvent);
      }
      if (networkStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, networkStatEvent);
      }
      if (customStatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, customStatEvent);
      }
      if (heartBeatEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, heartBeatEvent);
      }
      if (customProtoEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, customProtoEvent);
      }
      return size;
    }

    /**
     * Tags 10 to 90 in steps of 8 are fields 1 to 11, all length-delimited (field<<3|2). Each
     * event object is created on first sight, and later occurrences of the same field merge into
     * it.
     */
    @Override
    public StatPackage mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (launchEvent == null) {
              launchEvent = new LaunchEvent();
            }
            input.readMessage(launchEvent);
            break;
          }
          case 18: {
            if (appUsageStatEvent == null) {
              appUsageStatEvent = new AppUsageStatEvent();
            }
            input.readMessage(appUsageStatEvent);
            break;
          }
          case 26: {
            if (exceptionEvent == null) {
              exceptionEvent = new ExceptionEvent();
            }
            input.readMessage(exceptionEvent);
            break;
          }
          case 34: {
            if (applicationStatEvent == null) {
              applicationStatEvent = new ApplicationStatEvent();
            }
            input.readMessage(applicationStatEvent);
            break;
          }
          case 42: {
            if (deviceStatEvent == null) {
              deviceStatEvent = new DeviceStatEvent();
            }
            input.readMessage(deviceStatEvent);
            break;
          }
          case 50: {
            if (apiCostDetailStatEvent == null) {
              apiCostDetailStatEvent = new ApiCostDetailStatEvent();
            }
            input.readMessage(apiCostDetailStatEvent);
            break;
          }
          case 58: {
            if (wifiStatEvent == null) {
              wifiStatEvent = new WiFiStatEvent();
            }
            input.readMessage(wifiStatEvent);
            break;
          }
          case 66: {
            if (networkStatEvent == null) {
              networkStatEvent = new NetworkStatEvent();
            }
            input.readMessage(networkStatEvent);
            break;
          }
          case 74: {
            if (customStatEvent == null) {
              customStatEvent = new CustomStatEvent();
            }
            input.readMessage(customStatEvent);
            break;
          }
          case 82: {
            if (heartBeatEvent == null) {
              heartBeatEvent = new HeartBeatEvent();
            }
            input.readMessage(heartBeatEvent);
            break;
          }
          case 90: {
            if (customProtoEvent == null) {
              customProtoEvent = new CustomProtoEvent();
            }
            input.readMessage(customProtoEvent);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array into a new instance, with every event absent from the data left
     * null.
     */
    public static StatPackage parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new StatPackage(), data);
    }

    public static StatPackage parseFrom(CodedInputByteBufferNano input) {
      return new StatPackage().mergeFrom(input);
    }
  }

  /**
   * Uses the same field numbers and wire type as StatPackage but keeps each event as its encoded
   * body instead of parsing it. Because a nested message and a bytes field share one wire
   * encoding, StatPackage bytes parse here and the reverse holds. One exception: an event present
   * but all-default has zero bytes, so this class omits it on write.
   */
  final class RawStatPackage extends
      MessageNano {

    /**
     * Holds the shared zero-length array for this class.
     */
    private static volatile RawStatPackage[] _emptyArray;
    public static RawStatPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RawStatPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Holds field 1's body, the encoded LaunchEvent bytes without the length prefix, which
     * LaunchEvent.parseFrom(byte[]) can decode.
     */
    public byte[] launchEvent;

    public byte[] appUsageStatEvent;

    public byte[] exceptionEvent;

    public byte[] applicationStatEvent;

    public byte[] deviceStatEvent;

    public byte[] apiCostDetailStatEvent;

    public byte[] wifiStatEvent;

    public byte[] networkStatEvent;

    public byte[] customStatEvent;

    public byte[] heartBeatEvent;

    public byte[] customProtoEvent;

    /**
     * Runs clear(), so every field starts as the shared empty byte array instead of null.
     */
    public RawStatPackage() {
      clear();
    }

    /**
     * Sets all eleven fields to the library's shared empty byte array, which writeTo treats as
     * absent, and marks the size cache stale.
     */
    public RawStatPackage clear() {
      launchEvent = WireFormatNano.EMPTY_BYTES;
      appUsageStatEvent = WireFormatNano.EMPTY_BYTES;
      exceptionEvent = WireFormatNano.EMPTY_BYTES;
      applicationStatEvent = WireFormatNano.EMPTY_BYTES;
      deviceStatEvent = WireFormatNano.EMPTY_BYTES;
      apiCostDetailStatEvent = WireFormatNano.EMPTY_BYTES;
      wifiStatEvent = WireFormatNano.EMPTY_BYTES;
      networkStatEvent = WireFormatNano.EMPTY_BYTES;
      customStatEvent = WireFormatNano.EMPTY_BYTES;
      heartBeatEvent = WireFormatNano.EMPTY_BYTES;
      customProtoEvent = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes each non-empty array as a bytes field in order 1 to 11, producing the same layout
     * StatPackage would give if these bytes were its events' serialized forms.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
      if (!Arrays.equals(launchEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(1, launchEvent);
      }
      if (!Arrays.equals(appUsageStatEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, appUsageStatEvent);
      }
      if (!Arrays.equals(exceptionEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(3, exceptionEvent);
      }
      if (!Arrays.equals(applicationStatEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, applicationStatEvent);
      }
      if (!Arrays.equals(deviceStatEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(5, deviceStatEvent);
      }
      if (!Arrays.equals(apiCostDetailStatEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(6, apiCostDetailStatEvent);
      }
      if (!Arrays.equals(wifiStatEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(7, wifiStatEvent);
      }
      if (!Arrays.equals(networkStatEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(8, networkStatEvent);
      }
      if (!Arrays.equals(customStatEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(9, customStatEvent);
      }
      if (!Arrays.equals(heartBeatEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(10, heartBeatEvent);
      }
      if (!Arrays.equals(customProtoEvent, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(11, customProtoEvent);
      }
      super.writeTo(output);
    }

    /**
     * Adds computeBytesSize for each non-empty array: tag, varint length and the bytes. A 130-byte
     * launchEvent adds 1 + 2 + 130 = 133.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!Arrays.equals(launchEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, launchEvent);
      }
      if (!Arrays.equals(appUsageStatEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, appUsageStatEvent);
      }
      if (!Arrays.equals(exceptionEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, exceptionEvent);
      }
      if (!Arrays.equals(applicationStatEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, applicationStatEvent);
      }
      if (!Arrays.equals(deviceStatEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(5, deviceStatEvent);
      }
      if (!Arrays.equals(apiCostDetailStatEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, apiCostDetailStatEvent);
      }
      if (!Arrays.equals(wifiStatEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(7, wifiStatEvent);
      }
      if (!Arrays.equals(networkStatEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(8, networkStatEvent);
      }
      if (!Arrays.equals(customStatEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(9, customStatEvent);
      }
      if (!Arrays.equals(heartBeatEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(10, heartBeatEvent);
      }
      if (!Arrays.equals(customProtoEvent, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(11, customProtoEvent);
      }
      return size;
    }

    /**
     * Uses the same tags as StatPackage.mergeFrom, but readBytes takes each body whole, so nested
     * event contents are neither checked nor merged. A second occurrence of a field replaces the
     * earlier bytes instead of merging with them.
     */
    @Override
    public RawStatPackage mergeFrom(CodedInputByteBufferNano input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            launchEvent = input.readBytes();
            break;
          }
          case 18: {
            appUsageStatEvent = input.readBytes();
            break;
          }
          case 26: {
            exceptionEvent = input.readBytes();
            break;
          }
          case 34: {
            applicationStatEvent = input.readBytes();
            break;
          }
          case 42: {
            deviceStatEvent = input.readBytes();
            break;
          }
          case 50: {
            apiCostDetailStatEvent = input.readBytes();
            break;
          }
          case 58: {
            wifiStatEvent = input.readBytes();
            break;
          }
          case 66: {
            networkStatEvent = input.readBytes();
            break;
          }
          case 74: {
            customStatEvent = input.readBytes();
            break;
          }
          case 82: {
            heartBeatEvent = input.readBytes();
            break;
          }
          case 90: {
            customProtoEvent = input.readBytes();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a full byte array, such as StatPackage output, into a new instance.
     */
    public static RawStatPackage parseFrom(byte[] data) {
      return MessageNano.mergeFrom(new RawStatPackage(), data);
    }

    /**
     * Reads from the stream until readTag returns 0 at the end of input, keeping each event's body
     * as raw bytes.
     */
    public static RawStatPackage parseFrom(CodedInputByteBufferNano input) {
      return new RawStatPackage().mergeFrom(input);
    }
  }
}
