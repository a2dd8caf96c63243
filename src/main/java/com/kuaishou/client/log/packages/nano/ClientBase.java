/*
 * Defines protobuf-nano message classes for identity, device, network, location, application,
 * time-sync, experiment and performance-monitoring records, plus sets of int constants used as
 * enum values. Each message class runs the same cycle. The constructor calls clear() to set every
 * field to its zero default. writeTo() emits only fields that differ from that default, and
 * computeSerializedSize() counts bytes for exactly those same fields. mergeFrom() reads tags until
 * the input ends and assigns the matching field. The static parseFrom overloads combine
 * construction with merging, and emptyArray() hands out one shared zero-length array per class.
 */
package com.kuaishou.client.log.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 日志基础类型 */
public interface ClientBase {

  /** 身份信息 */
  public static final class IdentityPackage extends MessageNano {

    /**
     * Shared zero-length array, created on the first emptyArray() call. It is volatile so that a
     * thread which reads it as non-null also sees the fully built array.
     */
    private static volatile IdentityPackage[] _emptyArray;
    /**
     * Uses double-checked locking. The unlocked read avoids taking InternalNano.LAZY_INIT_LOCK
     * after the first call. The second null check inside the lock stops two racing threads from
     * each creating an array. Every later call returns the same instance, so callers must not rely
     * on getting a distinct array.
     */
    public static IdentityPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new IdentityPackage[0];
          }
        }
      }
      return _emptyArray;
    }
  
    /** 设备ID */
    public String deviceId;
  
    /** 用户ID */
    public long userId;
  
    /**
     * String field number 3. The empty string stands for absent, as with the other string fields
     * here, so "" is never put on the wire.
     */
    public String iuId;
  
    /** String格式用户ID */
    public String sUserId;
  
    /** 用户标识 */
    public String userFlag;
  
    /** 全局ID */
    public String globalId;
  
    /**
     * Calling clear() here sets up the non-null rule that the rest of the class depends on.
     * writeTo and computeSerializedSize call equals on each string field, so a string field later
     * set to null makes both methods throw NullPointerException.
     */
    public IdentityPackage() {
      clear();
    }
  
    /**
     * Resets each field to its protobuf default. It also sets cachedSize to -1, which marks the
     * cached byte count as not yet computed, so the next size query recounts. mergeFrom never
     * resets fields, so call this before reusing an instance for another message. Otherwise old
     * values survive wherever the new input lacks a field.
     */
    public IdentityPackage clear() {
      deviceId = "";
      userId = 0L;
      iuId = "";
      sUserId = "";
      userFlag = "";
      globalId= "";
      cachedSize = -1;
      return this;
    }
  
    /**
     * Fields are written in field-number order, each only when it differs from its default, so a
     * freshly cleared instance contributes no field bytes. userId is encoded as an unsigned
     * varint. For example, 5 takes one value byte after the one-byte tag, while any negative long
     * takes the full ten value bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.deviceId.equals("")) {
        output.writeString(1, this.deviceId);
      }
      if (this.userId != 0L) {
        output.writeUInt64(2, this.userId);
      }
      if (!this.iuId.equals("")) {
        output.writeString(3, this.iuId);
      }
      if (!this.sUserId.equals("")) {
        output.writeString(4, this.sUserId);
      }
      if (!this.userFlag.equals("")) {
        output.writeString(5, this.userFlag);
      }
      if (!this.globalId.equals("")) {
        output.writeString(6, this.globalId);
      }
      super.writeTo(output);
    }
  
    /**
     * Must test exactly the same conditions as writeTo, because the byte[] serialization path
     * sizes its buffer from this count. A field counted here but not written, or the reverse,
     * gives a wrong length. Example: deviceId "abc" alone gives 1 tag byte + 1 length byte + 3 =
     * 5. Adding userId 300 adds 1 tag byte + 2 varint bytes, for 8 in total.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
      }
      if (this.userId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.userId);
      }
      if (!this.iuId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.iuId);
      }
      if (!this.sUserId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.sUserId);
      }
      if (!this.userFlag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.userFlag);
      }
      if (!this.globalId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.globalId);
      }
      return size;
    }
  
    /**
     * Reads tags until readTag returns 0 at the end of input. A tag packs the field number and
     * wire type as (field << 3) | type, so 10 is field 1 length-delimited and 16 is field 2
     * varint. Fields absent from the input keep their current values. A field number seen twice
     * keeps the last value read.
     */
    @Override
    public IdentityPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 10:
          {
            this.deviceId = input.readString();
            break;
          }
          case 16:
          {
            this.userId = input.readUInt64();
            break;
          }
          case 26:
          {
            this.iuId = input.readString();
            break;
          }
          case 34:
          {
            this.sUserId = input.readString();
            break;
          }
          case 42:
          {
            this.userFlag = input.readString();
            break;
          }
          case 50:
          {
            this.globalId = input.readString();
            break;
          }
          // Reaches here for unmatched tags, including a known field number sent with a different
          // wire type. parseUnknownField skips such a field's bytes. It returns false on an
          // end-group tag, which stops this message's parse and leaves the rest of the input to
          // the caller.
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
      return this;
    }
  
    /**
     * Creates a fresh instance and merges the whole array into it. Malformed or truncated bytes
     * surface as InvalidProtocolBufferNanoException, a subtype of IOException.
     */
    public static IdentityPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new IdentityPackage(), data);
    }
  
    /**
     * Reads from the stream's current position into a new instance. Any limit on how far to read
     * must already be set on the stream by the caller.
     */
    public static IdentityPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new IdentityPackage().mergeFrom(input);
    }
  }

  /** 设备信息 */
  public static final class DevicePackage extends MessageNano {

    private static volatile DevicePackage[] _emptyArray;
    /**
     * Returns the single zero-length DevicePackage array. It is built once under the lock shared
     * by every class in this interface.
     */
    public static DevicePackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DevicePackage[0];
          }
        }
      }
      return _emptyArray;
    }
  
    /** 操作系统版本 */
    public String osVersion;
  
    /** 手机型号 */
    public String model;
  
    /** UA */
    public String ua;
  
    public DevicePackage() {
      clear();
    }
  
    /**
     * Resets osVersion, model and ua to "" and marks the cached size stale. An instance cleared
     * this way serializes to zero bytes.
     */
    public DevicePackage clear() {
      osVersion = "";
      model = "";
      ua = "";
      cachedSize = -1;
      return this;
    }
  
    /**
     * Writes the non-empty strings as fields 1 to 3. If all three are empty nothing is emitted,
     * and parsing that empty output yields a cleared instance again.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.osVersion.equals("")) {
        output.writeString(1, this.osVersion);
      }
      if (!this.model.equals("")) {
        output.writeString(2, this.model);
      }
      if (!this.ua.equals("")) {
        output.writeString(3, this.ua);
      }
      super.writeTo(output);
    }
  
    /**
     * Counts string length in encoded UTF-8 bytes, not Java chars. Example: model "X1" alone gives
     * 1 + 1 + 2 = 4 bytes. A string of 128 or more encoded bytes needs a two-byte length prefix.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.osVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.osVersion);
      }
      if (!this.model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
      }
      if (!this.ua.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.ua);
      }
      return size;
    }
  
    /**
     * Tags 10, 18 and 26 are fields 1 to 3 with wire type 2. The same field number sent with a
     * varint wire type falls to the default branch and is skipped.
     */
    @Override
    public DevicePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 10:
          {
            this.osVersion = input.readString();
            break;
          }
          case 18:
          {
            this.model = input.readString();
            break;
          }
          case 26:
          {
            this.ua = input.readString();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
      return this;
    }
  
    public static DevicePackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DevicePackage(), data);
    }
  
    public static DevicePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new DevicePackage().mergeFrom(input);
    }
  }

  /** 网络信息 */
  public static final class NetworkPackage extends MessageNano {

    private static volatile NetworkPackage[] _emptyArray;
    /**
     * Returns one zero-length NetworkPackage array, shared by all callers after the first call.
     */
    public static NetworkPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NetworkPackage[0];
          }
        }
      }
      return _emptyArray;
    }
  
    /**
     * SOURCE retention keeps this annotation out of class files. The members are compile-time int
     * constants inlined where they are used. mergeFrom accepts only 0 through 6 for the type
     * field, matching these seven values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
  
      /** 未知 */
      int UNKNOWN1 = 0;
  
      /** 无网络 */
      int NOT_CONNECTED = 1;
  
      /** WIFI网络 */
      int WIFI = 2;
  
      /** 4G网络 */
      int MOBILE_4G = 3;
  
      /** 3G网络 */
      int MOBILE_3G = 4;
  
      /** 2G网络 */
      int MOBILE_2G = 5;
  
      /** 未知网络 */
      int MOBILE_UNKNOWN = 6;
    }
  
    /** 网络类型，取值：Type */
    public int type;
  
    /** 运营商 */
    public String isp;
  
    /** IP地址 */
    public String ip;
  
    /** DNS服务器 */
    public String dnsServers;
  
    public NetworkPackage() {
      clear();
    }
  
    /**
     * type resets to 0, which equals UNKNOWN1 and is also the one type value writeTo omits. So
     * UNKNOWN1 and unset look the same on the wire.
     */
    public NetworkPackage clear() {
      type = 0;
      isp = "";
      ip = "";
      dnsServers = "";
      cachedSize = -1;
      return this;
    }
  
    /**
     * type is written as an int32 varint only when non-zero. WIFI (2) costs one tag byte plus one
     * value byte. A negative type would be sign-extended to ten value bytes, and mergeFrom would
     * then discard it.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (!this.isp.equals("")) {
        output.writeString(2, this.isp);
      }
      if (!this.ip.equals("")) {
        output.writeString(3, this.ip);
      }
      if (!this.dnsServers.equals("")) {
        output.writeString(4, this.dnsServers);
      }
      super.writeTo(output);
    }
  
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (!this.isp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.isp);
      }
      if (!this.ip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.ip);
      }
      if (!this.dnsServers.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.dnsServers);
      }
      return size;
    }
  
    @Override
    public NetworkPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 8:
          {
            // Field 1 varint. Values outside 0 to 6 hit continue, which resumes the outer while
            // loop: the varint has been consumed but is dropped, and type keeps its prior value.
            // Example: 9 arrives on a fresh instance and type stays 0.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
                this.type = value;
                break;
              default:
                continue;
            }
            // Reached only for accepted values; it ends the case on the tag.
            break;
          }
          case 18:
          {
            this.isp = input.readString();
            break;
          }
          case 26:
          {
            this.ip = input.readString();
            break;
          }
          case 34:
          {
            this.dnsServers = input.readString();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
      return this;
    }
  
    public static NetworkPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NetworkPackage(), data);
    }
  
    public static NetworkPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new NetworkPackage().mergeFrom(input);
    }
  }

  /** 位置信息 */
  public static final class LocationPackage extends MessageNano {

    private static volatile LocationPackage[] _emptyArray;
    /**
     * Returns one shared zero-length LocationPackage array, created lazily on the first call.
     */
    public static LocationPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LocationPackage[0];
          }
        }
      }
      return _emptyArray;
    }
  
    /** 未标准化的位置信息 */
    public String unnormalized;
  
    /** 国家 */
    public String country;
  
    /** 省份 */
    public String province;
  
    /** 城市 */
    public String city;
  
    /** 区县 */
    public String county;
  
    /** 街道 */
    public String street;
  
    /** 纬度 */
    public double latitude;
  
    /** 经度 */
    public double longitude;
  
    public LocationPackage() {
      clear();
    }
  
    /**
     * latitude and longitude reset to 0D. After a round trip, a real coordinate of exactly 0.0
     * therefore cannot be told apart from unset.
     */
    public LocationPackage clear() {
      unnormalized = "";
      country = "";
      province = "";
      city = "";
      county = "";
      street = "";
      latitude = 0D;
      longitude = 0D;
      cachedSize = -1;
      return this;
    }
  
    /**
     * Strings go out as fields 1 to 6 in order, then the two coordinates as fixed 64-bit fields 7
     * and 8.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.unnormalized.equals("")) {
        output.writeString(1, this.unnormalized);
      }
      if (!this.country.equals("")) {
        output.writeString(2, this.country);
      }
      if (!this.province.equals("")) {
        output.writeString(3, this.province);
      }
      if (!this.city.equals("")) {
        output.writeString(4, this.city);
      }
      if (!this.county.equals("")) {
        output.writeString(5, this.county);
      }
      if (!this.street.equals("")) {
        output.writeString(6, this.street);
      }
      // Compares bit patterns instead of using !=. So -0.0, whose bits differ from +0.0, is
      // written, and NaN is written too; only +0.0 is skipped. Each double costs one tag byte plus
      // eight fixed bytes.
      if (Double.doubleToLongBits(this.latitude)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(7, this.latitude);
      }
      if (Double.doubleToLongBits(this.longitude)
          != Double.doubleToLongBits(0D)) {
        output.writeDouble(8, this.longitude);
      }
      super.writeTo(output);
    }
  
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.unnormalized.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.unnormalized);
      }
      if (!this.country.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.country);
      }
      if (!this.province.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.province);
      }
      if (!this.city.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.city);
      }
      if (!this.county.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.county);
      }
      if (!this.street.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.street);
      }
      // Uses the same bit-pattern test as writeTo, so the counts stay equal. Example: latitude
      // 12.5 and longitude -3.25 add 9 + 9 = 18 bytes.
      if (Double.doubleToLongBits(this.latitude)
          != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(7, this.latitude);
      }
      if (Double.doubleToLongBits(this.longitude)
          != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(8, this.longitude);
      }
      return size;
    }
  
    /**
     * Fields 1 to 6 use length-delimited tags 10 to 50 in steps of 8.
     */
    @Override
    public LocationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 10:
          {
            this.unnormalized = input.readString();
            break;
          }
          case 18:
          {
            this.country = input.readString();
            break;
          }
          case 26:
          {
            this.province = input.readString();
            break;
          }
          case 34:
          {
            this.city = input.readString();
            break;
          }
          case 42:
          {
            this.county = input.readString();
            break;
          }
          case 50:
          {
            this.street = input.readString();
            break;
          }
          // Tag 57 is field 7 with wire type 1 (64-bit fixed), matching writeDouble. Tag 65 is
          // field 8 with the same wire type.
          case 57:
          {
            this.latitude = input.readDouble();
            break;
          }
          case 65:
          {
            this.longitude = input.readDouble();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
      return this;
    }
  
    public static LocationPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LocationPackage(), data);
    }
  
    public static LocationPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LocationPackage().mergeFrom(input);
    }
  }

  /** 应用包信息 */
  public static final class ApplicationPackage extends MessageNano {

    private static volatile ApplicationPackage[] _emptyArray;
    /**
     * Returns one zero-length ApplicationPackage array, shared by all callers.
     */
    public static ApplicationPackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ApplicationPackage[0];
          }
        }
      }
      return _emptyArray;
    }
  
    /** 包名 */
    public String packageName;
  
    /** 应用名 */
    public String name;
  
    /** 版本名 */
    public String versionName;
  
    /** 版本号 */
    public int versionCode;
  
    /** 是否系统应用 */
    public boolean system;
  
    /** 是否正在运行 */
    public boolean running;
  
    /** 首次安装时间 */
    public long firstInstallationTimestamp;
  
    public ApplicationPackage() {
      clear();
    }
  
    /**
     * Booleans reset to false and numbers to 0. This gives the default state that writeTo uses to
     * decide what to omit.
     */
    public ApplicationPackage clear() {
      packageName = "";
      name = "";
      versionName = "";
      versionCode = 0;
      system = false;
      running = false;
      firstInstallationTimestamp = 0L;
      cachedSize = -1;
      return this;
    }
  
    /**
     * system and running are written only when true, as one tag byte plus one value byte each.
     * versionCode is int32, so a negative code takes ten value bytes. firstInstallationTimestamp
     * 1000000000000 needs six varint value bytes, because it lies between 2^35 and 2^42.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.packageName.equals("")) {
        output.writeString(1, this.packageName);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.versionName.equals("")) {
        output.writeString(3, this.versionName);
      }
      if (this.versionCode != 0) {
        output.writeInt32(4, this.versionCode);
      }
      if (this.system != false) {
        output.writeBool(5, this.system);
      }
      if (this.running != false) {
        output.writeBool(6, this.running);
      }
      if (this.firstInstallationTimestamp != 0L) {
        output.writeUInt64(7, this.firstInstallationTimestamp);
      }
      super.writeTo(output);
    }
  
    /**
     * Mirrors writeTo's conditions. Example: packageName "a.b" plus system true gives 5 + 2 = 7
     * bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.packageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (!this.versionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.versionName);
      }
      if (this.versionCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.versionCode);
      }
      if (this.system != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.system);
      }
      if (this.running != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.running);
      }
      if (this.firstInstallationTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, this.firstInstallationTimestamp);
      }
      return size;
    }
  
    /**
     * Tags 32, 40, 48 and 56 are varint fields 4 to 7. readBool treats any non-zero varint as
     * true, so a value of 2 for field 5 sets system to true.
     */
    @Override
    public ApplicationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 10:
          {
            this.packageName = input.readString();
            break;
          }
          case 18:
          {
            this.name = input.readString();
            break;
          }
          case 26:
          {
            this.versionName = input.readString();
            break;
          }
          case 32:
          {
            this.versionCode = input.readInt32();
            break;
          }
          case 40:
          {
            this.system = input.readBool();
            break;
          }
          case 48:
          {
            this.running = input.readBool();
            break;
          }
          case 56:
          {
            this.firstInstallationTimestamp = input.readUInt64();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
      return this;
    }
  
    public static ApplicationPackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ApplicationPackage(), data);
    }
  
    public static ApplicationPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ApplicationPackage().mergeFrom(input);
    }
  }

  /** 时间同步信息 */
  public static final class TimePackage extends MessageNano {

    private static volatile TimePackage[] _emptyArray;
    /**
     * Returns one zero-length TimePackage array, built once under the shared nano lock.
     */
    public static TimePackage[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TimePackage[0];
          }
        }
      }
      return _emptyArray;
    }
  
    /**
     * Only 0 and 1 are defined. mergeFrom drops any other value for syncStatus rather than storing
     * it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncStatus {
  
      /** 未同步 */
      int UNSYNCHROIZED = 0;
  
      /** 同步成功 */
      int SYNCHROIZED = 1;
    }
  
    /** NTP同步状态，取值：SyncStatus */
    public int syncStatus;
  
    /** 客户端时差 */
    public long clientTimeDiff;
  
    /** 时区 */
    public String timeZone;
  
    /** 客户端时差 */
    public long clientTimeDifference;
  
    public TimePackage() {
      clear();
    }
  
    /**
     * All four fields return to their defaults, so syncStatus reads as UNSYNCHROIZED until a value
     * is set or parsed.
     */
    public TimePackage clear() {
      syncStatus = 0;
      clientTimeDiff = 0L;
      timeZone = "";
      clientTimeDifference = 0L;
      cachedSize = -1;
      return this;
    }
  
    /**
     * clientTimeDiff goes out as uint64 on field 2 and clientTimeDifference as int64 on field 4.
     * Both are varints and give identical bytes for the same Java long. For example, -1 takes ten
     * value bytes and 250 takes two.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.syncStatus != 0) {
        output.writeInt32(1, this.syncStatus);
      }
      if (this.clientTimeDiff != 0L) {
        output.writeUInt64(2, this.clientTimeDiff);
      }
      if (!this.timeZone.equals("")) {
        output.writeString(3, this.timeZone);
      }
      if (this.clientTimeDifference != 0L) {
        output.writeInt64(4, this.clientTimeDifference);
      }
      super.writeTo(output);
    }
  
    /**
     * Uses the same skip rules as writeTo. A negative clientTimeDifference counts as 1 + 10 = 11
     * bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.syncStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.syncStatus);
      }
      if (this.clientTimeDiff != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.clientTimeDiff);
      }
      if (!this.timeZone.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.timeZone);
      }
      if (this.clientTimeDifference != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.clientTimeDifference);
      }
      return size;
    }
  
    @Override
    public TimePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 8:
          {
            // Field 1 varint. Only 0 and 1 are stored. Any other value, such as 2, is consumed,
            // then continue resumes the tag loop and syncStatus keeps what it had.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.syncStatus = value;
                break;
              default:
                continue;
            }
            break;
          }
          case 16:
          {
            // Reads the varint as unsigned 64-bit into a signed long, so values above
            // Long.MAX_VALUE appear negative here.
            this.clientTimeDiff = input.readUInt64();
            break;
          }
          case 26:
          {
            this.timeZone = input.readString();
            break;
          }
          case 32:
          {
            this.clientTimeDifference = input.readInt64();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
      return this;
    }
  
    public static TimePackage parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TimePackage(), data);
    }
  
    public static TimePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TimePackage().mergeFrom(input);
    }
  }

  /**
   * Ten int constants, 0 to 9, with source retention. Unlike Type and SyncStatus, no mergeFrom in
   * this interface filters these values.
   */
  @Retention(RetentionPolicy.SOURCE)
  /** 离开方式 */
  public static @interface LeaveAction {
  
    /** 未知 */
    int UNKNOWN3 = 0;
  
    /** 向右 */
    int SWIPE_TO_RIGHT = 1;
  
    /** 向左 */
    int SWIPE_TO_LEFT = 2;
  
    /** 下拉 */
    int DROP_DOWN = 3;
  
    /** 返回 */
    int BACK = 4;
  
    /** 侧滑 */
    int SWIPE_FROM_LEFT_EDGE = 5;
  
    /** 主页 */
    int HOME = 6;
  
    /** 下滑 */
    int SLIDE_DOWN = 7;
  
    /** 上滑 */
    int SLIDE_UP = 8;
  
    /** 系统返回键响应 */
    int SYSTEM_BACK = 9;
  }

  /** 实验 */
  public static final class Experiment extends MessageNano {

    private static volatile Experiment[] _emptyArray;
    /**
     * Returns one shared zero-length Experiment array, created lazily on the first call.
     */
    public static Experiment[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Experiment[0];
          }
        }
      }
      return _emptyArray;
    }
  
    /** 试验名称 */
    public String name;
  
    /** 试验值 */
    public String value;
  
    public Experiment() {
      clear();
    }
  
    public Experiment clear() {
      name = "";
      value = "";
      cachedSize = -1;
      return this;
    }
  
    /**
     * An entry with both name and value empty serializes to zero bytes. Name "a" with value "b"
     * gives 3 + 3 = 6 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.name.equals("")) {
        output.writeString(1, this.name);
      }
      if (!this.value.equals("")) {
        output.writeString(2, this.value);
      }
      super.writeTo(output);
    }
  
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }
      if (!this.value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
      }
      return size;
    }
  
    /**
     * Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A second name in the same
     * input replaces the first.
     */
    @Override
    public Experiment mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 10:
          {
            this.name = input.readString();
            break;
          }
          case 18:
          {
            this.value = input.readString();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
      return this;
    }
  
    public static Experiment parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Experiment(), data);
    }
  
    public static Experiment parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Experiment().mergeFrom(input);
    }
  }

  /**
   * Constants run 0 to 39 without gaps. UNKNOWN1 here is a different constant from
   * NetworkPackage.Type.UNKNOWN1 despite the same name and value 0, so each must be reached
   * through its own enclosing type.
   */
  @Retention(RetentionPolicy.SOURCE)
  /** 三方平台 */
  public static @interface ThirdPartyPlatform {
  
    /** 未知 */
    int UNKNOWN1 = 0;
  
    /** 邮箱 */
    int EMAIL = 1;
  
    /** 手机号 */
    int PHONE = 2;
  
    /** 朋友圈 */
    int WECHAT_TIMELINE = 3;
  
    /** QQ 空间 */
    int QQ_ZONE = 4;
  
    /** 微信好友 */
    int WECHAT = 5;
  
    /** QQ */
    int QQ = 6;
  
    /** 微博 */
    int SINA_WEIBO = 7;
  
    /** Facebook */
    int FACEBOOK = 8;
  
    /** Twitter */
    int TWITTER = 9;
  
    /** WhatsApp */
    int WHATS_APP = 10;
  
    /** Messenger */
    int MESSENGER = 11;
  
    /** Youtube */
    int YOUTUBE = 12;
  
    /** Pinterest */
    int PINTEREST = 13;
  
    /** KakaoTalk */
    int KAKAOTALK = 14;
  
    /** Kik */
    int KIK = 15;
  
    /** instagram */
    int INSTAGRAM = 16;
  
    /** VK */
    int VK = 17;
  
    /** Viber */
    int VIBER = 18;
  
    /** Line */
    int LINE = 19;
  
    /** BBM */
    int BBM = 20;
  
    /** Google */
    int GOOGLE = 21;
  
    /** Naver */
    int NAVER = 22;
  
    /** Copy Link */
    int COPY_LINK = 23;
  
    /** 站内 IM */
    int IM_FRIEND = 24;
  
    /** Zalo */
    int ZALO = 25;
  
    /** Telegram */
    int TELEGRAM = 26;
  
    /** GooglePlus */
    int GOOGLEPLUS = 27;
  
    /** More */
    int MORE = 28;
  
    /** kakaotalk_story */
    int KAKAOTALK_STORY = 29;
  
    /** facebook_lite */
    int FACEBOOK_LITE = 30;
  
    /** instagram_story */
    int INSTAGRAM_STORY = 31;
  
    /** messenger_lite */
    int MESSENGER_LITE = 32;
  
    /** twitter_lite */
    int TWITTER_LITE = 33;
  
    /** sms */
    int SMS = 34;
  
    /** shareit */
    int SHAREIT = 35;
  
    /** 手机号快捷登录 */
    int PHONE_QUICK_LOGIN = 36;
  
    /** Duet */
    int DUET = 37;
  
    /** FACEBOOK STORY */
    int FACEBOOK_STORY = 38;
  
    /** KWAI */
    int KWAI = 39;
  }

  /** 性能监控状态 */
  public static final class PerformanceMonitoringStatus extends MessageNano {

    private static volatile PerformanceMonitoringStatus[] _emptyArray;
    /**
     * Returns one zero-length PerformanceMonitoringStatus array, shared by all callers.
     */
    public static PerformanceMonitoringStatus[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PerformanceMonitoringStatus[0];
          }
        }
      }
      return _emptyArray;
    }
  
    /** Activity 启动时间监控开关 */
    public boolean activityLaunchMonitoringEnabled;
  
    /** 卡顿监控开关 */
    public boolean blockMonitoringEnabled;
  
    /** 线程数监控开关 */
    public boolean threadCountMonitoringEnabled;
  
    /** 文件描述符监控开关 */
    public boolean fdCountMonitoringEnabled;
  
    /** Jvm Heap 监控开关 */
    public boolean jvmHeapMonitoringEnabled;
  
    /** Native Heap 监控开关 */
    public boolean nativeHeapMonitoringEnabled;
  
    /** 电池耗电采集开关 */
    public boolean batteryMonitoringEnabled;
  
    /** 网络监控开关 */
    public boolean networkMonitoringEnabled;
  
    /** SP 监控开关 */
    public boolean sharedPreferencesMonitoringEnabled;
  
    /** 帧率采集开关 */
    public boolean frameRateMonitoringEnabled;
  
    /** 进程 */
    public String process;
  
    public PerformanceMonitoringStatus() {
      clear();
    }
  
    /**
     * All ten switches reset to false and process to "". A cleared status therefore reports every
     * monitor as off and serializes to zero bytes.
     */
    public PerformanceMonitoringStatus clear() {
      activityLaunchMonitoringEnabled = false;
      blockMonitoringEnabled = false;
      threadCountMonitoringEnabled = false;
      fdCountMonitoringEnabled = false;
      jvmHeapMonitoringEnabled = false;
      nativeHeapMonitoringEnabled = false;
      batteryMonitoringEnabled = false;
      networkMonitoringEnabled = false;
      sharedPreferencesMonitoringEnabled = false;
      frameRateMonitoringEnabled = false;
      process = "";
      cachedSize = -1;
      return this;
    }
  
    /**
     * Each switch is written as its field 1 to 10 only when true, costing two bytes. Field 11's
     * tag is 90, still a single byte. With all ten switches on and process "main", the message is
     * 20 + 1 + 1 + 4 = 26 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.activityLaunchMonitoringEnabled != false) {
        output.writeBool(1, this.activityLaunchMonitoringEnabled);
      }
      if (this.blockMonitoringEnabled != false) {
        output.writeBool(2, this.blockMonitoringEnabled);
      }
      if (this.threadCountMonitoringEnabled != false) {
        output.writeBool(3, this.threadCountMonitoringEnabled);
      }
      if (this.fdCountMonitoringEnabled != false) {
        output.writeBool(4, this.fdCountMonitoringEnabled);
      }
      if (this.jvmHeapMonitoringEnabled != false) {
        output.writeBool(5, this.jvmHeapMonitoringEnabled);
      }
      if (this.nativeHeapMonitoringEnabled != false) {
        output.writeBool(6, this.nativeHeapMonitoringEnabled);
      }
      if (this.batteryMonitoringEnabled != false) {
        output.writeBool(7, this.batteryMonitoringEnabled);
      }
      if (this.networkMonitoringEnabled != false) {
        output.writeBool(8, this.networkMonitoringEnabled);
      }
      if (this.sharedPreferencesMonitoringEnabled != false) {
        output.writeBool(9, this.sharedPreferencesMonitoringEnabled);
      }
      if (this.frameRateMonitoringEnabled != false) {
        output.writeBool(10, this.frameRateMonitoringEnabled);
      }
      if (!this.process.equals("")) {
        output.writeString(11, this.process);
      }
      super.writeTo(output);
    }
  
    /**
     * Must match writeTo field by field. Turning on only frameRateMonitoringEnabled yields 2
     * bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.activityLaunchMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.activityLaunchMonitoringEnabled);
      }
      if (this.blockMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.blockMonitoringEnabled);
      }
      if (this.threadCountMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.threadCountMonitoringEnabled);
      }
      if (this.fdCountMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.fdCountMonitoringEnabled);
      }
      if (this.jvmHeapMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.jvmHeapMonitoringEnabled);
      }
      if (this.nativeHeapMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.nativeHeapMonitoringEnabled);
      }
      if (this.batteryMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.batteryMonitoringEnabled);
      }
      if (this.networkMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, this.networkMonitoringEnabled);
      }
      if (this.sharedPreferencesMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, this.sharedPreferencesMonitoringEnabled);
      }
      if (this.frameRateMonitoringEnabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.frameRateMonitoringEnabled);
      }
      if (!this.process.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.process);
      }
      return size;
    }
  
    /**
     * Tags 8 through 80 step by 8 for varint fields 1 to 10, and tag 90 is field 11,
     * length-delimited. A switch seen twice takes its last value.
     */
    @Override
    public PerformanceMonitoringStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      int tag;
      while ((tag = input.readTag()) != 0) {
        switch (tag) {
          case 8:
          {
            this.activityLaunchMonitoringEnabled = input.readBool();
            break;
          }
          case 16:
          {
            this.blockMonitoringEnabled = input.readBool();
            break;
          }
          case 24:
          {
            this.threadCountMonitoringEnabled = input.readBool();
            break;
          }
          case 32:
          {
            this.fdCountMonitoringEnabled = input.readBool();
            break;
          }
          case 40:
          {
            this.jvmHeapMonitoringEnabled = input.readBool();
            break;
          }
          case 48:
          {
            this.nativeHeapMonitoringEnabled = input.readBool();
            break;
          }
          case 56:
          {
            this.batteryMonitoringEnabled = input.readBool();
            break;
          }
          case 64:
          {
            this.networkMonitoringEnabled = input.readBool();
            break;
          }
          case 72:
          {
            this.sharedPreferencesMonitoringEnabled = input.readBool();
            break;
          }
          case 80:
          {
            this.frameRateMonitoringEnabled = input.readBool();
            break;
          }
          case 90:
          {
            this.process = input.readString();
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
      return this;
    }
  
    /**
     * Parses a complete byte array into a new status. The flags are read in whatever order they
     * appear.
     */
    public static PerformanceMonitoringStatus parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PerformanceMonitoringStatus(), data);
    }
  
    /**
     * Parses from the stream's current position into a new status. Missing switches are left
     * false.
     */
    public static PerformanceMonitoringStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PerformanceMonitoringStatus().mergeFrom(input);
    }
  }
}
