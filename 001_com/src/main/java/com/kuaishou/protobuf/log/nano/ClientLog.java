/*
 * Defines protobuf-nano message classes for client log reports: two batch wrappers that each hold
 * a repeated list of report events, and two report event types that carry timestamps, identifying
 * strings and nested common, event and stat packages. Every class follows one lifecycle: the
 * constructor calls clear to set defaults, computeSerializedSize and writeTo walk the fields in
 * ascending field-number order and skip default values, and mergeFrom reads tags until the input
 * ends or a field cannot be skipped. The raw and non-raw variants share field numbers and wire
 * layout and differ only in the nested event and stat package types. Each class keeps a static,
 * lazily built empty array that is guarded by InternalNano.LAZY_INIT_LOCK and shared across
 * threads.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import java.io.IOException;

/**
 * The interface only groups the nested message classes, which are implicitly public and static, so
 * callers refer to them as ClientLog.ReportEvent and so on.
 */
public interface ClientLog {
    /**
     * Wraps RawReportEvent entries as repeated field 1, so one byte array can carry several raw
     * reports.
     */
    final class RawBatchReportEvent extends MessageNano {
        /**
         * Volatile so that the double-checked initialisation in emptyArray publishes the finished
         * zero-length array to other threads.
         */
        private static volatile RawBatchReportEvent[] _emptyArray;
        /**
         * Repeated field 1; clear sets it to the shared empty array, not to null, though the
         * serialisation and merge code also accept null and skip null elements.
         */
        public RawReportEvent[] event;

        /**
         * Returns one zero-length array per class; the second null check inside the lock stops two
         * racing threads from each creating their own instance.
         */
        public static RawBatchReportEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RawBatchReportEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Running clear here gives a new message the same state as a message that has been cleared
         * and reused.
         */
        public RawBatchReportEvent() {
            clear();
        }

        /**
         * Returns this so calls can be chained, for example new
         * RawBatchReportEvent().clear().mergeFrom(input).
         */
        public RawBatchReportEvent clear() {
            this.event = RawReportEvent.emptyArray();
            // A cachedSize of -1 marks the size as not yet computed, so the next size query
            // recomputes it instead of using a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null event as a length-delimited message under field 1 in array order;
         * super.writeTo runs last, after all known fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            RawReportEvent[] events = this.event;
            // An empty or null array writes nothing, so a batch with no events serialises to zero
            // bytes from this class.
            if (events != null && events.length > 0) {
                int i = 0;
                while (true) {
                    RawReportEvent[] currentEvents = this.event;
                    if (i >= currentEvents.length) {
                        break;
                    }
                    RawReportEvent element = currentEvents[i];
                    // Null slots are skipped and not written as empty messages, so a batch of
                    // three elements with one null round-trips as two events.
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        /**
         * Must add up exactly the bytes writeTo emits, element for element, because nested lengths
         * written as prefixes come from this count; any field added to writeTo needs a matching
         * term here.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            RawReportEvent[] events = this.event;
            if (events != null && events.length > 0) {
                int i = 0;
                while (true) {
                    RawReportEvent[] currentEvents = this.event;
                    if (i >= currentEvents.length) {
                        break;
                    }
                    RawReportEvent element = currentEvents[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }
            return size;
        }

        /**
         * Appends parsed events to whatever the array already holds, so merging two inputs into
         * one instance concatenates their event lists.
         */
        public RawBatchReportEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input, which ends a normal parse.
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 shifted left by three bits, combined with wire type 2
                // (length-delimited): (1 << 3) | 2 = 10.
                if (tag == 10) {
                    // The library counts how many tag-10 entries follow one another from the
                    // current position, including this one, and then rewinds, so a single new
                    // array can hold the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    RawReportEvent[] events = this.event;
                    int length = events == null ? 0 : events.length;
                    // Example: with 2 events already held and a run of 3 tag-10 entries, newArray
                    // has length 5; slots 0 and 1 are copied and slots 2 to 4 are parsed.
                    RawReportEvent[] newArray = new RawReportEvent[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.event, 0, newArray, 0, length);
                    }
                    int i = length;
                    // Every element except the last is followed by a readTag that consumes the
                    // next tag-10 of the run; the last element is read outside the loop so the tag
                    // after the run is left for the outer readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new RawReportEvent();
                        input.readMessage(newArray[i]);
                        // The returned tag is discarded because the count above already proved it
                        // is another tag 10.
                        input.readTag();
                        i++;
                    }
                    // Always runs at least once, since the count includes the tag just read, so
                    // the array never ends with an unfilled slot.
                    newArray[i] = new RawReportEvent();
                    input.readMessage(newArray[i]);
                    this.event = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * MessageNano.mergeFrom parses the whole array into a fresh instance and reports malformed
         * bytes as InvalidProtocolBufferNanoException.
         */
        public static RawBatchReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RawBatchReportEvent(), data);
        }

        /**
         * Reads from the current position until readTag yields 0 or a stop tag, so the caller
         * controls how much of a shared stream is used.
         */
        public static RawBatchReportEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RawBatchReportEvent().mergeFrom(input);
        }
    }

    /**
     * Same layout as RawBatchReportEvent, but field 1 holds ReportEvent entries, so bytes from one
     * class parse as the other wherever the nested messages are compatible.
     */
    final class BatchReportEvent extends MessageNano {
        private static volatile BatchReportEvent[] _emptyArray;
        public ReportEvent[] event;

        public static BatchReportEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchReportEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear so that event starts as the shared empty ReportEvent array.
         */
        public BatchReportEvent() {
            clear();
        }

        public BatchReportEvent clear() {
            this.event = ReportEvent.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Serialises non-null events in order under field 1, using the same skip rules as the raw
         * batch.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            ReportEvent[] events = this.event;
            if (events != null && events.length > 0) {
                int i = 0;
                while (true) {
                    ReportEvent[] currentEvents = this.event;
                    if (i >= currentEvents.length) {
                        break;
                    }
                    ReportEvent element = currentEvents[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        /**
         * Adds CodedOutputByteBufferNano.computeMessageSize(1, e) for each non-null event, which
         * covers the tag byte, the length varint and the nested message body.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            ReportEvent[] events = this.event;
            if (events != null && events.length > 0) {
                int i = 0;
                while (true) {
                    ReportEvent[] currentEvents = this.event;
                    if (i >= currentEvents.length) {
                        break;
                    }
                    ReportEvent element = currentEvents[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }
            return size;
        }

        /**
         * Uses the same run-based append as the raw batch: existing events are kept and each run
         * of consecutive field-1 entries grows the array once.
         */
        public BatchReportEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    ReportEvent[] events = this.event;
                    int length = events == null ? 0 : events.length;
                    ReportEvent[] newArray = new ReportEvent[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.event, 0, newArray, 0, length);
                    }
                    int i = length;
                    // Stops one short of the end so that the final element's trailing tag is not
                    // consumed here.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ReportEvent();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ReportEvent();
                    input.readMessage(newArray[i]);
                    this.event = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Builds a fresh BatchReportEvent from the whole byte array.
         */
        public static BatchReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchReportEvent(), data);
        }

        public static BatchReportEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchReportEvent().mergeFrom(input);
        }
    }

    /**
     * Holds one report with the raw event and stat package types; scalar and string fields use
     * proto3-style defaults and are omitted from the output when they hold those defaults.
     */
    final class RawReportEvent extends MessageNano {
        private static volatile RawReportEvent[] _emptyArray;
        /**
         * Field 2, uint64 varint; zero is not written, so after a round trip a zero value cannot
         * be told apart from an unset one.
         */
        public long clientIncrementId;
        /**
         * Field 1, written as an unsigned 64-bit varint; a negative long is encoded as a ten-byte
         * varint and reads back unchanged.
         */
        public long clientTimestamp;
        /**
         * Field 8; null means absent, and mergeFrom creates the instance only when the tag
         * appears.
         */
        public ClientCommon.CommonPackage commonPackage;
        /**
         * Field 11, the highest field number, and therefore the last known field written.
         */
        public String eventId;
        public ClientEvent.RawEventPackage eventPackage;
        /**
         * Field 7 string; clear sets it to the empty string, which is also the value that is left
         * out of the output.
         */
        public String exploreLocale;
        public String serverHostname;
        /**
         * Field 5 uint64; like the other longs it is omitted when zero.
         */
        public long serverTimestamp;
        /**
         * Field 3; the serialisation code calls equals on it, so it must be non-null, which clear
         * and the readString results satisfy.
         */
        public String sessionId;
        public ClientStat.RawStatPackage statPackage;
        public String timeZone;

        /**
         * Double-checked lazy creation of the shared zero-length array that the batch classes
         * assign to their event field in clear.
         */
        public static RawReportEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RawReportEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RawReportEvent() {
            clear();
        }

        /**
         * Resets the four string fields to the empty string and the three nested packages to null,
         * which are exactly the values writeTo treats as absent, so a cleared message serialises
         * to no bytes from these fields.
         */
        public RawReportEvent clear() {
            this.clientTimestamp = 0;
            this.clientIncrementId = 0;
            this.sessionId = "";
            this.timeZone = "";
            this.serverTimestamp = 0;
            this.serverHostname = "";
            this.exploreLocale = "";
            this.commonPackage = null;
            this.eventPackage = null;
            this.statPackage = null;
            this.eventId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits the fields in ascending number order from 1 to 11; each scalar or string is
         * written only when it differs from its default and each nested package only when it is
         * non-null.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long clientTimestamp = this.clientTimestamp;
            // The long is copied into a local so the test and the write use the same value.
            if (clientTimestamp != 0) {
                output.writeUInt64(1, clientTimestamp);
            }
            long clientIncrementId = this.clientIncrementId;
            if (clientIncrementId != 0) {
                output.writeUInt64(2, clientIncrementId);
            }
            // The string is compared with equals and not with isEmpty; either way an empty string
            // is skipped.
            if (!this.sessionId.equals("")) {
                output.writeString(3, this.sessionId);
            }
            if (!this.timeZone.equals("")) {
                output.writeString(4, this.timeZone);
            }
            long serverTimestamp = this.serverTimestamp;
            if (serverTimestamp != 0) {
                output.writeUInt64(5, serverTimestamp);
            }
            if (!this.serverHostname.equals("")) {
                output.writeString(6, this.serverHostname);
            }
            if (!this.exploreLocale.equals("")) {
                output.writeString(7, this.exploreLocale);
            }
            // Nested packages are written as length-delimited submessages; their body sizes come
            // from the same size computation used here.
            ClientCommon.CommonPackage commonPackage = this.commonPackage;
            if (commonPackage != null) {
                output.writeMessage(8, commonPackage);
            }
            ClientEvent.RawEventPackage rawEventPackage = this.eventPackage;
            if (rawEventPackage != null) {
                output.writeMessage(9, rawEventPackage);
            }
            ClientStat.RawStatPackage rawStatPackage = this.statPackage;
            if (rawStatPackage != null) {
                output.writeMessage(10, rawStatPackage);
            }
            if (!this.eventId.equals("")) {
                output.writeString(11, this.eventId);
            }
            // The superclass writeTo is called after all known fields, so whatever it writes
            // always follows field 11.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo condition for condition; a uint64 term counts one tag byte plus 1 to 10
         * varint bytes, for example 300 takes one tag byte and two value bytes, which is 3 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long clientTimestamp = this.clientTimestamp;
            if (clientTimestamp != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, clientTimestamp);
            }
            long clientIncrementId = this.clientIncrementId;
            if (clientIncrementId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, clientIncrementId);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionId);
            }
            if (!this.timeZone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.timeZone);
            }
            long serverTimestamp = this.serverTimestamp;
            if (serverTimestamp != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, serverTimestamp);
            }
            if (!this.serverHostname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.serverHostname);
            }
            if (!this.exploreLocale.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.exploreLocale);
            }
            ClientCommon.CommonPackage commonPackage = this.commonPackage;
            if (commonPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, commonPackage);
            }
            ClientEvent.RawEventPackage rawEventPackage = this.eventPackage;
            if (rawEventPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, rawEventPackage);
            }
            ClientStat.RawStatPackage rawStatPackage = this.statPackage;
            if (rawStatPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, rawStatPackage);
            }
            // The last field returns early with its size added, which gives the same total as
            // adding it and falling through.
            if (!this.eventId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(11, this.eventId);
            }
            return size;
        }

        /**
         * Decodes fields in any order; scalars and strings that repeat are overwritten so the last
         * one wins, while repeated nested packages are merged into the existing instance.
         */
        public RawReportEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8; cases 16 and
                    // 40 follow the same rule for fields 2 and 5.
                    case 8:
                        this.clientTimestamp = input.readUInt64();
                        break;
                    case 16:
                        this.clientIncrementId = input.readUInt64();
                        break;
                    // Tag 26 is field 3 with wire type 2: (3 << 3) | 2 = 26; the other string and
                    // message tags (34, 50, 58, 66, 74, 82, 90) use the same formula.
                    case 26:
                        this.sessionId = input.readString();
                        break;
                    case 34:
                        this.timeZone = input.readString();
                        break;
                    case 40:
                        this.serverTimestamp = input.readUInt64();
                        break;
                    case 50:
                        this.serverHostname = input.readString();
                        break;
                    case 58:
                        this.exploreLocale = input.readString();
                        break;
                    // Reuses an existing commonPackage, so parsing into a message that already
                    // holds a package merges the new fields into it instead of replacing it.
                    case 66:
                        if (this.commonPackage == null) {
                            this.commonPackage = new ClientCommon.CommonPackage();
                        }
                        input.readMessage(this.commonPackage);
                        break;
                    // Field 9 is parsed as ClientEvent.RawEventPackage; this is the one place
                    // where the raw and non-raw report classes disagree.
                    case 74:
                        if (this.eventPackage == null) {
                            this.eventPackage = new ClientEvent.RawEventPackage();
                        }
                        input.readMessage(this.eventPackage);
                        break;
                    // Field 10 is parsed as ClientStat.RawStatPackage and is created on first use,
                    // like the other nested packages.
                    case 82:
                        if (this.statPackage == null) {
                            this.statPackage = new ClientStat.RawStatPackage();
                        }
                        input.readMessage(this.statPackage);
                        break;
                    case 90:
                        this.eventId = input.readString();
                        break;
                    // A tag with an unknown field number is skipped through WireFormatNano, so
                    // newer senders' extra fields do not break parsing; a false result ends the
                    // parse and keeps the fields read so far.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a new, cleared RawReportEvent.
         */
        public static RawReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RawReportEvent(), data);
        }

        public static RawReportEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RawReportEvent().mergeFrom(input);
        }
    }

    /**
     * Carries the same eleven fields and field numbers as RawReportEvent; only fields 9 and 10 use
     * the structured event and stat package types instead of the raw ones.
     */
    final class ReportEvent extends MessageNano {
        private static volatile ReportEvent[] _emptyArray;
        public long clientIncrementId;
        public long clientTimestamp;
        public ClientCommon.CommonPackage commonPackage;
        public String eventId;
        /**
         * Field 9, typed as ClientEvent.EventPackage; null means absent and is not written.
         */
        public ClientEvent.EventPackage eventPackage;
        public String exploreLocale;
        public String serverHostname;
        public long serverTimestamp;
        public String sessionId;
        /**
         * Field 10, typed as ClientStat.StatPackage; mergeFrom creates it when tag 82 is first
         * seen.
         */
        public ClientStat.StatPackage statPackage;
        public String timeZone;

        /**
         * Supplies the shared zero-length array that BatchReportEvent.clear assigns to its event
         * field.
         */
        public static ReportEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportEvent() {
            clear();
        }

        /**
         * Restores every field to the default that writeTo skips, so a cleared message can be
         * reused for the next parse without older values leaking through.
         */
        public ReportEvent clear() {
            this.clientTimestamp = 0;
            this.clientIncrementId = 0;
            this.sessionId = "";
            this.timeZone = "";
            this.serverTimestamp = 0;
            this.serverHostname = "";
            this.exploreLocale = "";
            this.commonPackage = null;
            this.eventPackage = null;
            this.statPackage = null;
            this.eventId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in the same order and under the same conditions as the raw report,
         * with the structured packages at fields 9 and 10.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long clientTimestamp = this.clientTimestamp;
            if (clientTimestamp != 0) {
                output.writeUInt64(1, clientTimestamp);
            }
            long clientIncrementId = this.clientIncrementId;
            if (clientIncrementId != 0) {
                output.writeUInt64(2, clientIncrementId);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(3, this.sessionId);
            }
            if (!this.timeZone.equals("")) {
                output.writeString(4, this.timeZone);
            }
            long serverTimestamp = this.serverTimestamp;
            if (serverTimestamp != 0) {
                output.writeUInt64(5, serverTimestamp);
            }
            if (!this.serverHostname.equals("")) {
                output.writeString(6, this.serverHostname);
            }
            if (!this.exploreLocale.equals("")) {
                output.writeString(7, this.exploreLocale);
            }
            ClientCommon.CommonPackage commonPackage = this.commonPackage;
            if (commonPackage != null) {
                output.writeMessage(8, commonPackage);
            }
            ClientEvent.EventPackage eventPackage = this.eventPackage;
            if (eventPackage != null) {
                output.writeMessage(9, eventPackage);
            }
            ClientStat.StatPackage statPackage = this.statPackage;
            if (statPackage != null) {
                output.writeMessage(10, statPackage);
            }
            if (!this.eventId.equals("")) {
                output.writeString(11, this.eventId);
            }
            super.writeTo(output);
        }

        /**
         * Has to stay in step with writeTo; if a condition differs between the two, the length
         * prefixes written by an enclosing batch will not match the bytes that follow them.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long clientTimestamp = this.clientTimestamp;
            if (clientTimestamp != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, clientTimestamp);
            }
            long clientIncrementId = this.clientIncrementId;
            if (clientIncrementId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, clientIncrementId);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionId);
            }
            if (!this.timeZone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.timeZone);
            }
            long serverTimestamp = this.serverTimestamp;
            if (serverTimestamp != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, serverTimestamp);
            }
            if (!this.serverHostname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.serverHostname);
            }
            if (!this.exploreLocale.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.exploreLocale);
            }
            ClientCommon.CommonPackage commonPackage = this.commonPackage;
            if (commonPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, commonPackage);
            }
            ClientEvent.EventPackage eventPackage = this.eventPackage;
            if (eventPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, eventPackage);
            }
            ClientStat.StatPackage statPackage = this.statPackage;
            if (statPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, statPackage);
            }
            if (!this.eventId.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(11, this.eventId);
            }
            return size;
        }

        /**
         * Same tag dispatch as the raw report; tag 0 means end of input and ends the loop.
         */
        public ReportEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.clientTimestamp = input.readUInt64();
                        break;
                    case 16:
                        this.clientIncrementId = input.readUInt64();
                        break;
                    case 26:
                        this.sessionId = input.readString();
                        break;
                    case 34:
                        this.timeZone = input.readString();
                        break;
                    case 40:
                        this.serverTimestamp = input.readUInt64();
                        break;
                    case 50:
                        this.serverHostname = input.readString();
                        break;
                    case 58:
                        this.exploreLocale = input.readString();
                        break;
                    case 66:
                        if (this.commonPackage == null) {
                            this.commonPackage = new ClientCommon.CommonPackage();
                        }
                        input.readMessage(this.commonPackage);
                        break;
                    // When the event package is already set, the incoming bytes are merged into
                    // it, so two field-9 entries combine into one package.
                    case 74:
                        if (this.eventPackage == null) {
                            this.eventPackage = new ClientEvent.EventPackage();
                        }
                        input.readMessage(this.eventPackage);
                        break;
                    case 82:
                        if (this.statPackage == null) {
                            this.statPackage = new ClientStat.StatPackage();
                        }
                        input.readMessage(this.statPackage);
                        break;
                    case 90:
                        this.eventId = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Wraps the byte array and parses it into a fresh ReportEvent; malformed input is reported
         * as InvalidProtocolBufferNanoException.
         */
        public static ReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportEvent(), data);
        }

        /**
         * Creates a cleared instance first so no state is carried over between parses.
         */
        public static ReportEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportEvent().mergeFrom(input);
        }
    }
}
