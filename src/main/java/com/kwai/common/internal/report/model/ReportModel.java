/*
 * Mutable bean holding one game role's report data: server, role identity, level and timestamps,
 * profession, gang, coins, ranks and friends. It also nests small value classes and enums that map
 * each constant to an int code. Every field is set and read through plain setters and getters with
 * no checks, so any value, null included, is accepted as given. Arrays and objects are stored and
 * returned as the same references.
 */
package com.kwai.common.internal.report.model;

public class ReportModel {

    /**
     * These six strings start as "" so their getters return empty text, not null, until set. vip,
     * gangName and the other strings start as null, and the numeric fields start at 0.
     */
    private String serverId = "";// 区服id
    private String serverName = "";//区服名字
    private String roleId = "";//角色id
    private String roleName = "";//角色名字
    private String nickName = "";//角色快手昵称
    private String headUrl = "";//角色快手头像
    /**
     * Stays null until setRoleSex is called. When set, getType on the value gives 0, 1 or 2.
     */
    private ROLE.SEX roleSex;//角色性别
    private String roleLevel = "";//角色等级
    private String vip;//注册角色渠道:facebook,vk,ok。。。
    private long gangId;//用户加入阵营时的最新阵营id
    private String gangName;//用户加入阵营时的最新阵营名称
    private long roleCreateTime; //游戏创建时间
    private long roleLevelUpTime; //等级提升时间
    /**
     * Holds a ROLE.STATE. Its getType gives the code, for example LEVEL gives 2 and EXIT gives 3.
     */
    private ROLE.STATE reportType; //日志传递类型，0,上报用户信息；1,创建；2,升级；
    //  比游戏多出来的
    private long roleScore;
    private String roleProf;
    private long roleProfId;
    private String roleProfTitle;
    private long roleProfTitleId;
    private long gangTitleId;
    private String gangTitle;
    private long rolePower;
    private String chapter;
    /**
     * The setters keep the caller's array itself and the getters return it, so changing its
     * elements later also changes what this model reports.
     */
    private Coin[] coins;
    private Rank[] ranks;
    private Friend[] friends;
    private ReportDataType type;

    public String getChapter() {
        return chapter;
    }

    public Coin[] getCoins() {
        return coins;
    }

    public Friend[] getFriends() {
        return friends;
    }

    public long getGangId() {
        return gangId;
    }

    public String getGangName() {
        return gangName;
    }

    public String getGangTitle() {
        return gangTitle;
    }

    public long getGangTitleId() {
        return gangTitleId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public Rank[] getRanks() {
        return ranks;
    }

    public ROLE.STATE getReportType() {
        return reportType;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public long getRolePower() {
        return rolePower;
    }

    public String getRoleProf() {
        return roleProf;
    }

    public long getRoleProfId() {
        return roleProfId;
    }

    public String getRoleProfTitle() {
        return roleProfTitle;
    }

    public long getRoleProfTitleId() {
        return roleProfTitleId;
    }

    public long getRoleScore() {
        return roleScore;
    }

    public ROLE.SEX getRoleSex() {
        return roleSex;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setCoins(Coin[] coins) {
        this.coins = coins;
    }

    public void setFriends(Friend[] friends) {
        this.friends = friends;
    }

    public void setGangId(long gangId) {
        this.gangId = gangId;
    }

    public void setGangName(String gangName) {
        this.gangName = gangName;
    }

    public void setGangTitle(String gangTitle) {
        this.gangTitle = gangTitle;
    }

    public void setGangTitleId(long gangTitleId) {
        this.gangTitleId = gangTitleId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRanks(Rank[] ranks) {
        this.ranks = ranks;
    }

    public void setReportType(ROLE.STATE reportType) {
        this.reportType = reportType;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePower(long rolePower) {
        this.rolePower = rolePower;
    }

    public void setRoleProf(String roleProf) {
        this.roleProf = roleProf;
    }

    public void setRoleProfId(long roleProfId) {
        this.roleProfId = roleProfId;
    }

    public void setRoleProfTitle(String roleProfTitle) {
        this.roleProfTitle = roleProfTitle;
    }

    public void setRoleProfTitleId(long roleProfTitleId) {
        this.roleProfTitleId = roleProfTitleId;
    }

    /**
     * Takes an int and widens it into the long field, so getRoleScore returns exactly the value
     * passed. Scores outside the int range cannot be set through here.
     */
    public void setRoleScore(int roleScore) {
        this.roleScore = roleScore;
    }

    public void setRoleSex(ROLE.SEX roleSex) {
        this.roleSex = roleSex;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Plain holder with public mutable fields. The constructor takes id, amount and name in that
     * order.
     */
    public static class Coin {
        public int coinId;
        public int coinNum;
        public String coinName;
        public Coin(int coinId, int coinNum, String coinName) {
            this.coinId = coinId;
            this.coinNum = coinNum;
            this.coinName = coinName;
        }
    }

    /**
     * Has no constructor of its own, so a new Rank starts with 0 in every long field and null in
     * rankName until the fields are assigned.
     */
    public static class Rank {
        public long rankId;
        public String rankName;
        public long rankCoinId;
        public long rankCoinName;
        public long ranking;
    }

    /**
     * Links a role id to a relation and an intimacy value. Arguments go in the order relation,
     * intimacy, role id.
     */
    public static class Friend {
        public ROLE.RELATION nexusId;
        public long intimacy;
        public long roleId;

        public Friend(ROLE.RELATION nexusId, long intimacy, long roleId) {
            this.nexusId = nexusId;
            this.intimacy = intimacy;
            this.roleId = roleId;
        }
    }

    /**
     * Groups the enums used by the model. Each enum stores its code through its constructor, and
     * in all three the codes run from 0 in declaration order.
     */
    public static class ROLE {
        public enum SEX {
            UNKNOWN(0), //未知
            MAN(1),     //男性
            WOMEN(2);   //女性

            private final int type;

            private SEX(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * getShip returns the code, for example SPOUSE gives 0 and ENEMY gives 4.
         */
        public enum RELATION {
            SPOUSE(0), //配偶
            SWORN(1),    //结拜
            LOVERS(2),   //爱人
            MENTORSHIP(3), //师徒
            ENEMY(4),      //仇敌
            OTHER(5);      //其他

            private final int ship;

            RELATION(int ship) {
                this.ship = ship;
            }

            public int getShip() {
                return ship;
            }
        }

        /**
         * getType returns the code: LOGIN 0, CREATE 1, LEVEL 2, EXIT 3.
         */
        public enum STATE {
            LOGIN(0), // 登录
            CREATE(1), // 创建
            LEVEL(2), // 升级
            EXIT(3); // 退出

            private int type;

            STATE(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }
    }
}
