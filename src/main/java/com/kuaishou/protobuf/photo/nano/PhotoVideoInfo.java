/*
 * Serializes and parses a tree of protocol buffer nano messages rooted at VideoInfo, which holds
 * scalar fields plus optional nested ExifInfo, Origin, Encode, SameFrame, PhotoMovie, Atlas,
 * ThirdParty, Karaoke and FollowShoot messages; Atlas and Karaoke hold repeated lists of their own
 * nested types. Every class follows the same cycle: the constructor calls clear() to set defaults
 * and reset cachedSize, writeTo emits only fields that differ from those defaults,
 * computeSerializedSize sums exactly the same fields, and mergeFrom reads tags until the input
 * ends. During parsing, scalars are overwritten, existing sub-messages are merged into, and
 * repeated arrays are appended to. Source-retained annotation interfaces supply the int constants
 * that mergeFrom accepts for enum-like fields, and it silently drops any other value.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Acts only as a namespace: classes and annotation types declared inside an interface are
 * implicitly public and static, so VideoInfo and its siblings are created without any outer
 * instance and are referenced as PhotoVideoInfo.VideoInfo and so on.
 */
public interface PhotoVideoInfo {
  /**
   * Root message with thirty fields numbered 1 to 30. Field numbers 16 and above need a two-byte
   * tag on the wire, so a true glass flag at field 16 costs 3 bytes, while a true pipelineUpload
   * at field 10 costs 2.
   */
  final class VideoInfo extends MessageNano {

    /**
     * With SOURCE retention the annotation leaves nothing in the class file, and only its
     * compile-time int constants matter. mergeFrom uses NONE and COURSE as the whitelist for
     * payPhoto, so a wire value of 2 is dropped.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayPhoto {
      int NONE = 0;
      int COURSE = 1;
    }

    /**
     * Volatile so that the double-checked locking in emptyArray() lets other threads see the fully
     * built zero-length array once the reference is non-null.
     */
    private static volatile VideoInfo[] _emptyArray;
    /**
     * Returns one shared zero-length array created on first use. The outer null check avoids
     * taking InternalNano.LAZY_INIT_LOCK on every call, and the inner check under the lock stops
     * two racing threads from each creating an instance. Sharing one instance works because an
     * empty array has no slots that could be changed.
     */
    public static VideoInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Fields are public and mutable, and writeTo and computeSerializedSize read them directly. The
     * string fields must therefore never be null: each is tested with equals(""), which throws
     * NullPointerException on null.
     */
    public String meta;
    /**
     * Encoded as a signed int64 varint at field 2. A value of 300 needs 2 varint bytes plus a
     * 1-byte tag, 3 in all, while any negative value takes 10 varint bytes plus the tag.
     */
    public long createTime;
    public String filePath;
    public String album;
    /**
     * For message-typed fields, null means absent: clear() nulls them and writeTo skips null ones.
     * An empty but non-null sub-message is still written, as its tag followed by a zero length
     * byte, and reads back as a non-null empty message.
     */
    public ExifInfo exif;
    public Origin origin;
    public Encode encode;
    public String encodeCrc;
    public String uploadCrc;
    public boolean pipelineUpload;
    public int rotationDegree;
    /**
     * Carried as a 4-byte fixed-width float under tag 101, so any value that is written costs 5
     * bytes regardless of magnitude.
     */
    public float speedRate;
    public String title;
    public String taskId;
    public boolean importedVideo;
    public boolean glass;
    public boolean longVideo;
    public boolean hasSound;
    /**
     * Expected to hold a VideoCombination constant. mergeFrom keeps only 0, 1 or 2, but writeTo
     * sends whatever int is stored, so an out-of-range value set in code is written out and then
     * dropped by the next parse.
     */
    public int videoCombination;
    public SameFrame sameFrame;
    public PhotoMovie photoMovie;
    public Atlas atlas;
    public ThirdParty thirdParty;
    public String activity;
    /**
     * Expected to hold a MusicSource constant from 0 to 8. As with videoCombination, the range is
     * enforced only when parsing.
     */
    public int musicSource;
    public Karaoke karaoke;
    public FollowShoot followShoot;
    /**
     * Expected to hold a PayPhoto constant. Like the other enum-like ints, it is written as an
     * int32 varint and range-checked only on read.
     */
    public int payPhoto;
    public boolean localAlbumImportedVideo;
    public String wishWord;

    /**
     * Delegates to clear(), so a new instance and a cleared one are in the same state, including
     * cachedSize = -1.
     */
    public VideoInfo() {
      clear();
    }

    /**
     * Resets every field to the value writeTo treats as absent: empty strings, zeros, false, and
     * null sub-messages. It then invalidates cachedSize so that a size computed before the reset
     * is never reused. Returns this so the call can be chained, as parseFrom-style helpers do with
     * the constructor.
     */
    public VideoInfo clear() {
      meta = "";
      createTime = 0L;
      filePath = "";
      album = "";
      exif = null;
      origin = null;
      encode = null;
      encodeCrc = "";
      uploadCrc = "";
      pipelineUpload = false;
      rotationDegree = 0;
      speedRate = 0F;
      title = "";
      taskId = "";
      importedVideo = false;
      glass = false;
      longVideo = false;
      hasSound = false;
      videoCombination = 0;
      sameFrame = null;
      photoMovie = null;
      atlas = null;
      thirdParty = null;
      activity = "";
      musicSource = 0;
      karaoke = null;
      followShoot = null;
      payPhoto = 0;
      localAlbumImportedVideo = false;
      wishWord = "";
      // -1 marks the size as unknown. The MessageNano base recomputes it through
      // computeSerializedSize the next time getSerializedSize or getCachedSize is called.
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields in ascending field-number order, and only when they differ from their clear()
     * value, so a parser cannot tell a field set to 0, false or "" from one never set. The
     * conditions here must match computeSerializedSize exactly: a parent writes this message
     * behind a length prefix taken from its cached size, and a mismatch would leave the prefix
     * disagreeing with the bytes that follow.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.meta.equals("")) {
        output.writeString(1, this.meta);
      }
      if (this.createTime != 0L) {
        output.writeInt64(2, this.createTime);
      }
      if (!this.filePath.equals("")) {
        output.writeString(3, this.filePath);
      }
      if (!this.album.equals("")) {
        output.writeString(4, this.album);
      }
      if (this.exif != null) {
        output.writeMessage(5, this.exif);
      }
      if (this.origin != null) {
        output.writeMessage(6, this.origin);
      }
      if (this.encode != null) {
        output.writeMessage(7, this.encode);
      }
      if (!this.encodeCrc.equals("")) {
        output.writeString(8, this.encodeCrc);
      }
      if (!this.uploadCrc.equals("")) {
        output.writeString(9, this.uploadCrc);
      }
      if (this.pipelineUpload != false) {
        output.writeBool(10, this.pipelineUpload);
      }
      if (this.rotationDegree != 0) {
        output.writeInt32(11, this.rotationDegree);
      }
      // Comparing raw bit patterns instead of values means -0.0F, whose bits differ from those of
      // 0.0F, counts as non-default and is written, so its sign survives a round trip. A plain
      // speedRate != 0F test would treat it as zero and drop it.
      if (Float.floatToIntBits(this.speedRate)
          != Float.floatToIntBits(0F)) {
        output.writeFloat(12, this.speedRate);
      }
      if (!this.title.equals("")) {
        output.writeString(13, this.title);
      }
      if (!this.taskId.equals("")) {
        output.writeString(14, this.taskId);
      }
      if (this.importedVideo != false) {
        output.writeBool(15, this.importedVideo);
      }
      if (this.glass != false) {
        output.writeBool(16, this.glass);
      }
      if (this.longVideo != false) {
        output.writeBool(17, this.longVideo);
      }
      if (this.hasSound != false) {
        output.writeBool(18, this.hasSound);
      }
      if (this.videoCombination != 0) {
        output.writeInt32(19, this.videoCombination);
      }
      if (this.sameFrame != null) {
        output.writeMessage(20, this.sameFrame);
      }
      if (this.photoMovie != null) {
        output.writeMessage(21, this.photoMovie);
      }
      if (this.atlas != null) {
        output.writeMessage(22, this.atlas);
      }
      if (this.thirdParty != null) {
        output.writeMessage(23, this.thirdParty);
      }
      if (!this.activity.equals("")) {
        output.writeString(24, this.activity);
      }
      if (this.musicSource != 0) {
        output.writeInt32(25, this.musicSource);
      }
      if (this.karaoke != null) {
        output.writeMessage(26, this.karaoke);
      }
      if (this.followShoot != null) {
        output.writeMessage(27, this.followShoot);
      }
      if (this.payPhoto != 0) {
        output.writeInt32(28, this.payPhoto);
      }
      if (this.localAlbumImportedVideo != false) {
        output.writeBool(29, this.localAlbumImportedVideo);
      }
      if (!this.wishWord.equals("")) {
        output.writeString(30, this.wishWord);
      }
      // Calls the base hook last. The plain MessageNano implementation writes nothing, and this
      // class keeps no storage for fields skipped during parsing, so those fields are not
      // re-emitted.
      super.writeTo(output);
    }

    /**
     * Returns the exact byte count writeTo will produce by summing, under the same conditions,
     * each field's tag varint plus payload. For example, with only meta = "abc" and createTime =
     * 300 set: (1 tag + 1 length + 3 bytes) + (1 tag + 2 varint bytes) = 8.
     */
    @Override
    protected int computeSerializedSize() {
      // Starts from the base size, which is zero for a plain MessageNano, so the additions below
      // make up the whole message.
      int size = super.computeSerializedSize();
      if (!this.meta.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.meta);
      }
      if (this.createTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.createTime);
      }
      if (!this.filePath.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.filePath);
      }
      if (!this.album.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.album);
      }
      // computeMessageSize has the child compute and cache its own size. writeMessage later reuses
      // that cached value for the length prefix, so a child changed between the size pass and the
      // write pass would be framed with its older size unless its cache is reset.
      if (this.exif != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.exif);
      }
      if (this.origin != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.origin);
      }
      if (this.encode != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.encode);
      }
      if (!this.encodeCrc.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.encodeCrc);
      }
      if (!this.uploadCrc.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.uploadCrc);
      }
      if (this.pipelineUpload != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.pipelineUpload);
      }
      if (this.rotationDegree != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.rotationDegree);
      }
      // Uses the same bit comparison as writeTo, so -0.0F is counted here exactly when it is
      // written there: 1 tag byte plus 4 payload bytes.
      if (Float.floatToIntBits(this.speedRate)
          != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(12, this.speedRate);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.title);
      }
      if (!this.taskId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.taskId);
      }
      if (this.importedVideo != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(15, this.importedVideo);
      }
      if (this.glass != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(16, this.glass);
      }
      if (this.longVideo != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(17, this.longVideo);
      }
      if (this.hasSound != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(18, this.hasSound);
      }
      if (this.videoCombination != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(19, this.videoCombination);
      }
      if (this.sameFrame != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.sameFrame);
      }
      if (this.photoMovie != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(21, this.photoMovie);
      }
      if (this.atlas != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(22, this.atlas);
      }
      if (this.thirdParty != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(23, this.thirdParty);
      }
      if (!this.activity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(24, this.activity);
      }
      if (this.musicSource != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(25, this.musicSource);
      }
      if (this.karaoke != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(26, this.karaoke);
      }
      if (this.followShoot != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(27, this.followShoot);
      }
      if (this.payPhoto != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(28, this.payPhoto);
      }
      if (this.localAlbumImportedVideo != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(29, this.localAlbumImportedVideo);
      }
      if (!this.wishWord.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(30, this.wishWord);
      }
      return size;
    }

    /**
     * Reads one tag after another, each encoding (field number << 3) | wire type, and switches on
     * the whole tag. A known field arriving with an unexpected wire type therefore falls to the
     * default branch and is skipped rather than misread. Scalars are overwritten, so the last
     * occurrence wins; sub-messages merge into any existing instance. The loop returns when
     * readTag yields 0 at the end of the input or the current limit.
     */
    @Override
    public VideoInfo mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Skips a field this class does not recognise. parseUnknownField returns false only for
          // an end-group tag, which closes this message. Placing default first does not affect
          // matching, because a Java switch selects by label value, not position.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 10 = (1 << 3) | 2, the length-delimited wire type shared by strings and messages. The
          // other string and message cases follow the same arithmetic; for example, 242 = (30 <<
          // 3) | 2 for wishWord.
          case 10: {
            this.meta = input.readString();
            break;
          }
          // 16 = (2 << 3) | 0, the varint wire type used by every int32, int64, uint32 and bool
          // field in this file.
          case 16: {
            this.createTime = input.readInt64();
            break;
          }
          case 26: {
            this.filePath = input.readString();
            break;
          }
          case 34: {
            this.album = input.readString();
            break;
          }
          case 42: {
            // Reusing an existing ExifInfo means that a repeated field 5, or a mergeFrom onto an
            // already filled VideoInfo, merges into the current object instead of replacing it.
            // Strings present in the new bytes overwrite; those absent keep their old values.
            if (this.exif == null) {
              this.exif = new ExifInfo();
            }
            input.readMessage(this.exif);
            break;
          }
          case 50: {
            if (this.origin == null) {
              this.origin = new Origin();
            }
            input.readMessage(this.origin);
            break;
          }
          case 58: {
            if (this.encode == null) {
              this.encode = new Encode();
            }
            input.readMessage(this.encode);
            break;
          }
          case 66: {
            this.encodeCrc = input.readString();
            break;
          }
          case 74: {
            this.uploadCrc = input.readString();
            break;
          }
          case 80: {
            this.pipelineUpload = input.readBool();
            break;
          }
          case 88: {
            this.rotationDegree = input.readInt32();
            break;
          }
          // 101 = (12 << 3) | 5, the 32-bit fixed wire type. readFloat consumes exactly four
          // little-endian bytes.
          case 101: {
            this.speedRate = input.readFloat();
            break;
          }
          case 106: {
            this.title = input.readString();
            break;
          }
          case 114: {
            this.taskId = input.readString();
            break;
          }
          case 120: {
            this.importedVideo = input.readBool();
            break;
          }
          // 128 = (16 << 3) | 0. Although the tag takes two bytes on the wire, readTag returns it
          // as one int, so the switch needs nothing special for field numbers above 15.
          case 128: {
            this.glass = input.readBool();
            break;
          }
          case 136: {
            this.longVideo = input.readBool();
            break;
          }
          case 144: {
            this.hasSound = input.readBool();
            break;
          }
          case 152: {
            // Out-of-range values are discarded silently and the field keeps whatever it held
            // before; reading 7 into a fresh instance leaves 0. The varint has already been
            // consumed, so parsing stays in step with the input.
            int value = input.readInt32();
            switch (value) {
              case VideoCombination.UNKNOWN:
              case VideoCombination.LEFT_RIGHT:
              case VideoCombination.UP_DOWN:
                this.videoCombination = value;
                break;
            }
            break;
          }
          case 162: {
            if (this.sameFrame == null) {
              this.sameFrame = new SameFrame();
            }
            input.readMessage(this.sameFrame);
            break;
          }
          case 170: {
            if (this.photoMovie == null) {
              this.photoMovie = new PhotoMovie();
            }
            input.readMessage(this.photoMovie);
            break;
          }
          case 178: {
            if (this.atlas == null) {
              this.atlas = new Atlas();
            }
            input.readMessage(this.atlas);
            break;
          }
          case 186: {
            if (this.thirdParty == null) {
              this.thirdParty = new ThirdParty();
            }
            input.readMessage(this.thirdParty);
            break;
          }
          case 194: {
            this.activity = input.readString();
            break;
          }
          case 200: {
            // The MusicSource constants 0 to 8 form the whitelist. Any other value, including a
            // negative one, leaves musicSource unchanged.
            int value = input.readInt32();
            switch (value) {
              case MusicSource.UNKNOWN1:
              case MusicSource.CLOUD_MUSIC:
              case MusicSource.TAG:
              case MusicSource.LOCAL:
              case MusicSource.DETAIL:
              case MusicSource.RECORD:
              case MusicSource.DEFAULT:
              case MusicSource.RECOMMEND_MUSIC:
              case MusicSource.PROFILE_MUSIC:
                this.musicSource = value;
                break;
            }
            break;
          }
          case 210: {
            if (this.karaoke == null) {
              this.karaoke = new Karaoke();
            }
            input.readMessage(this.karaoke);
            break;
          }
          case 218: {
            if (this.followShoot == null) {
              this.followShoot = new FollowShoot();
            }
            input.readMessage(this.followShoot);
            break;
          }
          case 224: {
            // Only 0 and 1 are kept. Any other payPhoto value on the wire is consumed and ignored.
            int value = input.readInt32();
            switch (value) {
              case PayPhoto.NONE:
              case PayPhoto.COURSE:
                this.payPhoto = value;
                break;
            }
            break;
          }
          case 232: {
            this.localAlbumImportedVideo = input.readBool();
            break;
          }
          case 242: {
            this.wishWord = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance. Malformed or truncated input is reported
     * as InvalidProtocolBufferNanoException instead of returning a partial object.
     */
    public static VideoInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoInfo(), data);
    }

    /**
     * Parses from the stream's current position until its end or its current limit. The caller
     * owns the stream and any limit pushed on it, which is how a parent confines a nested message
     * to its declared length.
     */
    public static VideoInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new VideoInfo().mergeFrom(input);
    }
  }

  /**
   * Twenty-two fields with no enum whitelists: every int field keeps whatever varint arrives,
   * negative values included, unlike the enum-like fields of VideoInfo.
   */
  final class ExifInfo extends MessageNano {
    /**
     * Backs emptyArray() with the same volatile double-checked initialisation used by every
     * message class here.
     */
    private static volatile ExifInfo[] _emptyArray;
    public static ExifInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExifInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Like the other string fields, the text fields below must stay non-null for writeTo to run.
     * The numeric fields are stored exactly as read, with no range check.
     */
    public int orientation;
    public String datetime;
    public String make;
    public String model;
    public int flash;
    public int imageWidth;
    public int imageLength;
    public String gpsLatitude;
    public String gpsLongitude;
    public String gpsLatitudeRef;
    public String gpsLongitudeRef;
    public String exposureTime;
    public String aperture;
    public String iso;
    /**
     * Doubles use the 64-bit fixed wire type, so a non-zero gpsAltitude costs 9 bytes (1 tag byte
     * plus 8) and a non-zero focalLength at field 20 costs 10, because its tag needs two bytes.
     */
    public double gpsAltitude;
    public int gpsAltitudeRef;
    public String gpsTimestamp;
    public String gpsDatestamp;
    public int whiteBalance;
    public double focalLength;
    public String gpsProcessingMethod;
    public String exifStringInfo;

    public ExifInfo() {
      clear();
    }

    /**
     * Zeroes numbers, empties strings and resets cachedSize. ExifInfo has no sub-messages or
     * arrays, so nothing is set to null or to a shared empty array.
     */
    public ExifInfo clear() {
      orientation = 0;
      datetime = "";
      make = "";
      model = "";
      flash = 0;
      imageWidth = 0;
      imageLength = 0;
      gpsLatitude = "";
      gpsLongitude = "";
      gpsLatitudeRef = "";
      gpsLongitudeRef = "";
      exposureTime = "";
      aperture = "";
      iso = "";
      gpsAltitude = 0D;
      gpsAltitudeRef = 0;
      gpsTimestamp = "";
      gpsDatestamp = "";
      whiteBalance = 0;
      focalLength = 0D;
      gpsProcessingMethod = "";
      exifStringInfo = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the set fields in field-number order. Field 17 and above use two-byte tags, so
     * gpsTimestamp = "12" costs 2 + 1 + 2 = 5 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.orientation != 0) {
        output.writeInt32(1, this.orientation);
      }
      if (!this.datetime.equals("")) {
        output.writeString(2, this.datetime);
      }
      if (!this.make.equals("")) {
        output.writeString(3, this.make);
      }
      if (!this.model.equals("")) {
        output.writeString(4, this.model);
      }
      if (this.flash != 0) {
        output.writeInt32(5, this.flash);
      }
      if (this.imageWidth != 0) {
        output.writeInt32(6, this.imageWidth);
      }
      if (this.imageLength != 0) {
        output.writeInt32(7, this.imageLength);
      }
      if (!this.gpsLatitude.equals("")) {
        output.writeString(8, this.gpsLatitude);
      }
      if (!this.gpsLongitude.equals("")) {
        output.writeString(9, this.gpsLongitude);
      }
      if (!this.gpsLatitudeRef.equals("")) {
        output.writeString(10, this.gpsLatitudeRef);
      }
      if (!this.gpsLongitudeRef.equals("")) {
        output.writeString(11, this.gpsLongitudeRef);
      }
      if (!this.exposureTime.equals("")) {
        output.writeString(12, this.exposureTime);
      }
      if (!this.aperture.equals("")) {
        output.writeString(13, this.aperture);
      }
      if (!this.iso.equals("")) {
        output.writeString(14, this.iso);
      }
      // Bit comparison lets -0.0 altitude be written and preserved, while +0.0 is treated as
      // absent; focalLength below follows the same rule.
      if (Double.doubleToLongBits(this.gpsAltitude)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(15, this.gpsAltitude);
      }
      if (this.gpsAltitudeRef != 0) {
        output.writeInt32(16, this.gpsAltitudeRef);
      }
      if (!this.gpsTimestamp.equals("")) {
        output.writeString(17, this.gpsTimestamp);
      }
      if (!this.gpsDatestamp.equals("")) {
        output.writeString(18, this.gpsDatestamp);
      }
      if (this.whiteBalance != 0) {
        output.writeInt32(19, this.whiteBalance);
      }
      if (Double.doubleToLongBits(this.focalLength)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(20, this.focalLength);
      }
      if (!this.gpsProcessingMethod.equals("")) {
        output.writeString(21, this.gpsProcessingMethod);
      }
      if (!this.exifStringInfo.equals("")) {
        output.writeString(22, this.exifStringInfo);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo field by field. For example, with orientation = 6 and make = "ab": (1 tag +
     * 1 varint) + (1 tag + 1 length + 2 bytes) = 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.orientation != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.orientation);
      }
      if (!this.datetime.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.datetime);
      }
      if (!this.make.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.make);
      }
      if (!this.model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.model);
      }
      if (this.flash != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.flash);
      }
      if (this.imageWidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.imageWidth);
      }
      if (this.imageLength != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.imageLength);
      }
      if (!this.gpsLatitude.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.gpsLatitude);
      }
      if (!this.gpsLongitude.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.gpsLongitude);
      }
      if (!this.gpsLatitudeRef.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.gpsLatitudeRef);
      }
      if (!this.gpsLongitudeRef.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.gpsLongitudeRef);
      }
      if (!this.exposureTime.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.exposureTime);
      }
      if (!this.aperture.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.aperture);
      }
      if (!this.iso.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.iso);
      }
      // Kept identical to the writeTo test so that -0.0 is counted exactly when it is emitted.
      if (Double.doubleToLongBits(this.gpsAltitude)
          != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(15, this.gpsAltitude);
      }
      if (this.gpsAltitudeRef != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(16, this.gpsAltitudeRef);
      }
      if (!this.gpsTimestamp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(17, this.gpsTimestamp);
      }
      if (!this.gpsDatestamp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(18, this.gpsDatestamp);
      }
      if (this.whiteBalance != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(19, this.whiteBalance);
      }
      if (Double.doubleToLongBits(this.focalLength)
          != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(20, this.focalLength);
      }
      if (!this.gpsProcessingMethod.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(21, this.gpsProcessingMethod);
      }
      if (!this.exifStringInfo.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(22, this.exifStringInfo);
      }
      return size;
    }

    /**
     * Same loop as VideoInfo.mergeFrom, but with no value filtering: int32 fields accept any
     * value, and the last occurrence of each field wins.
     */
    @Override
    public ExifInfo mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 8 = (1 << 3) | 0. A negative orientation arrives as a 10-byte varint and is still
          // narrowed back to the original int.
          case 8: {
            this.orientation = input.readInt32();
            break;
          }
          case 18: {
            this.datetime = input.readString();
            break;
          }
          case 26: {
            this.make = input.readString();
            break;
          }
          case 34: {
            this.model = input.readString();
            break;
          }
          case 40: {
            this.flash = input.readInt32();
            break;
          }
          case 48: {
            this.imageWidth = input.readInt32();
            break;
          }
          case 56: {
            this.imageLength = input.readInt32();
            break;
          }
          case 66: {
            this.gpsLatitude = input.readString();
            break;
          }
          case 74: {
            this.gpsLongitude = input.readString();
            break;
          }
          case 82: {
            this.gpsLatitudeRef = input.readString();
            break;
          }
          case 90: {
            this.gpsLongitudeRef = input.readString();
            break;
          }
          case 98: {
            this.exposureTime = input.readString();
            break;
          }
          case 106: {
            this.aperture = input.readString();
            break;
          }
          case 114: {
            this.iso = input.readString();
            break;
          }
          // 121 = (15 << 3) | 1, the 64-bit fixed wire type. readDouble consumes exactly eight
          // bytes.
          case 121: {
            this.gpsAltitude = input.readDouble();
            break;
          }
          case 128: {
            this.gpsAltitudeRef = input.readInt32();
            break;
          }
          case 138: {
            this.gpsTimestamp = input.readString();
            break;
          }
          case 146: {
            this.gpsDatestamp = input.readString();
            break;
          }
          case 152: {
            this.whiteBalance = input.readInt32();
            break;
          }
          // 161 = (20 << 3) | 1, again the 64-bit fixed wire type, for focalLength.
          case 161: {
            this.focalLength = input.readDouble();
            break;
          }
          case 170: {
            this.gpsProcessingMethod = input.readString();
            break;
          }
          case 178: {
            this.exifStringInfo = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Wraps a whole byte array; errors in the bytes surface as InvalidProtocolBufferNanoException.
     */
    public static ExifInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ExifInfo(), data);
    }

    public static ExifInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new ExifInfo().mergeFrom(input);
    }
  }

  /**
   * Four numeric fields. duration and fileLength are int64, so values above Integer.MAX_VALUE
   * round-trip; fileLength = 5,000,000,000 needs a 5-byte varint plus a 1-byte tag.
   */
  final class Origin extends MessageNano {
    private static volatile Origin[] _emptyArray;
    public static Origin[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Origin[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * width and height are int32 varints, so a typical value such as 1080 takes 2 bytes plus the
     * tag, and a negative value takes 10 plus the tag.
     */
    public int width;
    public int height;
    public long duration;
    public long fileLength;

    public Origin() {
      clear();
    }

    /**
     * Resets all four numbers to zero, after which writeTo emits nothing and computeSerializedSize
     * returns 0.
     */
    public Origin clear() {
      width = 0;
      height = 0;
      duration = 0L;
      fileLength = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.width != 0) {
        output.writeInt32(1, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(2, this.height);
      }
      // The 0L literal matters only for readability here; a long compared with int 0 would give
      // the same result.
      if (this.duration != 0L) {
        output.writeInt64(3, this.duration);
      }
      if (this.fileLength != 0L) {
        output.writeInt64(4, this.fileLength);
      }
      super.writeTo(output);
    }

    /**
     * For example, with width = 1080 and height = 1920 and nothing else set: each is 1 tag byte +
     * 2 varint bytes, 6 in total.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.height);
      }
      if (this.duration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.duration);
      }
      if (this.fileLength != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.fileLength);
      }
      return size;
    }

    /**
     * Reads width, height, duration and fileLength from tags 8, 16, 24 and 32, the varint tags for
     * fields 1 to 4. Any other tag is skipped.
     */
    @Override
    public Origin mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.width = input.readInt32();
            break;
          }
          case 16: {
            this.height = input.readInt32();
            break;
          }
          case 24: {
            this.duration = input.readInt64();
            break;
          }
          case 32: {
            this.fileLength = input.readInt64();
            break;
          }
        }
      }
    }

    public static Origin parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Origin(), data);
    }

    public static Origin parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Origin().mergeFrom(input);
    }
  }

  /**
   * Uses the same field numbers and types as Origin for fields 1 to 3, plus configId as int64 at
   * field 4 and a bool at field 5. Bytes written from an Origin would therefore parse here with
   * fileLength landing in configId.
   */
  final class Encode extends MessageNano {
    private static volatile Encode[] _emptyArray;
    public static Encode[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Encode[0];
          }
        }
      }
      return _emptyArray;
    }

    public int width;
    public int height;
    public long duration;
    public long configId;
    /**
     * transcode is written only when true, as a single 0x01 byte after its tag, 2 bytes in all.
     */
    public boolean transcode;

    public Encode() {
      clear();
    }

    /**
     * Resets to a state in which computeSerializedSize returns 0 and writeTo emits nothing.
     */
    public Encode clear() {
      width = 0;
      height = 0;
      duration = 0L;
      configId = 0L;
      transcode = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.width != 0) {
        output.writeInt32(1, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(2, this.height);
      }
      if (this.duration != 0L) {
        output.writeInt64(3, this.duration);
      }
      if (this.configId != 0L) {
        output.writeInt64(4, this.configId);
      }
      if (this.transcode != false) {
        output.writeBool(5, this.transcode);
      }
      super.writeTo(output);
    }

    /**
     * Sums the same five conditional fields that writeTo emits. With transcode = true and configId
     * = 1: (1 + 1) + (1 + 1) = 4 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.height);
      }
      if (this.duration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.duration);
      }
      if (this.configId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.configId);
      }
      if (this.transcode != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.transcode);
      }
      return size;
    }

    /**
     * Handles varint tags 8 to 40 for fields 1 to 5. No values are filtered, and readBool treats
     * any non-zero varint as true.
     */
    @Override
    public Encode mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.width = input.readInt32();
            break;
          }
          case 16: {
            this.height = input.readInt32();
            break;
          }
          case 24: {
            this.duration = input.readInt64();
            break;
          }
          case 32: {
            this.configId = input.readInt64();
            break;
          }
          case 40: {
            this.transcode = input.readBool();
            break;
          }
        }
      }
    }

    public static Encode parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Encode(), data);
    }

    public static Encode parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Encode().mergeFrom(input);
    }
  }

  /**
   * Two-field message: an int32 count at field 1 and a string theme at field 2. Both follow the
   * default-skipping rule, so count = 0 with theme = "" serialises to zero bytes.
   */
  final class PhotoMovie extends MessageNano {
    private static volatile PhotoMovie[] _emptyArray;
    public static PhotoMovie[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhotoMovie[0];
          }
        }
      }
      return _emptyArray;
    }

    public int count;
    public String theme;

    public PhotoMovie() {
      clear();
    }

    /**
     * Leaves theme as "" rather than null, which the equals("") checks in writeTo depend on.
     */
    public PhotoMovie clear() {
      count = 0;
      theme = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.count != 0) {
        output.writeInt32(1, this.count);
      }
      if (!this.theme.equals("")) {
        output.writeString(2, this.theme);
      }
      super.writeTo(output);
    }

    /**
     * With count = 3 and theme = "abc": (1 + 1) + (1 + 1 + 3) = 7 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
      }
      if (!this.theme.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.theme);
      }
      return size;
    }

    /**
     * Reads count from tag 8 and theme from tag 18, which is (2 << 3) | 2.
     */
    @Override
    public PhotoMovie mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.count = input.readInt32();
            break;
          }
          case 18: {
            this.theme = input.readString();
            break;
          }
        }
      }
    }

    public static PhotoMovie parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PhotoMovie(), data);
    }

    public static PhotoMovie parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PhotoMovie().mergeFrom(input);
    }
  }

  /**
   * Holds two repeated lists of the same Element type under different field numbers, 3 for element
   * and 4 for croppedElement, so only the tag decides which list an entry joins. type is
   * range-checked on parse against Type; count is stored as read, and nothing ties it to the
   * length of either array.
   */
  final class Atlas extends MessageNano {

    /**
     * Constants 0 to 4 are the only type values mergeFrom accepts; others leave type unchanged.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
      int UNKNOWN = 0;
      int LONG_PHOTOS = 1;
      int ATLAS = 2;
      int SINGLE = 3;
      int KARAOKE = 4;
    }

    private static volatile Atlas[] _emptyArray;
    public static Atlas[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Atlas[0];
          }
        }
      }
      return _emptyArray;
    }

    public int count;
    public int type;
    /**
     * Never null after clear(), which assigns the shared empty array. writeTo and
     * computeSerializedSize still guard against a null array and null entries, so callers may
     * assign either.
     */
    public Element[] element;
    public Element[] croppedElement;

    public Atlas() {
      clear();
    }

    /**
     * Assigns the shared empty Element array to both lists, so even an Atlas that was filled by
     * earlier parsing returns to zero entries without allocating.
     */
    public Atlas clear() {
      count = 0;
      type = 0;
      element = Element.emptyArray();
      croppedElement = Element.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.count != 0) {
        output.writeInt32(1, this.count);
      }
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      // Each non-null entry is written as its own field-3 record with its own length prefix, and
      // null slots are skipped. An array {a, null, b} thus produces two records and parses back as
      // a two-element array.
      if (this.element != null && this.element.length > 0) {
        for (int i = 0; i < this.element.length; i++) {
          Element element = this.element[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.croppedElement != null && this.croppedElement.length > 0) {
        for (int i = 0; i < this.croppedElement.length; i++) {
          Element element = this.croppedElement[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      // Loops over the same entries as writeTo, skipping the same nulls, so the total matches the
      // bytes written. Each entry adds 1 tag byte, its length varint and its body.
      if (this.element != null && this.element.length > 0) {
        for (int i = 0; i < this.element.length; i++) {
          Element element = this.element[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.croppedElement != null && this.croppedElement.length > 0) {
        for (int i = 0; i < this.croppedElement.length; i++) {
          Element element = this.croppedElement[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    @Override
    public Atlas mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.count = input.readInt32();
            break;
          }
          // Reads the varint into a local first so that a value outside Type can be dropped
          // without touching the current type.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case Type.UNKNOWN:
              case Type.LONG_PHOTOS:
              case Type.ATLAS:
              case Type.SINGLE:
              case Type.KARAOKE:
                this.type = value;
                break;
            }
            break;
          }
          case 26: {
            // getRepeatedFieldArrayLength looks ahead and counts how many consecutive records
            // carry tag 26, starting with the one just read, then rewinds. The array is therefore
            // grown once per run of adjacent entries, not once per entry.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            // Existing entries are kept and the new ones appended, so parsing two concatenated
            // Atlas encodings produces the combined list.
            int i = this.element == null ? 0 : this.element.length;
            Element[] newArray = new Element[i + arrayLength];
            // The copy is skipped when there is nothing to keep, which includes the shared empty
            // array installed by clear().
            if (i != 0) {
              System.arraycopy(this.element, 0, newArray, 0, i);
            }
            // Every element except the last is followed by readTag, which steps over the next tag
            // 26 that the look-ahead count guaranteed. For example, with 2 existing entries and a
            // run of 3, newArray has length 5: slots 2 and 3 are filled in this loop and slot 4
            // after it.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Element();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element is read without consuming a following tag, so the outer loop's
            // readTag sees whatever comes after the run. Because the run length is at least one,
            // this slot always exists.
            newArray[i] = new Element();
            input.readMessage(newArray[i]);
            this.element = newArray;
            break;
          }
          case 34: {
            // Same run-counting append as for element, but keyed on tag 34 = (4 << 3) | 2 and
            // filling croppedElement.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.croppedElement == null ? 0 : this.croppedElement.length;
            Element[] newArray = new Element[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.croppedElement, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Element();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Element();
            input.readMessage(newArray[i]);
            this.croppedElement = newArray;
            break;
          }
        }
      }
    }

    public static Atlas parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Atlas(), data);
    }

    public static Atlas parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Atlas().mergeFrom(input);
    }

    /**
     * Width and height pair used by both Atlas lists. Both are int32 varints, so a negative value
     * costs 10 bytes plus its tag.
     */
    public static final class Element extends MessageNano {
      private static volatile Element[] _emptyArray;
      public static Element[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Element[0];
            }
          }
        }
        return _emptyArray;
      }

      public int width;
      public int height;

      public Element() {
        clear();
      }

      /**
       * Resets to zero width and height, and clears cachedSize so the parent's next size pass
       * recomputes this entry.
       */
      public Element clear() {
        width = 0;
        height = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (this.width != 0) {
          output.writeInt32(1, this.width);
        }
        if (this.height != 0) {
          output.writeInt32(2, this.height);
        }
        super.writeTo(output);
      }

      /**
       * For example, width = 100 and height = 200: 100 fits in 1 varint byte and 200 needs 2, so
       * the size is (1 + 1) + (1 + 2) = 5.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.width != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.width);
        }
        if (this.height != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.height);
        }
        return size;
      }

      /**
       * Reads tags 8 and 16 only; unknown tags are skipped, as in every message here.
       */
      @Override
      public Element mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.width = input.readInt32();
              break;
            }
            case 16: {
              this.height = input.readInt32();
              break;
            }
          }
        }
      }

      public static Element parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Element(), data);
      }

      public static Element parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Element().mergeFrom(input);
      }
    }
  }

  /**
   * Seven fields: an enum-like layoutType checked against LayoutType on parse, a string id, two
   * unchecked int32 counters and three flags.
   */
  final class SameFrame extends MessageNano {

    /**
     * Six constants, 0 to 5. Their numbering differs from VideoCombination, where UP_DOWN is 2
     * rather than 3, so the two sets cannot be used interchangeably.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutType {
      int UNKNOWN = 0;
      int LEFT_RIGHT = 1;
      int RIGHT_LEFT = 2;
      int UP_DOWN = 3;
      int DOWN_UP = 4;
      int PICTURE_IN_PICTURE = 5;
    }

    private static volatile SameFrame[] _emptyArray;
    public static SameFrame[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SameFrame[0];
          }
        }
      }
      return _emptyArray;
    }

    public int layoutType;
    public String sameFrameOriginPhotoId;
    public int joinVideoTimes;
    public int availableDepth;
    public boolean hasLrc;

    public boolean allow;

    public boolean recordAudioSwitch;

    public SameFrame() {
      clear();
    }

    /**
     * Resets all three flags to false, and writeTo omits false flags, so a cleared SameFrame
     * serialises to zero bytes.
     */
    public SameFrame clear() {
      layoutType = 0;
      sameFrameOriginPhotoId = "";
      joinVideoTimes = 0;
      availableDepth = 0;
      hasLrc = false;
      allow = false;
      recordAudioSwitch = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.layoutType != 0) {
        output.writeInt32(1, this.layoutType);
      }
      if (!this.sameFrameOriginPhotoId.equals("")) {
        output.writeString(2, this.sameFrameOriginPhotoId);
      }
      if (this.joinVideoTimes != 0) {
        output.writeInt32(3, this.joinVideoTimes);
      }
      if (this.availableDepth != 0) {
        output.writeInt32(4, this.availableDepth);
      }
      if (this.hasLrc != false) {
        output.writeBool(5, this.hasLrc);
      }
      // Testing the boolean directly is equivalent to the != false form used by the other flags:
      // the field is written only when true.
      if (this.allow) {
        output.writeBool(6, this.allow);
      }
      if (this.recordAudioSwitch != false) {
        output.writeBool(7, this.recordAudioSwitch);
      }
      super.writeTo(output);
    }

    /**
     * With layoutType = 5 and allow = true: (1 + 1) + (1 + 1) = 4 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.layoutType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.layoutType);
      }
      if (!this.sameFrameOriginPhotoId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.sameFrameOriginPhotoId);
      }
      if (this.joinVideoTimes != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.joinVideoTimes);
      }
      if (this.availableDepth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.availableDepth);
      }
      if (this.hasLrc != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.hasLrc);
      }
      if (this.allow) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.allow);
      }
      if (this.recordAudioSwitch != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.recordAudioSwitch);
      }
      return size;
    }

    @Override
    public SameFrame mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Values 0 to 5 are kept; anything else is consumed and ignored, leaving the previous
            // layoutType.
            int value = input.readInt32();
            switch (value) {
              case LayoutType.UNKNOWN:
              case LayoutType.LEFT_RIGHT:
              case LayoutType.RIGHT_LEFT:
              case LayoutType.UP_DOWN:
              case LayoutType.DOWN_UP:
              case LayoutType.PICTURE_IN_PICTURE:
                this.layoutType = value;
                break;
            }
            break;
          }
          case 18: {
            this.sameFrameOriginPhotoId = input.readString();
            break;
          }
          case 24: {
            this.joinVideoTimes = input.readInt32();
            break;
          }
          // availableDepth and joinVideoTimes accept any int32, negative ones included; no range
          // is enforced here.
          case 32: {
            this.availableDepth = input.readInt32();
            break;
          }
          case 40: {
            this.hasLrc = input.readBool();
            break;
          }
          case 48: {
            this.allow = input.readBool();
            break;
          }
          case 56: {
            this.recordAudioSwitch = input.readBool();
            break;
          }
        }
      }
    }

    public static SameFrame parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SameFrame(), data);
    }

    public static SameFrame parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SameFrame().mergeFrom(input);
    }
  }

  /**
   * Largest nested message: four enum-like int fields with whitelists on parse, a literal 0 to 9
   * range for musicType, two optional sub-messages, three repeated message lists appended on
   * parse, and duet carried as an unsigned varint.
   */
  final class Karaoke extends MessageNano {

    /**
     * The constants 0 to 2 are the only recordMode values mergeFrom keeps.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordMode {
      int UNKNOWN = 0;
      int SONG = 1;
      int MV = 2;
    }

    /**
     * The numeric suffix on UNKNOWN1 keeps the name distinct from the UNKNOWN constants of other
     * annotation types in this class; the value is still 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordRange {
      int UNKNOWN1 = 0;
      int FREE_CUT = 1;
      int WHOLE_SONG = 2;
      int HOT_CLIP = 3;
    }

    /**
     * Constants 0 to 18 form the voiceEffect whitelist.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoiceEffect {
      int UNKNOWN2 = 0;
      int NONE = 1;
      int CHORUS = 2;
      int CLASSIC = 3;
      int POP = 4;
      int HEAVY = 5;
      int REVERB = 6;
      int KTV = 7;
      int BATH_ROOM = 8;
      int RECORD = 9;
      int STUDIO = 10;
      int STAGE = 11;
      int CONCERT = 12;
      int LIGHT = 13;
      int SUPER_STAR = 14;
      int AMAZING = 15;
      int AMAZING2 = 16;
      int OLDTIME_RADIO = 17;
      int USER_DEFINE = 18;
    }

    /**
     * Constants 0 to 14 form the voiceChange whitelist.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoiceChange {
      int UNKNOWN3 = 0;
      int NONE1 = 1;
      int ECHO = 2;
      int THRILLER = 3;
      int ROBOT = 4;
      int LORIE = 5;
      int UNCLE = 6;
      int FATASS = 7;
      int BADBOY = 8;
      int MINIONS = 9;
      int HEAVY_METAL = 10;
      int DEMON = 11;
      int HEAVY_MACHINERY = 12;
      int POWER_CURRENT = 13;
      int CUTE = 14;
    }

    private static volatile Karaoke[] _emptyArray;
    public static Karaoke[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Karaoke[0];
          }
        }
      }
      return _emptyArray;
    }

    public int recordMode;
    public int recordRange;
    /**
     * volume and humanvoiceAdjust are null when absent and are merged into when present, like
     * VideoInfo's sub-messages.
     */
    public Volume volume;
    public int voiceEffect;
    public int voiceChange;
    public boolean noiseReductionSwitch;
    public HumanvoiceAdjust humanvoiceAdjust;
    public String musicId;
    public int musicType;
    public long realStart;
    public long realEnd;
    public long singStart;
    public long singEnd;
    public int separate;
    /**
     * Three repeated lists. originalPart uses the nested OriginalPart type, while recordPart and
     * duetSungPart share PhotoRecord.RecordPart under different tags, so the tag alone routes each
     * entry.
     */
    public OriginalPart[] originalPart;
    public PhotoRecord.RecordPart[] recordPart;
    public int pitch;
    public String duetOriginPhotoId;
    public PhotoRecord.RecordPart[] duetSungPart;
    /**
     * Declared int but carried as uint32: writeUInt32 encodes the bits as unsigned, so -1 takes 5
     * varint bytes instead of the 10 an int32 write would use. readUInt32 returns the same bit
     * pattern, giving -1 back in Java.
     */
    public int duet;

    public Karaoke() {
      clear();
    }

    /**
     * Gives the three repeated fields shared empty arrays rather than null and nulls both
     * sub-messages, so a cleared Karaoke serialises to zero bytes.
     */
    public Karaoke clear() {
      recordMode = 0;
      recordRange = 0;
      volume = null;
      voiceEffect = 0;
      voiceChange = 0;
      noiseReductionSwitch = false;
      humanvoiceAdjust = null;
      musicId = "";
      musicType = 0;
      realStart = 0L;
      realEnd = 0L;
      singStart = 0L;
      singEnd = 0L;
      separate = 0;
      originalPart = OriginalPart.emptyArray();
      recordPart = PhotoRecord.RecordPart.emptyArray();
      pitch = 0;
      duetOriginPhotoId = "";
      duetSungPart = PhotoRecord.RecordPart.emptyArray();
      duet = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 20 in order. Each repeated list writes one length-delimited record per
     * non-null entry, so the lists' entries stay grouped on the wire in the order they appear in
     * each array.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.recordMode != 0) {
        output.writeInt32(1, this.recordMode);
      }
      if (this.recordRange != 0) {
        output.writeInt32(2, this.recordRange);
      }
      if (this.volume != null) {
        output.writeMessage(3, this.volume);
      }
      if (this.voiceEffect != 0) {
        output.writeInt32(4, this.voiceEffect);
      }
      if (this.voiceChange != 0) {
        output.writeInt32(5, this.voiceChange);
      }
      if (this.noiseReductionSwitch != false) {
        output.writeBool(6, this.noiseReductionSwitch);
      }
      if (this.humanvoiceAdjust != null) {
        output.writeMessage(7, this.humanvoiceAdjust);
      }
      if (!this.musicId.equals("")) {
        output.writeString(8, this.musicId);
      }
      if (this.musicType != 0) {
        output.writeInt32(9, this.musicType);
      }
      if (this.realStart != 0L) {
        output.writeInt64(10, this.realStart);
      }
      if (this.realEnd != 0L) {
        output.writeInt64(11, this.realEnd);
      }
      if (this.singStart != 0L) {
        output.writeInt64(12, this.singStart);
      }
      if (this.singEnd != 0L) {
        output.writeInt64(13, this.singEnd);
      }
      if (this.separate != 0) {
        output.writeInt32(14, this.separate);
      }
      if (this.originalPart != null && this.originalPart.length > 0) {
        for (int i = 0; i < this.originalPart.length; i++) {
          OriginalPart element = this.originalPart[i];
          if (element != null) {
            output.writeMessage(15, element);
          }
        }
      }
      if (this.recordPart != null && this.recordPart.length > 0) {
        for (int i = 0; i < this.recordPart.length; i++) {
          PhotoRecord.RecordPart element = this.recordPart[i];
          if (element != null) {
            output.writeMessage(16, element);
          }
        }
      }
      if (this.pitch != 0) {
        output.writeInt32(17, this.pitch);
      }
      if (!this.duetOriginPhotoId.equals("")) {
        output.writeString(18, this.duetOriginPhotoId);
      }
      if (this.duetSungPart != null && this.duetSungPart.length > 0) {
        for (int i = 0; i < this.duetSungPart.length; i++) {
          PhotoRecord.RecordPart element = this.duetSungPart[i];
          if (element != null) {
            output.writeMessage(19, element);
          }
        }
      }
      // The unsigned encoding must match computeUInt32Size below and readUInt32 in mergeFrom;
      // switching one of them to int32 alone would change the byte count for negative values.
      if (this.duet != 0) {
        output.writeUInt32(20, this.duet);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo, including the unsigned sizing of duet: duet = -1 adds 2 tag bytes + 5
     * varint bytes = 7, whereas an int32 sizing would give 12.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.recordMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.recordMode);
      }
      if (this.recordRange != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.recordRange);
      }
      if (this.volume != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.volume);
      }
      if (this.voiceEffect != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.voiceEffect);
      }
      if (this.voiceChange != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.voiceChange);
      }
      if (this.noiseReductionSwitch != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.noiseReductionSwitch);
      }
      if (this.humanvoiceAdjust != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.humanvoiceAdjust);
      }
      if (!this.musicId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.musicId);
      }
      if (this.musicType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.musicType);
      }
      if (this.realStart != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(10, this.realStart);
      }
      if (this.realEnd != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(11, this.realEnd);
      }
      if (this.singStart != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(12, this.singStart);
      }
      if (this.singEnd != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(13, this.singEnd);
      }
      if (this.separate != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.separate);
      }
      // Counts only the non-null entries that writeTo emits, each as tag + length varint + body.
      if (this.originalPart != null && this.originalPart.length > 0) {
        for (int i = 0; i < this.originalPart.length; i++) {
          OriginalPart element = this.originalPart[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, element);
          }
        }
      }
      if (this.recordPart != null && this.recordPart.length > 0) {
        for (int i = 0; i < this.recordPart.length; i++) {
          PhotoRecord.RecordPart element = this.recordPart[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, element);
          }
        }
      }
      if (this.pitch != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(17, this.pitch);
      }
      if (!this.duetOriginPhotoId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(18, this.duetOriginPhotoId);
      }
      if (this.duetSungPart != null && this.duetSungPart.length > 0) {
        for (int i = 0; i < this.duetSungPart.length; i++) {
          PhotoRecord.RecordPart element = this.duetSungPart[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, element);
          }
        }
      }
      if (this.duet != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(20, this.duet);
      }
      return size;
    }

    /**
     * Filters recordMode, recordRange, voiceEffect, voiceChange and musicType against their
     * allowed values, stores the other scalars as read, and appends to the three arrays.
     */
    @Override
    public Karaoke mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // A value outside RecordMode is consumed and ignored; recordMode keeps its previous
            // value.
            int value = input.readInt32();
            switch (value) {
              case RecordMode.UNKNOWN:
              case RecordMode.SONG:
              case RecordMode.MV:
                this.recordMode = value;
                break;
            }
            break;
          }
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case RecordRange.UNKNOWN1:
              case RecordRange.FREE_CUT:
              case RecordRange.WHOLE_SONG:
              case RecordRange.HOT_CLIP:
                this.recordRange = value;
                break;
            }
            break;
          }
          case 26: {
            if (this.volume == null) {
              this.volume = new Volume();
            }
            input.readMessage(this.volume);
            break;
          }
          case 32: {
            // Nineteen accepted values, 0 to 18; any other voiceEffect is dropped.
            int value = input.readInt32();
            switch (value) {
              case VoiceEffect.UNKNOWN2:
              case VoiceEffect.NONE:
              case VoiceEffect.CHORUS:
              case VoiceEffect.CLASSIC:
              case VoiceEffect.POP:
              case VoiceEffect.HEAVY:
              case VoiceEffect.REVERB:
              case VoiceEffect.KTV:
              case VoiceEffect.BATH_ROOM:
              case VoiceEffect.RECORD:
              case VoiceEffect.STUDIO:
              case VoiceEffect.STAGE:
              case VoiceEffect.CONCERT:
              case VoiceEffect.LIGHT:
              case VoiceEffect.SUPER_STAR:
              case VoiceEffect.AMAZING:
              case VoiceEffect.AMAZING2:
              case VoiceEffect.OLDTIME_RADIO:
              case VoiceEffect.USER_DEFINE:
                this.voiceEffect = value;
                break;
            }
            break;
          }
          case 40: {
            // Fifteen accepted values, 0 to 14; any other voiceChange is dropped.
            int value = input.readInt32();
            switch (value) {
              case VoiceChange.UNKNOWN3:
              case VoiceChange.NONE1:
              case VoiceChange.ECHO:
              case VoiceChange.THRILLER:
              case VoiceChange.ROBOT:
              case VoiceChange.LORIE:
              case VoiceChange.UNCLE:
              case VoiceChange.FATASS:
              case VoiceChange.BADBOY:
              case VoiceChange.MINIONS:
              case VoiceChange.HEAVY_METAL:
              case VoiceChange.DEMON:
              case VoiceChange.HEAVY_MACHINERY:
              case VoiceChange.POWER_CURRENT:
              case VoiceChange.CUTE:
                this.voiceChange = value;
                break;
            }
            break;
          }
          case 48: {
            this.noiseReductionSwitch = input.readBool();
            break;
          }
          case 58: {
            if (this.humanvoiceAdjust == null) {
              this.humanvoiceAdjust = new HumanvoiceAdjust();
            }
            input.readMessage(this.humanvoiceAdjust);
            break;
          }
          case 66: {
            this.musicId = input.readString();
            break;
          }
          case 72: {
            // Accepts the literal range 0 to 9, which has no named constants in this class. A
            // value of 10 or a negative one is consumed and leaves musicType unchanged.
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
                this.musicType = value;
                break;
            }
            break;
          }
          case 80: {
            this.realStart = input.readInt64();
            break;
          }
          case 88: {
            this.realEnd = input.readInt64();
            break;
          }
          case 96: {
            this.singStart = input.readInt64();
            break;
          }
          case 104: {
            this.singEnd = input.readInt64();
            break;
          }
          case 112: {
            this.separate = input.readInt32();
            break;
          }
          case 122: {
            // 122 = (15 << 3) | 2. The run of adjacent field-15 records is counted once, and all
            // are appended after any existing originalPart entries.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
            int i = this.originalPart == null ? 0 : this.originalPart.length;
            OriginalPart[] newArray = new OriginalPart[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.originalPart, 0, newArray, 0, i);
            }
            // readTag after all but the last entry consumes the next tag 122 that the look-ahead
            // promised; the final entry is read after the loop so the outer readTag sees the
            // following field.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new OriginalPart();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new OriginalPart();
            input.readMessage(newArray[i]);
            this.originalPart = newArray;
            break;
          }
          case 130: {
            // 130 = (16 << 3) | 2. Uses the same append-by-run scheme, filling recordPart with new
            // PhotoRecord.RecordPart instances.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
            int i = this.recordPart == null ? 0 : this.recordPart.length;
            PhotoRecord.RecordPart[] newArray = new PhotoRecord.RecordPart[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.recordPart, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PhotoRecord.RecordPart();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new PhotoRecord.RecordPart();
            input.readMessage(newArray[i]);
            this.recordPart = newArray;
            break;
          }
          case 136: {
            this.pitch = input.readInt32();
            break;
          }
          case 146: {
            this.duetOriginPhotoId = input.readString();
            break;
          }
          case 154: {
            // 154 = (19 << 3) | 2. Same scheme again, appending to duetSungPart, which shares the
            // RecordPart type with recordPart but not its tag.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
            int i = this.duetSungPart == null ? 0 : this.duetSungPart.length;
            PhotoRecord.RecordPart[] newArray = new PhotoRecord.RecordPart[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.duetSungPart, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PhotoRecord.RecordPart();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new PhotoRecord.RecordPart();
            input.readMessage(newArray[i]);
            this.duetSungPart = newArray;
            break;
          }
          case 160: {
            // 160 = (20 << 3) | 0. readUInt32 returns the raw 32-bit value, so encodings from
            // writeUInt32 round-trip exactly, negative ints included.
            this.duet = input.readUInt32();
            break;
          }
        }
      }
    }

    public static Karaoke parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Karaoke(), data);
    }

    public static Karaoke parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new Karaoke().mergeFrom(input);
    }

    /**
     * Pair of int32 levels at fields 1 and 2, stored without any range check.
     */
    public static final class Volume extends MessageNano {
      private static volatile Volume[] _emptyArray;
      public static Volume[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Volume[0];
            }
          }
        }
        return _emptyArray;
      }

      public int record;
      public int accompany;

      public Volume() {
        clear();
      }

      public Volume clear() {
        record = 0;
        accompany = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (this.record != 0) {
          output.writeInt32(1, this.record);
        }
        if (this.accompany != 0) {
          output.writeInt32(2, this.accompany);
        }
        super.writeTo(output);
      }

      /**
       * With record = 50 and accompany = 80: (1 + 1) + (1 + 1) = 4 bytes, since both fit in one
       * varint byte.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.record != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.record);
        }
        if (this.accompany != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.accompany);
        }
        return size;
      }

      @Override
      public Volume mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.record = input.readInt32();
              break;
            }
            case 16: {
              this.accompany = input.readInt32();
              break;
            }
          }
        }
      }

      public static Volume parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Volume(), data);
      }

      public static Volume parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Volume().mergeFrom(input);
      }
    }

    /**
     * Pair of int32 offsets. Negative offsets are allowed and cost 10 varint bytes each plus the
     * tag.
     */
    public static final class HumanvoiceAdjust extends MessageNano {
      private static volatile HumanvoiceAdjust[] _emptyArray;
      public static HumanvoiceAdjust[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new HumanvoiceAdjust[0];
            }
          }
        }
        return _emptyArray;
      }

      public int defaultOffset;
      public int adjustOffset;

      public HumanvoiceAdjust() {
        clear();
      }

      public HumanvoiceAdjust clear() {
        defaultOffset = 0;
        adjustOffset = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (this.defaultOffset != 0) {
          output.writeInt32(1, this.defaultOffset);
        }
        if (this.adjustOffset != 0) {
          output.writeInt32(2, this.adjustOffset);
        }
        super.writeTo(output);
      }

      /**
       * With defaultOffset = -1 and adjustOffset = 0: only the first is written, 1 tag byte + 10
       * varint bytes = 11.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.defaultOffset != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.defaultOffset);
        }
        if (this.adjustOffset != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.adjustOffset);
        }
        return size;
      }

      @Override
      public HumanvoiceAdjust mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.defaultOffset = input.readInt32();
              break;
            }
            case 16: {
              this.adjustOffset = input.readInt32();
              break;
            }
          }
        }
      }

      public static HumanvoiceAdjust parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HumanvoiceAdjust(), data);
      }

      public static HumanvoiceAdjust parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new HumanvoiceAdjust().mergeFrom(input);
      }
    }

    /**
     * One entry of Karaoke.originalPart: an int64 start and duration, plus a mode checked against
     * Mode when parsed.
     */
    public static final class OriginalPart extends MessageNano {

      /**
       * Constants 0 to 2 are the only mode values mergeFrom keeps.
       */
      @Retention(RetentionPolicy.SOURCE)
      public @interface Mode {
        int UNKNOWN = 0;
        int ORIGINAL = 1;
        int ACCOMPANY = 2;
      }

      private static volatile OriginalPart[] _emptyArray;
      public static OriginalPart[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OriginalPart[0];
            }
          }
        }
        return _emptyArray;
      }

      public long start;
      public long duration;
      public int mode;

      public OriginalPart() {
        clear();
      }

      public OriginalPart clear() {
        start = 0L;
        duration = 0L;
        mode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (this.start != 0L) {
          output.writeInt64(1, this.start);
        }
        if (this.duration != 0L) {
          output.writeInt64(2, this.duration);
        }
        if (this.mode != 0) {
          output.writeInt32(3, this.mode);
        }
        super.writeTo(output);
      }

      /**
       * With start = 1000, duration = 2000 and mode = 1: (1 + 2) + (1 + 2) + (1 + 1) = 8 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.start != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(1, this.start);
        }
        if (this.duration != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(2, this.duration);
        }
        if (this.mode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.mode);
        }
        return size;
      }

      @Override
      public OriginalPart mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.start = input.readInt64();
              break;
            }
            case 16: {
              this.duration = input.readInt64();
              break;
            }
            case 24: {
              // An out-of-range mode is consumed and ignored, leaving the previous value.
              int value = input.readInt32();
              switch (value) {
                case Mode.UNKNOWN:
                case Mode.ORIGINAL:
                case Mode.ACCOMPANY:
                  this.mode = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static OriginalPart parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OriginalPart(), data);
      }

      public static OriginalPart parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new OriginalPart().mergeFrom(input);
      }
    }
  }

  /**
   * Two optional strings at fields 1 and 2. Both are skipped when empty and must be non-null for
   * writeTo to run.
   */
  final class ThirdParty extends MessageNano {
    private static volatile ThirdParty[] _emptyArray;
    public static ThirdParty[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ThirdParty[0];
          }
        }
      }
      return _emptyArray;
    }

    public String source;
    public String appIdFromShare;

    public ThirdParty() {
      clear();
    }

    public ThirdParty clear() {
      source = "";
      appIdFromShare = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.source.equals("")) {
        output.writeString(1, this.source);
      }
      if (!this.appIdFromShare.equals("")) {
        output.writeString(2, this.appIdFromShare);
      }
      super.writeTo(output);
    }

    /**
     * Strings are sized by their UTF-8 length, so source = "é" counts 1 tag + 1 length + 2 bytes =
     * 4.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.source.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.source);
      }
      if (!this.appIdFromShare.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.appIdFromShare);
      }
      return size;
    }

    /**
     * Reads source from tag 10 and appIdFromShare from tag 18, both length-delimited.
     */
    @Override
    public ThirdParty mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.source = input.readString();
            break;
          }
          case 18: {
            this.appIdFromShare = input.readString();
            break;
          }
        }
      }
    }

    public static ThirdParty parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ThirdParty(), data);
    }

    public static ThirdParty parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new ThirdParty().mergeFrom(input);
    }
  }

  /**
   * A string id and two flags. Like SameFrame.allow, both flags are tested directly and written
   * only when true.
   */
  final class FollowShoot extends MessageNano {
    private static volatile FollowShoot[] _emptyArray;
    public static FollowShoot[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FollowShoot[0];
          }
        }
      }
      return _emptyArray;
    }

    public String followShootOriginPhotoId;

    public boolean hasLrc;

    public boolean hasShownOriginPhoto;

    public FollowShoot() {
      clear();
    }

    public FollowShoot clear() {
      followShootOriginPhotoId = "";
      hasLrc = false;
      hasShownOriginPhoto = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (!this.followShootOriginPhotoId.equals("")) {
        output.writeString(1, this.followShootOriginPhotoId);
      }
      if (this.hasLrc) {
        output.writeBool(2, this.hasLrc);
      }
      if (this.hasShownOriginPhoto) {
        output.writeBool(3, this.hasShownOriginPhoto);
      }
      super.writeTo(output);
    }

    /**
     * With followShootOriginPhotoId = "ab" and hasLrc = true: (1 + 1 + 2) + (1 + 1) = 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.followShootOriginPhotoId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.followShootOriginPhotoId);
      }
      if (this.hasLrc) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasLrc);
      }
      if (this.hasShownOriginPhoto) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasShownOriginPhoto);
      }
      return size;
    }

    /**
     * Reads the id from tag 10 and the flags from tags 16 and 24; readBool maps any non-zero
     * varint to true.
     */
    @Override
    public FollowShoot mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.followShootOriginPhotoId = input.readString();
            break;
          }
          case 16: {
            this.hasLrc = input.readBool();
            break;
          }
          case 24: {
            this.hasShownOriginPhoto = input.readBool();
            break;
          }
        }
      }
    }

    public static FollowShoot parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FollowShoot(), data);
    }

    public static FollowShoot parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new FollowShoot().mergeFrom(input);
    }
  }

  /**
   * Declared inside the interface, so it is implicitly public and static. Its constants 0 to 8
   * serve as VideoInfo's musicSource whitelist, and SOURCE retention keeps the annotation out of
   * the class file.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface MusicSource {
    int UNKNOWN1 = 0;
    int CLOUD_MUSIC = 1;
    int TAG = 2;
    int LOCAL = 3;
    int DETAIL = 4;
    int RECORD = 5;
    int DEFAULT = 6;
    int RECOMMEND_MUSIC = 7;
    int PROFILE_MUSIC = 8;
  }

  /**
   * Constants 0 to 2 serve as VideoInfo's videoCombination whitelist. Its numbering differs from
   * SameFrame.LayoutType, where UP_DOWN is 3.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface VideoCombination {
    int UNKNOWN = 0;
    int LEFT_RIGHT = 1;
    int UP_DOWN = 2;
  }

}
