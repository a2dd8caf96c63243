/*
 * Nano protobuf messages that a search client uses to log what it showed and what the user did,
 * plus int constant sets for their enum-like fields. SearchClientLog is the outer envelope and
 * holds exactly one of SearchRealShowLog, SearchActionLog or SearchKeywordRealShowLog; those in
 * turn carry SearchItem or SearchKeywordItem entries. Each message writes itself with writeTo,
 * sizes itself with computeSerializedSize, and reads itself with mergeFrom, which loops over wire
 * tags until the input ends. Fields still at their default value are left off the wire, and
 * enum-like ints outside the listed constants are dropped while parsing.
 */
package com.kuaishou.protobuf.search.nano;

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
 * Holds the messages and constant sets as nested members, so callers name them as
 * SearchClientLogProto.SearchItem and so on.
 */
public interface SearchClientLogProto {

  /**
   * Int constants for SearchActionLog.actionType; SOURCE retention means the annotation itself is
   * gone after compilation and only the int values remain.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SearchActionType {

    /**
     * Zero is the default, so an action log with this type writes no field 2 at all.
     */
    int UNKNOWN_SEARCH_ACTION = 0;

    int CLICK = 1;

    int FOLLOW = 2;

    int LIKE = 3;

    int CLICK_USER_MORE = 4;

    int CLICK_USER_TAB = 5;

    int CLICK_TAG_MORE = 6;

    int CLICK_TAG_TAB = 7;

    int CLICK_COMBO_TAB = 8;

    int CLICK_FEED_TAB = 9;
  }

  /**
   * Int constants for SearchKeywordRealShowLog.fromPage; its mergeFrom keeps only 0 through 5.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SearchFromPage {

    int UNKNOWN_PAGE = 0;

    // 用户直接输入
    int USER_INPUT = 1;

    // 结果页面输入 推荐
    int SUGGESTION = 2;

    // 结果页面输入 纠错词
    int CORRECTION = 3;

    // 结果页面输入 搜索历史
    int HISTORY = 4;

    // 结果页面输入 热点词
    int TRENDING = 5;
  }

  /**
   * 搜索结果item类型
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SearchItemType {

    /**
     * Used for SearchItem.type; its mergeFrom keeps 0 through 7 and ignores any other value read
     * from the wire.
     */
    int UNKNOWN_SEARCH_ITEM = 0;

    // 用户
    int USER = 1;
    // 文字标签
    int TEXT_TAG = 2;
    // mmu tag
    int MMU_TAG = 3;
    // 音乐
    int MUSIC = 4;
    // 视频
    int PHOTO = 5;
    // 直播
    int LIVE_STREAM = 6;
    // 音乐 artist
    int MUSIC_ARTIST = 7;
  }

  /**
   * Plain int constants like the sets above; SOURCE retention keeps them out of runtime
   * reflection.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SearchSugItemType {

    // 未知
    int UNKNOWN_SUG_ITEM = 0;
    // query
    int QUERY = 1;
    // 关注区的(当F5用户时)大V的sug
    int BIGV = 2;
    // 用户关注的人符合序列词的sug
    int USER_FOLLOW = 3;
    // 本地匹配的通信录sug
    int CONTACT = 4;

    int QQ_FRIEND = 5;

  }

  /**
   * Message with field 1 sessionId (string), field 2 actionType (int32 from SearchActionType) and
   * field 3 item (nested SearchItem).
   */
  final class SearchActionLog extends MessageNano {

    /**
     * Shared zero-length array built on first use by emptyArray; volatile so other threads see the
     * finished reference.
     */
    private static volatile SearchActionLog[] _emptyArray;
    // 用户前端session id,用于串联不同阶段一系列上报
    public String sessionId;

    // 用户操作类型
    public int actionType;

    // 用户操作针对的实体id，比如点击了query xxxx，field里面即为"xxxx"
    public SearchItem item;

    /**
     * Double-checked locking: the unsynchronized null test keeps the common path lock-free, and
     * the second test inside the lock stops two threads from each creating an array.
     */
    public static SearchActionLog[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchActionLog[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Calling clear here means sessionId starts as "" rather than null, which writeTo and
     * computeSerializedSize rely on when they call sessionId.equals.
     */
    public SearchActionLog() {
      clear();
    }

    public SearchActionLog clear() {
      sessionId = "";
      actionType = 0;
      item = null;
      // -1 marks the cached serialized size as stale, so the base class computes it afresh the
      // next time it is asked.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A null sessionId would throw here, so callers must assign "" rather than null to clear it.
      if (!this.sessionId.equals("")) {
        output.writeString(1, this.sessionId);
      }
      if (this.actionType != 0) {
        output.writeInt32(2, this.actionType);
      }
      if (this.item != null) {
        output.writeMessage(3, this.item);
      }
      // Runs after this class's own fields, so whatever the base class writes follows them.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must add up exactly what writeTo emits, because an enclosing writeMessage writes this size
      // as the length prefix; for sessionId "ab" and actionType 1 that is 4 bytes (tag, length,
      // two chars) plus 2 bytes (tag, value) = 6.
      int size = super.computeSerializedSize();
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
      }
      if (this.actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.actionType);
      }
      if (this.item != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.item);
      }
      return size;
    }

    @Override
    public SearchActionLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is fieldNumber shifted left 3 bits plus the wire type, so 10 is field 1
        // length-delimited, 16 is field 2 varint and 26 is field 3 length-delimited; 0 means the
        // input is used up.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped; parseUnknownField returns false on an end-group tag,
            // which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.sessionId = input.readString();
            break;
          }
          case 16: {
            int value = input.readInt32();
            // Only values 0 through 9 are stored; any other value is read and dropped, so
            // actionType keeps whatever it held before.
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
                this.actionType = value;
                break;
              default:
                break;
            }
            break;
          }
          case 26: {
            // Reusing an existing item means a second field 3 in the input merges into the first
            // instead of replacing it.
            if (this.item == null) {
              this.item = new SearchItem();
            }
            input.readMessage(this.item);
            break;
          }
        }
      }
    }

    public static SearchActionLog parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
      return MessageNano.mergeFrom(new SearchActionLog(), data);
    }

    public static SearchActionLog parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SearchActionLog().mergeFrom(input);
    }
  }

  /**
   * Message with field 1 sessionId and repeated field 2 item holding the SearchItem entries shown
   * to the user.
   */
  final class SearchRealShowLog extends MessageNano {

    private static volatile SearchRealShowLog[] _emptyArray;
    // 用户前端session id,用于串联不同阶段一系列上报
    public String sessionId;

    // 返回给用户的结果
    public SearchItem[] item;

    public static SearchRealShowLog[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchRealShowLog[0];
          }
        }
      }
      return _emptyArray;
    }

    public SearchRealShowLog() {
      clear();
    }

    public SearchRealShowLog clear() {
      sessionId = "";
      // Starts as the shared empty array rather than null, so the parse path appends to a
      // zero-length array.
      item = SearchItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sessionId.equals("")) {
        output.writeString(1, this.sessionId);
      }
      if (this.item != null && this.item.length > 0) {
        for (int i = 0; i < this.item.length; i++) {
          SearchItem element = this.item[i];
          // Null slots are skipped, so the number of entries written can be smaller than
          // item.length; computeSerializedSize skips the same slots to keep the length prefix
          // right.
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
      }
      if (this.item != null && this.item.length > 0) {
        for (int i = 0; i < this.item.length; i++) {
          SearchItem element = this.item[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public SearchRealShowLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.sessionId = input.readString();
            break;
          }
          case 18: {
            // Counts how many field-2 entries follow one another in the input, starting at the
            // current tag, so the array can be grown once per run instead of once per entry.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            // Existing entries are kept and the new ones appended; with 2 entries already held and
            // a run of 3, newArray has length 5 and slots 2, 3 and 4 are parsed.
            int i = this.item == null ? 0 : this.item.length;
            SearchItem[] newArray = new SearchItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.item, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SearchItem();
              input.readMessage(newArray[i]);
              // Consumes the tag in front of the next entry of the run, which is known to be 18,
              // so the next readMessage starts at that entry's length.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SearchItem();
            // The final entry is read without consuming a tag, leaving the next tag for the outer
            // loop's readTag to pick up.
            input.readMessage(newArray[i]);
            this.item = newArray;
            break;
          }
        }
      }
    }

    public static SearchRealShowLog parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SearchRealShowLog(), data);
    }

    public static SearchRealShowLog parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SearchRealShowLog().mergeFrom(input);
    }
  }

  /**
   * Envelope with a one-of choice: exactly one of field 1 (real show log), field 2 (action log) or
   * field 3 (keyword real show log), or none.
   */
  final class SearchClientLog extends MessageNano {

    /**
     * Holds the chosen sub-message; its runtime type matches logCase_, and the casts in writeTo
     * and the getters rely on that.
     */
    private Object log_;
    /**
     * 0 means no sub-message is set; 1, 2 and 3 equal the field number of the chosen member.
     */
    private int logCase_ = 0;
    // 用户看到的结果
    public static final int REAL_SHOW_LOG_FIELD_NUMBER = 1;
    // 用户操作行为
    public static final int ACTION_LOG_FIELD_NUMBER = 2;
    public static final int KEYWORD_REAL_SHOW_LOG_FIELD_NUMBER = 3;

    private static volatile SearchClientLog[] _emptyArray;

    public static SearchClientLog[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchClientLog[0];
          }
        }
      }
      return _emptyArray;
    }

    public SearchClientLog() {
      clear();
    }

    /**
     * Returns 0 to 3 as described on logCase_; callers can switch on it instead of testing each
     * has method.
     */
    public int getLogCase() {
      return this.logCase_;
    }

    /**
     * Resets both the case and the object, so a later setter or parse starts from nothing.
     */
    public SearchClientLog clearLog() {
      this.logCase_ = 0;
      this.log_ = null;
      return this;
    }

    public boolean hasRealShowLog() {
      return this.logCase_ == 1;
    }

    /**
     * Returns null whenever a different member, or none, is set, even if one was set earlier and
     * then replaced.
     */
    public SearchRealShowLog getRealShowLog() {
      if (this.logCase_ == 1) {
        return (SearchRealShowLog) this.log_;
      }
      return null;
    }

    /**
     * Rejects null and replaces whichever member was set before, since only one can be held.
     */
    public SearchClientLog setRealShowLog(SearchRealShowLog value) {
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

    public SearchActionLog getActionLog() {
      if (this.logCase_ == 2) {
        return (SearchActionLog) this.log_;
      }
      return null;
    }

    public SearchClientLog setActionLog(SearchActionLog value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.logCase_ = 2;
      this.log_ = value;
      return this;
    }

    public boolean hasKeywordRealShowLog() {
      return this.logCase_ == 3;
    }

    public SearchKeywordRealShowLog getKeywordRealShowLog() {
      if (this.logCase_ == 3) {
        return (SearchKeywordRealShowLog) this.log_;
      }
      return null;
    }

    /**
     * Same pattern as the other two setters, with case 3 for the keyword real show log.
     */
    public SearchClientLog setKeywordRealShowLog(SearchKeywordRealShowLog value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.logCase_ = 3;
      this.log_ = value;
      return this;
    }

    public SearchClientLog clear() {
      clearLog();
      // Invalidates the cached size, since the chosen member may have changed.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // At most one of these three branches runs, because logCase_ holds a single value.
      if (this.logCase_ == 1) {
        output.writeMessage(1, (MessageNano) this.log_);
      }
      if (this.logCase_ == 2) {
        output.writeMessage(2, (MessageNano) this.log_);
      }
      if (this.logCase_ == 3) {
        output.writeMessage(3, (MessageNano) this.log_);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo: only the chosen member contributes, and its size includes tag and length
      // prefix.
      int size = super.computeSerializedSize();
      if (this.logCase_ == 1) {
        size += CodedOutputByteBufferNano.computeMessageSize(1,
            (MessageNano) this.log_);
      }
      if (this.logCase_ == 2) {
        size += CodedOutputByteBufferNano.computeMessageSize(2,
            (MessageNano) this.log_);
      }
      if (this.logCase_ == 3) {
        size += CodedOutputByteBufferNano.computeMessageSize(3,
            (MessageNano) this.log_);
      }
      return size;
    }

    @Override
    public SearchClientLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // When field 1 is already the chosen member, the parsed bytes merge into the existing
            // object; if another member was chosen, that object is dropped for a new one.
            if (this.logCase_ != 1) {
              this.log_ = new SearchRealShowLog();
            }
            input.readMessage((MessageNano) this.log_);
            this.logCase_ = 1;
            break;
          }
          case 18: {
            // Same merge-or-replace rule for field 2 and SearchActionLog.
            if (this.logCase_ != 2) {
              this.log_ = new SearchActionLog();
            }
            input.readMessage((MessageNano) this.log_);
            this.logCase_ = 2;
            break;
          }
          case 26: {
            // Same merge-or-replace rule for field 3 and SearchKeywordRealShowLog.
            if (this.logCase_ != 3) {
              this.log_ = new SearchKeywordRealShowLog();
            }
            input.readMessage((MessageNano) this.log_);
            this.logCase_ = 3;
            break;
          }
        }
      }
    }

    public static SearchClientLog parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SearchClientLog(), data);
    }

    public static SearchClientLog parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SearchClientLog().mergeFrom(input);
    }
  }

  /**
   * Message with a single string field 1, keyword; an empty keyword writes nothing.
   */
  final class SearchKeywordItem extends MessageNano {

    private static volatile SearchKeywordItem[] _emptyArray;
    // 前端输入的query
    public String keyword;

    public static SearchKeywordItem[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchKeywordItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public SearchKeywordItem() {
      clear();
    }

    public SearchKeywordItem clear() {
      // Starting at "" keeps the equals checks in writeTo and computeSerializedSize from meeting a
      // null.
      keyword = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.keyword.equals("")) {
        output.writeString(1, this.keyword);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.keyword.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
      }
      return size;
    }

    @Override
    public SearchKeywordItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 is field 1 length-delimited; a repeated field 1 overwrites the earlier value
          // rather than appending.
          case 10: {
            this.keyword = input.readString();
            break;
          }
        }
      }
    }

    public static SearchKeywordItem parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SearchKeywordItem(), data);
    }

    public static SearchKeywordItem parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SearchKeywordItem().mergeFrom(input);
    }
  }

  /**
   * Message with field 1 sessionId, field 2 fromPage (int32 from SearchFromPage) and repeated
   * field 3 keywordItem.
   */
  final class SearchKeywordRealShowLog extends MessageNano {

    private static volatile SearchKeywordRealShowLog[] _emptyArray;
    // 用户前端session id,用于串联不同阶段一系列上报
    public String sessionId;

    // 用户触发查询的方式
    public int fromPage;

    // 用户搜索词
    public SearchKeywordItem[] keywordItem;

    public static SearchKeywordRealShowLog[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchKeywordRealShowLog[0];
          }
        }
      }
      return _emptyArray;
    }

    public SearchKeywordRealShowLog() {
      clear();
    }

    public SearchKeywordRealShowLog clear() {
      sessionId = "";
      fromPage = 0;
      // Shared empty array, so the parse path below grows from length 0 rather than from null.
      keywordItem = SearchKeywordItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sessionId.equals("")) {
        output.writeString(1, this.sessionId);
      }
      if (this.fromPage != 0) {
        output.writeInt32(2, this.fromPage);
      }
      if (this.keywordItem != null && this.keywordItem.length > 0) {
        for (int i = 0; i < this.keywordItem.length; i++) {
          SearchKeywordItem element = this.keywordItem[i];
          // Null entries are left out, and computeSerializedSize leaves out the same ones.
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
      }
      if (this.fromPage != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.fromPage);
      }
      if (this.keywordItem != null && this.keywordItem.length > 0) {
        for (int i = 0; i < this.keywordItem.length; i++) {
          SearchKeywordItem element = this.keywordItem[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public SearchKeywordRealShowLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.sessionId = input.readString();
            break;
          }
          case 16: {
            int value = input.readInt32();
            // Values 0 through 5 are stored; anything else is dropped and fromPage keeps its
            // previous value.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.fromPage = value;
                break;
              default:
                break;
            }
            break;
          }
          case 26: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            // Appends to any entries already held, so parsing the same field twice concatenates
            // the runs.
            int i = this.keywordItem == null ? 0 : this.keywordItem.length;
            SearchKeywordItem[] newArray = new SearchKeywordItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.keywordItem, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SearchKeywordItem();
              input.readMessage(newArray[i]);
              // Consumes the tag 26 in front of the next entry of the run; the final entry below
              // is read without this so the outer loop sees the next tag.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SearchKeywordItem();
            input.readMessage(newArray[i]);
            this.keywordItem = newArray;
            break;
          }
        }
      }
    }

    public static SearchKeywordRealShowLog parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SearchKeywordRealShowLog(), data);
    }

    public static SearchKeywordRealShowLog parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SearchKeywordRealShowLog().mergeFrom(input);
    }
  }

  /**
   * Message with field 1 type (int32 from SearchItemType) and field 2 stringId; unlike the other
   * messages, its int field comes first.
   */
  final class SearchItem extends MessageNano {

    private static volatile SearchItem[] _emptyArray;
    // 类型
    public int type;

    // 服务端之间"T-" "U-" "V-" "L-" "M-" "W-" "A-" ""
    public String stringId;

    public static SearchItem[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public SearchItem() {
      clear();
    }

    public SearchItem clear() {
      type = 0;
      // "" rather than null, because writeTo and computeSerializedSize call equals on it.
      stringId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Type 0 is left off the wire and reads back as the default 0.
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (!this.stringId.equals("")) {
        output.writeString(2, this.stringId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (!this.stringId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.stringId);
      }
      return size;
    }

    @Override
    public SearchItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Tag 8 is field 1 varint and tag 18 is field 2 length-delimited.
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
            int value = input.readInt32();
            // Only 0 through 7 are stored; other values are read and dropped, so type keeps its
            // earlier value.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
                this.type = value;
                break;
              default:
                break;
            }
            break;
          }
          case 18: {
            this.stringId = input.readString();
            break;
          }
        }
      }
    }

    public static SearchItem parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Builds a fresh item and fills it from the bytes, throwing
      // InvalidProtocolBufferNanoException on malformed input.
      return MessageNano.mergeFrom(new SearchItem(), data);
    }

    public static SearchItem parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SearchItem().mergeFrom(input);
    }
  }
}
