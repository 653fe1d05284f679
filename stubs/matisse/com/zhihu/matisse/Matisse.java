// Stand-in for Matisse (com.zhihu.matisse), which is not served.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

/**
 * 读取选图结果：选中文件的路径列表放在结果 Intent 的 EXTRA_RESULT_SELECTION_PATH 里。
 */
public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
