/*
 * Defines six protocol buffer nano message classes and one set of int constants for third-party
 * platforms. The messages describe an app, a device, an experiment name/value pair, identity
 * strings, a location and a network connection. Each class follows one cycle: the constructor
 * calls clear() to set defaults, and writeTo() emits only fields that differ from those defaults,
 * in field-number order. computeSerializedSize() sums the sizes of exactly the fields writeTo()
 * emits, and mergeFrom() reads tags until end of input, overwriting each field it recognises. The
 * static parseFrom overloads start from a fresh instance, so absent fields keep their cleared
 * defaults, and checked exceptions from the codec leave unchecked through each class's private
 * rethrow helper.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Holds the messages as nested static classes; as interface members they are implicitly public and
 * static, so callers reach them as ClientBase.ApplicationPackage and so on.
 */
public interface ClientBase {

    /**
     * Describes one application with three strings, an int32 version code and two flags, on field
     * numbers 1 to 6.
     */
    public static final class ApplicationPackage extends MessageNano {
        /**
         * A zero-length array created lazily and shared by every caller of emptyArray(); volatile
         * so that the double-checked initialisation below publishes a fully built array to other
         * threads.
         */
        private static volatile ApplicationPackage[] _emptyArray;
        public String name;
        public String packageName;
        public boolean running;
        public boolean system;
        public int versionCode;
        public String versionName;

        /**
         * Returns one shared empty array instead of allocating on each call; the second null check
         * inside the lock stops two threads that both saw null from each creating their own.
         */
        public static ApplicationPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplicationPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here gives every new instance non-null strings and the -1 cached size
         * that the serialization methods rely on.
         */
        public ApplicationPackage() {
            clear();
        }

        /**
         * Resets every field to its proto default and returns this so calls can be chained;
         * mergeFrom only overwrites the fields it reads, so clear() is how a reused instance drops
         * values from an earlier parse.
         */
        public ApplicationPackage clear() {
            this.packageName = "";
            this.name = "";
            this.versionName = "";
            this.versionCode = 0;
            this.system = false;
            this.running = false;
            // -1 marks the cached serialized size as not yet computed, so the next size request
            // recomputes it instead of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field number and skips any that equal their default, so a
         * freshly cleared instance writes no bytes of its own; super.writeTo then runs the
         * base-class write step.
         */
        public void writeTo(CodedOutputByteBufferNano output) {
            try {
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
                if (this.system) {
                    output.writeBool(5, this.system);
                }
                if (this.running) {
                    output.writeBool(6, this.running);
                }
                super.writeTo(output);
            } catch (Throwable e) {
                // rethrow lets a checked exception from the output buffer leave this method
                // without a throws clause; the throw in front tells the compiler this path ends
                // here.
                throw rethrow(e);
            }
        }

        /**
         * Must test exactly the same conditions as writeTo, because the size it reports has to
         * equal the bytes writeTo produces. Example: with only packageName "ab" set, the size is
         * one tag byte, one length byte and two data bytes, 4 in all.
         */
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
            if (this.system) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.system);
            }
            if (this.running) {
                // The last field returns directly instead of adding to size and falling through;
                // the result is the same sum.
                return size + CodedOutputByteBufferNano.computeBoolSize(6, this.running);
            }
            return size;
        }

        /**
         * Loops until readTag returns 0 at end of input. Each tag is the field number shifted left
         * three bits ORed with the wire type: 10 is field 1 length-delimited (1<<3|2), 32 is field
         * 4 varint (4<<3|0), and 48 is field 6 varint. A field seen twice keeps its last value,
         * and fields not present keep whatever the instance already held.
         */
        public ApplicationPackage mergeFrom(CodedInputByteBufferNano input) {
            while (true) {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 32) {
                                    if (tag != 40) {
                                        if (tag != 48) {
                                            // Any other tag is skipped by the library, which
                                            // returns false on an end-group tag and so ends this
                                            // message's parse there. Skipped fields are not
                                            // stored, so they are absent when this instance is
                                            // written again.
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.running = input.readBool();
                                        }
                                    } else {
                                        this.system = input.readBool();
                                    }
                                } else {
                                    this.versionCode = input.readInt32();
                                }
                            } else {
                                this.versionName = input.readString();
                            }
                        } else {
                            this.name = input.readString();
                        }
                    } else {
                        this.packageName = input.readString();
                    }
                } catch (Throwable e) {
                    // A truncated or malformed input raises an exception in the reader that
                    // propagates unchanged; the instance may already hold the fields read before
                    // the failure.
                    throw rethrow(e);
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; MessageNano.mergeFrom returns the message
         * it was given, hence the cast back to this class.
         */
        public static ApplicationPackage parseFrom(byte[] data) {
            try {
                return (ApplicationPackage) MessageNano.mergeFrom(new ApplicationPackage(), data);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        /**
         * Reads from an existing stream into a fresh instance, so fields absent from the stream
         * stay at their cleared defaults.
         */
        public static ApplicationPackage parseFrom(CodedInputByteBufferNano input) {
            return new ApplicationPackage().mergeFrom(input);
        }

        /**
         * At each call site T is inferred as RuntimeException, so the unchecked cast lets any
         * Throwable, checked or not, be thrown as it is; the declared return value is never
         * produced.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Describes a device with an OS version, a model and a ua string on fields 1 to 3, all
     * length-delimited.
     */
    public static final class DevicePackage extends MessageNano {
        private static volatile DevicePackage[] _emptyArray;
        public String model;
        public String osVersion;
        public String ua;

        /**
         * Same double-checked lazy creation as the other messages: each class keeps its own array,
         * but all of them lock on InternalNano.LAZY_INIT_LOCK.
         */
        public static DevicePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DevicePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DevicePackage() {
            clear();
        }

        /**
         * The three strings must be non-null before writeTo or computeSerializedSize runs, because
         * both call equals on them.
         */
        public DevicePackage clear() {
            this.osVersion = "";
            this.model = "";
            this.ua = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes osVersion, model and ua as fields 1, 2 and 3; on the wire an empty string cannot
         * be told apart from one never set.
         */
        public void writeTo(CodedOutputByteBufferNano output) {
            try {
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
            } catch (Throwable e) {
                // Checked exceptions from the buffer pass through here unchanged rather than being
                // wrapped.
                throw rethrow(e);
            }
        }

        /**
         * Example: model "X1" alone gives 1 tag byte plus 1 length byte plus 2 data bytes, 4 in
         * all; a non-empty osVersion or ua adds its own size the same way.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.osVersion);
            }
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
            }
            if (!this.ua.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.ua);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2; for instance 18 = 2<<3|2. A
         * field with a known number but a different wire type yields a different tag, so it falls
         * to the unknown-field skip instead of being read.
         */
        public DevicePackage mergeFrom(CodedInputByteBufferNano input) {
            while (true) {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.ua = input.readString();
                            }
                        } else {
                            this.model = input.readString();
                        }
                    } else {
                        this.osVersion = input.readString();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        }

        /**
         * The new instance is returned only when parsing succeeds, so a failed parse gives the
         * caller an exception and no partly filled result.
         */
        public static DevicePackage parseFrom(byte[] data) {
            try {
                return (DevicePackage) MessageNano.mergeFrom(new DevicePackage(), data);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        /**
         * Wraps mergeFrom on a fresh instance, so the result depends only on the stream's
         * contents.
         */
        public static DevicePackage parseFrom(CodedInputByteBufferNano input) {
            return new DevicePackage().mergeFrom(input);
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * A named experiment and its value, both strings, on fields 1 and 2.
     */
    public static final class Experiment extends MessageNano {
        private static volatile Experiment[] _emptyArray;
        public String name;
        public String value;

        public static Experiment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Experiment[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Experiment() {
            clear();
        }

        /**
         * Resets name and value to empty strings; an Experiment with both empty serializes to zero
         * bytes.
         */
        public Experiment clear() {
            this.name = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * An empty value is not written, so a reader cannot tell an experiment with an empty value
         * from one whose value was never set.
         */
        public void writeTo(CodedOutputByteBufferNano output) {
            try {
                if (!this.name.equals("")) {
                    output.writeString(1, this.name);
                }
                if (!this.value.equals("")) {
                    output.writeString(2, this.value);
                }
                super.writeTo(output);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        /**
         * Example: name "ab" and value "c" give 4 bytes for field 1 and 3 bytes for field 2, 7 in
         * total.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.value.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        /**
         * Only tags 10 and 18 are recognised. Merging two encoded experiments into one instance
         * keeps, for each field, the value read last.
         */
        public Experiment mergeFrom(CodedInputByteBufferNano input) {
            while (true) {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.value = input.readString();
                        }
                    } else {
                        this.name = input.readString();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        }

        /**
         * Like the other array parsers, this builds a fresh Experiment and fills it from the whole
         * array.
         */
        public static Experiment parseFrom(byte[] data) {
            try {
                return (Experiment) MessageNano.mergeFrom(new Experiment(), data);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        public static Experiment parseFrom(CodedInputByteBufferNano input) {
            return new Experiment().mergeFrom(input);
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Six identifier strings on fields 1 to 6, each optional and each omitted from the output when
     * empty.
     */
    public static final class IdentityPackage extends MessageNano {
        private static volatile IdentityPackage[] _emptyArray;
        public String deviceId;
        public String globalId;
        public String iuId;
        public String openId;
        public String unionId;
        public String userId;

        public static IdentityPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdentityPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IdentityPackage() {
            clear();
        }

        /**
         * Sets all six identifiers to empty strings and marks the cached size as unknown.
         */
        public IdentityPackage clear() {
            this.deviceId = "";
            this.userId = "";
            this.iuId = "";
            this.globalId = "";
            this.unionId = "";
            this.openId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits identifiers in field order 1 to 6 whichever are set; with only userId set, the
         * output is just tag 18, a length and the string bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) {
            try {
                if (!this.deviceId.equals("")) {
                    output.writeString(1, this.deviceId);
                }
                if (!this.userId.equals("")) {
                    output.writeString(2, this.userId);
                }
                if (!this.iuId.equals("")) {
                    output.writeString(3, this.iuId);
                }
                if (!this.globalId.equals("")) {
                    output.writeString(4, this.globalId);
                }
                if (!this.unionId.equals("")) {
                    output.writeString(5, this.unionId);
                }
                if (!this.openId.equals("")) {
                    output.writeString(6, this.openId);
                }
                super.writeTo(output);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        /**
         * Each non-empty identifier adds its tag byte, a varint length and the UTF-8 bytes; a
         * 16-character ASCII deviceId alone gives 1 + 1 + 16 = 18.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
            }
            if (!this.userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.userId);
            }
            if (!this.iuId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.iuId);
            }
            if (!this.globalId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.globalId);
            }
            if (!this.unionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.unionId);
            }
            if (!this.openId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(6, this.openId);
            }
            return size;
        }

        /**
         * The recognised tags run 10, 18, 26, 34, 42, 50, which is field n shifted left by three
         * with wire type 2; for example 42 = 5<<3|2 is unionId.
         */
        public IdentityPackage mergeFrom(CodedInputByteBufferNano input) {
            while (true) {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    if (tag != 42) {
                                        if (tag != 50) {
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.openId = input.readString();
                                        }
                                    } else {
                                        this.unionId = input.readString();
                                    }
                                } else {
                                    this.globalId = input.readString();
                                }
                            } else {
                                this.iuId = input.readString();
                            }
                        } else {
                            this.userId = input.readString();
                        }
                    } else {
                        this.deviceId = input.readString();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        }

        /**
         * The array is parsed into a fresh IdentityPackage, so identifiers missing from the data
         * come back as empty strings.
         */
        public static IdentityPackage parseFrom(byte[] data) {
            try {
                return (IdentityPackage) MessageNano.mergeFrom(new IdentityPackage(), data);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        public static IdentityPackage parseFrom(CodedInputByteBufferNano input) {
            return new IdentityPackage().mergeFrom(input);
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * An address split into five strings, followed by latitude and longitude as doubles, on fields
     * 1 to 7.
     */
    public static final class LocationPackage extends MessageNano {
        private static volatile LocationPackage[] _emptyArray;
        public String city;
        public String country;
        public String county;
        public double latitude;
        public double longitude;
        public String province;
        public String street;

        public static LocationPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LocationPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocationPackage() {
            clear();
        }

        /**
         * Resets coordinates to 0.0, which the write step treats as unset, so a point at exactly
         * 0,0 writes neither coordinate.
         */
        public LocationPackage clear() {
            this.country = "";
            this.province = "";
            this.city = "";
            this.county = "";
            this.street = "";
            this.latitude = 0.0d;
            this.longitude = 0.0d;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) {
            try {
                if (!this.country.equals("")) {
                    output.writeString(1, this.country);
                }
                if (!this.province.equals("")) {
                    output.writeString(2, this.province);
                }
                if (!this.city.equals("")) {
                    output.writeString(3, this.city);
                }
                if (!this.county.equals("")) {
                    output.writeString(4, this.county);
                }
                if (!this.street.equals("")) {
                    output.writeString(5, this.street);
                }
                // Compares bit patterns rather than values: -0.0 differs from 0.0 in its sign bit,
                // so it is written even though -0.0 == 0.0 in Java, and NaN also has non-zero bits
                // and is written.
                if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0d)) {
                    output.writeDouble(6, this.latitude);
                }
                if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0d)) {
                    output.writeDouble(7, this.longitude);
                }
                super.writeTo(output);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        /**
         * Each coordinate that is written adds a fixed 9 bytes, one tag byte and eight for the
         * double, so setting both adds 18.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.country);
            }
            if (!this.province.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.province);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.city);
            }
            if (!this.county.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.county);
            }
            if (!this.street.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.street);
            }
            // Uses the same bit-pattern test as writeTo, so -0.0 and NaN are counted here exactly
            // when they are written.
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(6, this.latitude);
            }
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0d)) {
                return size + CodedOutputByteBufferNano.computeDoubleSize(7, this.longitude);
            }
            return size;
        }

        /**
         * Latitude and longitude use wire type 1, a fixed 64-bit value, so their tags are 49 =
         * 6<<3|1 and 57 = 7<<3|1, not the 48 and 56 a varint would give.
         */
        public LocationPackage mergeFrom(CodedInputByteBufferNano input) {
            while (true) {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    if (tag != 42) {
                                        if (tag != 49) {
                                            if (tag != 57) {
                                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                    return this;
                                                }
                                            } else {
                                                this.longitude = input.readDouble();
                                            }
                                        } else {
                                            this.latitude = input.readDouble();
                                        }
                                    } else {
                                        this.street = input.readString();
                                    }
                                } else {
                                    this.county = input.readString();
                                }
                            } else {
                                this.city = input.readString();
                            }
                        } else {
                            this.province = input.readString();
                        }
                    } else {
                        this.country = input.readString();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        }

        /**
         * Parses a full array into a new LocationPackage; coordinates absent from the data read
         * back as 0.0.
         */
        public static LocationPackage parseFrom(byte[] data) {
            try {
                return (LocationPackage) MessageNano.mergeFrom(new LocationPackage(), data);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        public static LocationPackage parseFrom(CodedInputByteBufferNano input) {
            return new LocationPackage().mergeFrom(input);
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * A network connection: a type limited to the Type constants when read, ISP and IP strings,
     * and an IPv6 address as raw bytes.
     */
    public static final class NetworkPackage extends MessageNano {
        private static volatile NetworkPackage[] _emptyArray;
        public String ip;
        /**
         * Starts as the library's shared empty byte array, which writeTo treats as unset.
         */
        public byte[] ipv6;
        public String isp;
        public int type;

        /**
         * Int constants for the type field; SOURCE retention means the annotation is dropped at
         * compile time and only the constant values remain. mergeFrom accepts exactly these seven
         * values, 0 to 6.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            public static final int MOBILE_2G = 5;
            public static final int MOBILE_3G = 4;
            public static final int MOBILE_4G = 3;
            public static final int MOBILE_UNKNOWN = 6;
            public static final int NOT_CONNECTED = 1;
            public static final int UNKNOWN_NETWORK = 0;
            public static final int WIFI = 2;
        }

        public static NetworkPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NetworkPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NetworkPackage() {
            clear();
        }

        /**
         * type 0 is UNKNOWN_NETWORK, so a cleared message and one explicitly set to that constant
         * serialize the same way, with no field 1 at all.
         */
        public NetworkPackage clear() {
            this.type = 0;
            this.isp = "";
            this.ip = "";
            this.ipv6 = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        /**
         * type is written as an int32 without a range check, so a value set directly outside 0 to
         * 6 is still emitted, and mergeFrom below will not assign it when reading.
         */
        public void writeTo(CodedOutputByteBufferNano output) {
            try {
                if (this.type != 0) {
                    output.writeInt32(1, this.type);
                }
                if (!this.isp.equals("")) {
                    output.writeString(2, this.isp);
                }
                if (!this.ip.equals("")) {
                    output.writeString(3, this.ip);
                }
                // Arrays.equals compares contents, so any zero-length array counts as unset, not
                // only the shared EMPTY_BYTES instance.
                if (!Arrays.equals(this.ipv6, WireFormatNano.EMPTY_BYTES)) {
                    output.writeBytes(4, this.ipv6);
                }
                super.writeTo(output);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        /**
         * Example: a 16-byte ipv6 adds 1 tag byte, 1 length byte and 16 data bytes, 18 in all.
         */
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
            if (!Arrays.equals(this.ipv6, WireFormatNano.EMPTY_BYTES)) {
                return size + CodedOutputByteBufferNano.computeBytesSize(4, this.ipv6);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint (1<<3|0); tags 18, 26 and 34 are the length-delimited
         * fields 2 to 4.
         */
        public NetworkPackage mergeFrom(CodedInputByteBufferNano input) {
            while (true) {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 8) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (tag != 34) {
                                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    this.ipv6 = input.readBytes();
                                }
                            } else {
                                this.ip = input.readString();
                            }
                        } else {
                            this.isp = input.readString();
                        }
                    } else {
                        // The number is always consumed from the stream, but only 0 to 6 reach the
                        // field; for example 7 leaves type at its previous value, which is 0 on a
                        // fresh instance.
                        int value = input.readInt32();
                        // Unknown enum values are ignored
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
                        }
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }
        }

        /**
         * Builds a fresh NetworkPackage from the array, so a type value outside the constants
         * reads back as 0.
         */
        public static NetworkPackage parseFrom(byte[] data) {
            try {
                return (NetworkPackage) MessageNano.mergeFrom(new NetworkPackage(), data);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        /**
         * Stream variant; it shares the enum check and field handling of mergeFrom.
         */
        public static NetworkPackage parseFrom(CodedInputByteBufferNano input) {
            return new NetworkPackage().mergeFrom(input);
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Int codes for third-party platforms, numbered 0 to 34 without gaps, with 0 as the unknown
     * value. Like Type it has SOURCE retention, so only the int constants exist at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ThirdPartyPlatform {
        public static final int BBM = 20;
        public static final int COPY_LINK = 24;
        public static final int EMAIL = 1;
        public static final int FACEBOOK = 8;
        public static final int FACEBOOK_LITE = 30;
        public static final int GOOGLE = 21;
        public static final int GOOGLEPLUS = 28;
        public static final int IM_FRIEND = 25;
        public static final int INSTAGRAM = 16;
        public static final int INSTAGRAM_STORY = 31;
        public static final int KAKAOTALK = 14;
        public static final int KAKAOTALK_STORY = 23;
        public static final int KIK = 15;
        public static final int LINE = 19;
        public static final int MESSENGER = 11;
        public static final int MESSENGER_LITE = 32;
        public static final int MORE = 29;
        public static final int NAVER = 22;
        public static final int PHONE = 2;
        public static final int PINTEREST = 13;
        public static final int QQ = 6;
        public static final int QQ_ZONE = 4;
        public static final int SINA_WEIBO = 7;
        public static final int SMS = 34;
        public static final int TELEGRAM = 27;
        public static final int TWITTER = 9;
        public static final int TWITTER_LITE = 33;
        public static final int UNKNOWN_THIRD_PARTY = 0;
        public static final int VIBER = 18;
        public static final int VK = 17;
        public static final int WECHAT = 5;
        public static final int WECHAT_TIMELINE = 3;
        public static final int WHATS_APP = 10;
        public static final int YOUTUBE = 12;
        public static final int ZALO = 26;
    }
}
