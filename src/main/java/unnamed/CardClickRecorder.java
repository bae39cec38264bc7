package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

import java.util.LinkedList;

/**
 * Remembers the most recent card clicks (service type and detail id), newest first, for the
 * reports that follow a click.
 */
public final class CardClickRecorder {

    public static final int MAX_RECORDS = 20;

    private static final CardClickRecorder INSTANCE = new CardClickRecorder();

    private final LinkedList<Record> records = new LinkedList<>();

    private CardClickRecorder() {
    }

    public static CardClickRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(int serviceType, BaseCardBean bean) {
        if (bean == null) {
            return;
        }
        records.addFirst(new Record(serviceType, bean.getDetailId_(), System.currentTimeMillis()));
        while (records.size() > MAX_RECORDS) {
            records.removeLast();
        }
        LogUtil.d("CardClickRecorder", "record click, sid:" + serviceType + ", detailId:" + bean.getDetailId_());
    }

    /**
     * One click on a card.
     */
    public static final class Record {
        public final int serviceType;
        public final String detailId;
        public final long time;

        public Record(int serviceType, String detailId, long time) {
            this.serviceType = serviceType;
            this.detailId = detailId;
            this.time = time;
        }
    }
}
