/*
 * Mutable holder pairing a type, a list of types, and integer-keyed JSON objects.
 */
package com.kwai.common.ad;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdConfig {
    public Map<Integer, JSONObject> adDrifts;
    public int type;
    public List<Integer> types;
}
