/* Stand-in for the missing class ReportDao of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

import com.mintegral.msdk.base.entity.ReportData;
import java.util.List;

public class ReportDao {
    private static ReportDao instance;
    public void insert(ReportData a0) {
    }
    public static ReportDao getInstance(DatabaseHelper a0) {
        if (instance == null) {
            instance = new ReportDao();
        }
        return instance;
    }
    public int count() {
        return 0;
    }
    public List queryByKey(String a0) {
        return new java.util.ArrayList<>();
    }
}
