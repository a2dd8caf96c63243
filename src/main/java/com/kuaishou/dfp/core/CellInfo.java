/*
 * Plain holder of five public string fields with no behavior.
 */
package com.kuaishou.dfp.core;

public class CellInfo {
    public String part1;
    public String part2;
    public String part3;
    public String part4;
    public String part5;
}
