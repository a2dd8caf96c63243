/*
 * Carries one ad log record, made of two long page ids, a grid unit id, two positions, an action,
 * a type and an extra text field, and moves it to and from the protocol buffer wire format. The
 * constructor calls clear. writeTo and computeSerializedSize emit or count only non-default
 * fields, in field-number order. mergeFrom copies every recognised field without checking its
 * value, and the parseFrom helpers create a new instance and merge into it.
 */
package com.kuaishou.protobuf.ad.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final  class UniverseClientAdLog extends
    MessageNano {
  /**
   * Built once under the shared nano lock with a double null check; volatile so readers outside
   * the lock see the finished array.
   */
  private static volatile UniverseClientAdLog[] _emptyArray;
  public static UniverseClientAdLog[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UniverseClientAdLog[0];
        }
      }
    }
    return _emptyArray;
  }

  
  public long pageId;

  
  public long subPageId;

  
  /**
   * gridUnitId and extField must stay non-null, because writeTo and computeSerializedSize call
   * equals on them.
   */
  public String gridUnitId;

  
  public int gridPos;

  
  public int adPos;

  
  public int action;

  
  public int type;

  
  public String extField;

  public UniverseClientAdLog() {
    clear();
  }

  public UniverseClientAdLog clear() {
    pageId = 0L;
    subPageId = 0L;
    gridUnitId = "";
    gridPos = 0;
    adPos = 0;
    action = 0;
    type = 0;
    extField = "";
    // -1 marks the cached size as unknown so it is recomputed after a reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // A 0 or empty field is left out and decodes back to the same default. Negative ints are
    // sign-extended to ten-byte varints, so gridPos = -1 costs 11 bytes with its tag.
    if (this.pageId != 0L) {
      output.writeInt64(1, this.pageId);
    }
    if (this.subPageId != 0L) {
      output.writeInt64(2, this.subPageId);
    }
    if (!this.gridUnitId.equals("")) {
      output.writeString(3, this.gridUnitId);
    }
    if (this.gridPos != 0) {
      output.writeInt32(4, this.gridPos);
    }
    if (this.adPos != 0) {
      output.writeInt32(5, this.adPos);
    }
    if (this.action != 0) {
      output.writeInt32(6, this.action);
    }
    if (this.type != 0) {
      output.writeInt32(7, this.type);
    }
    if (!this.extField.equals("")) {
      output.writeString(8, this.extField);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each check must match writeTo one for one. For example, pageId = 300 adds 1 tag byte plus 2
    // varint bytes, since 300 needs more than the 7 bits of one byte.
    int size = super.computeSerializedSize();
    if (this.pageId != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(1, this.pageId);
    }
    if (this.subPageId != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(2, this.subPageId);
    }
    if (!this.gridUnitId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, this.gridUnitId);
    }
    if (this.gridPos != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, this.gridPos);
    }
    if (this.adPos != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(5, this.adPos);
    }
    if (this.action != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(6, this.action);
    }
    if (this.type != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(7, this.type);
    }
    if (!this.extField.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(8, this.extField);
    }
    return size;
  }

  @Override
  public UniverseClientAdLog mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Unlike ClientParams, nothing here is range-checked: any int read for action or type is
      // stored as is.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; a false result means an end-group tag, which ends this
          // message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.pageId = input.readInt64();
          break;
        }
        case 16: {
          this.subPageId = input.readInt64();
          break;
        }
        // Tag 26 is field 3 with wire type 2, (3 << 3) | 2; tag 66 is field 8 encoded the same
        // way.
        case 26: {
          this.gridUnitId = input.readString();
          break;
        }
        case 32: {
          this.gridPos = input.readInt32();
          break;
        }
        case 40: {
          this.adPos = input.readInt32();
          break;
        }
        case 48: {
          this.action = input.readInt32();
          break;
        }
        case 56: {
          this.type = input.readInt32();
          break;
        }
        case 66: {
          this.extField = input.readString();
          break;
        }
      }
    }
  }

  public static UniverseClientAdLog parseFrom(
      byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Parses a complete byte array; malformed input raises InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new UniverseClientAdLog(), data);
  }

  public static UniverseClientAdLog parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UniverseClientAdLog().mergeFrom(input);
  }
}
