// Stand-in for the LoadRefreshView library's com.loadrefreshview.mvc.IDataAdapter (not served by the
// registry): an adapter the refresh view feeds with data.
package com.loadrefreshview.mvc;

public interface IDataAdapter<DATA> {
    /** isRefresh: the data replaces what is shown; otherwise it is appended. */
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();
}
