package com.huawei.agconnect.main.cloud;

/**
 * Server Constants
 */
public final class ServerConstants {
    /**
     * Effective Type User.
     */
    public static final int EFFECTIVE_TYPE_USER = 0;

    /**
     * Effective Type APP.
     */
    public static final int EFFECTIVE_TYPE_APP = 1;

    /**
     * Indicates that the microservice is called by user.
     */
    public static final int CALL_MICROSERVICE_BY_USER = 1;

    /**
     * Indicates that the microservice is called by team.
     */
    public static final int CALL_MICROSERVICE_BY_TEAM = 2;

    /**
     * Indicates the CDS microservice type.
     */
    public static final String MICROSERVICE_NAME_CDS = "CDS";

    /**
     * Indicates the SFS microservice type.
     */
    public static final String MICROSERVICE_NAME_SFS = "SFS";

    /**
     * Indicates the RS microservice type.
     */
    public static final String MICROSERVICE_NAME_RS = "RS";

    /**
     * Indicates the UAS microservice type.
     */
    public static final String MICROSERVICE_NAME_UAS = "UAS";

    /**
     * Indicates the UPS microservice type.
     */
    public static final String MICROSERVICE_NAME_UPS = "UPS";

    /**
     * Indicates the CIS microservice type.
     */
    public static final String MICROSERVICE_NAME_CIS = "CIS";

    /**
     * Indicates the Privacy microservice type.
     */
    public static final String MICROSERVICE_NAME_PRIVACY = "Privacy";

    /**
     * Indicates personal user.
     */
    public static final int USER_TYPE_PERSONAL = 1;

    /**
     * Indicates corporate user.
     */
    public static final int USER_TYPE_CORP = 2;

    /**
     * Indicates invalid user type.
     */
    public static final int USER_TYPE_INVALID = -1;

    /**
     * Microservice route rule GRS.
     */
    public static final String ROUTE_RULE_GRS = "GRS";

    /**
     * Microservice route rule China, also used as the fallback.
     */
    public static final String ROUTE_RULE_CHINA = "China";
}
