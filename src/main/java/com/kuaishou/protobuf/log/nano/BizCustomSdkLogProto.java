/*
 * Represents a protobuf nano message with two optional sub-messages: a custom event as field 1 and
 * a common package as field 2. Parsing reads tagged fields until input ends, and any field number
 * it does not recognize is skipped. Serializing writes only the sub-messages that are non-null,
 * and computeSerializedSize counts exactly the same fields. Checked exceptions from the nano
 * stream classes are rethrown unchanged through sneakyThrow.
 */
package com.kuaishou.protobuf.log.nano;

public interface BizCustomSdkLogProto {
  public static final class BizCustomSdkLog extends
      com.google.protobuf.nano.MessageNano {
    /**
     * The volatile write lets other threads see the array once it is published, without taking the
     * lock.
     */
    private static volatile BizCustomSdkLogProto.BizCustomSdkLog[] _emptyArray;
    public static BizCustomSdkLogProto.BizCustomSdkLog[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          // This is checked again under the lock so that two racing threads cannot both create the
          // array.
          if (_emptyArray == null) {
            _emptyArray = new BizCustomSdkLogProto.BizCustomSdkLog[0];
          }
        }
      }
      return _emptyArray;
    }

    public com.kuaishou.protobuf.log.stat.nano.ClientStat.CustomProtoEvent customProtoEvent;
    public com.kuaishou.protobuf.log.nano.ClientCommon.CommonPackage commonPackage;

    public BizCustomSdkLog() {
      clear();
    }

    public BizCustomSdkLogProto.BizCustomSdkLog clear() {
      customProtoEvent = null;
      commonPackage = null;
      // A value of -1 marks any cached size as stale, so it is computed again the next time it is
      // needed.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) {
      try {
        // A null field is left out of the output entirely, which matches how computeSerializedSize
        // skips it.
        if (this.customProtoEvent != null) {
          output.writeMessage(1, this.customProtoEvent);
        }
        if (this.commonPackage != null) {
          output.writeMessage(2, this.commonPackage);
        }
        super.writeTo(output);
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.customProtoEvent != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.customProtoEvent);
      }
      if (this.commonPackage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.commonPackage);
      }
      return size;
    }

    @Override
    public BizCustomSdkLogProto.BizCustomSdkLog mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      try {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // The stream returns a tag of 0 when the input is exhausted, so this ends a normal
            // parse.
            case 0:
              return this;
            default: {
              // Unknown fields are skipped, and a false result (an end-group tag) stops the parse.
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // The tag is (field << 3) | wire type 2, so field 1 gives 10 and field 2 gives 18.
            case 10: {
              // If the field already exists, the incoming bytes are merged into it rather than
              // replacing it.
              if (this.customProtoEvent == null) {
                this.customProtoEvent = new com.kuaishou.protobuf.log.stat.nano.ClientStat.CustomProtoEvent();
              }
              input.readMessage(this.customProtoEvent);
              break;
            }
            case 18: {
              if (this.commonPackage == null) {
                this.commonPackage = new com.kuaishou.protobuf.log.nano.ClientCommon.CommonPackage();
              }
              input.readMessage(this.commonPackage);
              break;
            }
          }
        }
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    public static BizCustomSdkLogProto.BizCustomSdkLog parseFrom(byte[] data) {
      try {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new BizCustomSdkLogProto.BizCustomSdkLog(), data);
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    public static BizCustomSdkLogProto.BizCustomSdkLog parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) {
      // Building a fresh instance ensures that the fields are not merged with any earlier data.
      return new BizCustomSdkLogProto.BizCustomSdkLog().mergeFrom(input);
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
