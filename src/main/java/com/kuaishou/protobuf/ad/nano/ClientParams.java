/*
 * Holds ten ad-interaction fields of one client event and converts them to and from the protocol
 * buffer wire format through the nano runtime. The constructor runs clear, which sets every field
 * to its default. writeTo and computeSerializedSize emit or count only non-default fields, in
 * field-number order, so the two must stay in step. mergeFrom reads tags until end of input and
 * keeps only the enum values it recognises. The two parseFrom helpers build a fresh instance and
 * merge into it.
 */
package com.kuaishou.protobuf.ad.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final  class ClientParams extends
    MessageNano {
  /**
   * Shared zero-length array, created at most once; volatile so the unsynchronised first check
   * sees a fully published array.
   */
  private static volatile ClientParams[] _emptyArray;
  public static ClientParams[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // Double-checked locking on the library-wide lock: the second null test stops two threads
      // that both passed the first test from each creating an array.
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ClientParams[0];
        }
      }
    }
    return _emptyArray;
  }

  
  public int itemShowType;

  
  public int itemClickType;

  
  public int itemCloseType;

  
  public int shareChannel;

  
  public int reportType;

  
  public int commentDialogExpandType;

  
  /**
   * Field 7 is the only string field here, and it must stay non-null because writeTo and
   * computeSerializedSize call equals on it.
   */
  public String negativeType;

  
  public int adPhotoToProfileType;

  
  public int newDetailPageTabClickType;

  
  public int landingPageEntrySource;

  public ClientParams() {
    clear();
  }

  /**
   * Resets every field to its default (0 or empty string) and returns this so calls can be
   * chained.
   */
  public ClientParams clear() {
    itemShowType = 0;
    itemClickType = 0;
    itemCloseType = 0;
    shareChannel = 0;
    reportType = 0;
    commentDialogExpandType = 0;
    negativeType = "";
    adPhotoToProfileType = 0;
    newDetailPageTabClickType = 0;
    landingPageEntrySource = 0;
    // -1 marks the cached size as unknown, so the next size request recomputes it instead of
    // reusing a value from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Default values are skipped, so a field set to 0 or empty is absent from the output and reads
    // back as that same default.
    if (this.itemShowType != 0) {
      output.writeInt32(1, this.itemShowType);
    }
    if (this.itemClickType != 0) {
      output.writeInt32(2, this.itemClickType);
    }
    if (this.itemCloseType != 0) {
      output.writeInt32(3, this.itemCloseType);
    }
    if (this.shareChannel != 0) {
      output.writeInt32(4, this.shareChannel);
    }
    if (this.reportType != 0) {
      output.writeInt32(5, this.reportType);
    }
    if (this.commentDialogExpandType != 0) {
      output.writeInt32(6, this.commentDialogExpandType);
    }
    if (!this.negativeType.equals("")) {
      output.writeString(7, this.negativeType);
    }
    if (this.adPhotoToProfileType != 0) {
      output.writeInt32(8, this.adPhotoToProfileType);
    }
    if (this.newDetailPageTabClickType != 0) {
      output.writeInt32(9, this.newDetailPageTabClickType);
    }
    if (this.landingPageEntrySource != 0) {
      output.writeInt32(10, this.landingPageEntrySource);
    }
    // Lets the superclass append its own output after the known fields.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must test exactly the same conditions as writeTo, or the reported size would differ from the
    // bytes written. Each present field adds its tag size plus its encoded value; for example
    // itemShowType = 3 adds 1 tag byte and 1 varint byte, 2 in all.
    int size = super.computeSerializedSize();
    if (this.itemShowType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, this.itemShowType);
    }
    if (this.itemClickType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.itemClickType);
    }
    if (this.itemCloseType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, this.itemCloseType);
    }
    if (this.shareChannel != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, this.shareChannel);
    }
    if (this.reportType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(5, this.reportType);
    }
    if (this.commentDialogExpandType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(6, this.commentDialogExpandType);
    }
    if (!this.negativeType.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(7, this.negativeType);
    }
    if (this.adPhotoToProfileType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(8, this.adPhotoToProfileType);
    }
    if (this.newDetailPageTabClickType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(9, this.newDetailPageTabClickType);
    }
    if (this.landingPageEntrySource != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(10, this.landingPageEntrySource);
    }
    return size;
  }

  @Override
  public ClientParams mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      // Each tag packs field number and wire type as (field << 3) | type, so tag 8 is field 1 as a
      // varint and tag 58 is field 7, length-delimited.
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is exhausted.
        case 0:
          return this;
        default: {
          // Unrecognised fields are skipped; parseUnknownField returns false on an end-group tag,
          // which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          int value = input.readInt32();
          // Only 0 to 5 are kept, matching ItemShowType. Any other number is read and dropped,
          // leaving the field at its previous value; a 9 on the wire leaves itemShowType
          // unchanged.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
              this.itemShowType = value;
              break;
          }
          break;
        }
        // Accepts 0 to 7, matching the constants in ItemClickType.
        case 16: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              this.itemClickType = value;
              break;
          }
          break;
        }
        // Accepts 0 to 5, matching ItemCloseType.
        case 24: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
              this.itemCloseType = value;
              break;
          }
          break;
        }
        // Accepts 0 to 9, matching ShareChannel.
        case 32: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
              this.shareChannel = value;
              break;
          }
          break;
        }
        // Accepts 0 to 5, matching ReportType.
        case 40: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
              this.reportType = value;
              break;
          }
          break;
        }
        // Accepts 0 to 2, matching CommentDialogExpandType.
        case 48: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
              this.commentDialogExpandType = value;
              break;
          }
          break;
        }
        // Strings are taken without any check, and a later tag 58 replaces an earlier one.
        case 58: {
          this.negativeType = input.readString();
          break;
        }
        // Accepts 0 to 4 only.
        case 64: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              this.adPhotoToProfileType = value;
              break;
          }
          break;
        }
        // Accepts 0 to 2, matching NewDetailPageTabClickType.
        case 72: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
              this.newDetailPageTabClickType = value;
              break;
          }
          break;
        }
        // Accepts 0 to 2, matching LandingPageEntrySource.
        case 80: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
              this.landingPageEntrySource = value;
              break;
          }
          break;
        }
      }
    }
  }

  public static ClientParams parseFrom(
      byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Parses a whole byte array; malformed data raises InvalidProtocolBufferNanoException instead
    // of returning a message.
    return MessageNano.mergeFrom(new ClientParams(), data);
  }

  public static ClientParams parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Reads until tag 0 or an end-group tag, so the stream must end where this message ends.
    return new ClientParams().mergeFrom(input);
  }
}
