/*
 * Resolves the route rule a named microservice should use from a JSON object stored under one
 * configuration key. getMicroServiceRouteMode reads the remote value first and uses
 * isRouteRuleValid to decide whether to fall back to the local copy of the same key. The China
 * rule is returned when no object can be parsed or the service is not configured in it.
 */
package com.huawei.agconnect.main.cloud;

import com.google.gson.JsonObject;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;

import java.util.Arrays;

import unnamed.AppLogger;
import unnamed.GsonUtils;

/**
 * Server Utils
 */
public final class ServerUtils {
    public static final String TAG = "ServerUtils";

    /**
     * Returns the route mode configured for the given microservice (e.g. GRS or China).
     */
    public static String getMicroServiceRouteMode(String microServiceName) {
        JsonObject routeRuleObj = GsonUtils.stringToJsonObject(
            RemoteConfigManager.getInstance().getConfigValueAsString("agc_app_micro_service_route_rule"));
        // The remote value is replaced when it names none of the listed services; for example, a
        // remote {"Privacy":"GRS"} fails validation and the local value is used instead. If the
        // local object is parsed but also names none of them, it is still used as is.
        if (!isRouteRuleValid(routeRuleObj)) {
            routeRuleObj = GsonUtils.stringToJsonObject(
                RemoteConfigManager.getInstance().getLocalConfig("agc_app_micro_service_route_rule"));
        }

        // Null here means the chosen source could not be parsed into an object.
        if (routeRuleObj == null) {
            AppLogger.error(TAG, "route rule from remote config is error");
            return ServerConstants.ROUTE_RULE_CHINA;
        }

        if (!routeRuleObj.has(microServiceName)) {
            String msg = "route rule from remote config not config microservice: " + microServiceName;
            AppLogger.error(TAG, msg);
            return ServerConstants.ROUTE_RULE_CHINA;
        }

        // For example, {"CDS":"GRS"} with "CDS" returns "GRS".
        return routeRuleObj.get(microServiceName).getAsString();
    }

    /**
     * A route rule is valid when it configures at least one known microservice.
     */
    public static boolean isRouteRuleValid(JsonObject routeRuleObj) {
        if (routeRuleObj == null) {
            return false;
        }
        // Privacy is not in this list, so an object that configures only Privacy counts as
        // invalid.
        String[] microServiceNames = {ServerConstants.MICROSERVICE_NAME_CDS, ServerConstants.MICROSERVICE_NAME_SFS,
            ServerConstants.MICROSERVICE_NAME_RS, ServerConstants.MICROSERVICE_NAME_UAS,
            ServerConstants.MICROSERVICE_NAME_UPS, ServerConstants.MICROSERVICE_NAME_CIS};
        for (String microServiceName : Arrays.asList(microServiceNames)) {
            if (routeRuleObj.has(microServiceName)) {
                return true;
            }
        }

        return false;
    }
}
