package com.huawei.agconnect.auth.internal.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.internal.b.a.b;
import com.huawei.agconnect.auth.internal.b.a_2;
import com.huawei.agconnect.auth.internal.b.b.RefreshTokenRequest;
import com.huawei.agconnect.auth.internal.b.c.RefreshTokenResponse;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.core.service.auth.Token;

import unnamed.CallbackExecutors;
import unnamed.TaskCompletionSource;

/**
 * Keeps a user's access and refresh tokens with their expiry times. An access token that expires
 * within five minutes (or a forced refresh) is renewed with the refresh token; the renewed tokens
 * are stored with the current user.
 */
public class SecureTokenService implements Parcelable {
    public static final Parcelable.Creator<SecureTokenService> CREATOR = new Parcelable.Creator<SecureTokenService>() {
        @Override
        public SecureTokenService createFromParcel(Parcel parcel) {
            return new SecureTokenService(parcel);
        }

        @Override
        public SecureTokenService[] newArray(int size) {
            return new SecureTokenService[size];
        }
    };

    private static final String TAG = "SecureTokenService";

    private static final long REFRESH_MARGIN_MS = 5 * 60 * 1000L;

    private String accessToken;

    private long accessExpiration;

    private String refreshToken;

    private long refreshExpiration;

    public SecureTokenService() {
    }

    public SecureTokenService(b accessToken, b refreshToken) {
        long now = System.currentTimeMillis();
        setAccess(accessToken, now);
        setRefresh(refreshToken, now);
    }

    private SecureTokenService(Parcel parcel) {
        accessToken = parcel.readString();
        accessExpiration = parcel.readLong();
        refreshToken = parcel.readString();
        refreshExpiration = parcel.readLong();
    }

    private void setAccess(b token, long now) {
        accessToken = token.getToken();
        accessExpiration = now + token.getValidPeriod() * 1000L;
    }

    private void setRefresh(b token, long now) {
        refreshToken = token.getToken();
        refreshExpiration = token.getValidPeriod() > 0 ? now + token.getValidPeriod() * 1000L : Long.MAX_VALUE;
    }

    /**
     * @return the current access token, null when there is none
     */
    public synchronized String a() {
        return accessToken;
    }

    /**
     * @return the current refresh token, null when there is none
     */
    public synchronized String b() {
        return refreshToken;
    }

    /**
     * Completes the source with a valid access token, renewing it first when forced or when it
     * expires soon. Fails with an AGCAuthException when there is no usable refresh token.
     */
    public void a(boolean forceRefresh, final TaskCompletionSource<Token> source) {
        final String refresh;
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (!forceRefresh && !TextUtils.isEmpty(accessToken) && accessExpiration - now > REFRESH_MARGIN_MS) {
                source.setResult(new AGConnectInstance.SimpleToken(accessToken, accessExpiration));
                return;
            }
            if (TextUtils.isEmpty(refreshToken) || refreshExpiration <= now) {
                source.setException(new AGCAuthException("refresh token is missing or expired", 1));
                return;
            }
            refresh = refreshToken;
        }
        RefreshTokenRequest request = new RefreshTokenRequest();
        request.setRefreshToken(refresh);
        a_2.a(request, RefreshTokenResponse.class)
            .addOnSuccessListener(CallbackExecutors.defaultExecutor(), response -> {
                if (!response.isSuccess() || response.getAccessToken() == null) {
                    source.setException(new AGCAuthException(response));
                    return;
                }
                Token token;
                synchronized (SecureTokenService.this) {
                    long now = System.currentTimeMillis();
                    setAccess(response.getAccessToken(), now);
                    if (response.getRefreshToken() != null) {
                        setRefresh(response.getRefreshToken(), now);
                    }
                    token = new AGConnectInstance.SimpleToken(accessToken, accessExpiration);
                }
                Logger.i(TAG, "access token refreshed");
                com.huawei.agconnect.auth.internal.c.b.c(SecureTokenService.this);
                source.setResult(token);
            })
            .addOnFailureListener(CallbackExecutors.defaultExecutor(), source::setException);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accessToken);
        parcel.writeLong(accessExpiration);
        parcel.writeString(refreshToken);
        parcel.writeLong(refreshExpiration);
    }
}
