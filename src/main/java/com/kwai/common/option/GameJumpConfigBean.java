/*
 * Holds a game jump configuration response: a result code, an error message and a list of items.
 * Each item holds one jump detail and a list of jump rules, both built from the same detail type.
 * Several getters return empty objects in place of null fields so callers can read or iterate
 * without null checks, but they differ in whether that substitute is kept.
 */
package com.kwai.common.option;

import java.util.ArrayList;
import java.util.List;

public class GameJumpConfigBean {
    private String error_msg;
    private List<GameJumpItemBean> game_jump_conf;
    private int result;

    /**
     * One configuration entry; jump_detail and jump_rules share the JumpDetailBean type.
     */
    public static class GameJumpItemBean {
        private String conf_key;
        private String conf_name;
        private int function_type;
        private JumpDetailBean jump_detail;
        private List<JumpDetailBean> jump_rules;

        public static class JumpDetailBean {
            private String image_link;
            /**
             * Read through isLast and set through setLast, which returns this bean so the call can
             * be chained after construction, e.g. new JumpDetailBean().setLast(true).
             */
            private boolean isLast;
            private String jump_link;
            private String jump_rule_name;
            private int jump_type;

            public String getImage_link() {
                return this.image_link;
            }

            public String getJump_link() {
                return this.jump_link;
            }

            public String getJump_rule_name() {
                return this.jump_rule_name;
            }

            public int getJump_type() {
                return this.jump_type;
            }

            public boolean isLast() {
                return this.isLast;
            }

            public void setImage_link(String str) {
                this.image_link = str;
            }

            public void setJump_link(String str) {
                this.jump_link = str;
            }

            public void setJump_rule_name(String str) {
                this.jump_rule_name = str;
            }

            public void setJump_type(int i) {
                this.jump_type = i;
            }

            public JumpDetailBean setLast(boolean z) {
                this.isLast = z;
                return this;
            }

            public String toString() {
                return "JumpDetailBean{jump_type=" + this.jump_type + ", jump_link='" + this.jump_link + '\'' + ", image_link='" + this.image_link + '\'' + ", jump_rule_name='" + this.jump_rule_name + '\'' + ", isLast='"+isLast+'\''+'}';
            }
        }

        public String getConf_key() {
            return this.conf_key;
        }

        public String getConf_name() {
            return this.conf_name;
        }

        public int getFunction_type() {
            return this.function_type;
        }

        public JumpDetailBean getJump_detail() {
            // A null detail yields a new empty bean that is not stored, so setters called on the
            // returned object are lost and each call returns a different instance.
            if (this.jump_detail == null) {
                return new JumpDetailBean();
            }
            return this.jump_detail;
        }

        public List<JumpDetailBean> getJump_rules() {
            // Unlike getJump_detail, the empty list is stored, so elements added to the returned
            // list stay in this item.
            if (this.jump_rules == null) {
                this.jump_rules = new ArrayList();
            }
            return this.jump_rules;
        }

        public void setConf_key(String str) {
            this.conf_key = str;
        }

        public void setConf_name(String str) {
            this.conf_name = str;
        }

        public void setFunction_type(int i) {
            this.function_type = i;
        }

        public void setJump_detail(JumpDetailBean jumpDetailBean) {
            this.jump_detail = jumpDetailBean;
        }

        public void setJump_rules(List<JumpDetailBean> list) {
            this.jump_rules = list;
        }

        public String toString() {
            // Goes through getJump_detail, so a missing detail prints as an empty bean with null
            // strings, zero type and false; jump_rules is not printed.
            return "GameJumpItemBean{conf_name='" + this.conf_name + '\'' + ", conf_key='" + this.conf_key + '\'' + ", function_type=" + this.function_type + ", jump_detail=" + getJump_detail().toString() + '}';
        }
    }

    public String getError_msg() {
        return this.error_msg;
    }

    public List<GameJumpItemBean> getGameJumpConfWrapper() {
        // Null gives a fresh empty list that is not kept, so adding to it does not change this
        // bean; getGame_jump_conf returns the raw field, which may be null.
        if (this.game_jump_conf == null) {
            return new ArrayList();
        }
        return this.game_jump_conf;
    }

    public List<GameJumpItemBean> getGame_jump_conf() {
        return this.game_jump_conf;
    }

    public int getResult() {
        return this.result;
    }

    public boolean isSuccess() {
        // Only a result of exactly 1 counts as success; any other value, including the default 0
        // of an unset field, is a failure.
        return this.result == 1;
    }

    public void setError_msg(String str) {
        this.error_msg = str;
    }

    public void setGame_jump_conf(List<GameJumpItemBean> list) {
        this.game_jump_conf = list;
    }

    public void setResult(int i) {
        this.result = i;
    }
}
