/*
 * Produces a fresh ArrayList holding only the StartupResponse.TabInfo elements of a detail
 * response's tab info. Other entries are dropped, including nulls, since instanceof is false for
 * them.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.multitabs;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import unnamed.ValueHolder;
import unnamed.oe1;
import unnamed.qd1;

public final class TabInfoSupplier extends oe1<ArrayList<StartupResponse.TabInfo>>
        implements ValueHolder<ArrayList<StartupResponse.TabInfo>> {
    public final BaseDetailResponse response;

    public TabInfoSupplier(BaseDetailResponse baseDetailResponse) {
        super(0);
        this.response = baseDetailResponse;
    }

    @Override
    public final ArrayList<StartupResponse.TabInfo> getResult() {
        Collection arrayList;
        Iterable klasses = response.getTabInfo();
        if (klasses != null) {
            Collection arrayList2 = new ArrayList();
            Iterator it = klasses.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next instanceof StartupResponse.TabInfo) {
                    arrayList2.add(next);
                }
            }
            arrayList = arrayList2;
        } else {
            arrayList = null;
        }
        ArrayList<StartupResponse.TabInfo> arrayList3 = new ArrayList<>();
        Object obj = arrayList;
        // With a null tab info, the result is filled from the qd1.a() fallback instead of the
        // filtered list.
        if (arrayList == null) {
            obj = qd1.a();
        }
        // A new list is built on every call, so a caller can change it without changing the
        // response's own list.
        arrayList3.addAll((Collection) obj);
        return arrayList3;
    }
}
