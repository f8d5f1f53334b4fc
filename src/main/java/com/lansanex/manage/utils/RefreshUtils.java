package com.lansanex.manage.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RefreshUtils {

    /**
     * Puts the classic header and, when one is given (callers without paging pass null), the
     * classic footer on the refresh layout.
     */
    public static void initRefresh(SmartRefreshLayout refreshLayout, ClassicsHeader header, ClassicsFooter footer) {
        refreshLayout.setRefreshHeader(header);
        if (footer != null) {
            refreshLayout.setRefreshFooter(footer);
        }
    }
}
