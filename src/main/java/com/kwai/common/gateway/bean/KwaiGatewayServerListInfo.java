/*
 * Data class for one paged server-list response, with a nested page type and string forms of both
 * for logging.
 */
package com.kwai.common.gateway.bean;

import java.util.List;
import java.util.Map;

/**
 * 类功能描述 ：服务器列表，分页返回
 */

public class KwaiGatewayServerListInfo {

    /**
     * Response envelope: code 0 is success, data holds one page of server groups.
     */
    private int code;
    /**
     * Message sent with the code; kept as received.
     */
    private String msg;
    /**
     * null when the response carried no data, and toString then prints null.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Only for logging; data prints through DataBean's own toString.
        return "KwaiGatewayServerListInfo{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }

    /**
     * One page: the page count, the total count and the entries of this page, each kept as the
     * server sent it.
     */
    public static class DataBean {
        /**
         * There are no setters or constructors, so these fields only get values through
         * reflection, such as a JSON library, and otherwise stay 0 and null.
         */
        private int pages;
        private int count;
        /**
         * Entries stay as untyped maps, so callers must look up keys and cast values themselves.
         */
        private List<Map<String, Object>> datas;

        public int getPages() {
            return pages;
        }

        public int getCount() {
            return count;
        }

        public List<Map<String, Object>> getDatas() {
            return datas;
        }

        @Override
        public String toString() {
            return "{pages=" + pages + ", count=" + count + ", datas=" + datas + "}";
        }
    }
}
