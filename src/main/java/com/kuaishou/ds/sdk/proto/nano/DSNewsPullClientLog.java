/*
 * Carries at most one of two log kinds, a show log or an action log, as a protobuf oneof with
 * field numbers 1 and 2. logCase_ records which kind log_ holds. The accessors, writeTo,
 * computeSerializedSize and mergeFrom all branch on it, so log_ is only cast to the type that
 * matches the case.
 */
package com.kuaishou.ds.sdk.proto.nano;

import com.google.protobuf.nano.MessageNano;

public final class DSNewsPullClientLog extends MessageNano {

  public static final int REAL_SHOW_LOG_FIELD_NUMBER = 1;
  public static final int ACTION_LOG_FIELD_NUMBER = 2;
  /**
   * 0 means no log is set and log_ is null; 1 and 2 match the field number constants above.
   */
  private int logCase_ = 0;
  private Object log_;

  public int getLogCase() {
    return this.logCase_;
  }

  /**
   * Drops whichever log is held; clear relies on this.
   */
  public DSNewsPullClientLog clearLog() {
    this.logCase_ = 0;
    this.log_ = null;
    return this;
  }

  private static volatile com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog[] _emptyArray;
  public static com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog[0];
        }
      }
    }
    return _emptyArray;
  }



  public boolean hasRealShowLog() {
    return this.logCase_ == 1;
  }
  /**
   * Returns null when nothing or the action log is set, not a default instance.
   */
  public com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog getRealShowLog() {
    if (this.logCase_ == 1) {
      return (com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog) this.log_;
    }
    return null;
  }
  /**
   * Rejects null so that case 1 is never paired with a null log_; setting this replaces any action
   * log, since log_ holds only one value.
   */
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog setRealShowLog(
      com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.logCase_ = 1;
    this.log_ = value;
    return this;
  }
  public boolean hasActionLog() {
    return this.logCase_ == 2;
  }
  /**
   * Follows the same rule as getRealShowLog, for case 2.
   */
  public com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog getActionLog() {
    if (this.logCase_ == 2) {
      return (com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog) this.log_;
    }
    return null;
  }
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog setActionLog(
      com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.logCase_ = 2;
    this.log_ = value;
    return this;
  }

  public DSNewsPullClientLog() {
    clear();
  }

  public DSNewsPullClientLog clear() {
    clearLog();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // logCase_ has one value, so at most one of these branches writes; with case 0 only the base
    // class part is written.
    if (this.logCase_ == 1) {
      output.writeMessage(1, (MessageNano) this.log_);
    }
    if (this.logCase_ == 2) {
      output.writeMessage(2, (MessageNano) this.log_);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Mirrors the branches in writeTo so the computed size matches the written bytes.
    if (this.logCase_ == 1) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, (MessageNano) this.log_);
    }
    if (this.logCase_ == 2) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(2, (MessageNano) this.log_);
    }
    return size;
  }

  @Override
  public com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {//按对应的Tag读取
        case 0:
          return this;
        case 10: {
          // A show log already held is merged with the new bytes; otherwise a fresh one replaces
          // log_, discarding any action log read earlier in the same input.
          if (this.logCase_ != 1) {
            this.log_ = new com.kuaishou.ds.sdk.proto.nano.DSNewsRealShowLog();
          }
          input.readMessage((MessageNano) this.log_);
          this.logCase_ = 1;
          break;
        }
        case 18: {
          // The same rule applies to field 2, so an earlier show log is discarded.
          if (this.logCase_ != 2) {
            this.log_ = new com.kuaishou.ds.sdk.proto.nano.DSNewsActionLog();
          }
          input.readMessage((MessageNano) this.log_);
          this.logCase_ = 2;
          break;
        }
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

  public static com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog parseFrom(
          byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Parses into a new instance; malformed bytes raise InvalidProtocolBufferNanoException.
    return com.google.protobuf.nano.MessageNano.mergeFrom(
        new com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog(), data);
  }

  public static com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new com.kuaishou.ds.sdk.proto.nano.DSNewsPullClientLog().mergeFrom(input);
  }
}
