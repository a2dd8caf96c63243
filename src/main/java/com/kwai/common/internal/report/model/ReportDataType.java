/*
 * Role lifecycle report events, each carrying the fixed code 1 to 5 that value() returns.
 */
package com.kwai.common.internal.report.model;

public enum ReportDataType {
    SELECT_GAME_SERVER(1),        //选择服务器
    CREATE_GAME_ROLE(2),        //角色创建
    ENTER_GAME(3),                //进入应用
    LEVEL_UPGRADE(4),            //角色升级
    EXIT_GAME(5);                //退出应用

    private int value;

    ReportDataType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
