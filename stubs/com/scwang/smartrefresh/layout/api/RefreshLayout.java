// Stand-in for SmartRefreshLayout (not served by any registry): the type the refresh and
// load-more listeners receive. The callers use it only as a parameter type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
