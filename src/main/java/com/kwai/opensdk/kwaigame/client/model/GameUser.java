/*
 * Holds a game user's profile and account flags as public fields with no checks, and prints them
 * for logging.
 */
package com.kwai.opensdk.kwaigame.client.model;

public class GameUser {

    public String gameId;
    public int uid;
    public String name;
    public String city;
    public String avatar;
    public String bigAvatar;
    public String gender;
    public boolean anonymous;
    public boolean certificated;
    public boolean adult;
    public String ksOpenId;
    public int status;
    public int banStatus;
    public String sdkPayload;

    @Override
    public String toString() {
        // Null strings print as null; sdkPayload is the only string left unquoted, so an empty
        // payload shows as nothing after its equals sign.
        return "User{" +
                "gameId='" + gameId + '\'' +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", city='" + city + '\'' +
                ", avatar='" + avatar + '\'' +
                ", bigAvatar='" + bigAvatar + '\'' +
                ", gender='" + gender + '\'' +
                ", anonymous=" + anonymous +
                ", certificated=" + certificated +
                ", adult=" + adult +
                ", ksOpenId='" + ksOpenId + '\'' +
                ", status=" + status +
                ", banStatus=" + banStatus +
                ", sdkPayload=" + sdkPayload +
                '}';
    }
}
