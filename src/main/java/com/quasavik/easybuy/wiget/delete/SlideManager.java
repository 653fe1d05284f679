/*
 * Keeps a list of SlideLayouts that register and unregister through onChange; closeAll closes and
 * unregisters every one except the given layout.
 */
package com.quasavik.easybuy.wiget.delete;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：同一时间只能有一条item现实删除按钮，xml中可能有多条item,目标，监听其它item打开情况，关闭其它item
 */
public final class SlideManager {
    private List<SlideLayout> mSlides;

    public SlideManager() {
        mSlides = new ArrayList<>();
    }

    //由SlideLayout调用，添加和删除
    public void onChange(SlideLayout slideLayout, boolean add) {
        if (add) {
            mSlides.add(slideLayout);
        } else {
            // remove drops only the first matching entry, so a layout added twice stays listed
            // once.
            mSlides.remove(slideLayout);
        }
    }

    //如果当前要打开的SlideLayout之前有打开，会关掉之前的。然后再将现在的添加进去
    public boolean closeAll(SlideLayout except) {
        if (mSlides.size() <= 0) {
            //mSlides中已经没有需要删除的View了
            return false;
        }
        boolean hasCloseMenu = false;
        for (int index = 0; index < mSlides.size(); index++) {
            SlideLayout slideLayout = mSlides.get(index);
            if (slideLayout != null) {
                // The excepted layout and any null entries stay in the list untouched.
                if (slideLayout != except) {
                    slideLayout.close();
                    mSlides.remove(slideLayout);
                    // Stepping the index back after a removal keeps the next item from being
                    // skipped. With [A, B, C] and except B, A is removed and the index returns to
                    // 0, B is kept, and C is closed and removed.
                    index--;
                    hasCloseMenu = true;
                }
            }
        }
        return hasCloseMenu;
    }
}
