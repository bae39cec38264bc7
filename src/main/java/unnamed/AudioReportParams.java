package unnamed;

import java.util.LinkedHashMap;

/**
 * Report parameters of the audio pages.
 */
public final class AudioReportParams {

    private AudioReportParams() {
    }

    /**
     * Time spent on the audio page: its duration in ms, the checksum of the item and the id of
     * the list (the subtype).
     */
    public static LinkedHashMap<String, String> buildStayTimeParams(long stayTime, String checksum, String id) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("time", String.valueOf(stayTime));
        params.put("checksum", checksum);
        params.put("id", id);
        return params;
    }
}
