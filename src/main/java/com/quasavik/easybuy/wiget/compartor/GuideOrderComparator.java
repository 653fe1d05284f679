/*
 * Sorts guide beans in ascending order of their menu's group order, with equal orders comparing as
 * 0.
 */
package com.quasavik.easybuy.wiget.compartor;

import com.quasavik.easybuy.bean.TabHomeTopGuideBean;

import java.util.Comparator;

public final class GuideOrderComparator implements Comparator<TabHomeTopGuideBean> {
    @Override
    public int compare(TabHomeTopGuideBean o1, TabHomeTopGuideBean o2) {
        int first = o1.getMenu().getGroupOrder();
        int second = o2.getMenu().getGroupOrder();
        // Explicit comparisons are used instead of subtraction, so extreme values cannot overflow:
        // first = Integer.MIN_VALUE and second = 1 still give -1.
        int result;
        if (first > second) {
            result = 1;
        } else if (first < second) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
