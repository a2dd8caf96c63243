/* Stand-in for the missing DbHelper of the Mintegral ad SDK: another name the project uses for DatabaseHelper. */
package com.mintegral.msdk.base.db;

public class DbHelper extends DatabaseHelper {
}
