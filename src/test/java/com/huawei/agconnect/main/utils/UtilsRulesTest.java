package com.huawei.agconnect.main.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.huawei.agconnect.main.cloud.serverbean.WidgetConfigData;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.connect.TestKeyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.GsonUtils;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {
    private final Locale savedLocale = Locale.getDefault();

    @Before
    public void setUp() {
        LanguageUtil.getInstance().getLanguageMap().clear();
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
        LanguageUtil.getInstance().getLanguageMap().clear();
    }

    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth, 14, 30, 5);
        return calendar.getTime();
    }

    @Test
    public void dateToStrFormatsOnlyListedPatternsInAsciiDigits() {
        // Dates go to the server as yyyyMMdd: a device language with its own digits must not leak in.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        Date date = day(2024, 3, 5);
        assertEquals("20240305", DateFormatUtil.dateToStr(date, "yyyyMMdd"));
        assertEquals("2024/03/05", DateFormatUtil.dateToStr(date, "yyyy/MM/dd"));
        assertEquals("2024年03月05日", DateFormatUtil.dateToStr(date, DateFormatUtil.DATE_FORMAT_3));
        assertNull(DateFormatUtil.dateToStr(date, DateFormatUtil.DATE_FORMAT_9));
        assertNull(DateFormatUtil.dateToStr(date, DateFormatUtil.DATE_FORMAT_CURRENT));
        assertNull(DateFormatUtil.dateToStr(null, "yyyyMMdd"));
    }

    @Test
    public void previousCountDayGoesBackAcrossMonthEnds() {
        assertEquals("20240229", DateFormatUtil.dateToStr(DateFormatUtil.getPreviousCountDay(day(2024, 3, 1), 1),
                "yyyyMMdd"));
        assertEquals("20231231", DateFormatUtil.dateToStr(DateFormatUtil.getPreviousCountDay(day(2024, 1, 30), 30),
                "yyyyMMdd"));
    }

    @Test
    public void dateTimeParsesServerTimestampsAndRejectsOthers() {
        assertEquals(day(2024, 3, 5), DateFormatUtil.getDateTime("2024-03-05 14:30:05"));
        assertNull(DateFormatUtil.getDateTime(""));
        assertNull(DateFormatUtil.getDateTime("05/03/2024"));
    }

    @Test
    public void timeFromLongShowsTheHoursInAnyTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("01:02:05", DateFormatUtil.getTimeFromLong(3_725_000L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void replaceStringFillsPlaceholdersFromJson() {
        // Whitespace goes, "word." prefixes go, keys match ignoring case, each placeholder separately.
        assertEquals("id=u1&n=Ann",
                RegexMatches.replaceString("id=${data.userId} &n=${NAME}", "{\"userid\":\"u1\",\"name\":\"Ann\"}"));
        // Unknown keys and unreadable JSON leave the placeholder as it was.
        assertEquals("a${x.other}", RegexMatches.replaceString("a ${x.other}", "{\"name\":\"Ann\"}"));
        assertEquals("${name}", RegexMatches.replaceString("${name}", "not json"));
    }

    @Test
    public void agcLanguageIsCnOnlyForChinese() {
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("cn", LanguageUtil.getInstance().getAgcLanguage());
        Locale.setDefault(Locale.FRENCH);
        assertEquals("en", LanguageUtil.getInstance().getAgcLanguage());
    }

    private static void putLanguage(String localId, String agcLanguage, String language) {
        LanguageMapBean bean = new LanguageMapBean();
        bean.setLocalId(localId);
        bean.setAgcLanguage(agcLanguage);
        bean.setLanguage(language);
        LanguageUtil.getInstance().getLanguageMap().put(localId, bean);
    }

    @Test
    public void agcLanguageTypeLooksUpFullLocaleThenScriptThenCountryThenAccount() {
        LanguageUtil util = LanguageUtil.getInstance();
        LoginSharePreUtil.getInstance().setCountryCode("ES");
        putLanguage("zh_cn", "zh_CN", "zh-CN");
        Locale.setDefault(Locale.forLanguageTag("zh-Hant-CN"));
        assertEquals("zh_CN", util.getAgcLanguageType(true));
        putLanguage("zh_hant_cn", "zh_TW", "zh-TW");
        assertEquals("zh_TW", util.getAgcLanguageType(true));
        Locale.setDefault(Locale.forLanguageTag("zh-CN"));
        assertEquals("zh-CN", util.getAgcLanguageType(false));
        putLanguage("zh", "zh_XX", "zh");
        Locale.setDefault(Locale.forLanguageTag("zh-Hant-CN"));
        assertEquals("zh_XX", util.getAgcLanguageType(true));

        Locale.setDefault(Locale.forLanguageTag("es-MX"));
        assertEquals("en_US", util.getAgcLanguageType(true));
        // Neither device key is known: the signed-in account's country decides.
        putLanguage("es_es", "es_ES", "es-ES");
        assertEquals("es_ES", util.getAgcLanguageType(true));
    }

    @Test
    public void masterKeySignsChallengesThatItsPublicKeyVerifies() throws Exception {
        TestKeyStore.install();
        KeystoreManager manager = KeystoreManager.getInstance();
        manager.generateMasterKeys();
        String publicKey = manager.getPublicKey();
        String first = manager.getSignatureData("challenge-1");
        manager.generateMasterKeys();
        assertEquals(publicKey, manager.getPublicKey());
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(KeyFactory.getInstance("EC")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
        verifier.update("challenge-1".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(first, Base64.DEFAULT)));
        verifier.update("challenge-2".getBytes(StandardCharsets.UTF_8));
        assertEquals(false, verifier.verify(Base64.decode(first, Base64.DEFAULT)));
    }

    @Test
    public void jsonOfTheWrongKindGivesNullOrEmptyList() {
        // Well-formed JSON, but an object where an array is expected and the other way round.
        assertNull(GsonUtils.stringToJsonArray("{\"a\":1}"));
        assertNull(GsonUtils.stringToJsonObject("[1,2]"));
        assertTrue(GsonUtils.getObjectList("{\"a\":1}", WidgetConfigData.class).isEmpty());
    }
}
