/*
 * Models two nested wire-format messages: a common envelope that groups identity, app, device,
 * network, location, time and a repeated experiment list, and an app description holding enum
 * codes, strings and an optional nested status. Each message works the same way. clear() sets the
 * empty defaults, writeTo() emits only the fields that are set, computeSerializedSize() must count
 * exactly the bytes writeTo() writes, and mergeFrom() reads tag by tag until the input ends. The
 * parseFrom helpers build a fresh instance and merge into it. Any field added to a message must be
 * handled consistently in clear, writeTo, computeSerializedSize and mergeFrom.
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

// client log common package
public interface ClientCommon {

    // 基础包信息
    final class CommonPackage extends MessageNano {
        /**
         * Declared volatile so that once emptyArray() publishes the array, other threads see the
         * fully constructed value during double-checked locking.
         */
        private static volatile CommonPackage[] _emptyArray;

        /**
         * Returns one shared zero-length array per class, so clear() and callers can use an empty
         * repeated field without allocating each time. The lock is the library's shared lazy-init
         * lock, not one owned by this class.
         */
        public static CommonPackage[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again inside the lock because another thread may have created the
                    // array between the first check and entering the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new CommonPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each nested-message field stays null until it is assigned or read from input, and a null
         * field is skipped when writing.
         */
        public ClientBase.IdentityPackage identityPackage;
        public AppPackage appPackage;
        public ClientBase.DevicePackage devicePackage;
        public ClientBase.NetworkPackage networkPackage;
        public ClientBase.LocationPackage locationPackage;
        /**
         * Repeated field. After clear() it refers to the shared empty array, not null; mergeFrom
         * replaces it with a larger array instead of growing it in place.
         */
        public ClientBase.Experiment[] experiment;
        public ClientBase.TimePackage timePackage;

        /**
         * Starts from the cleared state, so the message fields are null and the repeated field is
         * empty.
         */
        public CommonPackage() {
            clear();
        }

        /**
         * Resets every field to its empty default and returns this, so it can be chained or used
         * to reuse an instance before merging again.
         */
        public CommonPackage clear() {
            identityPackage = null;
            appPackage = null;
            devicePackage = null;
            networkPackage = null;
            locationPackage = null;
            experiment = ClientBase.Experiment.emptyArray();
            timePackage = null;
            // -1 marks the cached serialized size as stale, so the library recomputes it the next
            // time the size is asked for.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order. It relies on computeSerializedSize()
         * using the same null and empty checks, because the library sizes nested messages from
         * that method.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
            // Writes one field-6 entry per non-null element; null slots are skipped silently and
            // an empty array writes nothing.
            if (experiment != null && experiment.length > 0) {
                for (int i = 0; i < experiment.length; i++) {
                    ClientBase.Experiment element = experiment[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (timePackage != null) {
                output.writeMessage(7, timePackage);
            }
            // Appends whatever the base class contributes after the known fields.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo() field by field. Each computeMessageSize call counts the tag, the
         * length prefix and the nested body, so the sum matches the bytes writeTo produces.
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
            if (experiment != null && experiment.length > 0) {
                for (int i = 0; i < experiment.length; i++) {
                    ClientBase.Experiment element = experiment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (timePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, timePackage);
            }
            return size;
        }

        /**
         * Merges into the current values instead of replacing them. A nested message that already
         * exists is read into in place, and repeated entries are appended after the existing ones.
         */
        @Override
        public CommonPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag packs the field number and wire type as (field << 3) | type; type 2 is
                // length-delimited, so field 1 becomes 10, field 2 becomes 18, and so on up to
                // field 7 at 58.
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 signals the end of the input, so the loop returns the merged
                    // message.
                    case 0:
                        return this;
                    default: {
                        // Skips the data of an unrecognized tag so unknown fields do not stop
                        // parsing; a false result ends the merge early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Reuses an existing instance, so a second occurrence of field 1 merges
                        // into the first instead of overwriting it.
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

                    // Field 6 entries are read in batches. For example, with 2 existing
                    // experiments and 3 consecutive field-6 entries, the new array holds 5, slots
                    // 0 and 1 are copied, and slots 2 to 4 are read.
                    case 50: {
                        // Counts how many field-6 entries follow in a row, starting with the
                        // current one, and leaves the input positioned to read the first of them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = experiment == null ? 0 : experiment.length;
                        ClientBase.Experiment[] newArray =
                                new ClientBase.Experiment[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(experiment, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag() that consumes
                        // the next field-6 tag. The last one skips it so the outer loop reads the
                        // tag that follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ClientBase.Experiment();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ClientBase.Experiment();
                        input.readMessage(newArray[i]);
                        // The array is replaced only after all entries in the run have been read.
                        experiment = newArray;
                        break;
                    }

                    case 58: {
                        if (timePackage == null) {
                            timePackage = new ClientBase.TimePackage();
                        }
                        input.readMessage(timePackage);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance; malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static CommonPackage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonPackage(), data);
        }

        /**
         * Reads from an existing coded stream until it returns tag 0 or parseUnknownField reports
         * false.
         */
        public static CommonPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonPackage().mergeFrom(input);
        }
    }

    // 客户端应用信息
    final class AppPackage extends MessageNano {
        /**
         * Same lazily published empty-array pattern as the envelope message, on the same shared
         * lock.
         */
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
         * product, platform and buildType hold the int codes declared in the annotations below; 0
         * is the cleared default and is never written.
         */
        public int product;
        public int platform;
        public String language;
        public String channel;
        public String versionName;
        public int versionCode;
        public String packageName;
        public String hotfixPatchVersion;
        public int buildType;
        /**
         * Optional nested message, written only when non-null.
         */
        public ClientBase.PerformanceMonitoringStatus performanceMonitoringStatus;

        public AppPackage() {
            clear();
        }

        /**
         * Strings are reset to "" rather than null because writeTo and computeSerializedSize call
         * equals on them directly.
         */
        public AppPackage clear() {
            product = 0;
            platform = 0;
            language = "";
            channel = "";
            versionName = "";
            versionCode = 0;
            packageName = "";
            hotfixPatchVersion = "";
            buildType = 0;
            performanceMonitoringStatus = null;;
            // Invalidates the cached size so changes made after clear() are measured again.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields equal to their default (0 or "") are omitted, so a freshly cleared message
            // writes only what the base class adds.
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
            if (!hotfixPatchVersion.equals("")) {
                output.writeString(8, hotfixPatchVersion);
            }
            if (buildType != 0) {
                output.writeInt32(9, buildType);
            }
            if (performanceMonitoringStatus != null) {
                output.writeMessage(10, performanceMonitoringStatus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Uses the same default checks as writeTo; for example, product 5 adds
            // computeInt32Size(1, 5), while product 0 adds nothing.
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
            if (!hotfixPatchVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, hotfixPatchVersion);
            }
            if (buildType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, buildType);
            }
            if (performanceMonitoringStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, performanceMonitoringStatus);
            }
            return size;
        }

        @Override
        public AppPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 8 is field 1 with varint wire type 0. A value outside the listed Product
                    // codes, such as 10 or 11, is consumed but dropped, and the previous product
                    // stays unchanged.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case Product.UNKNOWN1:
                            case Product.KUAISHOU:
                            case Product.KUAISHOU_GAME_EXTENSION:
                            case Product.KUAISHOU_LIVE_MATE:
                            case Product.KUAISHOU_VIDEO_EDITOR:
                            case Product.KWAI:
                            case Product.KUAISHOU_H5:
                            case Product.KWAI_LITE:
                            case Product.KWAI_GO:
                            case Product.KUAISHOU_LIVE_MATE_WP:
                            case Product.WECHAT_SMALL_APP:
                            case Product.NEBULA:
                            case Product.KWAI_GAME_LIVE_PLUGIN:
                            case Product.ACFUN_GAME_CENTER:
                            case Product.GAME_DIANDIANXIAO:
                            case Product.THANOS:
                            case Product.UVIDEO:
                                product = value;
                                break;
                        }
                        break;
                    }
                    // Tag 16 is field 2 as a varint. Only the listed Platform codes 0 to 10 are
                    // stored; anything else is discarded and the old value kept.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case Platform.UNKNOWN2:
                            case Platform.ANDROID_PHONE:
                            case Platform.ANDROID_PAD:
                            case Platform.IPHONE:
                            case Platform.IPAD:
                            case Platform.WINDOWS_PC:
                            case Platform.ANDROID_PHONE_H5:
                            case Platform.IPHONE_H5:
                            case Platform.OUTSIDE_ANDROID_H5:
                            case Platform.OUTSIDE_IOS_H5:
                            case Platform.PC_WEB:
                                platform = value;
                                break;
                        }
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. Strings overwrite the current value
                    // rather than merging with it.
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
                    // Tag 48 is field 6 as a varint. versionCode is stored without any range
                    // check.
                    case 48: {
                        versionCode = input.readInt32();
                        break;
                    }
                    case 58: {
                        packageName = input.readString();
                        break;
                    }
                    case 66: {
                        hotfixPatchVersion = input.readString();
                        break;
                    }
                    // Tag 72 is field 9. Only BuildType codes 0 to 3 are kept; other values are
                    // read and ignored.
                    case 72: {
                        int value = input.readInt32();
                        switch (value) {
                            case BuildType.UNKNOWN3:
                            case BuildType.DEBUG:
                            case BuildType.HUIDU:
                            case BuildType.RELEASE:
                                buildType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 82 is field 10, length-delimited (10 << 3 | 2). An existing status
                    // message is merged into in place.
                    case 82: {
                        if (performanceMonitoringStatus == null) {
                            performanceMonitoringStatus = new ClientBase.PerformanceMonitoringStatus();
                        }
                        input.readMessage(performanceMonitoringStatus);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new instance from a byte array through the library's merge helper.
         */
        public static AppPackage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppPackage(), data);
        }

        public static AppPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppPackage().mergeFrom(input);
        }
        /**
         * Source-only int constants used in place of a Java enum, so no type exists at runtime.
         * Codes 10 and 11 are not defined, and mergeFrom rejects them.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Product {
            int UNKNOWN1 = 0;
            int KUAISHOU = 1;
            int KUAISHOU_GAME_EXTENSION = 2;
            int KUAISHOU_LIVE_MATE = 3;
            int KUAISHOU_VIDEO_EDITOR = 4;
            int KWAI = 5;
            int KUAISHOU_H5 = 6;
            int KWAI_LITE = 7;
            int KWAI_GO = 8;
            int KUAISHOU_LIVE_MATE_WP = 9;
            int WECHAT_SMALL_APP = 12;
            int NEBULA = 13;
            int KWAI_GAME_LIVE_PLUGIN = 14;
            int ACFUN_GAME_CENTER = 15;
            int GAME_DIANDIANXIAO = 16;
            int THANOS = 17;
            int UVIDEO = 18;
        }

        /**
         * Platform codes form a continuous range from 0 to 10, and mergeFrom accepts each of them.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Platform {
            int UNKNOWN2 = 0;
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

        /**
         * Build type codes 0 to 3, the only values mergeFrom stores into buildType.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface BuildType {
            int UNKNOWN3 = 0;
            int DEBUG = 1;
            int HUIDU = 2;
            int RELEASE = 3;
        }

    }
}
