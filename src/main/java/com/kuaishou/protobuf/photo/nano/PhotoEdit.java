/*
 * Defines protocol buffer nano message types for a video edit record: the top-level Edit and the
 * records it holds (cut ranges, text per frame, cover, audio cuts, effects, magic-finger segments,
 * bubbles with frames and corner locations, and a filter with an enhancement config), plus int
 * constant groups for its enum fields. Each type follows one cycle: the constructor calls clear()
 * to set defaults, writeTo emits only fields that differ from those defaults,
 * computeSerializedSize totals the same fields under the same tests, and mergeFrom reads tagged
 * fields from a CodedInputByteBufferNano until the input ends. Sub-messages go through
 * writeMessage and readMessage, so serializing Edit recurses into every child it holds. writeTo
 * and computeSerializedSize must keep matching conditions, because the size feeds the length
 * prefix the parent writes before each child's bytes.
 */
package com.kuaishou.protobuf.photo.nano;

/**
 * The interface only groups the nested message classes and constant annotations under one name; it
 * declares no methods of its own.
 */
public interface PhotoEdit {
  /**
   * edit photo information
   */
  public static final class Edit extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Holds one zero-length array for this type once it has been created; volatile, so a thread
     * that reads a non-null value also sees the fully built array under the double-checked locking
     * below.
     */
    private static volatile Edit[] _emptyArray;

    /**
     * Gives the shared zero-length array that clear() uses as the default for repeated Edit fields
     * elsewhere. A zero-length array has no slots to change, so every message can hold the same
     * instance and an empty message allocates no array of its own.
     */
    public static Edit[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is the library-wide LAZY_INIT_LOCK, shared by every message type, so only the
        // first call per type ever waits on it; later calls return at the unsynchronized null
        // check.
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          // Checked again inside the lock because another thread may have created the array
          // between the outer check and this thread acquiring the lock; without it two different
          // arrays could be published.
          if (_emptyArray == null) {
            _emptyArray = new Edit[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .kuaishou.protobuf.photo.EditorVersion editorVersion = 1;
    public int editorVersion;

    // optional .kuaishou.protobuf.photo.DecodeType decodeType = 2;
    public int decodeType;

    // optional bool editBeauty = 3;
    public boolean editBeauty;

    // optional float beautyValue = 4;
    public float beautyValue;

    // optional string backgroundMusic = 5;
    public String backgroundMusic;

    // optional int32 bgmMusicVolum = 6;
    public int bgmMusicVolum;

    // optional int32 recordMusicVolum = 7;
    public int recordMusicVolum;

    // optional bool usePresetMusic = 8;
    public boolean usePresetMusic;

    // optional .kuaishou.protobuf.photo.Music editMusic = 9;
    public com.kuaishou.protobuf.photo.nano.PhotoMusic.Music editMusic;

    // optional .kuaishou.protobuf.photo.EditFilter editerFilter = 10;
    public com.kuaishou.protobuf.photo.nano.PhotoEdit.EditFilter editerFilter;

    // optional .kuaishou.protobuf.photo.Cover cover = 11;
    public Cover cover;

    // repeated .kuaishou.protobuf.photo.FrameTextInfo frameTextInfo = 12;
    public FrameTextInfo[] frameTextInfo;

    // repeated .kuaishou.protobuf.photo.Bubble bubble = 13;
    public Bubble[] bubble;

    // repeated .kuaishou.protobuf.photo.Effect effect = 14;
    public Effect[] effect;

    // repeated .kuaishou.protobuf.photo.Range cutRange = 15;
    public Range[] cutRange;

    // repeated .kuaishou.protobuf.photo.MagicFinger magicFinger = 16;
    public MagicFinger[] magicFinger;

    // repeated .kuaishou.protobuf.photo.Audio editAudio = 17;
    public Audio[] editAudio;

    // optional enum editVoiceChange = 18, values 0 to 14;
    public int editVoiceChange;

    /**
     * The constructor only calls clear(), so a new instance and a cleared one hold exactly the
     * same defaults.
     */
    public Edit() {
      clear();
    }

    /**
     * Resets every field to the value writeTo treats as absent: 0 for ints and enums, false, 0F,
     * the empty string, null for single sub-messages, and the shared empty array for repeated
     * ones. The instance is returned so a call can be chained.
     */
    public Edit clear() {
      editorVersion = 0;
      decodeType = 0;
      editBeauty = false;
      beautyValue = 0F;
      // Set to the empty string rather than null because writeTo and computeSerializedSize call
      // equals on it; all string fields in these types must stay non-null before either is called.
      backgroundMusic = "";
      bgmMusicVolum = 0;
      recordMusicVolum = 0;
      usePresetMusic = false;
      editMusic = null;
      editerFilter = null;
      cover = null;
      frameTextInfo = FrameTextInfo.emptyArray();
      bubble = Bubble.emptyArray();
      effect = Effect.emptyArray();
      cutRange = Range.emptyArray();
      magicFinger = MagicFinger.emptyArray();
      editAudio = Audio.emptyArray();
      editVoiceChange = 0;
      // A cachedSize of -1 marks any stored serialized size as stale, so the next size query
      // recomputes it after the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending field-number order, each guarded by the same default test used in
     * computeSerializedSize. A field left at its default produces no bytes, and a reader that
     * finds no entry keeps the default, so both sides agree.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.editorVersion != 0) {
        // Enum-valued fields are kept as plain ints and written with writeInt32; the range check
        // happens only when reading.
        output.writeInt32(1, this.editorVersion);
      }
      if (this.decodeType != 0) {
        output.writeInt32(2, this.decodeType);
      }
      // Only a true value is written; false is the default and produces no bytes.
      if (this.editBeauty != false) {
        output.writeBool(3, this.editBeauty);
      }
      // Compares raw bit patterns rather than using ==, so -0.0F, whose sign bit makes its bits
      // differ from 0F, is written, and NaN is written too. For example beautyValue = -0.0F passes
      // this test and costs five bytes on the wire.
      if (Float.floatToIntBits(this.beautyValue)
          != Float.floatToIntBits(0F)) {
        output.writeFloat(4, this.beautyValue);
      }
      // An empty string is the default and is skipped; any other text is written as a
      // length-prefixed UTF-8 field 5.
      if (!this.backgroundMusic.equals("")) {
        output.writeString(5, this.backgroundMusic);
      }
      if (this.bgmMusicVolum != 0) {
        output.writeInt32(6, this.bgmMusicVolum);
      }
      if (this.recordMusicVolum != 0) {
        output.writeInt32(7, this.recordMusicVolum);
      }
      if (this.usePresetMusic != false) {
        output.writeBool(8, this.usePresetMusic);
      }
      // A non-null sub-message is written with its length prefix even when all its own fields are
      // default; its writeTo runs recursively inside this call.
      if (this.editMusic != null) {
        output.writeMessage(9, this.editMusic);
      }
      if (this.editerFilter != null) {
        output.writeMessage(10, this.editerFilter);
      }
      if (this.cover != null) {
        output.writeMessage(11, this.cover);
      }
      // Each non-null element becomes its own field-12 entry in array order, and null slots are
      // skipped. For example an array of [a, null, b] writes two entries, so a reader rebuilds an
      // array of length 2.
      if (this.frameTextInfo != null && this.frameTextInfo.length > 0) {
        for (int i = 0; i < this.frameTextInfo.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.FrameTextInfo element = this.frameTextInfo[i];
          if (element != null) {
            output.writeMessage(12, element);
          }
        }
      }
      // Bubble entries go out as field 13; each Bubble in turn writes its own frames and corner
      // locations inside its length-delimited body.
      if (this.bubble != null && this.bubble.length > 0) {
        for (int i = 0; i < this.bubble.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Bubble element = this.bubble[i];
          if (element != null) {
            output.writeMessage(13, element);
          }
        }
      }
      // Effect entries go out as field 14, one entry per non-null element; the shared empty
      // default has length 0 and writes nothing.
      if (this.effect != null && this.effect.length > 0) {
        for (int i = 0; i < this.effect.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Effect element = this.effect[i];
          if (element != null) {
            output.writeMessage(14, element);
          }
        }
      }
      // Cut ranges go out as field 15 in the array's order, which is the order a reader will
      // append them in.
      if (this.cutRange != null && this.cutRange.length > 0) {
        for (int i = 0; i < this.cutRange.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Range element = this.cutRange[i];
          if (element != null) {
            output.writeMessage(15, element);
          }
        }
      }
      // Magic-finger entries go out as field 16, again skipping null slots.
      if (this.magicFinger != null && this.magicFinger.length > 0) {
        for (int i = 0; i < this.magicFinger.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.MagicFinger element = this.magicFinger[i];
          if (element != null) {
            output.writeMessage(16, element);
          }
        }
      }
      // Audio entries go out as field 17, each carrying its own volume and optional range.
      if (this.editAudio != null && this.editAudio.length > 0) {
        for (int i = 0; i < this.editAudio.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Audio element = this.editAudio[i];
          if (element != null) {
            output.writeMessage(17, element);
          }
        }
      }
      // The voice-change value is written last, after the repeated fields, keeping field-number
      // order; zero is the default and is omitted.
      if (this.editVoiceChange != 0) {
        output.writeInt32(18, this.editVoiceChange);
      }
      // Lets the base class append whatever it contributes after the declared fields.
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo field by field, adding tag size plus payload size for each field writeTo
     * would emit, so the total equals the bytes written. For example editBeauty = true adds
     * computeBoolSize(3, true) = 1 tag byte + 1 value byte = 2, and backgroundMusic = "abc" adds 1
     * tag byte + 1 length byte + 3 = 5.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.editorVersion != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.editorVersion);
      }
      if (this.decodeType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.decodeType);
      }
      if (this.editBeauty != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(3, this.editBeauty);
      }
      // Uses the same bit test as writeTo, so -0.0F is counted as five bytes (one tag byte and
      // four fixed bytes) exactly when writeTo emits it.
      if (Float.floatToIntBits(this.beautyValue)
          != Float.floatToIntBits(0F)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFloatSize(4, this.beautyValue);
      }
      if (!this.backgroundMusic.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(5, this.backgroundMusic);
      }
      if (this.bgmMusicVolum != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(6, this.bgmMusicVolum);
      }
      if (this.recordMusicVolum != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(7, this.recordMusicVolum);
      }
      if (this.usePresetMusic != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(8, this.usePresetMusic);
      }
      if (this.editMusic != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(9, this.editMusic);
      }
      if (this.editerFilter != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(10, this.editerFilter);
      }
      if (this.cover != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(11, this.cover);
      }
      // Each non-null element is counted separately with its own tag and length prefix, and null
      // slots are skipped just as in writeTo, keeping the count in step with the written bytes.
      if (this.frameTextInfo != null && this.frameTextInfo.length > 0) {
        for (int i = 0; i < this.frameTextInfo.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.FrameTextInfo element = this.frameTextInfo[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(12, element);
          }
        }
      }
      if (this.bubble != null && this.bubble.length > 0) {
        for (int i = 0; i < this.bubble.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Bubble element = this.bubble[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(13, element);
          }
        }
      }
      if (this.effect != null && this.effect.length > 0) {
        for (int i = 0; i < this.effect.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Effect element = this.effect[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(14, element);
          }
        }
      }
      if (this.cutRange != null && this.cutRange.length > 0) {
        for (int i = 0; i < this.cutRange.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Range element = this.cutRange[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(15, element);
          }
        }
      }
      if (this.magicFinger != null && this.magicFinger.length > 0) {
        for (int i = 0; i < this.magicFinger.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.MagicFinger element = this.magicFinger[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(16, element);
          }
        }
      }
      if (this.editAudio != null && this.editAudio.length > 0) {
        for (int i = 0; i < this.editAudio.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Audio element = this.editAudio[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(17, element);
          }
        }
      }
      // Field 18's tag is 144, which needs two varint bytes, so any nonzero value adds at least
      // three bytes; a value of 1 gives 2 + 1 = 3.
      if (this.editVoiceChange != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(18, this.editVoiceChange);
      }
      return size;
    }

    /**
     * Reads tags in a loop and updates matching fields: scalars are overwritten, existing
     * sub-messages are merged into, and repeated arrays are appended to, so calling it on a
     * populated message combines the input with what is already there. It returns this at end of
     * input or when the skip helper reports an end-group tag.
     */
    @Override
    public Edit mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // Each tag is the field number shifted left by three with the wire type in the low bits;
        // for example 37 = 4 << 3 | 5, a fixed 32-bit beautyValue, and 42 = 5 << 3 | 2, a
        // length-delimited backgroundMusic.
        int tag = input.readTag();
        switch (tag) {
          // readTag gives 0 when the input is exhausted, which ends the message normally.
          case 0:
            return this;
          default: {
            // Tags not listed, including a known field number arriving with an unexpected wire
            // type, are skipped by parseUnknownField and not kept; a false return means an
            // end-group tag, which also ends this message.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // The value is always consumed, but it is stored only if it matches one of the
            // EditorVersion constants 0 to 3; a 7 is read and dropped, leaving editorVersion at
            // its previous value.
            int value = input.readInt32();
            switch (value) {
              case EditorVersion.UNKNOWN4:
              case EditorVersion.NONE:
              case EditorVersion.NORMAL:
              case EditorVersion.FULL_SCREEN:
                this.editorVersion = value;
                break;
            }
            break;
          }
          case 16: {
            // Only the DecodeType values 0, 1 and 2 are stored; a 3 is consumed and ignored, so
            // the field keeps whatever it held before.
            int value = input.readInt32();
            switch (value) {
              case DecodeType.UNKNOWN5:
              case DecodeType.HARDWARE_DECODE:
              case DecodeType.SOFTWARE_DECODE:
                this.decodeType = value;
                break;
            }
            break;
          }
          case 24: {
            // Tag 24 is field 3 as a varint; a later duplicate of the field simply overwrites this
            // value.
            this.editBeauty = input.readBool();
            break;
          }
          case 37: {
            // Tag 37 carries wire type 5, so readFloat takes exactly four fixed bytes.
            this.beautyValue = input.readFloat();
            break;
          }
          case 42: {
            // A new string replaces any earlier value, so if field 5 appears twice the last
            // occurrence wins.
            this.backgroundMusic = input.readString();
            break;
          }
          case 48: {
            this.bgmMusicVolum = input.readInt32();
            break;
          }
          case 56: {
            this.recordMusicVolum = input.readInt32();
            break;
          }
          case 64: {
            this.usePresetMusic = input.readBool();
            break;
          }
          case 74: {
            // The Music object is created only on the first occurrence; a second field-9 entry
            // merges into the same object instead of replacing it.
            if (this.editMusic == null) {
              this.editMusic = new com.kuaishou.protobuf.photo.nano.PhotoMusic.Music();
            }
            input.readMessage(this.editMusic);
            break;
          }
          case 82: {
            // Same merge rule for the filter: fields from a later field-10 entry are layered onto
            // the existing EditFilter.
            if (this.editerFilter == null) {
              this.editerFilter = new com.kuaishou.protobuf.photo.nano.PhotoEdit.EditFilter();
            }
            input.readMessage(this.editerFilter);
            break;
          }
          case 90: {
            // Same merge rule for the cover: fields from a later field-11 entry are layered onto
            // the existing Cover.
            if (this.cover == null) {
              this.cover = new com.kuaishou.protobuf.photo.nano.PhotoEdit.Cover();
            }
            input.readMessage(this.cover);
            break;
          }
          case 98: {
            // getRepeatedFieldArrayLength counts how many field-98 entries follow back to back,
            // starting with the one whose tag was just read, then returns the input to its current
            // position; the count is therefore at least 1.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 98);
            // A caller may have set the public field to null; that case is treated as an empty
            // array so the new entries start at index 0.
            int i = this.frameTextInfo == null ? 0 : this.frameTextInfo.length;
            // Sized for old plus new entries. For example two existing elements and three
            // consecutive entries give a five-slot array: slots 0 and 1 copied, slots 2 and 3 read
            // in the loop, slot 4 read after it.
            FrameTextInfo[] newArray = new FrameTextInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.frameTextInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new FrameTextInfo();
              input.readMessage(newArray[i]);
              // Consumes the tag of the next entry in the run so the input sits on its payload;
              // the final entry skips this because the outer loop's readTag fetches whatever tag
              // follows the run.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new FrameTextInfo();
            input.readMessage(newArray[i]);
            this.frameTextInfo = newArray;
            break;
          }
          case 106: {
            // Appends a run of field-13 Bubble entries the same way; Bubble's own mergeFrom runs
            // for each through readMessage.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 106);
            int i = this.bubble == null ? 0 : this.bubble.length;
            Bubble[] newArray = new Bubble[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.bubble, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Bubble();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Bubble();
            input.readMessage(newArray[i]);
            this.bubble = newArray;
            break;
          }
          case 114: {
            // Appends a run of field-14 Effect entries; each read stops at its length prefix's
            // boundary.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 114);
            int i = this.effect == null ? 0 : this.effect.length;
            Effect[] newArray = new Effect[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.effect, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Effect();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Effect();
            input.readMessage(newArray[i]);
            this.effect = newArray;
            break;
          }
          case 122: {
            // Appends a run of field-15 Range entries to cutRange, preserving existing ranges
            // ahead of the new ones.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 122);
            int i = this.cutRange == null ? 0 : this.cutRange.length;
            Range[] newArray = new Range[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.cutRange, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Range();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Range();
            input.readMessage(newArray[i]);
            this.cutRange = newArray;
            break;
          }
          case 130: {
            // Tag 130 is 16 << 3 | 2 and takes two varint bytes; the run counting and appending
            // follow the same steps as the other repeated fields.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 130);
            int i = this.magicFinger == null ? 0 : this.magicFinger.length;
            MagicFinger[] newArray = new MagicFinger[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.magicFinger, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new MagicFinger();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new MagicFinger();
            input.readMessage(newArray[i]);
            this.magicFinger = newArray;
            break;
          }
          case 138: {
            // Tag 138 is 17 << 3 | 2; audio entries are appended after any already present.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 138);
            int i = this.editAudio == null ? 0 : this.editAudio.length;
            Audio[] newArray = new Audio[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.editAudio, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Audio();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Audio();
            input.readMessage(newArray[i]);
            this.editAudio = newArray;
            break;
          }
          case 144: {
            // Only the values 0 to 14 are stored; 15 or -1 is consumed and ignored, so
            // editVoiceChange keeps its previous value.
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
              case 10:
              case 11:
              case 12:
              case 13:
              case 14:
                this.editVoiceChange = value;
                break;
            }
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh Edit and merges the whole buffer into it through MessageNano.mergeFrom, which
     * reports malformed bytes as InvalidProtocolBufferNanoException.
     */
    public static Edit parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Edit(), data);
    }

    /**
     * Starts from a fresh instance so no earlier state is merged, then reads from the stream's
     * current position until end of input or an end-group tag.
     */
    public static Edit parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Edit().mergeFrom(input);
    }
  }

  /**
   * below are the definition for editor version;
   */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
  public @interface EditorVersion {
    /**
     * <pre>
     * unknown type
     * </pre>
     */
    int UNKNOWN4 = 0;
    /**
     * <pre>
     * no edit task
     * </pre>
     *
     * <code>NONE = 1;</code>
     */
    int NONE = 1;
    /**
     * <pre>
     * normal editor
     * </pre>
     *
     * <code>NORMAL = 2;</code>
     */
    int NORMAL = 2;
    /**
     * <pre>
     * full screen editor
     * </pre>
     *
     * <code>FULL_SCREEN = 3;</code>
     */
    int FULL_SCREEN = 3;
  }
  /**
   * definition for decode video
   */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
  public @interface DecodeType {
    /**
     * <pre>
     * unknown type
     * </pre>
     */
    int UNKNOWN5 = 0;
    /**
     * <pre>
     * decode video by hard ware
     * </pre>
     *
     * <code>HARDWARE_DECODE = 1;</code>
     */
    int HARDWARE_DECODE = 1;
    /**
     * <pre>
     * decode video by soft ware
     * </pre>
     *
     * <code>SOFTWARE_DECODE = 2;</code>
     */
    int SOFTWARE_DECODE = 2;
  }


  /**
   * <pre>
   * cut video
   * </pre>
   */
  public static final class Range extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length Range array, the default Edit.clear() gives to cutRange.
     */
    private static volatile Range[] _emptyArray;

    public static Range[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Range[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional double start = 1;
    public double start;

    // optional double duration = 2;
    public double duration;

    /**
     * Delegates to clear() so start and duration begin at 0.0.
     */
    public Range() {
      clear();
    }

    /**
     * Both doubles reset to 0.0, the value writeTo omits; the stale-size marker is reset too.
     */
    public Range clear() {
      start = 0D;
      duration = 0D;
      cachedSize = -1;
      return this;
    }

    /**
     * Uses doubleToLongBits so -0.0 and NaN are written while +0.0 is not; each written double
     * costs nine bytes, one tag byte and eight fixed bytes.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (Double.doubleToLongBits(this.start)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(1, this.start);
      }
      if (Double.doubleToLongBits(this.duration)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(2, this.duration);
      }
      super.writeTo(output);
    }

    /**
     * Each double that differs in bits from 0.0 adds nine bytes; with both start and duration set
     * the message body is 18 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (Double.doubleToLongBits(this.start)
          != Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(1, this.start);
      }
      if (Double.doubleToLongBits(this.duration)
          != Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(2, this.duration);
      }
      return size;
    }

    @Override
    public Range mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Same read loop as Edit's, with only two known tags.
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
          // Tag 9 is 1 << 3 | 1, a fixed 64-bit value read with readDouble.
          case 9: {
            this.start = input.readDouble();
            break;
          }
          // Tag 17 is 2 << 3 | 1, the fixed 64-bit duration.
          case 17: {
            this.duration = input.readDouble();
            break;
          }
        }
      }
    }

    /**
     * Parses a standalone Range from a complete buffer.
     */
    public static Range parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Range(), data);
    }

    public static Range parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Range().mergeFrom(input);
    }
  }

  /**
   * <pre>
   * edit text of video
   * </pre>
   */
  public static final class FrameTextInfo extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length FrameTextInfo array, used by Edit.clear() for frameTextInfo.
     */
    private static volatile FrameTextInfo[] _emptyArray;

    public static FrameTextInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FrameTextInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string text = 1;
    public String text;

    // optional string frame = 2;
    public String frame;

    /**
     * Delegates to clear() so both strings start empty and non-null.
     */
    public FrameTextInfo() {
      clear();
    }

    /**
     * Both strings reset to empty, which writeTo skips, keeping the non-null rule that the equals
     * tests rely on.
     */
    public FrameTextInfo clear() {
      text = "";
      frame = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes text and frame as length-prefixed strings only when non-empty; an instance with both
     * empty writes no fields of its own.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.text.equals("")) {
        output.writeString(1, this.text);
      }
      if (!this.frame.equals("")) {
        output.writeString(2, this.frame);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // computeStringSize counts the tag, the length varint and the UTF-8 bytes; for example text
      // "hi" adds 1 + 1 + 2 = 4.
      int size = super.computeSerializedSize();
      if (!this.text.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.text);
      }
      if (!this.frame.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.frame);
      }
      return size;
    }

    @Override
    public FrameTextInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Same loop: tag 0 ends the message and unlisted tags are skipped.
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
          // Tag 10 is 1 << 3 | 2, a length-delimited string.
          case 10: {
            this.text = input.readString();
            break;
          }
          // Tag 18 is 2 << 3 | 2; a repeat overwrites the earlier frame value.
          case 18: {
            this.frame = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a standalone FrameTextInfo from a complete buffer.
     */
    public static FrameTextInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new FrameTextInfo(), data);
    }

    public static FrameTextInfo parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FrameTextInfo().mergeFrom(input);
    }
  }

  /**
   * <pre>
   * video cover
   * </pre>
   */
  public static final class Cover extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length Cover array; Edit holds at most one Cover, so it does not use it as a
     * default.
     */
    private static volatile Cover[] _emptyArray;

    public static Cover[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Cover[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional double customTimestamp = 1;
    public double customTimestamp;

    // optional string editTitle = 2;
    public String editTitle;

    // optional string titleStyle = 3;
    public String titleStyle;

    // optional string indexs = 4;
    public String indexs;

    /**
     * Delegates to clear() so the timestamp is 0.0 and all three strings are empty.
     */
    public Cover() {
      clear();
    }

    /**
     * Resets the timestamp to 0.0 and the three strings to empty, the values writeTo omits.
     */
    public Cover clear() {
      customTimestamp = 0D;
      editTitle = "";
      titleStyle = "";
      indexs = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the double under the bit test and each string only when non-empty, in field order 1
     * to 4.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (Double.doubleToLongBits(this.customTimestamp)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(1, this.customTimestamp);
      }
      if (!this.editTitle.equals("")) {
        output.writeString(2, this.editTitle);
      }
      if (!this.titleStyle.equals("")) {
        output.writeString(3, this.titleStyle);
      }
      if (!this.indexs.equals("")) {
        output.writeString(4, this.indexs);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // For example customTimestamp = 1.5 adds 9 bytes and editTitle = "ab" adds 4, giving a
      // 13-byte body.
      int size = super.computeSerializedSize();
      if (Double.doubleToLongBits(this.customTimestamp)
          != Double.doubleToLongBits(0D)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeDoubleSize(1, this.customTimestamp);
      }
      if (!this.editTitle.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.editTitle);
      }
      if (!this.titleStyle.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.titleStyle);
      }
      if (!this.indexs.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.indexs);
      }
      return size;
    }

    @Override
    public Cover mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Same loop; the four known tags each overwrite their field.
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
          // Tag 9 is a fixed 64-bit value read into customTimestamp.
          case 9: {
            this.customTimestamp = input.readDouble();
            break;
          }
          case 18: {
            this.editTitle = input.readString();
            break;
          }
          case 26: {
            this.titleStyle = input.readString();
            break;
          }
          // Tag 34 is 4 << 3 | 2, the length-delimited indexs string.
          case 34: {
            this.indexs = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a standalone Cover from a complete buffer.
     */
    public static Cover parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Cover(), data);
    }

    public static Cover parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Cover().mergeFrom(input);
    }
  }

  /**
   * <pre>
   * cut audio of video
   * </pre>
   */
  public static final class Audio extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length Audio array, used by Edit.clear() for editAudio.
     */
    private static volatile Audio[] _emptyArray;

    public static Audio[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Audio[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 volume = 1;
    public int volume;

    // optional .kuaishou.protobuf.photo.Range audioRange = 2;
    public com.kuaishou.protobuf.photo.nano.PhotoEdit.Range audioRange;

    /**
     * Delegates to clear() so volume is 0 and no range is held.
     */
    public Audio() {
      clear();
    }

    /**
     * audioRange becomes null, meaning absent; an empty Range object would instead still be
     * written.
     */
    public Audio clear() {
      volume = 0;
      audioRange = null;
      cachedSize = -1;
      return this;
    }

    /**
     * The volume is written only when nonzero; a non-null audioRange is written even if its fields
     * are all default.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.volume != 0) {
        output.writeInt32(1, this.volume);
      }
      if (this.audioRange != null) {
        output.writeMessage(2, this.audioRange);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // A non-null audioRange with default fields still adds computeMessageSize(2, range) = 1 tag
      // byte + 1 length byte + 0 = 2, so presence of the range survives a round trip.
      int size = super.computeSerializedSize();
      if (this.volume != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.volume);
      }
      if (this.audioRange != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.audioRange);
      }
      return size;
    }

    @Override
    public Audio mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Same loop over volume and the nested range.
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
            // Tag 8 is field 1 as a varint; the volume is stored without any range check.
            this.volume = input.readInt32();
            break;
          }
          case 18: {
            // The Range is created on the first field-2 entry; later entries merge into it, so a
            // second entry carrying only duration keeps the earlier start.
            if (this.audioRange == null) {
              this.audioRange = new com.kuaishou.protobuf.photo.nano.PhotoEdit.Range();
            }
            input.readMessage(this.audioRange);
            break;
          }
        }
      }
    }

    /**
     * Parses a standalone Audio from a complete buffer.
     */
    public static Audio parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Audio(), data);
    }

    public static Audio parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Audio().mergeFrom(input);
    }
  }

  /**
   * <pre>
   * add effect in video
   * </pre>
   */
  public static final class Effect extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length Effect array, used by Edit.clear() for effect.
     */
    private static volatile Effect[] _emptyArray;

    public static Effect[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Effect[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string effectName = 1;
    public String effectName;

    // optional .kuaishou.protobuf.photo.Range range = 2;
    public com.kuaishou.protobuf.photo.nano.PhotoEdit.Range range;

    /**
     * Delegates to clear() so the name is empty and no range is held.
     */
    public Effect() {
      clear();
    }

    /**
     * Resets the name to empty and drops the range.
     */
    public Effect clear() {
      effectName = "";
      range = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Name first as field 1, then the range as a length-delimited field 2 when non-null.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.effectName.equals("")) {
        output.writeString(1, this.effectName);
      }
      if (this.range != null) {
        output.writeMessage(2, this.range);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The name adds tag, length and UTF-8 bytes; the range adds at least two bytes whenever it
      // is non-null.
      int size = super.computeSerializedSize();
      if (!this.effectName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.effectName);
      }
      if (this.range != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.range);
      }
      return size;
    }

    @Override
    public Effect mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Same loop: name overwrites, range merges.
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
            // Tag 10 here is a string; tags are interpreted per message, so the same number means
            // a repeated Frame inside Bubble.
            this.effectName = input.readString();
            break;
          }
          case 18: {
            // The first field-2 entry creates the Range; later ones merge into it.
            if (this.range == null) {
              this.range = new com.kuaishou.protobuf.photo.nano.PhotoEdit.Range();
            }
            input.readMessage(this.range);
            break;
          }
        }
      }
    }

    /**
     * Parses a standalone Effect from a complete buffer.
     */
    public static Effect parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Effect(), data);
    }

    public static Effect parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Effect().mergeFrom(input);
    }
  }

  /**
   * <pre>
   * add magic finger in video
   * </pre>
   */
  public static final class MagicFinger extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length MagicFinger array, used by Edit.clear() for magicFinger.
     */
    private static volatile MagicFinger[] _emptyArray;

    public static MagicFinger[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MagicFinger[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string magicFingerName = 1;
    public String magicFingerName;

    // optional .kuaishou.protobuf.photo.Range range = 2;
    public com.kuaishou.protobuf.photo.nano.PhotoEdit.Range range;

    /**
     * Delegates to clear() so the name is empty and no range is held.
     */
    public MagicFinger() {
      clear();
    }

    /**
     * Same defaults as Effect: empty name and null range.
     */
    public MagicFinger clear() {
      magicFingerName = "";
      range = null;
      cachedSize = -1;
      return this;
    }

    /**
     * The name is written only when non-empty, the range only when non-null.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.magicFingerName.equals("")) {
        output.writeString(1, this.magicFingerName);
      }
      if (this.range != null) {
        output.writeMessage(2, this.range);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Totals the same two fields under the same tests as writeTo.
      int size = super.computeSerializedSize();
      if (!this.magicFingerName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.magicFingerName);
      }
      if (this.range != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.range);
      }
      return size;
    }

    @Override
    public MagicFinger mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Same loop as Effect's, reading the name and the nested range.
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
            this.magicFingerName = input.readString();
            break;
          }
          case 18: {
            // The Range is created on first sight and merged into afterwards.
            if (this.range == null) {
              this.range = new com.kuaishou.protobuf.photo.nano.PhotoEdit.Range();
            }
            input.readMessage(this.range);
            break;
          }
        }
      }
    }

    /**
     * Parses a standalone MagicFinger from a complete buffer.
     */
    public static MagicFinger parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new MagicFinger(), data);
    }

    public static MagicFinger parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new MagicFinger().mergeFrom(input);
    }
  }

  /**
   * <pre>
   * add bubble in video
   * </pre>
   */
  public static final class Bubble extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length Bubble array, used by Edit.clear() for bubble.
     */
    private static volatile Bubble[] _emptyArray;

    public static Bubble[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Bubble[0];
          }
        }
      }
      return _emptyArray;
    }

    // repeated .kuaishou.protobuf.photo.Bubble.Frame frame = 1;
    public Frame[] frame;

    // optional string bubbleName = 2;
    public String bubbleName;

    // optional string text = 3;
    public String text;

    // optional .kuaishou.protobuf.photo.Bubble.Location topLeft = 4;
    public Location topLeft;

    // optional .kuaishou.protobuf.photo.Bubble.Location topRight = 5;
    public Location topRight;

    // optional .kuaishou.protobuf.photo.Bubble.Location bottomLeft = 6;
    public Location bottomLeft;

    // optional .kuaishou.protobuf.photo.Bubble.Location bottomRight = 7;
    public Location bottomRight;

    /**
     * Delegates to clear() so frames are empty, strings are empty and no corners are set.
     */
    public Bubble() {
      clear();
    }

    /**
     * Frames get the shared empty Frame array, the strings become empty, and all four corner
     * locations become null, meaning absent.
     */
    public Bubble clear() {
      frame = Frame.emptyArray();
      bubbleName = "";
      text = "";
      topLeft = null;
      topRight = null;
      bottomLeft = null;
      bottomRight = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Frames come first as repeated field 1, then the name and text, then whichever corners are
     * non-null as fields 4 to 7.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Null slots in the frame array are skipped, and the length check skips the shared empty
      // default.
      if (this.frame != null && this.frame.length > 0) {
        for (int i = 0; i < this.frame.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Bubble.Frame element = this.frame[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (!this.bubbleName.equals("")) {
        output.writeString(2, this.bubbleName);
      }
      if (!this.text.equals("")) {
        output.writeString(3, this.text);
      }
      if (this.topLeft != null) {
        output.writeMessage(4, this.topLeft);
      }
      if (this.topRight != null) {
        output.writeMessage(5, this.topRight);
      }
      if (this.bottomLeft != null) {
        output.writeMessage(6, this.bottomLeft);
      }
      if (this.bottomRight != null) {
        output.writeMessage(7, this.bottomRight);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each non-null frame adds its own tag and length prefix; each non-null corner adds at least
      // two bytes even with x and y both zero.
      int size = super.computeSerializedSize();
      if (this.frame != null && this.frame.length > 0) {
        for (int i = 0; i < this.frame.length; i++) {
          com.kuaishou.protobuf.photo.nano.PhotoEdit.Bubble.Frame element = this.frame[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, element);
          }
        }
      }
      if (!this.bubbleName.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.bubbleName);
      }
      if (!this.text.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.text);
      }
      if (this.topLeft != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.topLeft);
      }
      if (this.topRight != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.topRight);
      }
      if (this.bottomLeft != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(6, this.bottomLeft);
      }
      if (this.bottomRight != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.bottomRight);
      }
      return size;
    }

    @Override
    public Bubble mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Same loop: frames are appended, strings overwritten, corners merged.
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
            // Counts the run of consecutive tag-10 entries and appends that many new Frame objects
            // after any existing ones, reading the next tag between entries but not after the
            // last.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 10);
            // A null frame array is treated as empty.
            int i = this.frame == null ? 0 : this.frame.length;
            Frame[] newArray = new Frame[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.frame, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Frame();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Frame();
            input.readMessage(newArray[i]);
            this.frame = newArray;
            break;
          }
          case 18: {
            // Tag 18 is 2 << 3 | 2; the last occurrence of the name wins.
            this.bubbleName = input.readString();
            break;
          }
          case 26: {
            this.text = input.readString();
            break;
          }
          case 34: {
            // Each corner Location is created on its first entry and merged into on later ones, so
            // a second entry carrying only y keeps the earlier x.
            if (this.topLeft == null) {
              this.topLeft = new com.kuaishou.protobuf.photo.nano.PhotoEdit.Bubble.Location();
            }
            input.readMessage(this.topLeft);
            break;
          }
          case 42: {
            if (this.topRight == null) {
              this.topRight = new com.kuaishou.protobuf.photo.nano.PhotoEdit.Bubble.Location();
            }
            input.readMessage(this.topRight);
            break;
          }
          case 50: {
            if (this.bottomLeft == null) {
              this.bottomLeft = new com.kuaishou.protobuf.photo.nano.PhotoEdit.Bubble.Location();
            }
            input.readMessage(this.bottomLeft);
            break;
          }
          case 58: {
            if (this.bottomRight == null) {
              this.bottomRight = new com.kuaishou.protobuf.photo.nano.PhotoEdit.Bubble.Location();
            }
            input.readMessage(this.bottomRight);
            break;
          }
        }
      }
    }

    /**
     * Parses a standalone Bubble, including its frames and corners, from a complete buffer.
     */
    public static Bubble parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Bubble(), data);
    }

    public static Bubble parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Bubble().mergeFrom(input);
    }

    /**
     * <pre>
     * bubble timestamp information
     * </pre>
     */
    public static final class Frame extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Shared zero-length Frame array, used by Bubble.clear() for frame.
       */
      private static volatile Frame[] _emptyArray;

      public static Frame[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Frame[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 start = 1;
      public int start;

      // optional int32 end = 2;
      public int end;

      // optional double startTime = 3;
      public double startTime;

      // optional double endTime = 4;
      public double endTime;

      /**
       * Delegates to clear() so both ints and both doubles begin at zero.
       */
      public Frame() {
        clear();
      }

      /**
       * Resets both int32 values to 0 and both doubles to 0.0, the values writeTo omits.
       */
      public Frame clear() {
        start = 0;
        end = 0;
        startTime = 0D;
        endTime = 0D;
        cachedSize = -1;
        return this;
      }

      /**
       * Ints are written when nonzero; doubles use the bit test, so -0.0 is written.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.start != 0) {
          output.writeInt32(1, this.start);
        }
        if (this.end != 0) {
          output.writeInt32(2, this.end);
        }
        if (Double.doubleToLongBits(this.startTime)
            != Double.doubleToLongBits(0D)) {
          output.writeDouble(3, this.startTime);
        }
        if (Double.doubleToLongBits(this.endTime)
            != Double.doubleToLongBits(0D)) {
          output.writeDouble(4, this.endTime);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // For example start = 5 adds 1 tag byte + 1 value byte = 2, and a nonzero startTime adds
        // 9, giving 11.
        int size = super.computeSerializedSize();
        if (this.start != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(1, this.start);
        }
        if (this.end != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeInt32Size(2, this.end);
        }
        if (Double.doubleToLongBits(this.startTime)
            != Double.doubleToLongBits(0D)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeDoubleSize(3, this.startTime);
        }
        if (Double.doubleToLongBits(this.endTime)
            != Double.doubleToLongBits(0D)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeDoubleSize(4, this.endTime);
        }
        return size;
      }

      @Override
      public Frame mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
        // Same loop over four fields.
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
              // Tag 8 is field 1 as a varint, stored with no range check.
              this.start = input.readInt32();
              break;
            }
            case 16: {
              this.end = input.readInt32();
              break;
            }
            case 25: {
              // Tag 25 is 3 << 3 | 1, a fixed 64-bit startTime.
              this.startTime = input.readDouble();
              break;
            }
            case 33: {
              // Tag 33 is 4 << 3 | 1, a fixed 64-bit endTime.
              this.endTime = input.readDouble();
              break;
            }
          }
        }
      }

      /**
       * Parses a standalone Frame from a complete buffer.
       */
      public static Frame parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new Frame(), data);
      }

      public static Frame parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new Frame().mergeFrom(input);
      }
    }

    /**
     * <pre>
     * location for bubble
     * </pre>
     */
    public static final class Location extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Shared zero-length Location array; Bubble holds corners singly, so it does not use this as
       * a default.
       */
      private static volatile Location[] _emptyArray;

      public static Location[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Location[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional float x = 1;
      public float x;

      // optional float y = 2;
      public float y;

      /**
       * Delegates to clear() so x and y start at 0F.
       */
      public Location() {
        clear();
      }

      /**
       * Both coordinates reset to 0F, which writeTo omits.
       */
      public Location clear() {
        x = 0F;
        y = 0F;
        cachedSize = -1;
        return this;
      }

      /**
       * Each coordinate is written only when its bits differ from 0F, so -0.0F is written and
       * +0.0F is not.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (Float.floatToIntBits(this.x)
            != Float.floatToIntBits(0F)) {
          output.writeFloat(1, this.x);
        }
        if (Float.floatToIntBits(this.y)
            != Float.floatToIntBits(0F)) {
          output.writeFloat(2, this.y);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Each written coordinate adds five bytes, one tag byte and four fixed bytes; with both
        // set the body is 10 bytes.
        int size = super.computeSerializedSize();
        if (Float.floatToIntBits(this.x)
            != Float.floatToIntBits(0F)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeFloatSize(1, this.x);
        }
        if (Float.floatToIntBits(this.y)
            != Float.floatToIntBits(0F)) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeFloatSize(2, this.y);
        }
        return size;
      }

      @Override
      public Location mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
        // Same loop over the two coordinates.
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
            case 13: {
              // Tag 13 is 1 << 3 | 5, four fixed bytes read with readFloat.
              this.x = input.readFloat();
              break;
            }
            case 21: {
              // Tag 21 is 2 << 3 | 5, the four-byte y value.
              this.y = input.readFloat();
              break;
            }
          }
        }
      }

      /**
       * Parses a standalone Location from a complete buffer.
       */
      public static Location parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new Location(), data);
      }

      public static Location parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new Location().mergeFrom(input);
      }
    }
  }

  /**
   * edit filter
   */
  public static final class EditFilter extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length EditFilter array; Edit holds one filter, so it does not use this as a
     * default.
     */
    private static volatile EditFilter[] _emptyArray;

    public static EditFilter[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EditFilter[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string filter = 1;
    public String filter;

    // optional float filterValue = 2;
    public float filterValue;

    // optional .kuaishou.protobuf.photo.EditFilter.FilterSelectType filterSelectType = 3;
    public int filterSelectType;

    // optional bool enhancementEnabled = 4;
    public boolean enhancementEnabled;

    // optional .kuaishou.protobuf.photo.EditFilter.EnhancementFilterConfig enhancementFilterConfig = 5;
    public EnhancementFilterConfig enhancementFilterConfig;

    /**
     * Delegates to clear() so all five fields start at their defaults.
     */
    public EditFilter() {
      clear();
    }

    /**
     * Resets the string to empty, the float to 0F, the select type to 0, the flag to false and
     * drops the config.
     */
    public EditFilter clear() {
      filter = "";
      filterValue = 0F;
      filterSelectType = 0;
      enhancementEnabled = false;
      enhancementFilterConfig = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Fields are written in order 1 to 5, each only when it differs from the default set by
     * clear().
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.filter.equals("")) {
        output.writeString(1, this.filter);
      }
      if (Float.floatToIntBits(this.filterValue)
          != Float.floatToIntBits(0F)) {
        output.writeFloat(2, this.filterValue);
      }
      if (this.filterSelectType != 0) {
        output.writeInt32(3, this.filterSelectType);
      }
      if (this.enhancementEnabled != false) {
        output.writeBool(4, this.enhancementEnabled);
      }
      if (this.enhancementFilterConfig != null) {
        output.writeMessage(5, this.enhancementFilterConfig);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Totals the same five fields under the same tests; a non-null config adds at least two
      // bytes even when all its own fields are default.
      int size = super.computeSerializedSize();
      if (!this.filter.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.filter);
      }
      if (Float.floatToIntBits(this.filterValue)
          != Float.floatToIntBits(0F)) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeFloatSize(2, this.filterValue);
      }
      if (this.filterSelectType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.filterSelectType);
      }
      if (this.enhancementEnabled != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(4, this.enhancementEnabled);
      }
      if (this.enhancementFilterConfig != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.enhancementFilterConfig);
      }
      return size;
    }

    @Override
    public EditFilter mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Same loop; the select type is range-checked and the config is merged.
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
            this.filter = input.readString();
            break;
          }
          case 21: {
            // Tag 21 is 2 << 3 | 5, a four-byte float.
            this.filterValue = input.readFloat();
            break;
          }
          case 24: {
            // Only FilterSelectType values 0 to 3 are stored; any other value is consumed and
            // ignored, so the field keeps its prior value.
            int value = input.readInt32();
            switch (value) {
              case FilterSelectType.UNKNOWN:
              case FilterSelectType.SWIPE_LEFT:
              case FilterSelectType.SWIPE_RIGHT:
              case FilterSelectType.CLICK:
                this.filterSelectType = value;
                break;
            }
            break;
          }
          case 32: {
            this.enhancementEnabled = input.readBool();
            break;
          }
          case 42: {
            // The config is created on the first field-5 entry and later entries merge into it.
            if (this.enhancementFilterConfig == null) {
              this.enhancementFilterConfig = new EnhancementFilterConfig();
            }
            input.readMessage(this.enhancementFilterConfig);
            break;
          }
        }
      }
    }

    /**
     * Parses a standalone EditFilter, including its config, from a complete buffer.
     */
    public static EditFilter parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EditFilter(), data);
    }

    public static EditFilter parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EditFilter().mergeFrom(input);
    }


    /**
     * Holds two boolean switches and two string settings, and is reachable only through
     * EditFilter's field 5.
     */
    public static final class EnhancementFilterConfig extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Shared zero-length array for this type, created on first request.
       */
      private static volatile EnhancementFilterConfig[] _emptyArray;

      public static EnhancementFilterConfig[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new EnhancementFilterConfig[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional bool enabled = 1;
      public boolean enabled;

      // optional string gray = 2;
      public String gray;

      // optional string dehaze = 3;
      public String dehaze;

      // optional bool whiteBalance = 4;
      public boolean whiteBalance;

      /**
       * Delegates to clear() so both flags are false and both strings are empty.
       */
      public EnhancementFilterConfig() {
        clear();
      }

      /**
       * Both booleans reset to false and both strings to empty, the values writeTo omits.
       */
      public EnhancementFilterConfig clear() {
        enabled = false;
        gray = "";
        dehaze = "";
        whiteBalance = false;
        cachedSize = -1;
        return this;
      }

      /**
       * Only true flags and non-empty strings are written, in field order 1 to 4.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.enabled != false) {
          output.writeBool(1, this.enabled);
        }
        if (!this.gray.equals("")) {
          output.writeString(2, this.gray);
        }
        if (!this.dehaze.equals("")) {
          output.writeString(3, this.dehaze);
        }
        if (this.whiteBalance != false) {
          output.writeBool(4, this.whiteBalance);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Each true flag adds two bytes; each non-empty string adds tag, length and UTF-8 bytes.
        int size = super.computeSerializedSize();
        if (this.enabled != false) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeBoolSize(1, this.enabled);
        }
        if (!this.gray.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(2, this.gray);
        }
        if (!this.dehaze.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeStringSize(3, this.dehaze);
        }
        if (this.whiteBalance != false) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeBoolSize(4, this.whiteBalance);
        }
        return size;
      }

      @Override
      public EnhancementFilterConfig mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
        // Same loop over the four fields, each overwritten by its latest occurrence.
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
              // Tag 8 is field 1 as a varint decoded as a boolean.
              this.enabled = input.readBool();
              break;
            }
            case 18: {
              this.gray = input.readString();
              break;
            }
            case 26: {
              this.dehaze = input.readString();
              break;
            }
            case 32: {
              // Tag 32 is 4 << 3 | 0, the whiteBalance flag.
              this.whiteBalance = input.readBool();
              break;
            }
          }
        }
      }

      /**
       * Parses a standalone EnhancementFilterConfig from a complete buffer.
       */
      public static EnhancementFilterConfig parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new EnhancementFilterConfig(), data);
      }

      public static EnhancementFilterConfig parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new EnhancementFilterConfig().mergeFrom(input);
      }
    }

    /**
     * SOURCE retention means this annotation is absent at run time; the constants are plain ints,
     * so filterSelectType stays an int and only the switch in EditFilter.mergeFrom limits its
     * values.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface FilterSelectType {
      /**
       * <pre>
       * unknown
       * </pre>
       */
      int UNKNOWN = 0;
      /**
       * <pre>
       * edit filters by swiping left
       * </pre>
       *
       * <code>SWIPE_LEFT = 1;</code>
       */
      int SWIPE_LEFT = 1;
      /**
       * <pre>
       * edit filters by swiping right
       * </pre>
       *
       * <code>SWIPE_RIGHT = 2;</code>
       */
      int SWIPE_RIGHT = 2;
      /**
       * <pre>
       * edit filters by clicking
       * </pre>
       *
       * <code>CLICK = 3;</code>
       */
      int CLICK = 3;
    }
  }
}
