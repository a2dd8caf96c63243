package com.kwai.common.internal.gson;

import com.google.gson.FieldAttributes;

/**
 * A mechanism for omitting a field or a class from serialization and/or deserialization.
 */
public interface ExclusionStrategy {

  /**
   * @param f the field object that is under test
   * @return true if the field should be ignored; otherwise false
   */
  boolean shouldSkipField(FieldAttributes f);

  /**
   * @param clazz the class object that is under test
   * @return true if the class should be ignored; otherwise false
   */
  boolean shouldSkipClass(Class<?> clazz);
}
