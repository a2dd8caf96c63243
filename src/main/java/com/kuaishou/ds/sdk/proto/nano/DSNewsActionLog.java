/*
 * Holds one user action record, with its session, user, action kind and the optional aggregated
 * block and single item acted on, and converts it to and from protobuf wire bytes. The constructor
 * calls clear, and writeTo skips fields left at their defaults. computeSerializedSize must test
 * the same conditions, because parents write nested messages with a length prefix taken from that
 * size. mergeFrom reads tags until end of input, and parseFrom starts it on a fresh instance.
 */
package com.kuaishou.ds.sdk.proto.nano;

import com.google.protobuf.nano.MessageNano;

/**
 * 用户的点击行为, 如点击、关注、点赞、评论等
 */
public final class DSNewsActionLog extends MessageNano {
  /**
   * Shared zero-length array, made once by emptyArray under double-checked locking; volatile lets
   * other threads see the published reference.
   */
  private static volatile com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog[] _emptyArray;
  public static com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional string sessionId = 1;
  public String sessionId;
  // optional string userId = 2;
  public String userId;
  // optional int32 actionType = 3;
  public int actionType;
  //聚合块信息
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog section;
  //区块信息
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog cell;

  public DSNewsActionLog() {
    clear();
  }

  /**
   * These defaults are the values writeTo treats as absent, and cachedSize -1 marks the size as
   * not yet computed. The strings must stay non-null because writeTo calls equals on them.
   */
  public com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog clear() {
    sessionId = "";
    userId = "";
    actionType = 0;
    section = null;
    cell = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // A string entry costs a tag byte, a length varint and its UTF-8 bytes, so "abc" takes 1 + 1 +
    // 3 = 5 bytes.
    if (!this.sessionId.equals("")) {
      output.writeString(1, this.sessionId);
    }
    if (!this.userId.equals("")) {
      output.writeString(2, this.userId);
    }
    // An actionType of 2 goes out as tag 0x18 (field 3, varint) followed by 0x02.
    if (this.actionType != 0) {
      output.writeInt32(3, this.actionType);
    }
    if (this.section != null) {
      output.writeMessage(4, this.section);
    }
    if (this.cell != null) {
      output.writeMessage(5, this.cell);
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
    if (this.actionType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, this.actionType);
    }
    if (this.section != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(4, this.section);
    }
    if (this.cell != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(5, this.cell);
    }
    return size;
  }

  @Override
  public com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // A tag is field number * 8 + wire type: 10 and 18 are fields 1 and 2 length-delimited, 24
      // is field 3 varint, and 34 and 42 are fields 4 and 5 length-delimited; readTag gives 0 at
      // end of input.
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
        case 24: {
          int value = input.readInt32();
          // Only the eight DSNewsActionType values are stored; any other number, such as 9, is
          // dropped and actionType keeps its earlier value.
          switch (value) {
            case DSNewsActionType.NEWS_ACTION_UNKNOWN:
            case DSNewsActionType.CLICK:
            case DSNewsActionType.FOLLOW:
            case DSNewsActionType.LIKE:
            case DSNewsActionType.COMMENT:
            case DSNewsActionType.CLICK_FROM_USER:
            case DSNewsActionType.CLICK_MOMENT_PHOTO:
            case DSNewsActionType.CLICK_TARGET_AUTHOR: {
              this.actionType = value;
              break;
            }
          }
          break;
        }
        case 34: {
          // Reusing an existing section makes repeated field-4 entries merge into one object
          // instead of replacing it.
          if (this.section == null) {
            this.section = new com.kuaishou.ds.sdk.proto.nano.DSNewsPullAggrDataLog();
          }
          input.readMessage(this.section);
          break;
        }
        case 42: {
          if (this.cell == null) {
            this.cell = new com.kuaishou.ds.sdk.proto.nano.DSNewsPullDataLog();
          }
          input.readMessage(this.cell);
          break;
        }
        default: {
          // Unknown fields are skipped, not rejected; when the skip returns false, parsing stops
          // and the message read so far is returned.
          if (!com.google.protobuf.nano.WireFormatNano
              .parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog parseFrom(
          byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return com.google.protobuf.nano.MessageNano.mergeFrom(
        new com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog(), data);
  }

  public static com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog().mergeFrom(input);
  }

  /**
   * 行为枚举
   */
  @java.lang.annotation.Retention(value = java.lang.annotation.RetentionPolicy.SOURCE)
  public @interface DSNewsActionType {
    int NEWS_ACTION_UNKNOWN = 0;//未知
    int CLICK = 1;//点击
    int FOLLOW = 2;//关注
    int LIKE = 3;//喜欢
    int COMMENT = 4;//评论
    int CLICK_FROM_USER = 5;//通过点击用户信息
    int CLICK_TARGET_AUTHOR = 6;//点击Target author
    int CLICK_MOMENT_PHOTO = 7;//点击动态照片
  }
}
