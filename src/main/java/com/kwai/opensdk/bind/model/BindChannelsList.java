/*
 * Keeps the bound platform accounts, unique by channel string, and tells one optional listener
 * about changes. Lookups, adds and removes all compare getChannel values by linear scan. The
 * String overloads wrap the channel in a new PlatformAccountBean before delegating.
 */
package com.kwai.opensdk.bind.model;

import com.kwai.common.mock.user.bean.PlatformAccountBean;

import java.util.ArrayList;
import java.util.List;

public class BindChannelsList {
    private List<PlatformAccountBean> mHadBindChannelsList;
    private ListModifiedListener mListModifiedListener;

    public static final int OP_ADD = 1;
    public static final int OP_DEL = 2;

    public BindChannelsList() {
        mHadBindChannelsList = new ArrayList<>();
    }

    public void setListModifiedListener(ListModifiedListener listModifiedListener) {
        mListModifiedListener = listModifiedListener;
    }

    /**
     * A bean whose channel is already present is dropped without notification; otherwise it is
     * appended and the listener gets OP_ADD.
     */
    public void add(PlatformAccountBean channelBean) {
        if (contains(channelBean)) {
            return;
        }

        mHadBindChannelsList.add(channelBean);
        if (mListModifiedListener != null) {
            mListModifiedListener.modified(channelBean, OP_ADD);
        }
    }

    public void add(String platform) {
        PlatformAccountBean channelBean = new PlatformAccountBean();
        channelBean.setChannel(platform);
        add(channelBean);
    }

    public void remove(PlatformAccountBean channelBean) {
        for (PlatformAccountBean item : mHadBindChannelsList) {
            // Returning right after the removal keeps the for-each loop from advancing over the
            // modified ArrayList. The listener receives the caller's bean, not the stored one.
            if (item.getChannel().equals(channelBean.getChannel())) {
                mHadBindChannelsList.remove(item);
                if (mListModifiedListener != null) {
                    mListModifiedListener.modified(channelBean, OP_DEL);
                }
                return;
            }
        }
    }

    public void remove(String platform) {
        PlatformAccountBean channelBean = new PlatformAccountBean();
        channelBean.setChannel(platform);
        remove(channelBean);
    }

    public boolean contains(PlatformAccountBean channelBean) {
        return contains(channelBean.getChannel());
    }

    public boolean contains(String channel) {
        for (PlatformAccountBean item : mHadBindChannelsList) {
            if (item.getChannel().equals(channel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first stored bean with the matching channel, or null when none matches.
     */
    public PlatformAccountBean get(String channel) {
        for (PlatformAccountBean item : mHadBindChannelsList) {
            if (item.getChannel().equals(channel)) {
                return item;
            }
        }
        return null;
    }

    public int size() {
        return mHadBindChannelsList.size();
    }

    /**
     * Items are checked against the list as it grows, so duplicates inside the input are kept out
     * too. The listener is called once per call, with a new empty bean and OP_DEL, even if nothing
     * was added.
     */
    public void addAll(List<PlatformAccountBean> list) {
        for (PlatformAccountBean item : list) {
            if (!contains(item)) {
                mHadBindChannelsList.add(item);
            }
        }

        if (mListModifiedListener != null) {
            mListModifiedListener.modified(new PlatformAccountBean(), OP_DEL);
        }
    }

    public interface ListModifiedListener {
        void modified(PlatformAccountBean channelBean, int op);
    }
}
