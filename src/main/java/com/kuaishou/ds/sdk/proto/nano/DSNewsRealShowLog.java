/*
 * Holds what was shown for one request: a session id, a user id and a list of aggregated blocks,
 * each nesting its own list of items. Writing and parsing recurse through DSNewsPullAggrDataLog
 * and DSNewsPullDataLog under the same rules: default fields are omitted, null list slots are
 * skipped, and list entries read from input are appended to those already held.
 */
package com.kuaishou.ds.sdk.proto.nano;

import com.google.protobuf.nano.MessageNano;

/**
 * DS-log
 * 实际展示的聚合信息
 */
public final class DSNewsRealShowLog extends MessageNano {
  private static volatile com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog[] _emptyArray;
  public static com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string sessionId = 1;
  // 请求唯一标识
  public String sessionId;
  // optional string userId = 2;
  //用户Id
  public String userId;
  // repeated .DSNewsPullAggrDataLog item = 3;
  //聚合item
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog[] item;

  public DSNewsRealShowLog() {
    clear();
  }

  /**
   * item starts as the shared empty array rather than null, and cachedSize -1 forces the size to
   * be recomputed.
   */
  public com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog clear() {
    sessionId = "";
    userId = "";
    item = com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.sessionId.equals("")) {
      output.writeString(1, this.sessionId);
    }
    if (!this.userId.equals("")) {
      output.writeString(2, this.userId);
    }
    // Each non-null block is written as a separate field-3 entry whose body holds its own nested
    // items.
    if (this.item != null && this.item.length > 0) {
      for (int i = 0; i < this.item.length; i++) {
        com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog element = this.item[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.sessionId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.sessionId);
    }
    if (!this.userId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, this.userId);
    }
    if (this.item != null && this.item.length > 0) {
      for (int i = 0; i < this.item.length; i++) {
        com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog element = this.item[i];
        // Skips the same null slots as writeTo; computeMessageSize counts each block's tag, length
        // prefix and nested body.
        if (element != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {//按对应的Tag读取
        case 0:
          return this;
        case 10: {
          this.sessionId = input.readString();
          break;
        }
        case 18: {
          this.userId = input.readString();
          break;
        }
        // Tag 26 is field 3 length-delimited, and a whole run of such entries is read in one pass.
        case 26: {
          int arrayLength = com.google.protobuf.nano.WireFormatNano
              .getRepeatedFieldArrayLength(input, 26);
          // New blocks go after existing ones: with 1 held and a run of 2, newArray has 3 slots
          // and slots 1 and 2 are parsed.
          int i = this.item == null ? 0 : this.item.length;
          com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog[] newArray =
              new com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.item, 0, newArray, 0, i);
          }
          // Each entry but the last is followed by the next entry's tag, which is consumed here;
          // after the last one, the following tag is left for the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog();
          input.readMessage(newArray[i]);
          // Assigned only after every block has parsed, so an exception leaves the old array in
          // place.
          this.item = newArray;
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

  public static com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog parseFrom(
          byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(
        new com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog(), data);
  }

  /**
   * Reads from the current position until tag 0, or until an unknown field cannot be skipped.
   */
  public static com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog().mergeFrom(input);
  }
}
