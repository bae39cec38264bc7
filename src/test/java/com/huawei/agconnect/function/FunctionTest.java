package com.huawei.agconnect.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.agconnect.function.impl.FunctionCallableFactoryImpl;
import com.huawei.agconnect.main.kit.function.FunctionConstants;
import com.huawei.agconnect.main.kit.function.FunctionManger;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.settings.UserSettingsTable;
import com.huawei.connect.AppFlow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CompleteTask;

/**
 * Cloud functions through the app's AGConnectFunction, signed in as the test account: the factory comes
 * from the manifest's registrar, calls reach the stand-in server, which computes the answers, and a
 * server error or a timeout reaches the caller as AGCFunctionException.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @After
    public void tearDown() {
        System.setProperty("agc.server.url", server.baseUrl());
    }

    @Test
    public void callsReachServerAndFailuresReachCallerAsFunctionException() throws Exception {
        AppFlow.signIn();
        assertTrue(AGConnectFunction.getInstance().function instanceof FunctionCallableFactoryImpl);

        // signing in synced the settings through the update-settings function (ret code 0)
        String uid = LoginSharePreUtil.getInstance().getUserId();
        AppFlow.waitUntil(() -> UserSettingsTable.getInstance().isSyncToCloud(uid));
        // the feedback secret is the server's, read from the encrypted config function's answer
        AtomicReference<Object> secret = new AtomicReference<>();
        FunctionManger.getFeedbackSecret((code, result) -> secret.set(code + ":" + result));
        AppFlow.waitUntil(() -> secret.get() != null);
        assertEquals("0:feedback-file-secret-1f2e3d", secret.get());

        // a function the server does not have: its 404 answer
        AGCFunctionException missing = failure(AGConnectFunction.getInstance().wrap("no-such-function-$latest").call());
        assertEquals(404, missing.getCode());

        // a server that takes the call and never answers: the callable's timeout
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("agc.server.url", "http://127.0.0.1:" + silent.getLocalPort());
            FunctionCallable callable = AGConnectFunction.getInstance()
                .wrap(FunctionConstants.FUNCTION_GET_REMOTE_CONFIG).clone(300, TimeUnit.MILLISECONDS);
            AGCFunctionException timeout = failure(callable.call());
            assertEquals(-1, timeout.getCode());
        }
    }

    private static AGCFunctionException failure(CompleteTask<FunctionResult> task) {
        AppFlow.waitUntil(task::isComplete);
        assertTrue(task.getException() instanceof AGCFunctionException);
        return (AGCFunctionException) task.getException();
    }
}
