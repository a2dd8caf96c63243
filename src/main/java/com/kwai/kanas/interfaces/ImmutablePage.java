/*
 * Holds one page record as final fields, built through a nested Builder whose fields use null to
 * mean unset. buildPage requires name, identity, actionType, status, pageType and commonParams,
 * allows eventId, params, details and createDuration to be null, and is the only caller of the
 * private constructor here. equals compares against any Page through its accessors. hashCode mixes
 * the same fields in the same order, multiplying by 1000003 and XORing in each field's hash.
 */
package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

final class ImmutablePage extends Page {

  private final String eventId;

  private final String name;

  private final String identity;

  private final String params;

  private final String details;

  /**
   * A boxed Integer, but required: buildPage rejects null, so equals and hashCode call methods on
   * it directly. status follows the same rule.
   */
  private final Integer actionType;

  private final Integer status;

  /**
   * A primitive here but an Integer in the Builder, so that an unset value can be detected before
   * build.
   */
  private final int pageType;

  private final Long createDuration;

  private final CommonParams commonParams;

  private ImmutablePage(
      @Nullable String eventId,
      String name,
      String identity,
      @Nullable String params,
      @Nullable String details,
      Integer actionType,
      Integer status,
      int pageType,
      @Nullable Long createDuration,
      CommonParams commonParams) {
    this.eventId = eventId;
    this.name = name;
    this.identity = identity;
    this.params = params;
    this.details = details;
    this.actionType = actionType;
    this.status = status;
    this.pageType = pageType;
    this.createDuration = createDuration;
    this.commonParams = commonParams;
  }

  @Nullable
  @Override
  public String eventId() {
    return eventId;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String identity() {
    return identity;
  }

  @Nullable
  @Override
  public String params() {
    return params;
  }

  @Nullable
  @Override
  public String details() {
    return details;
  }

  @Override
  public Integer actionType() {
    return actionType;
  }

  @Override
  public Integer status() {
    return status;
  }

  @Override
  public int pageType() {
    return pageType;
  }

  @Nullable
  @Override
  public Long createDuration() {
    return createDuration;
  }

  @Override
  public CommonParams commonParams() {
    return commonParams;
  }

  @Override
  public String toString() {
    // Nullable fields print as the text null.
    return "Page{"
        + "eventId=" + eventId
        + ", name=" + name
        + ", identity=" + identity
        + ", params=" + params
        + ", details=" + details
        + ", actionType=" + actionType
        + ", status=" + status
        + ", pageType=" + pageType
        + ", createDuration=" + createDuration
        + ", commonParams=" + commonParams
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A null o fails instanceof and falls through to false. The four nullable fields compare
    // null-safely, while the required ones call equals directly because buildPage keeps them
    // non-null.
    if (o instanceof Page) {
      Page that = (Page) o;
      return (this.eventId == null ? that.eventId() == null : this.eventId.equals(that.eventId()))
          && this.name.equals(that.name())
          && this.identity.equals(that.identity())
          && (this.params == null ? that.params() == null : this.params.equals(that.params()))
          && (this.details == null ? that.details() == null : this.details.equals(that.details()))
          && this.actionType.equals(that.actionType())
          && this.status.equals(that.status())
          && this.pageType == that.pageType()
          && (this.createDuration == null ? that.createDuration() == null : this.createDuration.equals(that.createDuration()))
          && this.commonParams.equals(that.commonParams());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With eventId null, for example, the first step gives 1 * 1000003 ^ 0 = 1000003; each later
    // field multiplies by 1000003 first and then XORs in its hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (eventId == null) ? 0 : eventId.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= identity.hashCode();
    h$ *= 1000003;
    h$ ^= (params == null) ? 0 : params.hashCode();
    h$ *= 1000003;
    h$ ^= (details == null) ? 0 : details.hashCode();
    h$ *= 1000003;
    h$ ^= actionType.hashCode();
    h$ *= 1000003;
    h$ ^= status.hashCode();
    h$ *= 1000003;
    h$ ^= pageType;
    h$ *= 1000003;
    h$ ^= (createDuration == null) ? 0 : createDuration.hashCode();
    h$ *= 1000003;
    h$ ^= commonParams.hashCode();
    return h$;
  }

  /**
   * Returns a Builder seeded with every value of this page, so a changed copy can be built while
   * this instance stays as it is.
   */
  @Override
  public Page.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Page.Builder {
    private String eventId;
    private String name;
    private String identity;
    private String params;
    private String details;
    private Integer actionType;
    private Integer status;
    private Integer pageType;
    private Long createDuration;
    private CommonParams commonParams;
    Builder() {
    }
    /**
     * Copies through the source's accessors with no checks and boxes pageType, so a copy of a
     * built page already satisfies buildPage.
     */
    private Builder(Page source) {
      this.eventId = source.eventId();
      this.name = source.name();
      this.identity = source.identity();
      this.params = source.params();
      this.details = source.details();
      this.actionType = source.actionType();
      this.status = source.status();
      this.pageType = source.pageType();
      this.createDuration = source.createDuration();
      this.commonParams = source.commonParams();
    }
    @Override
    public Page.Builder eventId(@Nullable String eventId) {
      this.eventId = eventId;
      return this;
    }
    @Override
    public Page.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    /**
     * Returns the name set so far, so an identity can be taken from it before build. It throws
     * IllegalStateException if name is still unset, and it does not itself set identity.
     */
    @Override
    String defaultIdentity() {
      if (name == null) {
        throw new IllegalStateException("Property \"name\" has not been set");
      }
      return name;
    }
    @Override
    public Page.Builder identity(String identity) {
      if (identity == null) {
        throw new NullPointerException("Null identity");
      }
      this.identity = identity;
      return this;
    }
    /**
     * Throws IllegalStateException rather than returning null when identity is unset.
     */
    @Override
    String getIdentity() {
      if (identity == null) {
        throw new IllegalStateException("Property \"identity\" has not been set");
      }
      return identity;
    }
    @Override
    public Page.Builder params(@Nullable String params) {
      this.params = params;
      return this;
    }
    @Override
    public Page.Builder details(@Nullable String details) {
      this.details = details;
      return this;
    }
    @Override
    public Page.Builder actionType(Integer actionType) {
      if (actionType == null) {
        throw new NullPointerException("Null actionType");
      }
      this.actionType = actionType;
      return this;
    }
    @Override
    public Page.Builder status(Integer status) {
      if (status == null) {
        throw new NullPointerException("Null status");
      }
      this.status = status;
      return this;
    }
    @Override
    public Page.Builder pageType(int pageType) {
      this.pageType = pageType;
      return this;
    }
    @Override
    public Page.Builder createDuration(@Nullable Long createDuration) {
      this.createDuration = createDuration;
      return this;
    }
    @Override
    public Page.Builder commonParams(CommonParams commonParams) {
      if (commonParams == null) {
        throw new NullPointerException("Null commonParams");
      }
      this.commonParams = commonParams;
      return this;
    }
    /**
     * For example, a builder with only name set throws "Missing required properties: identity
     * actionType status pageType commonParams".
     */
    @Override
    Page buildPage() {
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.identity == null) {
        missing += " identity";
      }
      if (this.actionType == null) {
        missing += " actionType";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.pageType == null) {
        missing += " pageType";
      }
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // pageType unboxes into the int parameter; the check above guarantees it is not null, so
      // this cannot throw.
      return new ImmutablePage(
          eventId,
          name,
          identity,
          params,
          details,
          actionType,
          status,
          pageType,
          createDuration,
          commonParams);
    }
  }

}
