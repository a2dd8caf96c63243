/*
 * Empty marker interface with no methods, for event types.
 */
package com.kwai.common.internal.event;

public interface KwaiBaseEvent {}
