package com.kwai.common.internal.gson;

import java.lang.reflect.Field;

/**
 * Defines the expected translation mechanism for naming JSON fields.
 */
public interface FieldNamingStrategy {
  /**
   * Returns the JSON name to use for the given reflected field.
   */
  public String translateName(Field f);
}
