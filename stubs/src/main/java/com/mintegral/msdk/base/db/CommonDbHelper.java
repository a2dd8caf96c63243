/* Stand-in for the missing CommonDbHelper of the Mintegral ad SDK: another name the project uses for DatabaseHelper. */
package com.mintegral.msdk.base.db;

public class CommonDbHelper extends DatabaseHelper {
}
