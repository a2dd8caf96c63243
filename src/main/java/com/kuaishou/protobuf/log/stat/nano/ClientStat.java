/*
 * Defines the message types of a client statistics log and their binary protobuf encoding, built
 * on the nano runtime's MessageNano base class. StatPackage is the envelope: each of its eleven
 * optional fields holds one event message, and RawStatPackage carries the same eleven field
 * numbers as already-encoded byte arrays. Every type follows one cycle: clear() resets fields to
 * their defaults and marks the cached size stale, computeSerializedSize() and writeTo() must skip
 * and emit exactly the same fields, and mergeFrom() reads tag after tag until the input ends.
 * Fields left at their defaults are never written, and the enum-like ints are checked against
 * their constants only while parsing, never while writing.
 */
package com.kuaishou.protobuf.log.stat.nano;

/**
 * Acts only as a namespace: classes nested in an interface are implicitly public and static, so
 * callers refer to ClientStat.StatPackage, ClientStat.LaunchEvent and the rest without any outer
 * instance.
 */
public interface ClientStat {
  // 统计事件包
  final class StatPackage extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Holds the zero-length array that emptyArray() hands out; it is volatile so a thread that
     * reads it in the unlocked first check sees the array only after it has been fully created.
     */
    private static volatile StatPackage[] _emptyArray;
    /**
     * Double-checked creation: the unlocked test avoids taking the lock once the array exists, and
     * the second test inside the lock stops two threads that both saw null from each building
     * their own. A zero-length array has no slots that can change, so one instance is returned to
     * every caller.
     */
    public static StatPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is the runtime's InternalNano.LAZY_INIT_LOCK, and every emptyArray() in this
        // file locks on that same object, so first calls on different types wait for each other.
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StatPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    // 启动事件
    public LaunchEvent launchEvent;
    // 使用时长事件
    public AppUsageStatEvent appUsageStatEvent;
    // 异常事件
    public ExceptionEvent exceptionEvent;
    // 应用信息
    public ApplicationStatEvent applicationStatEvent;
    // 设备信息
    public DeviceStatEvent deviceStatEvent;
    // api cost 调用耗时事件
    public ApiCostDetailStatEvent apiCostDetailStatEvent;
    // wifi 事件
    public WiFiStatEvent wifiStatEvent;
    // 网络状态事件
    public NetworkStatEvent networkStatEvent;
    // 自定义上报事件
    public CustomStatEvent customStatEvent;
    // 心跳事件
    public HeartBeatEvent heartBeatEvent;
    // 自定义proto协议事件
    public CustomProtoEvent customProtoEvent;

    /**
     * Starts from clear() so a fresh package has every event null and the cached size marked
     * unknown, which is the state mergeFrom and the writers expect to begin from.
     */
    public StatPackage() {
      clear();
    }

    /**
     * Returns this so calls can be chained. Each event reference is dropped, not cleared in place,
     * so an event object a caller already took from this package keeps its contents.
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
      // -1 marks the cached size as not known, so the next size query reruns computeSerializedSize
      // instead of reporting a size measured before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Each block here must use the same null test as its counterpart in computeSerializedSize,
     * because a containing message's length prefix and any buffer sized for this message come from
     * that method; writing a field the size pass left out would run past that length.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      // The try is needed because the output calls can throw a checked IOException, for example
      // when a fixed-size buffer runs out of room; rethrow passes it on although this override
      // declares no exception.
      try {
        if (this.launchEvent != null) {
          // Writes tag 10, which is field number 1 shifted left three bits and ORed with wire type
          // 2 for length-delimited data, then the event's length, then its body; mergeFrom matches
          // the same 10 in its switch.
          output.writeMessage(1, this.launchEvent);
        }
        if (this.appUsageStatEvent != null) {
          output.writeMessage(2, this.appUsageStatEvent);
        }
        if (this.exceptionEvent != null) {
          output.writeMessage(3, this.exceptionEvent);
        }
        if (this.applicationStatEvent != null) {
          output.writeMessage(4, this.applicationStatEvent);
        }
        if (this.deviceStatEvent != null) {
          output.writeMessage(5, this.deviceStatEvent);
        }
        if (this.apiCostDetailStatEvent != null) {
          output.writeMessage(6, this.apiCostDetailStatEvent);
        }
        if (this.wifiStatEvent != null) {
          output.writeMessage(7, this.wifiStatEvent);
        }
        if (this.networkStatEvent != null) {
          output.writeMessage(8, this.networkStatEvent);
        }
        if (this.customStatEvent != null) {
          output.writeMessage(9, this.customStatEvent);
        }
        if (this.heartBeatEvent != null) {
          output.writeMessage(10, this.heartBeatEvent);
        }
        if (this.customProtoEvent != null) {
          output.writeMessage(11, this.customProtoEvent);
        }
        // Called after the known fields so anything the base class writes comes after them; the
        // size pass mirrors this by starting its total from the base class size.
        super.writeTo(output);
      } catch (Throwable e) {
        // The throw keyword is only there for the compiler: rethrow never returns normally, but
        // its declared return type lets this statement end the catch branch.
        throw rethrow(e);
      }
    }

    /**
     * Adds, for each non-null event, the bytes of its tag, its length prefix and its body;
     * computeMessageSize asks the event for its own size, so every set event and everything inside
     * it is measured recursively. Example: a package holding only a heartBeatEvent with a 4-byte
     * body costs 1 tag byte (82 is under 128), 1 length byte and 4, so 6 bytes beyond the base
     * total.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.launchEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.launchEvent);
      }
      if (this.appUsageStatEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.appUsageStatEvent);
      }
      if (this.exceptionEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.exceptionEvent);
      }
      if (this.applicationStatEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.applicationStatEvent);
      }
      if (this.deviceStatEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.deviceStatEvent);
      }
      if (this.apiCostDetailStatEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(6, this.apiCostDetailStatEvent);
      }
      if (this.wifiStatEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.wifiStatEvent);
      }
      if (this.networkStatEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(8, this.networkStatEvent);
      }
      if (this.customStatEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(9, this.customStatEvent);
      }
      if (this.heartBeatEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(10, this.heartBeatEvent);
      }
      if (this.customProtoEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(11, this.customProtoEvent);
      }
      return size;
    }

    /**
     * Loops until readTag reports the end. The switch keys on the whole tag, field number times
     * eight plus wire type, so 10, 18, 26 up to 90 are fields 1 to 11 sent length-delimited; the
     * same field number arriving with any other wire type falls to default and is skipped as
     * unknown.
     */
    @Override
    public StatPackage mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 never occurs in valid data; readTag returns it when the input, or the current
            // length limit of an enclosing message, is used up, which ends this parse normally.
            case 0:
              return this;
            default: {
              // parseUnknownField skips the bytes of a field this class does not know and keeps
              // nothing of it; it returns false for an end-group tag, which stops this message's
              // parse as if the input had ended.
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // An existing event is reused, so if field 1 appears twice, or mergeFrom runs on a
              // package that already holds a launch event, the later data is merged into that
              // object instead of replacing it.
              if (this.launchEvent == null) {
                this.launchEvent = new LaunchEvent();
              }
              // readMessage reads the length prefix, limits reading to that many bytes and runs
              // the event's own mergeFrom inside the limit, so the nested loop stops at the end of
              // this event and not at the end of the package.
              input.readMessage(this.launchEvent);
              break;
            }
            case 18: {
              if (this.appUsageStatEvent == null) {
                this.appUsageStatEvent = new AppUsageStatEvent();
              }
              input.readMessage(this.appUsageStatEvent);
              break;
            }
            case 26: {
              if (this.exceptionEvent == null) {
                this.exceptionEvent = new ExceptionEvent();
              }
              input.readMessage(this.exceptionEvent);
              break;
            }
            case 34: {
              if (this.applicationStatEvent == null) {
                this.applicationStatEvent = new ApplicationStatEvent();
              }
              input.readMessage(this.applicationStatEvent);
              break;
            }
            case 42: {
              if (this.deviceStatEvent == null) {
                this.deviceStatEvent = new DeviceStatEvent();
              }
              input.readMessage(this.deviceStatEvent);
              break;
            }
            case 50: {
              // Same reuse rule as the other event fields: repeated field 6 data merges into a
              // single ApiCostDetailStatEvent, so scalar fields take the last value seen and its
              // repeated fields, if any, would be appended.
              if (this.apiCostDetailStatEvent == null) {
                this.apiCostDetailStatEvent = new ApiCostDetailStatEvent();
              }
              input.readMessage(this.apiCostDetailStatEvent);
              break;
            }
            case 58: {
              if (this.wifiStatEvent == null) {
                this.wifiStatEvent = new WiFiStatEvent();
              }
              input.readMessage(this.wifiStatEvent);
              break;
            }
            case 66: {
              if (this.networkStatEvent == null) {
                this.networkStatEvent = new NetworkStatEvent();
              }
              input.readMessage(this.networkStatEvent);
              break;
            }
            case 74: {
              if (this.customStatEvent == null) {
                this.customStatEvent = new CustomStatEvent();
              }
              input.readMessage(this.customStatEvent);
              break;
            }
            case 82: {
              if (this.heartBeatEvent == null) {
                this.heartBeatEvent = new HeartBeatEvent();
              }
              input.readMessage(this.heartBeatEvent);
              break;
            }
            case 90: {
              if (this.customProtoEvent == null) {
                this.customProtoEvent = new CustomProtoEvent();
              }
              input.readMessage(this.customProtoEvent);
              break;
            }
          }
        }
      } catch (Throwable e) {
        // Fields are assigned as soon as they are read, so when an exception leaves here the
        // package keeps whatever fields were filled before the failure.
        throw rethrow(e);
      }
    }

    /**
     * Parses a whole byte array into a fresh package. The static MessageNano.mergeFrom also checks
     * that parsing stopped at the real end of the data, and the checked exception it may throw for
     * bad input leaves through rethrow undeclared.
     */
    public static StatPackage parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new StatPackage(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads from a stream the caller already owns; this form does no end check of its own, and the
     * stream is left at whatever position this message's loop stopped.
     */
    public static StatPackage parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new StatPackage().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so no cast runs at run time. At each call site T is
      // inferred as RuntimeException, which is what lets checked exceptions such as IOException
      // leave methods that declare none.
      throw (T) thrown;
    }
  }

  /**
   * Mirror of StatPackage that keeps every event as raw bytes. Field numbers and length-delimited
   * tags are identical, so a field holding an event's encoding is written exactly as StatPackage's
   * writeMessage would write that event, and parsing keeps each body undecoded; nothing checks
   * that the bytes form a valid event.
   */
  final class RawStatPackage extends
          com.google.protobuf.nano.MessageNano {

    /**
     * Same role as the shared zero-length array cache in StatPackage, filled under the same lock.
     */
    private static volatile RawStatPackage[] _emptyArray;

    /**
     * Returns one shared zero-length RawStatPackage array, created on first call by the same
     * two-step null check used by every type in this file.
     */
    public static RawStatPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RawStatPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Each byte array holds the encoded body of the event StatPackage stores under the same field
     * number, launchEvent being field 1 through customProtoEvent being field 11; a zero-length
     * array means the field is unset.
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
     * Calls clear() so every field starts as the empty byte array rather than null, which the
     * writers' content checks rely on.
     */
    public RawStatPackage() {
      clear();
    }

    /**
     * Resets every field to the EMPTY_BYTES instance, not null, so the Arrays.equals tests in
     * writeTo and computeSerializedSize see an empty body and leave the field out.
     */
    public RawStatPackage clear() {
      launchEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      appUsageStatEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      exceptionEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      applicationStatEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      deviceStatEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      apiCostDetailStatEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      wifiStatEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      networkStatEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      customStatEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      heartBeatEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      customProtoEvent = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    /**
     * Arrays.equals compares contents, so any zero-length array is skipped, not just EMPTY_BYTES
     * itself; a field is therefore never written with an empty body, and the same test guards each
     * term of computeSerializedSize so the two stay in step.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (!java.util.Arrays.equals(this.launchEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          // writeBytes writes tag 10, the array length as a varint and then the bytes unchanged; a
          // reader that parses this as a StatPackage sees an ordinary launch event body.
          output.writeBytes(1, this.launchEvent);
        }
        if (!java.util.Arrays.equals(this.appUsageStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(2, this.appUsageStatEvent);
        }
        if (!java.util.Arrays.equals(this.exceptionEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(3, this.exceptionEvent);
        }
        if (!java.util.Arrays.equals(this.applicationStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(4, this.applicationStatEvent);
        }
        if (!java.util.Arrays.equals(this.deviceStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(5, this.deviceStatEvent);
        }
        if (!java.util.Arrays.equals(this.apiCostDetailStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(6, this.apiCostDetailStatEvent);
        }
        if (!java.util.Arrays.equals(this.wifiStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(7, this.wifiStatEvent);
        }
        if (!java.util.Arrays.equals(this.networkStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(8, this.networkStatEvent);
        }
        if (!java.util.Arrays.equals(this.customStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(9, this.customStatEvent);
        }
        if (!java.util.Arrays.equals(this.heartBeatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(10, this.heartBeatEvent);
        }
        if (!java.util.Arrays.equals(this.customProtoEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(11, this.customProtoEvent);
        }
        // Base class output follows the eleven byte fields, in the same order StatPackage uses.
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Each non-empty array costs its tag byte, a varint length and its bytes. Example: a
     * launchEvent of 200 bytes costs 1 tag byte, 2 length bytes because 200 exceeds 127, and 200
     * bytes, so 203 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!java.util.Arrays.equals(this.launchEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(1, this.launchEvent);
      }
      if (!java.util.Arrays.equals(this.appUsageStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(2, this.appUsageStatEvent);
      }
      if (!java.util.Arrays.equals(this.exceptionEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(3, this.exceptionEvent);
      }
      if (!java.util.Arrays.equals(this.applicationStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(4, this.applicationStatEvent);
      }
      if (!java.util.Arrays.equals(this.deviceStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(5, this.deviceStatEvent);
      }
      if (!java.util.Arrays.equals(this.apiCostDetailStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(6, this.apiCostDetailStatEvent);
      }
      if (!java.util.Arrays.equals(this.wifiStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(7, this.wifiStatEvent);
      }
      if (!java.util.Arrays.equals(this.networkStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(8, this.networkStatEvent);
      }
      if (!java.util.Arrays.equals(this.customStatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(9, this.customStatEvent);
      }
      if (!java.util.Arrays.equals(this.heartBeatEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(10, this.heartBeatEvent);
      }
      if (!java.util.Arrays.equals(this.customProtoEvent, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(11, this.customProtoEvent);
      }
      return size;
    }

    /**
     * Each recognised tag replaces the field with a new array, so unlike StatPackage a field
     * number seen twice keeps only its last occurrence; nothing is merged.
     */
    @Override
    public RawStatPackage mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
              // readBytes copies the length-prefixed body out of the input; an empty body comes
              // back as a zero-length array, which the writers then treat as unset.
              this.launchEvent = input.readBytes();
              break;
            }
            case 18: {
              this.appUsageStatEvent = input.readBytes();
              break;
            }
            case 26: {
              this.exceptionEvent = input.readBytes();
              break;
            }
            case 34: {
              this.applicationStatEvent = input.readBytes();
              break;
            }
            case 42: {
              this.deviceStatEvent = input.readBytes();
              break;
            }
            case 50: {
              this.apiCostDetailStatEvent = input.readBytes();
              break;
            }
            case 58: {
              this.wifiStatEvent = input.readBytes();
              break;
            }
            case 66: {
              this.networkStatEvent = input.readBytes();
              break;
            }
            case 74: {
              this.customStatEvent = input.readBytes();
              break;
            }
            case 82: {
              this.heartBeatEvent = input.readBytes();
              break;
            }
            case 90: {
              // Field 11 lands here as bytes, the same slot StatPackage fills with a
              // CustomProtoEvent.
              this.customProtoEvent = input.readBytes();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a complete byte array into a fresh instance; bad input surfaces as the runtime's
     * checked parse exception, passed through rethrow.
     */
    public static RawStatPackage parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RawStatPackage(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Stream form with no final end check; the caller decides what the stream holds after this
     * message.
     */
    public static RawStatPackage parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new RawStatPackage().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Same erased-cast rethrow as in StatPackage; exceptions pass through with their original
      // type and stack.
      throw (T) thrown;
    }
  }

  // 心跳事件
  final class HeartBeatEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Cache for the shared zero-length HeartBeatEvent array; volatile for the unlocked first read
     * in emptyArray().
     */
    private static volatile HeartBeatEvent[] _emptyArray;
    /**
     * Hands out one shared zero-length array, built at most once because the second null test runs
     * under the common lock.
     */
    public static HeartBeatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HeartBeatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // 数据上报频率
    public int uploadFrequency;
    // 序列号
    public int seq;

    /**
     * A new heartbeat starts with both counters at 0, which the writers treat as absent.
     */
    public HeartBeatEvent() {
      clear();
    }

    /**
     * Zeroes both counters and marks the cached size unknown; returns this for chaining.
     */
    public HeartBeatEvent clear() {
      uploadFrequency = 0;
      seq = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Both counters go out as unsigned varints, field 1 with tag 8 and field 2 with tag 16; a zero
     * counter is left out, so a heartbeat with both at zero encodes to nothing from this class.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (this.uploadFrequency != 0) {
          // writeUInt32 sends the int's bits as unsigned, so a negative value becomes a five-byte
          // varint and readUInt32 turns it back into the same negative int.
          output.writeUInt32(1, this.uploadFrequency);
        }
        if (this.seq != 0) {
          output.writeUInt32(2, this.seq);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Example: uploadFrequency 30 and seq 300 cost 1+1 and 1+2 bytes, 5 in total, since 300 is
     * over 127 and needs two varint bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uploadFrequency != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(1, this.uploadFrequency);
      }
      if (this.seq != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(2, this.seq);
      }
      return size;
    }

    /**
     * Tags 8 and 16 are fields 1 and 2 with varint wire type 0; if a field appears twice the later
     * value overwrites the earlier one.
     */
    @Override
    public HeartBeatEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
            case 8: {
              this.uploadFrequency = input.readUInt32();
              break;
            }
            case 16: {
              this.seq = input.readUInt32();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Builds a fresh heartbeat from a complete byte array via the runtime's static mergeFrom,
     * which also checks the parse ended at the end of the data.
     */
    public static HeartBeatEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new HeartBeatEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads one heartbeat from the current stream position until the stream or its current limit
     * ends.
     */
    public static HeartBeatEvent parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new HeartBeatEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Throws the original exception object; the erased generic cast keeps the compiler from
      // demanding a throws clause.
      throw (T) thrown;
    }
  }

  /**
   * Pairs a free-text type string with an opaque payload of bytes; nothing in this class links the
   * two or decodes the payload, so a reader must use the type text to decide how to interpret the
   * bytes.
   */
  final class CustomProtoEvent extends
      com.google.protobuf.nano.MessageNano {
    /**
     * Shared zero-length array cache, volatile for the same reason as in the other message types.
     */
    private static volatile CustomProtoEvent[] _emptyArray;
    /**
     * Returns the one shared zero-length CustomProtoEvent array, creating it on first use under
     * the common lock.
     */
    public static CustomProtoEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CustomProtoEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Empty string means unset and is not written; any other value, including whitespace, is sent.
     */
    public String type;
    /**
     * Starts as EMPTY_BYTES; the writers compare contents, so any zero-length array counts as
     * unset.
     */
    public byte[] payload;

    public CustomProtoEvent() {
      clear();
    }

    /**
     * Resets type to "" and payload to the shared empty byte array, the two values the writers
     * skip.
     */
    public CustomProtoEvent clear() {
      type = "";
      payload = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    /**
     * type goes out as a UTF-8 string under tag 10 and payload as raw bytes under tag 18; string
     * equality with "" and content equality with EMPTY_BYTES decide what is skipped, matching
     * computeSerializedSize.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (!this.type.equals("")) {
          output.writeString(1, this.type);
        }
        if (!java.util.Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(2, this.payload);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Example: a 2-character ASCII type and a 3-byte payload cost (1 tag + 1 length + 2) + (1 tag
     * + 1 length + 3) = 9 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.type.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(1, this.type);
      }
      if (!java.util.Arrays.equals(this.payload, com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeBytesSize(2, this.payload);
      }
      return size;
    }

    /**
     * Tags 10 and 18 are fields 1 and 2, both length-delimited; a repeated occurrence replaces the
     * previous value.
     */
    @Override
    public CustomProtoEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
              // readString decodes the length-prefixed bytes as UTF-8 into a new String.
              this.type = input.readString();
              break;
            }
            case 18: {
              // The payload is copied out as-is; no attempt is made to parse it.
              this.payload = input.readBytes();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a whole byte array; the runtime's static mergeFrom adds the end-of-data check.
     */
    public static CustomProtoEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new CustomProtoEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads one CustomProtoEvent from the stream's current position up to its end or current
     * limit.
     */
    public static CustomProtoEvent parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new CustomProtoEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Same unchecked, erased throw used throughout this file.
      throw (T) thrown;
    }
  }
  // 自定义字符串事件
  final class CustomStatEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Holds the shared zero-length CustomStatEvent array once it has been created.
     */
    private static volatile CustomStatEvent[] _emptyArray;
    /**
     * Creates the shared zero-length array on the first call only; later calls return it without
     * locking.
     */
    public static CustomStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CustomStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Sent as field 1 when non-empty; a pair with only a value and no key still writes the value.
     */
    public String key;
    /**
     * Sent as field 2 when non-empty; the two strings are written and sized independently.
     */
    public String value;

    /**
     * A fresh event has both strings empty, so it encodes to nothing beyond the base output.
     */
    public CustomStatEvent() {
      clear();
    }

    /**
     * Resets both strings to "", the value the writers treat as unset.
     */
    public CustomStatEvent clear() {
      key = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes key then value as UTF-8 strings under tags 10 and 18; each side is skipped on its own
     * when empty.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (!this.key.equals("")) {
          output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
          output.writeString(2, this.value);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Sizes count UTF-8 bytes, not characters. Example: a 5-character ASCII key and a
     * 200-character ASCII value cost (1+1+5) + (1+2+200) = 210 bytes, the value's length needing
     * two varint bytes; a character that encodes to three UTF-8 bytes adds 3, not 1.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.key.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.key);
      }
      if (!this.value.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.value);
      }
      return size;
    }

    /**
     * Tags 10 and 18 set key and value; any other tag is skipped, and a repeated tag keeps the
     * last string.
     */
    @Override
    public CustomStatEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
              // readString allocates a new String from the UTF-8 bytes, replacing any earlier key.
              this.key = input.readString();
              break;
            }
            case 18: {
              this.value = input.readString();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a whole byte array into a fresh CustomStatEvent with the runtime's end-of-data check.
     */
    public static CustomStatEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new CustomStatEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads from the caller's stream without the end-of-data check of the byte-array form.
     */
    public static CustomStatEvent parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new CustomStatEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Throws the caught object unchanged; only the compiler's view of its type is altered.
      throw (T) thrown;
    }
  }

  // 网络状态事件
  final class NetworkStatEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Source-retained marker: the annotation disappears after compilation and only its int
     * constants are used, as the values mergeFrom accepts for the type field.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface Type {
      // 未定义
      int UNKNOWN1 = 0;
      // 未连接
      int NOT_CONNECTED = 1;
      // wifi 连接
      int WIFI = 2;
      // 4G 移动数据
      int MOBILE_4G = 3;
      // 3G 移动数据
      int MOBILE_3G = 4;
      // 2G 移动数据
      int MOBILE_2G = 5;
      // 未知移动数据
      int MOBILE_UNKNOWN = 6;
    }

    /**
     * Cache for the shared zero-length NetworkStatEvent array.
     */
    private static volatile NetworkStatEvent[] _emptyArray;
    /**
     * Returns the shared zero-length array, created once under the common lock after a second null
     * check.
     */
    public static NetworkStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NetworkStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Meant to hold one of the Type constants 0 to 6; any int can be assigned and will be written,
     * but a parse keeps only those seven values.
     */
    public int type;
    /**
     * Network name text, field 2, written only when non-empty.
     */
    public String ssid;
    public String bssid;
    public String isp;
    /**
     * startTimestamp, endTimestamp, totalDuration and totalTraffic are longs sent as unsigned
     * 64-bit varints in fields 5 to 8; zero is treated as unset.
     */
    public long startTimestamp;
    public long endTimestamp;
    public long totalDuration;
    public long totalTraffic;

    /**
     * Starts cleared, so type is 0 and every string is empty.
     */
    public NetworkStatEvent() {
      clear();
    }

    /**
     * Resets the enum, three strings and four counters to their defaults and marks the cached size
     * unknown.
     */
    public NetworkStatEvent clear() {
      type = 0;
      ssid = "";
      bssid = "";
      isp = "";
      startTimestamp = 0;
      endTimestamp = 0;
      totalDuration = 0;
      totalTraffic = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * type is written as a signed int32 varint while the counters use unsigned varints; for the
     * constants 1 to 6 the int32 form is a single byte.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (this.type != 0) {
          output.writeInt32(1, this.type);
        }
        if (!this.ssid.equals("")) {
          output.writeString(2, this.ssid);
        }
        if (!this.bssid.equals("")) {
          output.writeString(3, this.bssid);
        }
        if (!this.isp.equals("")) {
          output.writeString(4, this.isp);
        }
        if (this.startTimestamp != 0) {
          // writeUInt64 sends all 64 bits of the long as an unsigned varint. Example: a value that
          // needs 41 bits takes 6 varint bytes (41 divided by 7, rounded up) plus 1 tag byte.
          output.writeUInt64(5, this.startTimestamp);
        }
        if (this.endTimestamp != 0) {
          output.writeUInt64(6, this.endTimestamp);
        }
        if (this.totalDuration != 0) {
          output.writeUInt64(7, this.totalDuration);
        }
        if (this.totalTraffic != 0) {
          output.writeUInt64(8, this.totalTraffic);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Each term matches one block of writeTo; strings count their UTF-8 length prefix and bytes,
     * numbers their varint width plus a one-byte tag, since all eight tags are below 128.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.type);
      }
      if (!this.ssid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.ssid);
      }
      if (!this.bssid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.bssid);
      }
      if (!this.isp.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.isp);
      }
      if (this.startTimestamp != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(5, this.startTimestamp);
      }
      if (this.endTimestamp != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(6, this.endTimestamp);
      }
      if (this.totalDuration != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(7, this.totalDuration);
      }
      if (this.totalTraffic != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(8, this.totalTraffic);
      }
      return size;
    }

    /**
     * Tags: 8 is field 1 as varint, 18, 26 and 34 are the three strings, and 40 to 64 the four
     * counters; anything else is skipped.
     */
    @Override
    public NetworkStatEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
            case 8: {
              // The value is read before it is checked so the input always moves past it. A value
              // outside 0 to 6, say 9, is consumed and dropped, leaving type at what it held
              // before, 0 on a fresh instance.
              int value = input.readInt32();
              switch (value) {
                case Type.UNKNOWN1:
                case Type.NOT_CONNECTED:
                case Type.WIFI:
                case Type.MOBILE_4G:
                case Type.MOBILE_3G:
                case Type.MOBILE_2G:
                case Type.MOBILE_UNKNOWN:
                  this.type = value;
                  break;
              }
              break;
            }
            case 18: {
              this.ssid = input.readString();
              break;
            }
            case 26: {
              this.bssid = input.readString();
              break;
            }
            case 34: {
              this.isp = input.readString();
              break;
            }
            case 40: {
              // readUInt64 returns the raw 64 bits as a long, so very large unsigned values come
              // back negative, matching what writeUInt64 sent.
              this.startTimestamp = input.readUInt64();
              break;
            }
            case 48: {
              this.endTimestamp = input.readUInt64();
              break;
            }
            case 56: {
              this.totalDuration = input.readUInt64();
              break;
            }
            case 64: {
              this.totalTraffic = input.readUInt64();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a complete byte array into a fresh NetworkStatEvent and checks the parse ended at the
     * end of the data.
     */
    public static NetworkStatEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NetworkStatEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads from the stream's current position; unknown tags are skipped on the way.
     */
    public static NetworkStatEvent parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new NetworkStatEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erased generic throw; no cast is performed when it runs.
      throw (T) thrown;
    }
  }

  /**
   * One access point record: two identifier strings, capability text, a level, a frequency, a
   * timestamp and a connected flag; WiFiStatEvent carries a list of these.
   */
  final class WiFiPackage extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Cache for the shared zero-length WiFiPackage array, which WiFiStatEvent also uses as its
     * cleared list.
     */
    private static volatile WiFiPackage[] _emptyArray;
    /**
     * Its result is also WiFiStatEvent's initial wifi value, so every cleared WiFiStatEvent shares
     * this one zero-length array.
     */
    public static WiFiPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    public String ssid;
    public String bssid;
    /**
     * Free text in field 3, written when non-empty.
     */
    public String capabilities;
    /**
     * Sent with writeUInt32; a negative level keeps its bit pattern, costs five varint bytes, and
     * readUInt32 turns it back into the same int.
     */
    public int level;
    /**
     * Unsigned 32-bit varint in field 5; zero is treated as unset.
     */
    public int frequency;
    public long timestamp;
    /**
     * Field 7; only true is ever written.
     */
    public boolean connected;

    public WiFiPackage() {
      clear();
    }

    /**
     * Resets the three strings to "", the two ints and timestamp to 0 and connected to false, the
     * values the writers skip.
     */
    public WiFiPackage clear() {
      ssid = "";
      bssid = "";
      capabilities = "";
      level = 0;
      frequency = 0;
      timestamp = 0;
      connected = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 7 in number order, leaving out each one still at its default, with the
     * same tests computeSerializedSize uses.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (!this.ssid.equals("")) {
          output.writeString(1, this.ssid);
        }
        if (!this.bssid.equals("")) {
          output.writeString(2, this.bssid);
        }
        if (!this.capabilities.equals("")) {
          output.writeString(3, this.capabilities);
        }
        if (this.level != 0) {
          output.writeUInt32(4, this.level);
        }
        if (this.frequency != 0) {
          output.writeUInt32(5, this.frequency);
        }
        if (this.timestamp != 0) {
          output.writeUInt64(6, this.timestamp);
        }
        // Only true is written, as tag 56 and the single byte 1; false is the default and leaves
        // no trace, so a reader cannot tell false from absent.
        if (this.connected != false) {
          output.writeBool(7, this.connected);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Example: an 8-character ssid, a 17-character bssid, frequency 1000 and connected true cost
     * (1+1+8) + (1+1+17) + (1+2) + (1+1) = 34 bytes, 1000 needing two varint bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.ssid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.ssid);
      }
      if (!this.bssid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.bssid);
      }
      if (!this.capabilities.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.capabilities);
      }
      if (this.level != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(4, this.level);
      }
      if (this.frequency != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(5, this.frequency);
      }
      if (this.timestamp != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(6, this.timestamp);
      }
      if (this.connected != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(7, this.connected);
      }
      return size;
    }

    /**
     * Tags 10, 18 and 26 are the strings, 32 and 40 the two ints, 48 the timestamp and 56 the
     * flag; a repeated tag keeps the last value.
     */
    @Override
    public WiFiPackage mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
              this.ssid = input.readString();
              break;
            }
            case 18: {
              this.bssid = input.readString();
              break;
            }
            case 26: {
              this.capabilities = input.readString();
              break;
            }
            case 32: {
              this.level = input.readUInt32();
              break;
            }
            case 40: {
              this.frequency = input.readUInt32();
              break;
            }
            case 48: {
              this.timestamp = input.readUInt64();
              break;
            }
            case 56: {
              // readBool reads a varint and treats any non-zero value as true.
              this.connected = input.readBool();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a whole byte array into a fresh WiFiPackage.
     */
    public static WiFiPackage parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new WiFiPackage(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads one record from the stream; used per element when a WiFiStatEvent list is parsed
     * through readMessage.
     */
    public static WiFiPackage parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new WiFiPackage().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Rethrows without wrapping, so callers see the original exception type.
      throw (T) thrown;
    }
  }

  /**
   * Wraps a repeated list of WiFiPackage records under field 1; StatPackage stores this type in
   * field 7.
   */
  final class WiFiStatEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Cache for the shared zero-length WiFiStatEvent array.
     */
    private static volatile WiFiStatEvent[] _emptyArray;
    /**
     * Returns the shared zero-length array; built once, then read without the lock.
     */
    public static WiFiStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WiFiStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Not null after clear(); null slots put in by callers are skipped when writing and sizing, so
     * they vanish on a round trip.
     */
    public WiFiPackage[] wifi;

    public WiFiStatEvent() {
      clear();
    }

    /**
     * Points wifi at the shared array from WiFiPackage.emptyArray() instead of allocating a new
     * one on each reset.
     */
    public WiFiStatEvent clear() {
      wifi = WiFiPackage.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * The list is not packed: each element gets its own tag 10 and length prefix, so N records
     * produce N separate field 1 entries in array order.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        // The null and length checks make a missing or empty list produce no bytes at all.
        if (this.wifi != null && this.wifi.length > 0) {
          for (int i = 0; i < this.wifi.length; i++) {
            WiFiPackage element = this.wifi[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Sums tag, length prefix and body for each non-null element; skipping the same null slots as
     * writeTo keeps the total exact.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.wifi != null && this.wifi.length > 0) {
        for (int i = 0; i < this.wifi.length; i++) {
          WiFiPackage element = this.wifi[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Only tag 10 is known; each run of consecutive tag 10 entries is read as a batch and appended
     * to wifi.
     */
    @Override
    public WiFiStatEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
              // getRepeatedFieldArrayLength counts how many tag 10 entries follow back to back
              // from here, including this one, then rewinds, so one array growth covers the whole
              // run.
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 10);
              // New entries go after any already present, so merging two inputs, or two runs split
              // by other data, concatenates the lists.
              int i = this.wifi == null ? 0 : this.wifi.length;
              // Example: 2 existing entries and a run of 3 give a 5-slot array; slots 0 and 1 are
              // copied, slots 2 and 3 are read each followed by readTag to consume the next tag
              // 10, and slot 4 is read after the loop.
              WiFiPackage[] newArray = new WiFiPackage[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.wifi, 0, newArray, 0, i);
              }
              // The loop stops one slot short so the tag after the final entry is left for the
              // outer readTag, since it may belong to a different field.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new WiFiPackage();
                input.readMessage(newArray[i]);
                // The returned tag is not looked at; the counting step already established that it
                // is another 10.
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new WiFiPackage();
              input.readMessage(newArray[i]);
              // The field is swapped to the new array only after every entry in the run has been
              // read.
              this.wifi = newArray;
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a complete byte array into a fresh WiFiStatEvent, list included.
     */
    public static WiFiStatEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new WiFiStatEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Stream form; parsing a StatPackage reaches this class through readMessage and the instance
     * mergeFrom rather than this method.
     */
    public static WiFiStatEvent parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new WiFiStatEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Same undeclared rethrow as the other classes here.
      throw (T) thrown;
    }
  }

  // 详细 api 耗时事件
  final class ApiCostDetailStatEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Cache for the shared zero-length ApiCostDetailStatEvent array.
     */
    private static volatile ApiCostDetailStatEvent[] _emptyArray;

    /**
     * Returns the shared zero-length array, creating it once under the common lock.
     */
    public static ApiCostDetailStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ApiCostDetailStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // 请求地址
    public String url;
    // 域名
    public String host;
    /**
     * Sent as a signed int32 in field 3; under the protobuf int32 rule a negative value takes ten
     * varint bytes.
     */
    public int httpCode;
    /**
     * Text in field 4, written only when non-empty.
     */
    public String errorDomain;
    /**
     * Signed int32 in field 5; 0 is treated as unset, so a zero error code is not sent.
     */
    public int errorCode;
    /**
     * Field 6; only true is written.
     */
    public boolean keepAlive;
    /**
     * Fields 7 to 18, from dnsStart to totalCost, are longs sent as unsigned 64-bit varints; a
     * negative long becomes a ten-byte varint and reads back as the same long.
     */
    public long dnsStart;
    public long dnsCost;
    public long connectEstablishStart;
    public long connectEstablishCost;
    public long requestStart;
    public long requestCost;
    /**
     * Unsigned 64-bit varint in field 13, unlike the int byte counts in fields 23 to 26.
     */
    public long requestSize;
    public long responseStart;
    public long responseCost;
    public long responseSize;
    public long waitingResponseCost;
    public long totalCost;
    /**
     * Field 19; false is the default and is never written.
     */
    public boolean proxyUsed;
    /**
     * The only float in this file, sent as 4 fixed bytes with wire type 5, which is why mergeFrom
     * matches it on tag 165, field 20 times eight plus 5.
     */
    public float ratio;
    // 请求 id
    public String requestId;
    /**
     * Text field 22, read on tag 178.
     */
    public String xKslogid;
    /**
     * bytesToSend, bytesSent, bytesToReceive and bytesReceived are ints sent as signed int32
     * varints in fields 23 to 26, each needing a two-byte tag.
     */
    public int bytesToSend;
    public int bytesSent;
    public int bytesToReceive;
    public int bytesReceived;
    /**
     * Unsigned 64-bit varint in field 27.
     */
    public long taskStart;
    public String responseSummary;
    public String errorMessage;
    /**
     * A numeric id in field 30, separate from the string requestId in field 21.
     */
    public long apiRequestId;
    /**
     * Last field, 31, with tag 250 on read.
     */
    public String connectionDetails;

    /**
     * A new event starts with all 31 fields at their defaults and encodes to nothing from this
     * class.
     */
    public ApiCostDetailStatEvent() {
      clear();
    }

    /**
     * Resets strings to "", numbers to 0, the two flags to false and ratio to 0.0f; these are
     * exactly the values the writers skip.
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
      ratio = 0.0f;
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
     * Emits the 31 fields in number order, skipping defaults. Fields 16 and up have tags of 128 or
     * more, so from responseSize on each written field pays a two-byte tag.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (!this.url.equals("")) {
          output.writeString(1, this.url);
        }
        if (!this.host.equals("")) {
          output.writeString(2, this.host);
        }
        if (this.httpCode != 0) {
          // writeInt32 sign-extends: an ordinary status number such as 200 takes 2 varint bytes, a
          // negative one 10.
          output.writeInt32(3, this.httpCode);
        }
        if (!this.errorDomain.equals("")) {
          output.writeString(4, this.errorDomain);
        }
        if (this.errorCode != 0) {
          output.writeInt32(5, this.errorCode);
        }
        if (this.keepAlive != false) {
          output.writeBool(6, this.keepAlive);
        }
        if (this.dnsStart != 0) {
          output.writeUInt64(7, this.dnsStart);
        }
        if (this.dnsCost != 0) {
          output.writeUInt64(8, this.dnsCost);
        }
        if (this.connectEstablishStart != 0) {
          output.writeUInt64(9, this.connectEstablishStart);
        }
        if (this.connectEstablishCost != 0) {
          output.writeUInt64(10, this.connectEstablishCost);
        }
        if (this.requestStart != 0) {
          output.writeUInt64(11, this.requestStart);
        }
        if (this.requestCost != 0) {
          output.writeUInt64(12, this.requestCost);
        }
        if (this.requestSize != 0) {
          output.writeUInt64(13, this.requestSize);
        }
        if (this.responseStart != 0) {
          output.writeUInt64(14, this.responseStart);
        }
        if (this.responseCost != 0) {
          output.writeUInt64(15, this.responseCost);
        }
        if (this.responseSize != 0) {
          output.writeUInt64(16, this.responseSize);
        }
        if (this.waitingResponseCost != 0) {
          output.writeUInt64(17, this.waitingResponseCost);
        }
        if (this.totalCost != 0) {
          output.writeUInt64(18, this.totalCost);
        }
        if (this.proxyUsed != false) {
          output.writeBool(19, this.proxyUsed);
        }
        // Comparing bit patterns instead of values means -0.0f, whose bits differ from 0.0f, is
        // written, and so is NaN; only positive zero is skipped.
        if (java.lang.Float.floatToIntBits(this.ratio)
            != java.lang.Float.floatToIntBits(0f)) {
          // writeFloat always takes 4 bytes after the 2-byte tag, whatever the value.
          output.writeFloat(20, this.ratio);
        }
        if (!this.requestId.equals("")) {
          output.writeString(21, this.requestId);
        }
        if (!this.xKslogid.equals("")) {
          output.writeString(22, this.xKslogid);
        }
        if (this.bytesToSend != 0) {
          output.writeInt32(23, this.bytesToSend);
        }
        if (this.bytesSent != 0) {
          output.writeInt32(24, this.bytesSent);
        }
        if (this.bytesToReceive != 0) {
          output.writeInt32(25, this.bytesToReceive);
        }
        if (this.bytesReceived != 0) {
          output.writeInt32(26, this.bytesReceived);
        }
        if (this.taskStart != 0) {
          output.writeUInt64(27, this.taskStart);
        }
        if (!this.responseSummary.equals("")) {
          output.writeString(28, this.responseSummary);
        }
        if (!this.errorMessage.equals("")) {
          output.writeString(29, this.errorMessage);
        }
        if (this.apiRequestId != 0) {
          output.writeUInt64(30, this.apiRequestId);
        }
        if (!this.connectionDetails.equals("")) {
          output.writeString(31, this.connectionDetails);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Example: a 40-character ASCII url, httpCode 200 and totalCost 150 cost (1+1+40) + (1+2) +
     * (2+2) = 49 bytes, totalCost paying a two-byte tag as field 18.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.url.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.url);
      }
      if (!this.host.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.host);
      }
      if (this.httpCode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.httpCode);
      }
      if (!this.errorDomain.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.errorDomain);
      }
      if (this.errorCode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.errorCode);
      }
      if (this.keepAlive != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(6, this.keepAlive);
      }
      if (this.dnsStart != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(7, this.dnsStart);
      }
      if (this.dnsCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(8, this.dnsCost);
      }
      if (this.connectEstablishStart != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(9, this.connectEstablishStart);
      }
      if (this.connectEstablishCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(10, this.connectEstablishCost);
      }
      if (this.requestStart != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(11, this.requestStart);
      }
      if (this.requestCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(12, this.requestCost);
      }
      if (this.requestSize != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(13, this.requestSize);
      }
      if (this.responseStart != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(14, this.responseStart);
      }
      if (this.responseCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(15, this.responseCost);
      }
      if (this.responseSize != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(16, this.responseSize);
      }
      if (this.waitingResponseCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(17, this.waitingResponseCost);
      }
      if (this.totalCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(18, this.totalCost);
      }
      if (this.proxyUsed != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(19, this.proxyUsed);
      }
      // Same bit test as writeTo, so -0.0f and NaN are counted as 2 tag bytes plus 4 value bytes
      // here too.
      if (java.lang.Float.floatToIntBits(this.ratio)
          != java.lang.Float.floatToIntBits(0f)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFloatSize(20, this.ratio);
      }
      if (!this.requestId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(21, this.requestId);
      }
      if (!this.xKslogid.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(22, this.xKslogid);
      }
      if (this.bytesToSend != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(23, this.bytesToSend);
      }
      if (this.bytesSent != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(24, this.bytesSent);
      }
      if (this.bytesToReceive != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(25, this.bytesToReceive);
      }
      if (this.bytesReceived != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(26, this.bytesReceived);
      }
      if (this.taskStart != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(27, this.taskStart);
      }
      if (!this.responseSummary.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(28, this.responseSummary);
      }
      if (!this.errorMessage.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(29, this.errorMessage);
      }
      if (this.apiRequestId != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(30, this.apiRequestId);
      }
      if (!this.connectionDetails.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(31, this.connectionDetails);
      }
      return size;
    }

    /**
     * Tags follow field times eight plus wire type: varints use type 0 (field 3 gives 24), strings
     * type 2 (field 1 gives 10), and the float type 5 (field 20 gives 165); a repeated tag keeps
     * the last value.
     */
    @Override
    public ApiCostDetailStatEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
              this.url = input.readString();
              break;
            }
            case 18: {
              this.host = input.readString();
              break;
            }
            case 24: {
              // readInt32 reads a varint and keeps its low 32 bits, so the ten-byte form of a
              // negative code comes back as the original negative int.
              this.httpCode = input.readInt32();
              break;
            }
            case 34: {
              this.errorDomain = input.readString();
              break;
            }
            case 40: {
              this.errorCode = input.readInt32();
              break;
            }
            case 48: {
              this.keepAlive = input.readBool();
              break;
            }
            case 56: {
              this.dnsStart = input.readUInt64();
              break;
            }
            case 64: {
              this.dnsCost = input.readUInt64();
              break;
            }
            case 72: {
              this.connectEstablishStart = input.readUInt64();
              break;
            }
            case 80: {
              this.connectEstablishCost = input.readUInt64();
              break;
            }
            case 88: {
              this.requestStart = input.readUInt64();
              break;
            }
            case 96: {
              this.requestCost = input.readUInt64();
              break;
            }
            case 104: {
              this.requestSize = input.readUInt64();
              break;
            }
            case 112: {
              this.responseStart = input.readUInt64();
              break;
            }
            case 120: {
              this.responseCost = input.readUInt64();
              break;
            }
            case 128: {
              // From field 16 on, tags are 128 or more and arrive as two-byte varints; readTag
              // decodes them, so the switch still compares plain ints.
              this.responseSize = input.readUInt64();
              break;
            }
            case 136: {
              this.waitingResponseCost = input.readUInt64();
              break;
            }
            case 144: {
              this.totalCost = input.readUInt64();
              break;
            }
            case 152: {
              this.proxyUsed = input.readBool();
              break;
            }
            case 165: {
              // readFloat reads four little-endian bytes and rebuilds the float from those bits.
              this.ratio = input.readFloat();
              break;
            }
            case 170: {
              this.requestId = input.readString();
              break;
            }
            case 178: {
              this.xKslogid = input.readString();
              break;
            }
            case 184: {
              this.bytesToSend = input.readInt32();
              break;
            }
            case 192: {
              this.bytesSent = input.readInt32();
              break;
            }
            case 200: {
              this.bytesToReceive = input.readInt32();
              break;
            }
            case 208: {
              this.bytesReceived = input.readInt32();
              break;
            }
            case 216: {
              this.taskStart = input.readUInt64();
              break;
            }
            case 226: {
              this.responseSummary = input.readString();
              break;
            }
            case 234: {
              this.errorMessage = input.readString();
              break;
            }
            case 240: {
              this.apiRequestId = input.readUInt64();
              break;
            }
            case 250: {
              this.connectionDetails = input.readString();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a whole byte array into a fresh ApiCostDetailStatEvent with the runtime's end-of-data
     * check.
     */
    public static ApiCostDetailStatEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ApiCostDetailStatEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads from the stream's current position until it ends or its limit is reached.
     */
    public static ApiCostDetailStatEvent parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new ApiCostDetailStatEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Throws the caught object again; the generic signature only changes how the compiler sees
      // it.
      throw (T) thrown;
    }
  }

  /**
   * A name paired with an authorization status; DeviceStatEvent keeps a repeated list of these in
   * field 26.
   */
  final class SwitchAuthorizationStatusPackage extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Lists the values 0 to 3 that mergeFrom accepts for status; with source retention only the
     * int constants remain after compilation.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface Status {
      // 未知
      int UNKNOWN1 = 0;
      // 未确定
      int NOT_DETERMINED = 1;
      // 授权已拒绝
      int DENIED = 2;
      // 授权通过
      int AUTHORIZED = 3;
    }

    /**
     * Cache for the shared zero-length array, also used by DeviceStatEvent as its cleared
     * permission list.
     */
    private static volatile SwitchAuthorizationStatusPackage[] _emptyArray;
    /**
     * Also called by DeviceStatEvent.clear() for the initial permissionAuthorizationStatus, so
     * cleared device events share this one instance.
     */
    public static SwitchAuthorizationStatusPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SwitchAuthorizationStatusPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1, written when non-empty; nothing here restricts its text.
     */
    public String name;
    /**
     * Field 2, meant to hold a Status constant; written as a signed int32 without any check.
     */
    public int status;

    public SwitchAuthorizationStatusPackage() {
      clear();
    }

    /**
     * Resets name to "" and status to 0, so a cleared entry encodes to nothing from this class.
     */
    public SwitchAuthorizationStatusPackage clear() {
      name = "";
      status = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes name under tag 10 and status under tag 16, each only when not at its default.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (!this.name.equals("")) {
          output.writeString(1, this.name);
        }
        if (this.status != 0) {
          output.writeInt32(2, this.status);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Example: a 10-character ASCII name and status 3 cost (1+1+10) + (1+1) = 14 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.name);
      }
      if (this.status != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.status);
      }
      return size;
    }

    /**
     * Tag 10 is the name, 16 the status; any other tag is skipped.
     */
    @Override
    public SwitchAuthorizationStatusPackage mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
              this.name = input.readString();
              break;
            }
            case 16: {
              // A status outside 0 to 3 is read and ignored, so a freshly created entry then keeps
              // status 0.
              int value = input.readInt32();
              switch (value) {
                case Status.UNKNOWN1:
                case Status.NOT_DETERMINED:
                case Status.DENIED:
                case Status.AUTHORIZED:
                  this.status = value;
                  break;
              }
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a complete byte array into a fresh entry.
     */
    public static SwitchAuthorizationStatusPackage parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SwitchAuthorizationStatusPackage(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads one entry from the stream; DeviceStatEvent reaches the instance mergeFrom through
     * readMessage instead.
     */
    public static SwitchAuthorizationStatusPackage parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new SwitchAuthorizationStatusPackage().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Undeclared rethrow shared in form with every class in this file.
      throw (T) thrown;
    }
  }

  /**
   * Eight enum-like int settings, each sent as a signed int32 varint: one AuthorizationStatus, six
   * that use the NotificationSetting values, and one AlertStyle.
   */
  final class NotificationSettingPackage extends
          com.google.protobuf.nano.MessageNano {

    /**
     * Values 0 to 3 accepted for authorizationStatus; a separate constant set from
     * SwitchAuthorizationStatusPackage.Status although the numbers coincide.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface AuthorizationStatus {
      // 未知
      int UNKNOWN1 = 0;
      // 未确定
      int NOT_DETERMINED = 1;
      // 授权已拒绝
      int DENIED = 2;
      // 授权通过
      int AUTHORIZED = 3;
    }

    /**
     * One value set shared by fields 2 to 7, checked separately for each field in mergeFrom.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface NotificationSetting {
      // 未知
      int UNKNOWN2 = 0;
      // 不支持
      int NOT_SUPPORTED = 1;
      // 已关闭
      int DISABLED = 2;
      // 已开启
      int ENABLED = 3;
    }

    /**
     * Values 0 to 3 accepted for alertStyle only.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface AlertStyle {
      // 未知
      int UNKNOWN3 = 0;
      // 无提示
      int NONE = 1;
      // 标语提示
      int BANNER = 2;
      // 完全提示
      int ALERT = 3;
    }

    /**
     * Cache for the shared zero-length NotificationSettingPackage array.
     */
    private static volatile NotificationSettingPackage[] _emptyArray;
    /**
     * Returns the shared zero-length array, created once under the common lock.
     */
    public static NotificationSettingPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
                com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NotificationSettingPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    // 授权状态
    public int authorizationStatus;
    // 声音设置
    public int soundSetting;
    // 红点设置
    public int badgeSetting;
    // 警告
    public int alertSetting;
    // 通知中心
    public int notificationCenterSetting;
    // 锁屏
    public int lockScreenSetting;
    // 车载
    public int carPlaySetting;
    // 提示弹窗样式
    public int alertStyle;

    /**
     * Starts with all eight settings at 0, the unknown value of each set.
     */
    public NotificationSettingPackage() {
      clear();
    }

    /**
     * Zeroes all eight settings and marks the cached size unknown.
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
     * A setting at 0, the unknown value in every set, is left out, so a package with all settings
     * unknown encodes to nothing from this class.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (this.authorizationStatus != 0) {
          output.writeInt32(1, this.authorizationStatus);
        }
        if (this.soundSetting != 0) {
          output.writeInt32(2, this.soundSetting);
        }
        if (this.badgeSetting != 0) {
          output.writeInt32(3, this.badgeSetting);
        }
        if (this.alertSetting != 0) {
          output.writeInt32(4, this.alertSetting);
        }
        if (this.notificationCenterSetting != 0) {
          output.writeInt32(5, this.notificationCenterSetting);
        }
        if (this.lockScreenSetting != 0) {
          output.writeInt32(6, this.lockScreenSetting);
        }
        if (this.carPlaySetting != 0) {
          output.writeInt32(7, this.carPlaySetting);
        }
        if (this.alertStyle != 0) {
          output.writeInt32(8, this.alertStyle);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    @Override
    protected int computeSerializedSize() {
      // Each non-zero setting from 1 to 3 costs exactly 2 bytes, one tag and one value byte, since
      // all eight tags are below 128; a package with all eight set is 16 bytes.
      int size = super.computeSerializedSize();
      if (this.authorizationStatus != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(1, this.authorizationStatus);
      }
      if (this.soundSetting != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(2, this.soundSetting);
      }
      if (this.badgeSetting != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(3, this.badgeSetting);
      }
      if (this.alertSetting != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(4, this.alertSetting);
      }
      if (this.notificationCenterSetting != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(5, this.notificationCenterSetting);
      }
      if (this.lockScreenSetting != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(6, this.lockScreenSetting);
      }
      if (this.carPlaySetting != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(7, this.carPlaySetting);
      }
      if (this.alertStyle != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(8, this.alertStyle);
      }
      return size;
    }

    @Override
    public NotificationSettingPackage mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
            // Each case reads the value first and assigns only when it is a listed constant; a
            // value like 7 is consumed and dropped, leaving the field as it was.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case AuthorizationStatus.UNKNOWN1:
                case AuthorizationStatus.NOT_DETERMINED:
                case AuthorizationStatus.DENIED:
                case AuthorizationStatus.AUTHORIZED:
                  this.authorizationStatus = value;
                  break;
              }
              break;
            }
            case 16: {
              // soundSetting and the five fields after it use the same NotificationSetting check,
              // but each case assigns only its own field.
              int value = input.readInt32();
              switch (value) {
                case NotificationSetting.UNKNOWN2:
                case NotificationSetting.NOT_SUPPORTED:
                case NotificationSetting.DISABLED:
                case NotificationSetting.ENABLED:
                  this.soundSetting = value;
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
                  this.badgeSetting = value;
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
                  this.alertSetting = value;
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
                  this.notificationCenterSetting = value;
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
                  this.lockScreenSetting = value;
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
                  this.carPlaySetting = value;
                  break;
              }
              break;
            }
            case 64: {
              // alertStyle is checked against AlertStyle, not NotificationSetting, though both
              // sets span 0 to 3.
              int value = input.readInt32();
              switch (value) {
                case AlertStyle.UNKNOWN3:
                case AlertStyle.NONE:
                case AlertStyle.BANNER:
                case AlertStyle.ALERT:
                  this.alertStyle = value;
                  break;
              }
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a whole byte array into a fresh settings package.
     */
    public static NotificationSettingPackage parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new NotificationSettingPackage(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads one settings package from the stream; DeviceStatEvent reaches the instance mergeFrom
     * through readMessage.
     */
    public static NotificationSettingPackage parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new NotificationSettingPackage().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Same erased-cast rethrow as the other classes.
      throw (T) thrown;
    }
  }

  // 应用内与设备相关的统计数据
  final class DeviceStatEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Cache for the shared zero-length DeviceStatEvent array.
     */
    private static volatile DeviceStatEvent[] _emptyArray;
    /**
     * Returns the shared zero-length array, created on first call only.
     */
    public static DeviceStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DeviceStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // 系统版本信息
    public String osVersion;
    // 设备型号信息
    public String model;
    // 设备CPU核心数
    public int cpuCores;
    // 设备物理内存大小
    public int memory;
    /**
     * The int sizes and counts in fields 3 to 8 and 16 to 18 are all sent as unsigned 32-bit
     * varints.
     */
    public int densityDpi;
    public int screenWidth;
    public int screenHeight;
    /**
     * Sent with writeUInt32, so a negative reading keeps its bits, costs five varint bytes and
     * reads back as the same int.
     */
    public int batteryTemperature;
    // cpu占用
    public double cpuUsage;
    // 内存使用率
    public double memoryUsage;
    // 电池电量
    public double battery;
    // 充电中
    public boolean charging;
    // 声音音量
    public double volume;
    // 屏幕亮度
    public double brightness;
    // 是否插入耳机
    public boolean usingEarphone;
    // 硬盘大小
    public int diskAll;
    // 硬盘剩余大小
    public int diskFree;
    /**
     * Unsigned 32-bit varint in field 18, tag 144 on read.
     */
    public int appDiskUsed;
    // 所有卡槽的imei
    public String[] imeis;
    /**
     * String field 20, written when non-empty.
     */
    public String imsi;
    // 是否已越狱
    public boolean jailBroken;
    // 越狱检测细节
    public String jailBrokenDetail;
    // 是否被调试
    public boolean gdb;
    // 广告id
    public String adId;
    // 通知权限设置
    public NotificationSettingPackage notificationSetting;
    // 权限授权状态
    public SwitchAuthorizationStatusPackage[] permissionAuthorizationStatus;
    /**
     * Fields 27 to 31, from umengId to mac, are plain strings with two-byte tags 218 to 250 on
     * read.
     */
    public String umengId;
    public String shumengId;
    public String androidId;
    /**
     * A single string in field 30, separate from the repeated imeis list in field 19.
     */
    public String imei;
    public String mac;

    /**
     * Starts cleared, with repeated fields on shared empty arrays and notificationSetting null.
     */
    public DeviceStatEvent() {
      clear();
    }

    /**
     * Repeated fields reset to shared empty arrays, EMPTY_STRING_ARRAY and
     * SwitchAuthorizationStatusPackage.emptyArray(), while notificationSetting becomes null; the
     * writers treat all three as absent.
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
      cpuUsage = 0.0D;
      memoryUsage = 0.0D;
      battery = 0.0D;
      charging = false;
      volume = 0.0D;
      brightness = 0.0D;
      usingEarphone = false;
      diskAll = 0;
      diskFree = 0;
      appDiskUsed = 0;
      imeis = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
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
     * Writes fields 1 to 31 in number order; strings, numbers, flags and doubles are skipped at
     * their defaults, and the two repeated fields write one record per non-null element.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (!this.osVersion.equals("")) {
          output.writeString(1, this.osVersion);
        }
        if (!this.model.equals("")) {
          output.writeString(2, this.model);
        }
        if (this.cpuCores != 0) {
          output.writeUInt32(3, this.cpuCores);
        }
        if (this.memory != 0) {
          output.writeUInt32(4, this.memory);
        }
        if (this.densityDpi != 0) {
          output.writeUInt32(5, this.densityDpi);
        }
        if (this.screenWidth != 0) {
          output.writeUInt32(6, this.screenWidth);
        }
        if (this.screenHeight != 0) {
          output.writeUInt32(7, this.screenHeight);
        }
        if (this.batteryTemperature != 0) {
          output.writeUInt32(8, this.batteryTemperature);
        }
        // As with ratio in ApiCostDetailStatEvent, the bit comparison writes -0.0 and NaN and
        // skips only positive zero; each written double costs 8 bytes plus a one-byte tag.
        if (java.lang.Double.doubleToLongBits(this.cpuUsage)
            != java.lang.Double.doubleToLongBits(0D)) {
          output.writeDouble(9, this.cpuUsage);
        }
        if (java.lang.Double.doubleToLongBits(this.memoryUsage)
            != java.lang.Double.doubleToLongBits(0D)) {
          output.writeDouble(10, this.memoryUsage);
        }
        if (java.lang.Double.doubleToLongBits(this.battery)
            != java.lang.Double.doubleToLongBits(0D)) {
          output.writeDouble(11, this.battery);
        }
        if (this.charging != false) {
          output.writeBool(12, this.charging);
        }
        if (java.lang.Double.doubleToLongBits(this.volume)
            != java.lang.Double.doubleToLongBits(0D)) {
          output.writeDouble(13, this.volume);
        }
        if (java.lang.Double.doubleToLongBits(this.brightness)
            != java.lang.Double.doubleToLongBits(0D)) {
          output.writeDouble(14, this.brightness);
        }
        if (this.usingEarphone != false) {
          output.writeBool(15, this.usingEarphone);
        }
        if (this.diskAll != 0) {
          output.writeUInt32(16, this.diskAll);
        }
        if (this.diskFree != 0) {
          output.writeUInt32(17, this.diskFree);
        }
        if (this.appDiskUsed != 0) {
          output.writeUInt32(18, this.appDiskUsed);
        }
        // Each non-null string gets its own tag 154 record; null slots leave no gap in the output,
        // so the parsed list can be shorter than the array that was written.
        if (this.imeis != null && this.imeis.length > 0) {
          for (int i = 0; i < this.imeis.length; i++) {
            String element = this.imeis[i];
            if (element != null) {
              output.writeString(19, element);
            }
          }
        }
        if (!this.imsi.equals("")) {
          output.writeString(20, this.imsi);
        }
        if (this.jailBroken != false) {
          output.writeBool(21, this.jailBroken);
        }
        if (!this.jailBrokenDetail.equals("")) {
          output.writeString(22, this.jailBrokenDetail);
        }
        if (this.gdb != false) {
          output.writeBool(23, this.gdb);
        }
        if (!this.adId.equals("")) {
          output.writeString(24, this.adId);
        }
        // The nested settings are written with tag 202 and a length prefix; a null reference
        // leaves field 25 out.
        if (this.notificationSetting != null) {
          output.writeMessage(25, this.notificationSetting);
        }
        // Not packed: each non-null entry is a separate field 26 record with its own tag and
        // length.
        if (this.permissionAuthorizationStatus != null &&
            this.permissionAuthorizationStatus.length > 0) {
          for (int i = 0; i < this.permissionAuthorizationStatus.length; i++) {
            SwitchAuthorizationStatusPackage element =
                this.permissionAuthorizationStatus[i];
            if (element != null) {
              output.writeMessage(26, element);
            }
          }
        }
        if (!this.umengId.equals("")) {
          output.writeString(27, this.umengId);
        }
        if (!this.shumengId.equals("")) {
          output.writeString(28, this.shumengId);
        }
        if (!this.androidId.equals("")) {
          output.writeString(29, this.androidId);
        }
        if (!this.imei.equals("")) {
          output.writeString(30, this.imei);
        }
        if (!this.mac.equals("")) {
          output.writeString(31, this.mac);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Matches writeTo term by term; the string list is handled specially below, while every other
     * field uses the tag-including compute helpers.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.osVersion.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.osVersion);
      }
      if (!this.model.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.model);
      }
      if (this.cpuCores != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(3, this.cpuCores);
      }
      if (this.memory != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(4, this.memory);
      }
      if (this.densityDpi != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(5, this.densityDpi);
      }
      if (this.screenWidth != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(6, this.screenWidth);
      }
      if (this.screenHeight != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(7, this.screenHeight);
      }
      if (this.batteryTemperature != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(8, this.batteryTemperature);
      }
      if (java.lang.Double.doubleToLongBits(this.cpuUsage)
          != java.lang.Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(9, this.cpuUsage);
      }
      if (java.lang.Double.doubleToLongBits(this.memoryUsage)
          != java.lang.Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(10, this.memoryUsage);
      }
      if (java.lang.Double.doubleToLongBits(this.battery)
          != java.lang.Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(11, this.battery);
      }
      if (this.charging != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(12, this.charging);
      }
      if (java.lang.Double.doubleToLongBits(this.volume)
          != java.lang.Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(13, this.volume);
      }
      if (java.lang.Double.doubleToLongBits(this.brightness)
          != java.lang.Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(14, this.brightness);
      }
      if (this.usingEarphone != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(15, this.usingEarphone);
      }
      if (this.diskAll != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(16, this.diskAll);
      }
      if (this.diskFree != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(17, this.diskFree);
      }
      if (this.appDiskUsed != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(18, this.appDiskUsed);
      }
      // Instead of computeStringSize per element, this sums the tagless sizes and adds the tag
      // cost once per element: tag 154 is field 19 with wire type 2, and because 154 exceeds 127
      // it takes 2 varint bytes, hence 2 * dataCount.
      if (this.imeis != null && this.imeis.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.imeis.length; i++) {
          String element = this.imeis[i];
          if (element != null) {
            dataCount++;
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Example: two 15-character ASCII strings each cost 1 length byte plus 15, so dataSize is
        // 32 and the total added is 32 + 2*2 = 36.
        size += 2 * dataCount;
      }
      if (!this.imsi.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(20, this.imsi);
      }
      if (this.jailBroken != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(21, this.jailBroken);
      }
      if (!this.jailBrokenDetail.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(22, this.jailBrokenDetail);
      }
      if (this.gdb != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(23, this.gdb);
      }
      if (!this.adId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(24, this.adId);
      }
      // Counts tag 202 (two bytes), the nested length and the settings body measured by their own
      // computeSerializedSize.
      if (this.notificationSetting != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(25, this.notificationSetting);
      }
      // Same null and emptiness checks as writeTo, so the list contributes nothing when it has no
      // non-null entries.
      if (this.permissionAuthorizationStatus != null &&
          this.permissionAuthorizationStatus.length > 0) {
        for (int i = 0; i < this.permissionAuthorizationStatus.length; i++) {
          SwitchAuthorizationStatusPackage element =
              this.permissionAuthorizationStatus[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(26, element);
          }
        }
      }
      if (!this.umengId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(27, this.umengId);
      }
      if (!this.shumengId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(28, this.shumengId);
      }
      if (!this.androidId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(29, this.androidId);
      }
      if (!this.imei.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(30, this.imei);
      }
      if (!this.mac.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(31, this.mac);
      }
      return size;
    }

    /**
     * Tags are field times eight plus wire type; fields 1 to 15 use one-byte tags and fields 16 to
     * 31 two-byte tags; a repeated scalar keeps the last value, while the two lists append.
     */
    @Override
    public DeviceStatEvent mergeFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
              this.osVersion = input.readString();
              break;
            }
            case 18: {
              this.model = input.readString();
              break;
            }
            case 24: {
              this.cpuCores = input.readUInt32();
              break;
            }
            case 32: {
              this.memory = input.readUInt32();
              break;
            }
            case 40: {
              this.densityDpi = input.readUInt32();
              break;
            }
            case 48: {
              this.screenWidth = input.readUInt32();
              break;
            }
            case 56: {
              this.screenHeight = input.readUInt32();
              break;
            }
            case 64: {
              this.batteryTemperature = input.readUInt32();
              break;
            }
            case 73: {
              // Tag 73 is field 9 with wire type 1, the fixed 8-byte type doubles use; 81, 89, 105
              // and 113 are fields 10, 11, 13 and 14 the same way.
              this.cpuUsage = input.readDouble();
              break;
            }
            case 81: {
              this.memoryUsage = input.readDouble();
              break;
            }
            case 89: {
              this.battery = input.readDouble();
              break;
            }
            case 96: {
              this.charging = input.readBool();
              break;
            }
            case 105: {
              this.volume = input.readDouble();
              break;
            }
            case 113: {
              this.brightness = input.readDouble();
              break;
            }
            case 120: {
              this.usingEarphone = input.readBool();
              break;
            }
            case 128: {
              // Tags 128, 136 and 144 are fields 16 to 18 as varints; from here on every tag needs
              // two varint bytes.
              this.diskAll = input.readUInt32();
              break;
            }
            case 136: {
              this.diskFree = input.readUInt32();
              break;
            }
            case 144: {
              this.appDiskUsed = input.readUInt32();
              break;
            }
            case 154: {
              // Counts the back-to-back run of tag 154 entries and rewinds, so the imeis array
              // grows once per run rather than once per string.
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 154);
              // Strings from this run go after those already held, so two runs separated by
              // another field end up in one array.
              int i = this.imeis == null ? 0 : this.imeis.length;
              String[] newArray = new String[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.imeis, 0, newArray, 0, i);
              }
              // All but the last string are followed by readTag to consume the next tag 154; the
              // last is not, leaving the following tag to the outer loop.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = input.readString();
              this.imeis = newArray;
              break;
            }
            case 162: {
              this.imsi = input.readString();
              break;
            }
            case 168: {
              this.jailBroken = input.readBool();
              break;
            }
            case 178: {
              this.jailBrokenDetail = input.readString();
              break;
            }
            case 184: {
              this.gdb = input.readBool();
              break;
            }
            case 194: {
              this.adId = input.readString();
              break;
            }
            case 202: {
              // A second occurrence of field 25 merges into the existing settings object rather
              // than replacing it.
              if (this.notificationSetting == null) {
                this.notificationSetting = new NotificationSettingPackage();
              }
              input.readMessage(this.notificationSetting);
              break;
            }
            case 210: {
              // Same counted-run growth as imeis, but each slot gets a new
              // SwitchAuthorizationStatusPackage filled by readMessage inside its own length
              // limit.
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 210);
              int i = this.permissionAuthorizationStatus == null ? 0
                  : this.permissionAuthorizationStatus.length;
              SwitchAuthorizationStatusPackage[] newArray =
                  new SwitchAuthorizationStatusPackage[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.permissionAuthorizationStatus, 0,
                    newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new SwitchAuthorizationStatusPackage();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new SwitchAuthorizationStatusPackage();
              input.readMessage(newArray[i]);
              // The list is replaced only after the whole run has been read, so a failure partway
              // leaves the previous array in place.
              this.permissionAuthorizationStatus = newArray;
              break;
            }
            case 218: {
              this.umengId = input.readString();
              break;
            }
            case 226: {
              this.shumengId = input.readString();
              break;
            }
            case 234: {
              this.androidId = input.readString();
              break;
            }
            case 242: {
              this.imei = input.readString();
              break;
            }
            case 250: {
              this.mac = input.readString();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a complete byte array into a fresh device event, nested settings and lists included.
     */
    public static DeviceStatEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new DeviceStatEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads one device event from the stream's current position.
     */
    public static DeviceStatEvent parseFrom(
        com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new DeviceStatEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erased generic rethrow; the exception keeps its own class and stack.
      throw (T) thrown;
    }
  }

  // 异常事件
  final class ExceptionEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Values 0 to 7 accepted for the type field on parse; kept in source only, so just the int
     * constants remain.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface Type {
      // 未定义
      int UNKNOWN_TYPE = 0;
      // 崩溃
      int CRASH = 1;
      // 程序内异常
      int EXCEPTION = 2;
      // ANR
      int ANR = 3;
      // Native 异常
      int NATIVE_CRASH = 4;
      // OOM
      int OOM = 5;
      // Flutter 异常
      int FLUTTER_EXCEPTION = 6;
      // OOM 堆栈信息
      int OOM_STACKS = 7;
    }

    /**
     * Cache for the shared zero-length ExceptionEvent array.
     */
    private static volatile ExceptionEvent[] _emptyArray;
    /**
     * Returns the shared zero-length array, built once under the common lock.
     */
    public static ExceptionEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExceptionEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // 异常类型
    public int type;
    // 异常信息
    public String message;
    // 页面信息
    public com.kuaishou.protobuf.log.event.nano.ClientEvent.UrlPackage urlPackage;
    /**
     * Free-text field 4, written only when non-empty.
     */
    public String flag;

    /**
     * A new event has type 0, empty texts and no page package.
     */
    public ExceptionEvent() {
      clear();
    }

    /**
     * Resets the enum, both strings and the page package reference, then marks the cached size
     * unknown.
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
     * Writes type as a signed int32, message and flag as strings and the page package as a nested
     * message, each skipped at its default.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (this.type != 0) {
          output.writeInt32(1, this.type);
        }
        if (!this.message.equals("")) {
          output.writeString(2, this.message);
        }
        if (this.urlPackage != null) {
          // The page package is encoded by its own class from ClientEvent; this message only
          // frames it with tag 26 and its length.
          output.writeMessage(3, this.urlPackage);
        }
        if (!this.flag.equals("")) {
          output.writeString(4, this.flag);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Example: type 1 and a 120-character ASCII message cost (1+1) + (1+1+120) = 124 bytes; 120 is
     * under 128, so the length needs one byte.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.type);
      }
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      if (this.urlPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.urlPackage);
      }
      if (!this.flag.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.flag);
      }
      return size;
    }

    /**
     * Tags 8, 18, 26 and 34 are fields 1 to 4; strings replace, the page package merges.
     */
    @Override
    public ExceptionEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
            case 8: {
              // A type outside 0 to 7 is read and dropped, leaving the earlier value in place.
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
                  this.type = value;
                  break;
              }
              break;
            }
            case 18: {
              this.message = input.readString();
              break;
            }
            case 26: {
              // Reused when already present, so repeated field 3 data merges into one UrlPackage.
              if (this.urlPackage == null) {
                this.urlPackage = new com.kuaishou.protobuf.log.event.nano.ClientEvent.UrlPackage();
              }
              input.readMessage(this.urlPackage);
              break;
            }
            case 34: {
              this.flag = input.readString();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a whole byte array into a fresh exception event.
     */
    public static ExceptionEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ExceptionEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads from the stream until its end or current limit.
     */
    public static ExceptionEvent parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new ExceptionEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Rethrows unchanged without a throws clause.
      throw (T) thrown;
    }
  }

  // 应用信息统计
  final class ApplicationStatEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Cache for the shared zero-length ApplicationStatEvent array.
     */
    private static volatile ApplicationStatEvent[] _emptyArray;
    /**
     * Returns the shared zero-length array, creating it once under the common lock.
     */
    public static ApplicationStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ApplicationStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // 应用包信息
    public com.kuaishou.protobuf.log.nano.ClientBase.ApplicationPackage[] app;

    /**
     * Starts cleared, with app set from ApplicationPackage.emptyArray().
     */
    public ApplicationStatEvent() {
      clear();
    }

    /**
     * Resets app to whatever ApplicationPackage.emptyArray() returns; the writers skip the list
     * when it is null or has no entries.
     */
    public ApplicationStatEvent clear() {
      app = com.kuaishou.protobuf.log.nano.ClientBase.ApplicationPackage.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Not packed: each non-null ApplicationPackage is written as its own field 1 record with tag
     * 10 and a length prefix, in array order.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (this.app != null && this.app.length > 0) {
          for (int i = 0; i < this.app.length; i++) {
            com.kuaishou.protobuf.log.nano.ClientBase.ApplicationPackage element = this.app[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Sums tag, length and body per non-null element, skipping the same null slots writeTo
      // skips.
      if (this.app != null && this.app.length > 0) {
        for (int i = 0; i < this.app.length; i++) {
          com.kuaishou.protobuf.log.nano.ClientBase.ApplicationPackage element = this.app[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    /**
     * Only tag 10 is known; each run of consecutive tag 10 entries is parsed as one batch and
     * appended.
     */
    @Override
    public ApplicationStatEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
              // Counts the run of tag 10 entries from here, then rewinds, so the array is resized
              // once per run.
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 10);
              // Existing entries stay at the front; new ones are appended after them.
              int i = this.app == null ? 0 : this.app.length;
              com.kuaishou.protobuf.log.nano.ClientBase.ApplicationPackage[] newArray =
                  new com.kuaishou.protobuf.log.nano.ClientBase.ApplicationPackage[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.app, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                // Each slot gets a new ApplicationPackage whose own mergeFrom, run by readMessage
                // inside the entry's length limit, fills it.
                newArray[i] = new com.kuaishou.protobuf.log.nano.ClientBase.ApplicationPackage();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new com.kuaishou.protobuf.log.nano.ClientBase.ApplicationPackage();
              input.readMessage(newArray[i]);
              // The field switches to the larger array only once the whole run has been read.
              this.app = newArray;
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a whole byte array into a fresh application list event.
     */
    public static ApplicationStatEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ApplicationStatEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads from the stream's current position.
     */
    public static ApplicationStatEvent parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new ApplicationStatEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Same undeclared rethrow as the rest of the file.
      throw (T) thrown;
    }
  }

  // 使用时长事件
  final class AppUsageStatEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Cache for the shared zero-length AppUsageStatEvent array.
     */
    private static volatile AppUsageStatEvent[] _emptyArray;
    /**
     * Returns the shared zero-length array, created once under the common lock.
     */
    public static AppUsageStatEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppUsageStatEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Unsigned 64-bit varint in field 1; zero is treated as unset.
     */
    public long appUseDuration;
    /**
     * itemCountScrolled and screenCountScrolled are unsigned 32-bit varints in fields 2 and 3.
     */
    public int itemCountScrolled;
    public int screenCountScrolled;
    /**
     * Nested page package in field 4; null leaves the field out.
     */
    public com.kuaishou.protobuf.log.event.nano.ClientEvent.UrlPackage lastUrlPackage;

    /**
     * Starts with zero counters and no page package.
     */
    public AppUsageStatEvent() {
      clear();
    }

    /**
     * Zeroes the three counters, drops the page package and marks the cached size unknown.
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
     * Writes the duration, both counters and the page package in field order, each skipped at its
     * default.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (this.appUseDuration != 0) {
          output.writeUInt64(1, this.appUseDuration);
        }
        if (this.itemCountScrolled != 0) {
          output.writeUInt32(2, this.itemCountScrolled);
        }
        if (this.screenCountScrolled != 0) {
          output.writeUInt32(3, this.screenCountScrolled);
        }
        if (this.lastUrlPackage != null) {
          output.writeMessage(4, this.lastUrlPackage);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Example: appUseDuration 60000 needs 16 bits, so 3 varint bytes plus its tag, and
     * itemCountScrolled 5 costs 2 bytes, 6 bytes in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.appUseDuration != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(1, this.appUseDuration);
      }
      if (this.itemCountScrolled != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(2, this.itemCountScrolled);
      }
      if (this.screenCountScrolled != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(3, this.screenCountScrolled);
      }
      if (this.lastUrlPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.lastUrlPackage);
      }
      return size;
    }

    /**
     * Tags 8, 16 and 24 are the three varints and 34 the page package; numbers replace, the page
     * package merges.
     */
    @Override
    public AppUsageStatEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
            case 8: {
              this.appUseDuration = input.readUInt64();
              break;
            }
            case 16: {
              this.itemCountScrolled = input.readUInt32();
              break;
            }
            case 24: {
              this.screenCountScrolled = input.readUInt32();
              break;
            }
            case 34: {
              // A repeated field 4 merges into the existing UrlPackage instead of replacing it.
              if (this.lastUrlPackage == null) {
                this.lastUrlPackage = new com.kuaishou.protobuf.log.event.nano.ClientEvent.UrlPackage();
              }
              input.readMessage(this.lastUrlPackage);
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a complete byte array into a fresh usage event.
     */
    public static AppUsageStatEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new AppUsageStatEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads one usage event from the stream.
     */
    public static AppUsageStatEvent parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new AppUsageStatEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Rethrows the original exception object unchanged.
      throw (T) thrown;
    }
  }

  // 启动事件
  final class LaunchEvent extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Values 0 to 6 accepted for source on parse; only the constants remain after compilation.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface Source {
      // 未定义
      int UNKNOWN_SOURCE = 0;
      // 图标启动
      int LAUNCHER = 1;
      // 通知栏启动
      int NOTIFICATION_BAR = 2;
      // web 启动
      int WEB_VIEW = 3;
      // URI 启动
      int URI = 4;
      // 其他应用内启动
      int APP = 5;
      // 推送
      int PUSH = 6;
    }

    /**
     * Values 0 to 3 accepted for mode; mode is stored apart from the boolean cold in field 2, and
     * nothing here keeps the two in agreement.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface Mode {
      // 未定义
      int UNKNOWN_MODE = 0;
      // 冷启动
      int COLD = 1;
      // 热启动
      int HOT = 2;
      // 恢复
      int RESUME = 3;
    }

    /**
     * Cache for the shared zero-length LaunchEvent array.
     */
    private static volatile LaunchEvent[] _emptyArray;
    /**
     * Returns the shared zero-length array, created on the first call only.
     */
    public static LaunchEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LaunchEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    // 启动来源
    public int source;
    // 是否冷启动
    public boolean cold;
    // 耗时统计
    public long timeCost;
    // 启动详情
    public String detail;
    // 启动 scheme
    public String target;
    // 框架耗时
    public long frameworkCost;
    // 拉取数据耗时
    public long fetchDataCost;
    // 页面全可见耗时
    public long allVisibleCost;
    // 元素数量
    public long elementCount;
    // 是否使用缓存
    public boolean useCache;
    // 启动冷热启类型
    public int mode;
    // 推送下的pushId
    public String pushId;
    // 首页耗时统计
    public long homePostCost;

    /**
     * A new launch event starts with every field at its default and encodes to nothing from this
     * class.
     */
    public LaunchEvent() {
      clear();
    }

    /**
     * Resets all thirteen fields to their defaults and marks the cached size unknown.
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
     * All thirteen tags are below 128, so each written field costs one tag byte plus its value;
     * strings add a length prefix, and source and mode go out as signed int32 without being
     * checked.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        if (this.source != 0) {
          output.writeInt32(1, this.source);
        }
        if (this.cold != false) {
          output.writeBool(2, this.cold);
        }
        if (this.timeCost != 0) {
          output.writeUInt64(3, this.timeCost);
        }
        if (!this.detail.equals("")) {
          output.writeString(4, this.detail);
        }
        if (!this.target.equals("")) {
          output.writeString(5, this.target);
        }
        if (this.frameworkCost != 0) {
          output.writeUInt64(6, this.frameworkCost);
        }
        if (this.fetchDataCost != 0) {
          output.writeUInt64(7, this.fetchDataCost);
        }
        if (this.allVisibleCost != 0) {
          output.writeUInt64(8, this.allVisibleCost);
        }
        if (this.elementCount != 0) {
          output.writeUInt64(9, this.elementCount);
        }
        if (this.useCache != false) {
          output.writeBool(10, this.useCache);
        }
        if (this.mode != 0) {
          // Any int in mode is written as is, but only 0 to 3 survive a parse, so writing 9 and
          // reading back yields 0 on a fresh instance.
          output.writeInt32(11, this.mode);
        }
        if (!this.pushId.equals("")) {
          output.writeString(12, this.pushId);
        }
        if (this.homePostCost != 0) {
          output.writeUInt64(13, this.homePostCost);
        }
        super.writeTo(output);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Example: source 1, cold true and timeCost 1500 cost (1+1) + (1+1) + (1+2) = 7 bytes, 1500
     * needing 11 bits and so two varint bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.source != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.source);
      }
      if (this.cold != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(2, this.cold);
      }
      if (this.timeCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(3, this.timeCost);
      }
      if (!this.detail.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.detail);
      }
      if (!this.target.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.target);
      }
      if (this.frameworkCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(6, this.frameworkCost);
      }
      if (this.fetchDataCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(7, this.fetchDataCost);
      }
      if (this.allVisibleCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(8, this.allVisibleCost);
      }
      if (this.elementCount != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt64Size(9, this.elementCount);
      }
      if (this.useCache != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(10, this.useCache);
      }
      if (this.mode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(11, this.mode);
      }
      if (!this.pushId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(12, this.pushId);
      }
      if (this.homePostCost != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeUInt64Size(13, this.homePostCost);
      }
      return size;
    }

    /**
     * Tags 8 to 104 are fields 1 to 13; source and mode are checked against their constants, the
     * rest stored as read.
     */
    @Override
    public LaunchEvent mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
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
            case 8: {
              // A source outside 0 to 6 is read and dropped, leaving the earlier value.
              int value = input.readInt32();
              switch (value) {
                case Source.UNKNOWN_SOURCE:
                case Source.LAUNCHER:
                case Source.NOTIFICATION_BAR:
                case Source.WEB_VIEW:
                case Source.URI:
                case Source.APP:
                case Source.PUSH:
                  this.source = value;
                  break;
              }
              break;
            }
            case 16: {
              // readBool treats any non-zero varint as true.
              this.cold = input.readBool();
              break;
            }
            case 24: {
              this.timeCost = input.readUInt64();
              break;
            }
            case 34: {
              this.detail = input.readString();
              break;
            }
            case 42: {
              this.target = input.readString();
              break;
            }
            case 48: {
              this.frameworkCost = input.readUInt64();
              break;
            }
            case 56: {
              this.fetchDataCost = input.readUInt64();
              break;
            }
            case 64: {
              this.allVisibleCost = input.readUInt64();
              break;
            }
            case 72: {
              this.elementCount = input.readUInt64();
              break;
            }
            case 80: {
              this.useCache = input.readBool();
              break;
            }
            case 88: {
              // A mode outside 0 to 3 is consumed and ignored, leaving mode as it was.
              int value = input.readInt32();
              switch (value) {
                case Mode.UNKNOWN_MODE:
                case Mode.COLD:
                case Mode.HOT:
                case Mode.RESUME:
                  this.mode = value;
                  break;
              }
              break;
            }
            case 98: {
              this.pushId = input.readString();
              break;
            }
            case 104: {
              this.homePostCost = input.readUInt64();
              break;
            }
          }
        }
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Parses a complete byte array into a fresh launch event with the runtime's end-of-data check.
     */
    public static LaunchEvent parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new LaunchEvent(), data);
      } catch (Throwable e) {
        throw rethrow(e);
      }
    }

    /**
     * Reads one launch event from the stream; StatPackage reaches the instance mergeFrom through
     * readMessage for field 1.
     */
    public static LaunchEvent parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      return new LaunchEvent().mergeFrom(input);
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Last of the identical rethrow helpers: the erased cast lets checked exceptions leave
      // undeclared.
      throw (T) thrown;
    }
  }
}
