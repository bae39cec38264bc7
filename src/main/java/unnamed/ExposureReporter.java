package unnamed;

import android.util.SparseArray;

import com.huawei.appmarket.service.exposure.bean.ExposureDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the exposure records of the cards, per service type, until they are taken for
 * sending.
 */
public class ExposureReporter {

    private static final String TAG = "ExposureReporter";

    private static final ExposureReporter INSTANCE = new ExposureReporter();

    public final SparseArray<List<ExposureDetail>> pending = new SparseArray<>();

    public static ExposureReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(int serviceType, ExposureDetail detail) {
        if (detail == null || detail.getDetailInfos() == null || detail.getDetailInfos().isEmpty()) {
            return;
        }
        List<ExposureDetail> list = pending.get(serviceType);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(serviceType, list);
        }
        list.add(detail);
        Logger2.debug(TAG, "report, serviceType: " + serviceType + ", layoutId: " + detail.getLayoutId()
                + ", size: " + detail.getDetailInfos().size());
    }
}
