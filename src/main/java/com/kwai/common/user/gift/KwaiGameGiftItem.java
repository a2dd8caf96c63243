/*
 * Immutable description of one gift prize: name, icon and worth, set once by the constructor and
 * only read afterwards.
 */
package com.kwai.common.user.gift;

/**
 * 礼包内容
 */
public class KwaiGameGiftItem
{

    /**
     * 奖品名称
     */
    private String name;

    /**
     * 奖品图标
     */
    private String icon;

    /**
     * 奖品价值
     */
    private double worth;


    /**
     * Stores the values without checks: a null name or icon and any worth, including a negative
     * one, are kept as given.
     */
    public KwaiGameGiftItem(String name, String icon, double worth)
    {
        this.name = name;
        this.icon = icon;
        this.worth = worth;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getName()
    {
        return name;
    }

    public double getWorth()
    {
        return worth;
    }

    @Override
    public String toString()
    {
        return "KwaiGameGiftItem{" +
            "name='" + name + '\'' +
            ", icon='" + icon + '\'' +
            ", worth=" + worth +
            '}';
    }
}
