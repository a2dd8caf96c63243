/*
 * Defines three protobuf nano messages that carry the shared context of a client log record.
 * CommonPackage holds identity, app, device, network and location sub-messages, a repeated
 * experiment list and several string attributes, and AppPackage and AdditionalSeqIdPackage are two
 * of its nested parts. Each message follows the same cycle: clear() sets protobuf defaults,
 * writeTo emits only fields that differ from those defaults, computeSerializedSize predicts
 * exactly those bytes, and mergeFrom reads tags until the input ends, overlaying values onto the
 * current instance. writeTo and computeSerializedSize must stay in step field by field, because
 * the computed size becomes the length prefix when a message is nested inside another. Int fields
 * backed by a nested @interface constant set are stored on read only when the value is one of the
 * listed constants.
 */
package com.kuaishou.protobuf.log.nano;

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
 * Serves only as a container for the nested message classes and declares no methods of its own.
 */
public interface ClientCommon {
  public static final class CommonPackage extends
      MessageNano {

    /**
     * Shared zero-length array handed out by emptyArray(); volatile so that a thread seeing it
     * non-null also sees a fully built array under the double-checked locking below.
     */
    private static volatile CommonPackage[] _emptyArray;
    /**
     * Returns one shared zero-length array, created on the first call, so repeated fields of this
     * type can default to it without allocating; callers get the same instance every time and must
     * not expect a fresh array.
     */
    public static CommonPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // The second check inside the lock stops two threads that both saw null from each
          // creating and publishing their own array.
          if (_emptyArray == null) {
            _emptyArray = new CommonPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     *用户身份信息
     */
    public ClientBase.IdentityPackage identityPackage;
    /**
     *应用包信息
     */
    public AppPackage appPackage;
    /**
     *设备信息
     */
    public ClientBase.DevicePackage devicePackage;
    /**
     *网络环境信息
     */
    public ClientBase.NetworkPackage networkPackage;
    /**
     *经纬度等信息
     */
    public ClientBase.LocationPackage locationPackage;
    /**
     *AB实验信息
     */
    public ClientBase.Experiment[] experiment;
    /**
     *SDK版本
     */
    public String sdkVersion;
    /**
     *service name
     */
    public String serviceName;
    /**
     * These strings, like every string field in this class, must be non-null: writeTo and
     * computeSerializedSize call equals on them, which would throw NullPointerException.
     */
    public String safetyId;
    public String subBiz;
    /**
     *页面类型
     */
    public String styleType;
    /**
     *其他通道的seq_id
     */
    public AdditionalSeqIdPackage additionalSeqIdPackage;
    /**
     *是否需要加密
     */
    public boolean needEncrypt;
    /**
     *自定义全局字段
     */
    public String globalAttr;
    /**
     *h5扩展字段
     */
    public String h5ExtraAttr;

    /**
     * Starts from the defaults set by clear(), so a new instance writes none of this class's
     * fields.
     */
    public CommonPackage() {
      clear();
    }

    /**
     * Resets every field to its protobuf default and returns this for chaining. experiment becomes
     * the shared empty array rather than null, and cachedSize is set to -1 so the next size query
     * recomputes instead of reusing a stale value.
     */
    public CommonPackage clear() {
      identityPackage = null;
      appPackage = null;
      devicePackage = null;
      networkPackage = null;
      locationPackage = null;
      experiment = ClientBase.Experiment.emptyArray();
      sdkVersion = "";
      serviceName = "";
      safetyId = "";
      subBiz = "";
      styleType = "";
      additionalSeqIdPackage = null;
      needEncrypt = false;
      globalAttr = "";
      h5ExtraAttr = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending field-number order, skipping null sub-messages, empty strings and
     * a false flag, so a field left at its default is not sent and reads back as the default. A
     * non-null but empty sub-message is still written as a tag plus a zero length, so null and
     * empty stay distinguishable.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (identityPackage != null) {
        output.writeMessage(1, identityPackage);
      }
      if (appPackage != null) {
        output.writeMessage(2, appPackage);
      }
      if (devicePackage != null) {
        output.writeMessage(3, devicePackage);
      }
      if (networkPackage != null) {
        output.writeMessage(4, networkPackage);
      }
      if (locationPackage != null) {
        output.writeMessage(5, locationPackage);
      }
      // Each non-null element becomes its own field-6 entry and null slots are skipped silently,
      // so an array {a, null, b} reads back as {a, b}.
      if (experiment != null && experiment.length > 0) {
        for (int i = 0; i < experiment.length; i++) {
          ClientBase.Experiment element = experiment[i];
          if (element != null) {
            output.writeMessage(6, element);
          }
        }
      }
      if (!sdkVersion.equals("")) {
        output.writeString(7, sdkVersion);
      }
      if (!serviceName.equals("")) {
        output.writeString(8, serviceName);
      }
      if (!safetyId.equals("")) {
        output.writeString(9, safetyId);
      }
      if (!subBiz.equals("")) {
        output.writeString(10, subBiz);
      }
      if (!styleType.equals("")) {
        output.writeString(11, styleType);
      }
      if (additionalSeqIdPackage != null) {
        output.writeMessage(12, additionalSeqIdPackage);
      }
      // false is the default, so only true is written; a reader cannot tell an explicit false from
      // an absent field.
      if (needEncrypt != false) {
        output.writeBool(13, needEncrypt);
      }
      if (!globalAttr.equals("")) {
        output.writeString(14, globalAttr);
      }
      if (!h5ExtraAttr.equals("")) {
        output.writeString(15, h5ExtraAttr);
      }
      super.writeTo(output);
    }

    /**
     * Must apply exactly the same skip conditions as writeTo. If the two disagree, the length
     * prefix written for this message inside a parent would not match its bytes, and the rest of
     * the parent stream would be misparsed.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (identityPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, identityPackage);
      }
      if (appPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, appPackage);
      }
      if (devicePackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, devicePackage);
      }
      if (networkPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, networkPackage);
      }
      if (locationPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, locationPackage);
      }
      // Adds one tag-plus-length-prefixed entry per non-null element, mirroring the loop in
      // writeTo.
      if (experiment != null && experiment.length > 0) {
        for (int i = 0; i < experiment.length; i++) {
          ClientBase.Experiment element = experiment[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, element);
          }
        }
      }
      if (!sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, sdkVersion);
      }
      if (!serviceName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, serviceName);
      }
      if (!safetyId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, safetyId);
      }
      if (!subBiz.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, subBiz);
      }
      if (!styleType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, styleType);
      }
      if (additionalSeqIdPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, additionalSeqIdPackage);
      }
      if (needEncrypt != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, needEncrypt);
      }
      if (!globalAttr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, globalAttr);
      }
      if (!h5ExtraAttr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, h5ExtraAttr);
      }
      return size;
    }

    /**
     * Reads tag after tag and merges each known field into this instance. Strings and the flag
     * overwrite, while sub-messages merge into any existing instance, so parsing twice into one
     * object combines rather than replaces them. A tag is fieldNumber << 3 | wireType: field 1,
     * length-delimited, gives 1 << 3 | 2 = 10, and field 13, a varint, gives 13 << 3 | 0 = 104.
     */
    @Override
    public CommonPackage mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag yields 0 at the end of the input, which ends a normal parse.
          case 0:
            return this;
          default: {
            // Unrecognised tags are skipped and their content dropped; parseUnknownField returns
            // false on an end-group tag, which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Reuses an existing sub-message so its fields are merged one by one instead of being
            // discarded.
            if (identityPackage == null) {
              identityPackage = new ClientBase.IdentityPackage();
            }
            input.readMessage(identityPackage);
            break;
          }
          case 18: {
            if (appPackage == null) {
              appPackage = new AppPackage();
            }
            input.readMessage(appPackage);
            break;
          }
          case 26: {
            if (devicePackage == null) {
              devicePackage = new ClientBase.DevicePackage();
            }
            input.readMessage(devicePackage);
            break;
          }
          case 34: {
            if (networkPackage == null) {
              networkPackage = new ClientBase.NetworkPackage();
            }
            input.readMessage(networkPackage);
            break;
          }
          case 42: {
            if (locationPackage == null) {
              locationPackage = new ClientBase.LocationPackage();
            }
            input.readMessage(locationPackage);
            break;
          }
          case 50: {
            // Counts how many field-6 entries follow back to back and rewinds to the first one, so
            // the array grows once rather than per element. Example: with 2 experiments already
            // held and 3 consecutive entries on the wire, newArray has length 5, slots 0 and 1 are
            // copied, and slots 2 to 4 are filled from the input.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = experiment == null ? 0 : experiment.length;
            ClientBase.Experiment[] newArray =
                new ClientBase.Experiment[i + arrayLength];
            // Existing elements are kept, so entries accumulate across merges; call clear() first
            // if replacement is wanted.
            if (i != 0) {
              java.lang.System.arraycopy(experiment, 0, newArray, 0, i);
            }
            // Every element but the last consumes the following tag, which the count above
            // guarantees is another field-6 tag; the tag after the last element is left for the
            // outer loop's readTag to dispatch.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClientBase.Experiment();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ClientBase.Experiment();
            input.readMessage(newArray[i]);
            // Assigned only after every element has been read, so an IOException partway through
            // leaves the previous array in place.
            experiment = newArray;
            break;
          }
          case 58: {
            sdkVersion = input.readString();
            break;
          }
          case 66: {
            serviceName = input.readString();
            break;
          }
          case 74: {
            safetyId = input.readString();
            break;
          }
          case 82: {
            subBiz = input.readString();
            break;
          }
          case 90: {
            styleType = input.readString();
            break;
          }
          case 98: {
            if (additionalSeqIdPackage == null) {
              additionalSeqIdPackage = new AdditionalSeqIdPackage();
            }
            input.readMessage(additionalSeqIdPackage);
            break;
          }
          case 104: {
            // readBool treats any nonzero varint as true.
            needEncrypt = input.readBool();
            break;
          }
          case 114: {
            globalAttr = input.readString();
            break;
          }
          case 122: {
            h5ExtraAttr = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static CommonPackage parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CommonPackage(), data);
    }

    /**
     * Reads from the current position until the end of input or an end-group tag, so the caller
     * must bound where this message stops.
     */
    public static CommonPackage parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new CommonPackage().mergeFrom(input);
    }
  }
  /**
   * 上报的客户端其他通道的seqId
   */
  public static final class AdditionalSeqIdPackage extends
      MessageNano {

    /**
     * Same lazily created shared empty array as in CommonPackage, for repeated fields of this
     * type.
     */
    private static volatile AdditionalSeqIdPackage[] _emptyArray;
    public static AdditionalSeqIdPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AdditionalSeqIdPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     *通道类型
     */
    public int channel;
    /**
     *该通道的seqId
     */
    public long channelSeqId;
    /**
     *自定义类型
     */
    public String customType;
    /**
     *自定义类型的seqId
     */
    public long customSeqId;

    public AdditionalSeqIdPackage() {
      clear();
    }

    /**
     * Returns all four fields to zero or empty, exactly the values writeTo treats as absent.
     */
    public AdditionalSeqIdPackage clear() {
      channel = 0;
      channelSeqId = 0L;
      customType = "";
      customSeqId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // channel is written as int32 while both sequence ids are written as uint64. A negative long
      // still encodes, as a ten-byte varint, and reads back unchanged through readUInt64.
      if (channel != 0) {
        output.writeInt32(1, channel);
      }
      if (channelSeqId != 0L) {
        output.writeUInt64(2, channelSeqId);
      }
      if (!customType.equals("")) {
        output.writeString(3, customType);
      }
      if (customSeqId != 0L) {
        output.writeUInt64(4, customSeqId);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors the four conditions in writeTo; they must change together whenever a field is added.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (channel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, channel);
      }
      if (channelSeqId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, channelSeqId);
      }
      if (!customType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, customType);
      }
      if (customSeqId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, customSeqId);
      }
      return size;
    }

    @Override
    public AdditionalSeqIdPackage mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
          // Only 0 to 3, the Channel constants, are stored. Any other number is consumed and
          // dropped rather than kept as an unknown field, leaving channel at its previous value;
          // for example, 7 on the wire keeps an earlier 2.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case AdditionalSeqIdPackage.Channel.UNKNOWN1:
              case AdditionalSeqIdPackage.Channel.REALTIME:
              case AdditionalSeqIdPackage.Channel.HIGH_FREQ:
              case AdditionalSeqIdPackage.Channel.NORMAL: {
                channel = value;
                break;
              }
            }
            break;
          }
          case 16: {
            channelSeqId = input.readUInt64();
            break;
          }
          case 26: {
            customType = input.readString();
            break;
          }
          case 32: {
            customSeqId = input.readUInt64();
            break;
          }
        }
      }
    }

    public static AdditionalSeqIdPackage parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AdditionalSeqIdPackage(), data);
    }

    public static AdditionalSeqIdPackage parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new AdditionalSeqIdPackage().mergeFrom(input);
    }
    /**
     * Source-only annotation whose int constants are the accepted channel values. The annotation
     * is absent at runtime, and the constants are compile-time values inlined where they are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {
      int UNKNOWN1 = 0;
      /**
       *realTime
       */

      int REALTIME = 1;
      /**
       *highFreq
       */
      int HIGH_FREQ = 2;
      /**
       *normal
       */
      int NORMAL = 3;
    }
  }
  /**
   * 应用相关信息（不含具体业务）
   */
  public static final class AppPackage extends
      MessageNano {

    private static volatile AppPackage[] _emptyArray;
    public static AppPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AppPackage[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Holds a Product constant; mergeFrom ignores values outside 0 to 17.
     */
    public int product;
    /**
     * Holds a Platform constant; mergeFrom ignores values outside 0 to 10.
     */
    public int platform;
    /**
     *语言
     */
    public String language;
    /**
     *渠道
     */
    public String channel;
    /**
     *版本
     */
    public String versionName;
    /**
     *版本号
     */
    public int versionCode;
    /**
     *包名
     */
    public String packageName;
    /**
     *产品名称
     */
    public String productName;
    /**
     * Like every string field here, it must be non-null because writeTo and computeSerializedSize
     * call equals on it.
     */
    public String hotfixPatchVersion;
    /**
     *容器名称
     */
    public String container;

    public AppPackage() {
      clear();
    }

    /**
     * Resets numbers to 0 and strings to empty, the values writeTo skips, and marks the cached
     * size as unknown.
     */
    public AppPackage clear() {
      product = 0;
      platform = 0;
      language = "";
      channel = "";
      versionName = "";
      versionCode = 0;
      packageName = "";
      productName = "";
      hotfixPatchVersion = "";
      container = "";
      cachedSize = -1;
      return this;
    }

    /**
     * versionCode is written as int32, so a negative value costs ten bytes on the wire, while 0 is
     * not written at all and reads back as 0.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (product != 0) {
        output.writeInt32(1, product);
      }
      if (platform != 0) {
        output.writeInt32(2, platform);
      }
      if (!language.equals("")) {
        output.writeString(3, language);
      }
      if (!channel.equals("")) {
        output.writeString(4, channel);
      }
      if (!versionName.equals("")) {
        output.writeString(5, versionName);
      }
      if (versionCode != 0) {
        output.writeInt32(6, versionCode);
      }
      if (!packageName.equals("")) {
        output.writeString(7, packageName);
      }
      if (!productName.equals("")) {
        output.writeString(8, productName);
      }
      if (!hotfixPatchVersion.equals("")) {
        output.writeString(9, hotfixPatchVersion);
      }
      if (!container.equals("")) {
        output.writeString(10, container);
      }
      super.writeTo(output);
    }

    /**
     * Uses the same ten skip conditions as writeTo so that the computed size matches the bytes
     * written.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (product != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, product);
      }
      if (platform != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, platform);
      }
      if (!language.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, language);
      }
      if (!channel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, channel);
      }
      if (!versionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, versionName);
      }
      if (versionCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, versionCode);
      }
      if (!packageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, packageName);
      }
      if (!productName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, productName);
      }
      if (!hotfixPatchVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, hotfixPatchVersion);
      }
      if (!container.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, container);
      }
      return size;
    }

    /**
     * Has the same loop shape as CommonPackage.mergeFrom, but every field is a scalar or string,
     * so each occurrence overwrites the previous value and the last one on the wire wins.
     */
    @Override
    public AppPackage mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
          // Accepts 0 through 17; anything else, such as 18, is consumed and dropped, leaving
          // product at whatever it held before, whether the 0 from clear() or a value read
          // earlier.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case Product.UNKNOWN_PRODUCT:
              case Product.KUAISHOU:
              case Product.KUAISHOU_GAME_EXTENSION:
              case Product.KUAISHOU_LIVE_MATE:
              case Product.KUAISHOU_VIDEO_EDITOR:
              case Product.COSMICVIDEO:
              case Product.GETKWAI:
              case Product.DOUTIAN:
              case Product.WEB_GAME:
              case Product.ACFUN_APP:
              case Product.ACFUN_WEB:
              case Product.GAME_DOUDIZHU:
              case Product.WECHAT_SMALL_APP:
              case Product.NEBULA:
              case Product.KWAI_GAME_LIVE_PLUGIN:
              case Product.ACFUN_GAME_CENTER:
              case Product.GAME_DIANDIANXIAO:
              case Product.THANOS: {
                product = value;
                break;
              }
            }
            break;
          }
          // Accepts 0 through 10; other values are consumed and dropped, so platform keeps its
          // previous value.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case Platform.UNKNOWN_PLATFORM:
              case Platform.ANDROID_PHONE:
              case Platform.ANDROID_PAD:
              case Platform.IPHONE:
              case Platform.IPAD:
              case Platform.WINDOWS_PC:
              case Platform.ANDROID_PHONE_H5:
              case Platform.IPHONE_H5:
              case Platform.OUTSIDE_ANDROID_H5:
              case Platform.OUTSIDE_IOS_H5:
              case Platform.PC_WEB: {
                platform = value;
                break;
              }
            }
            break;
          }
          case 26: {
            language = input.readString();
            break;
          }
          case 34: {
            channel = input.readString();
            break;
          }
          case 42: {
            versionName = input.readString();
            break;
          }
          // versionCode has no constant set, so any int32 is stored as read.
          case 48: {
            versionCode = input.readInt32();
            break;
          }
          case 58: {
            packageName = input.readString();
            break;
          }
          case 66: {
            productName = input.readString();
            break;
          }
          case 74: {
            hotfixPatchVersion = input.readString();
            break;
          }
          case 82: {
            container = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh AppPackage.
     */
    public static AppPackage parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AppPackage(), data);
    }

    public static AppPackage parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new AppPackage().mergeFrom(input);
    }
    /**
     * Source-only constant set for product. A value added here also needs a matching case in
     * mergeFrom, or readers will drop it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Product {
      int UNKNOWN_PRODUCT = 0;
      /**
       *快手APP
       */

      int KUAISHOU = 1;
      int KUAISHOU_GAME_EXTENSION = 2;
      /**
       *快手直播伴侣
       */
      int KUAISHOU_LIVE_MATE = 3;
      /**
       *快手后期App
       */
      int KUAISHOU_VIDEO_EDITOR = 4;
      int COSMICVIDEO = 5;
      int GETKWAI = 6;
      int DOUTIAN = 7;
      int WEB_GAME = 8;
      /**
       *AcFun APP
       */
      int ACFUN_APP = 9;
      /**
       *AcFun 站
       */
      int ACFUN_WEB = 10;
      /**
       *斗地主，扑克
       */
      int GAME_DOUDIZHU = 11;
      /**
       *微信小程序
       */
      int WECHAT_SMALL_APP = 12;
      int NEBULA = 13;
      int KWAI_GAME_LIVE_PLUGIN = 14;
      /**
       *Acfun 游戏中心
       */
      int ACFUN_GAME_CENTER = 15;
      int GAME_DIANDIANXIAO = 16;
      int THANOS = 17;
    }
    /**
     * Source-only constant set for platform. As with Product, a new value needs a matching case in
     * mergeFrom to be kept on read.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Platform {
      int UNKNOWN_PLATFORM = 0;

      int ANDROID_PHONE = 1;

      int ANDROID_PAD = 2;

      int IPHONE = 3;

      int IPAD = 4;

      int WINDOWS_PC = 5;

      int ANDROID_PHONE_H5 = 6;

      int IPHONE_H5 = 7;

      int OUTSIDE_ANDROID_H5 = 8;

      int OUTSIDE_IOS_H5 = 9;

      int PC_WEB = 10;
    }
  }
}
