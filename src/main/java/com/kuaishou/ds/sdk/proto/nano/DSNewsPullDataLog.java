/*
 * Holds one item, with a user id, a target id, an item type and a timestamp, and converts it to
 * and from protobuf wire bytes. Fields at their defaults are not written. mergeFrom overwrites
 * each field it reads and accepts a type only if it is a DSNewsPullDataLogType value.
 */
package com.kuaishou.ds.sdk.proto.nano;

import com.google.protobuf.nano.MessageNano;

/**
 * 区块内容, 包括ID、区块类型等
 */
public final class DSNewsPullDataLog extends MessageNano {
  private static volatile com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog[] _emptyArray;
  public static com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string userId = 1;
  public String userId;
  // optional string targetId = 2;
  public String targetId;
  // optional .DSNewsPullDataLogType type = 3;
  public int type;
  // optional int64 timestamp = 4;
  public long timestamp;

  public DSNewsPullDataLog() {
    clear();
  }

  /**
   * These defaults are the values writeTo omits, and cachedSize -1 forces the size to be
   * recomputed. The strings must stay non-null since writeTo calls equals on them.
   */
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog clear() {
    userId = "";
    targetId = "";
    type = 0;
    timestamp = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.userId.equals("")) {
      output.writeString(1, this.userId);
    }
    if (!this.targetId.equals("")) {
      output.writeString(2, this.targetId);
    }
    if (this.type != 0) {
      output.writeInt32(3, this.type);
    }
    // timestamp is a signed 64-bit varint: 1000 takes a tag byte and two value bytes, while a
    // negative value takes ten value bytes.
    if (this.timestamp != 0L) {
      output.writeInt64(4, this.timestamp);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Adds exactly the fields writeTo writes, under the same conditions.
    int size = super.computeSerializedSize();
    if (!this.userId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.userId);
    }
    if (!this.targetId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, this.targetId);
    }
    if (this.type != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, this.type);
    }
    if (this.timestamp != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(4, this.timestamp);
    }
    return size;
  }

  @Override
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {//按对应的Tag读取
        case 0:
          return this;
        case 10: {
          this.userId = input.readString();
          break;
        }
        case 18: {
          this.targetId = input.readString();
          break;
        }
        // Tag 24 is field 3 as varint; only the five DSNewsPullDataLogType values 0 to 4 are kept,
        // and another number such as 7 leaves type at its earlier value.
        case 24: {
          int value = input.readInt32();
          switch (value) {
            case DSNewsPullDataLogType.NEWS_UNKOWN:
            case DSNewsPullDataLogType.LIKE:
            case DSNewsPullDataLogType.SHARE:
            case DSNewsPullDataLogType.FOLLOW:
            case DSNewsPullDataLogType.MOMENT: {
              this.type = value;
              break;
            }
          }
          break;
        }
        // Tag 32 is field 4 as varint.
        case 32: {
          this.timestamp = input.readInt64();
          break;
        }
        // Unknown fields are skipped; a false result ends parsing and returns what was read.
        default: {
          if (!com.google.protobuf.nano.WireFormatNano
              .parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog parseFrom(
          byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(
        new com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog(), data);
  }

  /**
   * Reads from the stream's current position until tag 0, or until the skip of an unknown field
   * returns false.
   */
  public static com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog().mergeFrom(input);
  }
}
