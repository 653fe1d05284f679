/*
 * Describes a member detail as an id plus a list of member kinds. Data holds the list. Each
 * FindVipList entry adds an image resource id and a selection flag to its id and name.
 */
package com.quasavik.easybuy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员详情：可领取的会员种类
 */
public class MemberDetailsBean {

    public static class Data {
        private String id;
        /**
         * Null when never set, so callers should treat it as possibly absent rather than empty.
         */
        private List<FindVipList> findVipList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<FindVipList> getFindVipList() {
            return findVipList;
        }

        public void setFindVipList(List<FindVipList> findVipList) {
            this.findVipList = findVipList;
        }

        /**
         * 一种会员。会放进 Intent 传给选择页，所以是 Serializable；drawable 和 select 是本地设置的
         */
        public static class FindVipList implements Serializable {
            private String id;
            private String vipName;
            /**
             * Defaults to 0 when unset. 0 is not a valid Android resource id, so one must be
             * assigned before this is used as an image.
             */
            private int drawable;
            /**
             * Starts false. Serialization copies this flag and drawable with the object, so the
             * receiver sees the state at send time, and later changes on either side do not reach
             * the other.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVipName() {
                return vipName;
            }

            public void setVipName(String vipName) {
                this.vipName = vipName;
            }

            public int getDrawable() {
                return drawable;
            }

            public void setDrawable(int drawable) {
                this.drawable = drawable;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
