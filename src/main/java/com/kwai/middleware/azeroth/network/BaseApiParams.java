package com.kwai.middleware.azeroth.network;

/**
 * The parameters added to every SDK API request; the base set adds none of its own.
 */
public class BaseApiParams {
}
