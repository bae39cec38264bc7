package com.huawei.appgallery.jsonkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.huawei.appgallery.foundation.account.bean.AccountReqBodyBean;
import com.huawei.appgallery.foundation.card.base.bean.AppInfoBean;
import com.huawei.appgallery.foundation.card.base.normal.bean.NormalCardBean;
import com.huawei.appgallery.parcelable.AutoParcelable;
import com.huawei.appgallery.parcelable.TypeException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import unnamed.FieldBinding;

/**
 * The JSON kit's names, exclusions and masks on the framework's beans, and a parcel round trip of
 * an AutoParcelable read back in the safe-parcel form it writes.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonKitAndParcelTest {

    public static class Release extends AutoParcelable {
        @FieldBinding(1) public int build;
        @FieldBinding(2) public String name;
        @FieldBinding(3) public List<String> channels;
        @FieldBinding(4) public Long size;
        @FieldBinding(5) public boolean beta;
        @FieldBinding(6) public Bundle extras;
        @FieldBinding(7) public Uri page;
        @FieldBinding(value = 8, mayNull = true) public String note;
    }

    public static class Odd extends AutoParcelable {
        @FieldBinding(1) public Object any = new Object();
    }

    @Test
    public void beanToAndFromJsonByNamesAndExclusions() throws Exception {
        NormalCardBean card = new NormalCardBean();
        card.fromJson(new JSONObject("{\"introPre\": \"New:\", \"memo\": \"Crash reports\", \"pinned\": 2,"
                + " \"labelUrl\": [\"a.png\", \"b.png\"], \"rateCount\": \"5\", \"position\": 9,"
                + " \"price\": \"1.99\", \"memo_\": \"raw\"}"));
        assertEquals("New:", card.introPre_);
        assertEquals("Crash reports", card.memo_);
        assertEquals(2, card.pinned_);
        assertEquals(Arrays.asList("a.png", "b.png"), card.labelUrl_);
        assertNull(card.rateCount);
        assertEquals(0, card.position);

        card.rateCount = "5";
        JSONObject json = new JSONObject(card.toJson());
        assertEquals("New:", json.getString("introPre"));
        assertEquals("1.99", json.getString("price"));
        assertEquals(2, json.getJSONArray("labelUrl").length());
        assertFalse(json.has("introPre_") || json.has("rateCount") || json.has("position") || json.has("response"));
        assertFalse(json.has("score"));
        assertEquals("****", new JSONObject(card.getSafeData()).getString("price"));

        // fields marked by annotation keep their own names
        AppInfoBean app = new AppInfoBean();
        app.fromJson(new JSONObject("{\"gifIcon\": \"g.gif\", \"sSha2\": [\"ab\"]}"));
        assertEquals("g.gif", app.gifIcon);
        assertEquals(Arrays.asList("ab"), app.sSha2);
        assertTrue(new JSONObject(app.toJson()).has("gifIcon"));

        AccountReqBodyBean body = new AccountReqBodyBean();
        body.setAccountName("dev@example.com");
        body.setDeviceType("phone");
        JSONObject safe = new JSONObject(body.getSafeData());
        assertEquals("****", safe.getString("accountName"));
        assertEquals("phone", safe.getString("deviceType"));
        assertEquals("dev@example.com", new JSONObject(body.toJson()).getString("accountName"));
    }

    @Test
    public void autoParcelableRoundTrip() {
        Release release = new Release();
        release.build = 42;
        release.name = "2.1.0";
        release.channels = Arrays.asList("store", "beta");
        release.size = 1L << 33;
        release.beta = true;
        release.extras = new Bundle();
        release.extras.putString("team", "A");
        release.page = Uri.parse("https://example.com/r/42");

        Parcel parcel = Parcel.obtain();
        release.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        Release read = new Release();
        boolean noteSeen = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: read.build = SafeParcelReader.readInt(parcel, header); break;
                case 2: read.name = SafeParcelReader.createString(parcel, header); break;
                case 3: read.channels = SafeParcelReader.createStringList(parcel, header); break;
                case 4: read.size = SafeParcelReader.readLong(parcel, header); break;
                case 5: read.beta = SafeParcelReader.readBoolean(parcel, header); break;
                case 6: read.extras = SafeParcelReader.createBundle(parcel, header); break;
                case 7: read.page = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR); break;
                case 8:
                    noteSeen = true;
                    read.note = SafeParcelReader.createString(parcel, header);
                    break;
                default: fail("unknown field " + SafeParcelReader.getFieldId(header));
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        parcel.recycle();

        assertEquals(42, read.build);
        assertEquals("2.1.0", read.name);
        assertEquals(release.channels, read.channels);
        assertEquals(release.size, read.size);
        assertTrue(read.beta);
        assertEquals("A", read.extras.getString("team"));
        assertEquals(release.page, read.page);
        // a null field that may be null is written as an empty field
        assertTrue(noteSeen);
        assertNull(read.note);

        try {
            new Odd().writeToParcel(Parcel.obtain(), 0);
            fail("a field of no parcel type was written");
        } catch (TypeException expected) {
            // the kit names the types it can write
        }
    }
}
