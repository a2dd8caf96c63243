/*
 * Holds one aggregated block, made of an aggrId, the items it contains and a gossipId, and
 * converts it to and from protobuf wire bytes. Each item is its own field-2 entry, and mergeFrom
 * appends items read from input after any already held instead of replacing the list.
 */
package com.kuaishou.ds.sdk.proto.nano;

import com.google.protobuf.nano.MessageNano;

/**
 * DS聚合请求日志数据
 */
public final class DSNewsPullAggrDataLog extends MessageNano {
  private static volatile com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog[] _emptyArray;
  public static com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string aggrId = 1; 聚合模块标识
  public String aggrId;
  // repeated .DSNewsPullDataLog news = 2;
  // 聚合内容
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog[] news;
  // optional string gossipId = 3;
  // 区块标识
  public String gossipId;

  public DSNewsPullAggrDataLog() {
    clear();
  }

  /**
   * news starts as the shared empty array rather than null, so its length can be read right after
   * construction; writeTo and mergeFrom also accept null.
   */
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog clear() {
    aggrId = "";
    news = com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog.emptyArray();
    gossipId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!this.aggrId.equals("")) {
      output.writeString(1, this.aggrId);
    }
    // Each non-null element becomes a separate field-2 entry, and null slots are skipped, so three
    // elements with one null produce two entries.
    if (this.news != null && this.news.length > 0) {
      for (int i = 0; i < this.news.length; i++) {
        com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog element = this.news[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (!this.gossipId.equals("")) {
      output.writeString(3, this.gossipId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.aggrId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.aggrId);
    }
    if (this.news != null && this.news.length > 0) {
      for (int i = 0; i < this.news.length; i++) {
        com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog element = this.news[i];
        // Skips the same null slots as writeTo so the computed size matches the bytes written.
        if (element != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(2, element);
        }
      }
    }
    if (!this.gossipId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, this.gossipId);
    }
    return size;
  }

  @Override
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {//按对应的Tag读取
        case 0:
          return this;
        case 10: {
          this.aggrId = input.readString();
          break;
        }
        case 18: {
          // Counts how many consecutive entries with tag 18 follow, including the one whose tag
          // was just read, without consuming them.
          int arrayLength = com.google.protobuf.nano.WireFormatNano
              .getRepeatedFieldArrayLength(input, 18);
          // New entries go after existing ones: with 2 items held and a run of 3, newArray has 5
          // slots and slots 2 to 4 are parsed.
          int i = this.news == null ? 0 : this.news.length;
          com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog[] newArray =
              new com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.news, 0, newArray, 0, i);
          }
          // Each entry but the last is followed by its successor's tag, known to be 18, which is
          // consumed here; after the last one the next tag is left for the outer loop to read and
          // dispatch.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog();
          input.readMessage(newArray[i]);
          // The list is swapped in only after every entry has parsed, so an exception leaves the
          // old array in place.
          this.news = newArray;
          break;
        }
        case 26: {
          this.gossipId = input.readString();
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

  public static com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog parseFrom(
          byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(
        new com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog(), data);
  }

  public static com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog().mergeFrom(input);
  }
}
