package com.huawei.agconnect.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.huawei.agconnect.function.impl.FunctionCallableFactoryImpl;
import com.huawei.agconnect.function.impl.util.HashUtil;

import org.junit.Test;

import java.math.BigInteger;
import java.util.concurrent.TimeUnit;

/**
 * The rules of the cloud-function SDK's request path: the function URL's hashed segment (HashUtil)
 * and the per-callable timeout (TimeoutConfig).
 */
public class FunctionRulesTest {
    @Test
    public void hashIsBase62OfMd5OfAgcKey() {
        // MD5 hex digits, zero-padded per byte, then base 62 without leading zeros
        assertEquals("0aff00", HashUtil.toHex(new byte[] {0x0a, (byte) 0xff, 0}));
        assertEquals("0", HashUtil.toBase62(BigInteger.ZERO));
        assertEquals("10", HashUtil.toBase62(BigInteger.valueOf(62)));
        assertEquals("ZZ", HashUtil.toBase62(BigInteger.valueOf(3843)));
        // md5("agc:900086000000000001@900000000000000001") = 6867452f...
        assertEquals("3b0oAI2IWZ9Cc13L2lbnqQ", HashUtil.hashAgcKey("900086000000000001", "900000000000000001"));
        // md5("agc:cp@4") = f0f6a668...: the first bit set still gives a positive number
        assertEquals("7kGSqu2lewDHLCunyFeTfQ", HashUtil.hashAgcKey("cp", "4"));
    }

    @Test
    public void timeoutIsPerCallableAndKeptInItsUnit() {
        FunctionCallableFactoryImpl factory = new FunctionCallableFactoryImpl();
        FunctionCallable first = factory.create("f");
        FunctionCallable second = factory.create("f");
        assertNotSame(first, second);
        assertSame(first, first.clone(500, TimeUnit.MILLISECONDS));
        assertEquals(500, first.getTimeout());
        assertEquals(70, second.getTimeout());
    }
}
