package com.huawei.agconnect.ui.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.application.AgcApplication;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import server.StandInServer;

/**
 * Agreement changes met at sign-in against the stand-in server: a newer user agreement brings the
 * change dialog and agreeing signs it on the server; a user with no agreement on the server whose
 * registration place lies in another area than the one agreed on this device gets the
 * register-place dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolChangeTest {
    private static final String UID = "900086000000000001";

    private StandInServer server;

    @After
    public void tearDown() {
        System.clearProperty("agc.server.data");
        server.stop();
    }

    @Test
    public void newerAgreementBringsTheChangeDialogAndAgreeingSignsIt() throws IOException {
        startServer(data -> data.getAsJsonArray("userAgreements").get(0).getAsJsonObject()
            .addProperty("latestVersion", 20250101L));
        AppFlow.signIn();
        ProtocolChangeDialogFragment dialog = (ProtocolChangeDialogFragment) dialog("protocolChangeDialog");
        RecyclerView changes = dialog.changeProtocolRecycleView;
        AppFlow.waitUntil(() -> changes.getChildCount() == 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.IDS_agc_app_protocol),
            ((TextView) changes.getChildAt(0).findViewById(R.id.tv_change_protocol)).getText().toString());

        dialog.getDialog().findViewById(R.id.but_dialog_agree).performClick();
        AppFlow.waitUntil(() -> signedVersion() == 20250101L);
    }

    @Test
    public void decliningTheNewerAgreementExitsWithoutSigningIt() throws IOException {
        startServer(data -> data.getAsJsonArray("userAgreements").get(0).getAsJsonObject()
            .addProperty("latestVersion", 20250101L));
        AppFlow.signIn();
        dialog("protocolChangeDialog").getDialog().findViewById(R.id.but_dialog_cancel).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        AppFlow.nextOrNull(1000); // time for a sign request to land
        assertEquals(20240115L, signedVersion());
    }

    @Test
    public void changedRegisterPlaceBringsItsDialog() throws IOException {
        // no agreement on the server yet, and the account now registered in Germany
        startServer(data -> {
            data.add("userSigns", new JsonArray());
            data.getAsJsonObject("user").addProperty("nationalCode", "DE");
        });
        AppFlow.signIn();
        DialogFragment dialog = dialog("countryChangedDialog");
        assertTrue(dialog instanceof RegisterPlaceChangeDialogFragment);
        // agreeing opens the agreement page of the new place
        dialog.getDialog().findViewById(R.id.but_register_change_agree).performClick();
        Activity page = AppFlow.next();
        assertTrue(page instanceof OverseaProtocolAndPrivacyActivity);
        assertEquals("DE", page.getIntent().getStringExtra("countryCode"));
    }

    /** Starts the server on a copy of its data changed by the given edit. */
    private void startServer(Consumer<JsonObject> edit) throws IOException {
        JsonObject data = JsonParser.parseString(new String(
            Files.readAllBytes(Paths.get("stubs", "server", "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("agc.server.data", file.getPath());
        server = AppFlow.startServer();
    }

    private static DialogFragment dialog(String tag) {
        Fragment[] found = new Fragment[1];
        AppFlow.waitUntil(() -> {
            if (AgcApplication.getTopActivity() instanceof FragmentActivity) {
                found[0] = ((FragmentActivity) AgcApplication.getTopActivity()).getSupportFragmentManager()
                    .findFragmentByTag(tag);
            }
            return found[0] instanceof DialogFragment && ((DialogFragment) found[0]).getDialog() != null
                && ((DialogFragment) found[0]).getDialog().isShowing();
        });
        return (DialogFragment) found[0];
    }

    /** The latest user-agreement version the server holds as agreed by the test user. */
    private long signedVersion() {
        long latest = 0;
        for (JsonElement sign : JsonParser.parseString(server.data("userSigns")).getAsJsonArray()) {
            JsonObject s = sign.getAsJsonObject();
            if (UID.equals(s.get("uid").getAsString()) && s.get("isAgree").getAsBoolean()) {
                latest = Math.max(latest, s.get("version").getAsLong());
            }
        }
        return latest;
    }
}
