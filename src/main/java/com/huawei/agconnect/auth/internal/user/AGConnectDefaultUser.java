/*
 * Holds a signed-in user's profile, provider list and token service, and keeps them in step with
 * the server after each account change. Each change method builds a request that carries the
 * access token from b() and gets a task from a_2. On a successful response it writes the new
 * values into this object's fields, passes the user to b.a, and then completes its own
 * TaskCompletionSource. An unsuccessful response or a task failure completes that source with an
 * exception instead. New users come from the nested builder a, and the Parcelable members write
 * and read every field in one fixed order.
 */
package com.huawei.agconnect.auth.internal.user;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.AGConnectUserExtra;
import com.huawei.agconnect.auth.ProfileRequest;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.TokenResult;
import com.huawei.agconnect.auth.internal.a.h;
import com.huawei.agconnect.auth.internal.b.a_2;
import com.huawei.agconnect.auth.internal.b.b.l;
import com.huawei.agconnect.auth.internal.b.b.m;
import com.huawei.agconnect.auth.internal.b.b.n;
import com.huawei.agconnect.auth.internal.b.c.i;
import com.huawei.agconnect.auth.internal.b.c.j;
import com.huawei.agconnect.auth.internal.b.c.k;
import com.huawei.agconnect.auth.internal.b_2;
import com.huawei.agconnect.auth.internal.c.b;
import com.huawei.agconnect.auth.internal.d.c;
import com.huawei.agconnect.auth.internal.d_2;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.core.service.auth.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CallbackExecutors;
import unnamed.CompleteTask;
import unnamed.FailureCallback;
import unnamed.SuccessListener;
import unnamed.TaskCompletionSource;

public class AGConnectDefaultUser extends AGConnectUser implements Parcelable {
    /**
     * Tag passed to Logger when the parcel constructor falls back to the short layout.
     */
    public static final String a = AGConnectDefaultUser.class.getSimpleName();
    /**
     * Rebuilds users from parcels through the private Parcel constructor; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Parcelable.Creator<AGConnectDefaultUser> CREATOR = new Parcelable.Creator<AGConnectDefaultUser>() {
        @Override
        public AGConnectDefaultUser createFromParcel(Parcel parcel) {
            return new AGConnectDefaultUser(parcel);
        }

        @Override
        public AGConnectDefaultUser[] newArray(int size) {
            return new AGConnectDefaultUser[size];
        }
    };
    /**
     * Anonymous flag: isAnonymous returns it, unlink refuses when it is true, and the success path
     * of link clears it through a(Map).
     */
    public boolean b_3;
    /**
     * User id returned by getUid; the builder may set it twice, and the user info value wins when
     * both are given.
     */
    public String c_3;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    /**
     * Values returned by getEmailVerified and getPasswordSetted; both stay 0 when a parcel is read
     * in the short layout.
     */
    public int i;
    public int j;
    /**
     * Holds the provider info list that getProviderInfo returns and that writeToParcel copies into
     * a Bundle.
     */
    public com.huawei.agconnect.auth.internal.user.a k = new com.huawei.agconnect.auth.internal.user.a();
    /**
     * Supplies the access token (through b) that every request here carries and the tokens that
     * getToken resolves; the builder replaces this default only when it has both tokens.
     */
    public SecureTokenService l = new SecureTokenService();

    private AGConnectDefaultUser() {
    }

    /**
     * Tries the full layout first and, if that read throws, rereads in the short layout that skips
     * the two int fields.
     */
    private AGConnectDefaultUser(Parcel parcel) {
        int start = parcel.dataPosition();
        try {
            a(parcel, false);
        } catch (Exception exception) {
            // Older parcels carry no emailVerified/passwordSetted values; read them again without those.
            Logger.d(a, "less 1.3.0.xxx, ignore emailVerified/passwordSetted");
            // Going back to the saved start lets the retry reread the same parcel from the first
            // field, instead of continuing from wherever the failed full read stopped.
            parcel.setDataPosition(start);
            a(parcel, true);
        }
    }

    /**
     * Static setters like this one write a field and return the written value, which lets the
     * anonymous callbacks and the builder assign fields on a given user.
     */
    public static int a(AGConnectDefaultUser user, int passwordSetted) {
        user.j = passwordSetted;
        return passwordSetted;
    }

    public static SecureTokenService a(AGConnectDefaultUser user, SecureTokenService tokenService) {
        user.l = tokenService;
        return tokenService;
    }

    public static com.huawei.agconnect.auth.internal.user.a a(AGConnectDefaultUser user) {
        return user.k;
    }

    public static String a(AGConnectDefaultUser user, String displayName) {
        user.d = displayName;
        return displayName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the anonymous int, six strings,
     * two ints unless legacy, the provider Bundle, then the token service. Changing either side
     * alone shifts every later read.
     */
    private void a(Parcel parcel, boolean legacy) {
        // The constructor restores the start position before its retry, so both passes read from
        // the first field of this user.
        this.b_3 = parcel.readInt() == 1;
        this.c_3 = parcel.readString();
        this.d = parcel.readString();
        this.e = parcel.readString();
        this.f = parcel.readString();
        this.g = parcel.readString();
        this.h = parcel.readString();
        // In the short layout these two ints are not read at all and default to 0, so the next
        // read is the Bundle.
        this.i = legacy ? 0 : parcel.readInt();
        this.j = legacy ? 0 : parcel.readInt();
        // A null bundle, which is written when the provider list was null, leaves k as it was
        // constructed.
        Bundle readBundle = parcel.readBundle(Bundle.class.getClassLoader());
        if (readBundle != null) {
            this.k.a((ArrayList) readBundle.getSerializable("ProviderInfo"));
        }
        this.l = (SecureTokenService) parcel.readParcelable(SecureTokenService.class.getClassLoader());
    }

    public static void a(AGConnectDefaultUser user, Map map) {
        user.a(map);
    }

    /**
     * Sends an unlink request for the given provider code with the current access token. On
     * success it passes the code as a string to k.a, clears the matching contact field, hands the
     * user to b.a and resolves with a b_2 wrapping b.b().
     */
    private void a(final TaskCompletionSource<SignInResult> taskCompletionSource, final int provider) {
        n request = new n();
        request.setProvider(provider);
        request.setAccessToken(b());
        // Both listeners run on the default executor, and each settles taskCompletionSource once
        // for its outcome.
        CompleteTask task = a_2.a(request, k.class);
        task.addOnSuccessListener(CallbackExecutors.defaultExecutor(), new SuccessListener() {
            public void handleResponse(k response) {
                if (response.isSuccess()) {
                    AGConnectDefaultUser.a(AGConnectDefaultUser.this).a(String.valueOf(provider));
                    // Provider 12 pairs with the email field and 11 with the phone field, here and
                    // in link, so unlinking one clears that value locally; other codes leave both
                    // fields untouched.
                    if (provider == 12) {
                        AGConnectDefaultUser.c(AGConnectDefaultUser.this, null);
                    }
                    if (provider == 11) {
                        AGConnectDefaultUser.d(AGConnectDefaultUser.this, null);
                    }
                    b.a(AGConnectDefaultUser.this);
                    taskCompletionSource.setResult(new b_2(b.b()));
                } else {
                    // A response that arrives but is not successful becomes an AGCAuthException
                    // built from that response, while task failures reach the failure listener
                    // below with the original exception.
                    taskCompletionSource.setException(new AGCAuthException(response));
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((k) result);
            }
        });
        task.addOnFailureListener(CallbackExecutors.defaultExecutor(), new FailureCallback() {
            @Override
            public void onFailure(Exception exception) {
                taskCompletionSource.setException(exception);
            }
        });
    }

    /**
     * Only credentials of type h or of the internal.a.a class can fill the request. Any other type
     * throws IllegalArgumentException at once, before a task exists, so the caller of link sees a
     * throw rather than a failed task.
     */
    private void a(final TaskCompletionSource<SignInResult> taskCompletionSource, AGConnectAuthCredential credential) {
        m request = new m();
        if (credential instanceof h) {
            ((h) credential).a(request);
        } else if (credential instanceof com.huawei.agconnect.auth.internal.a.a) {
            ((com.huawei.agconnect.auth.internal.a.a) credential).a(request);
        } else {
            throw new IllegalArgumentException("credential type error");
        }
        request.setAccessToken(b());
        CompleteTask task = a_2.a(request, j.class);
        task.addOnSuccessListener(CallbackExecutors.defaultExecutor(), new SuccessListener() {
            public void handleResponse(j response) {
                if (response.isSuccess()) {
                    // For an anonymous user, the returned provider map overwrites the whole
                    // profile through a(Map), which also clears the anonymous flag. A user who was
                    // not anonymous keeps the profile and only gets the email or phone update
                    // below.
                    if (AGConnectDefaultUser.c(AGConnectDefaultUser.this)) {
                        AGConnectDefaultUser.a(AGConnectDefaultUser.this, response.getProviderUserInfo());
                    }
                    // Every successful link passes the whole map to k.a, whether or not the user
                    // was anonymous.
                    AGConnectDefaultUser.a(AGConnectDefaultUser.this).a(response.getProviderUserInfo());
                    Map<String, String> providerUserInfo = response.getProviderUserInfo();
                    // Example: a map with provider "12" and a non-empty email sets the email
                    // field, while provider "12" with an empty email keeps the previous email. A
                    // map with no provider key changes neither field here.
                    if (providerUserInfo != null && providerUserInfo.containsKey("provider")) {
                        String linkedProvider = providerUserInfo.get("provider");
                        if (String.valueOf(12).equals(linkedProvider)) {
                            String email = providerUserInfo.get("email");
                            if (!TextUtils.isEmpty(email)) {
                                AGConnectDefaultUser.c(AGConnectDefaultUser.this, email);
                            }
                        } else if (String.valueOf(11).equals(linkedProvider)) {
                            String phone = providerUserInfo.get("phone");
                            if (!TextUtils.isEmpty(phone)) {
                                AGConnectDefaultUser.d(AGConnectDefaultUser.this, phone);
                            }
                        }
                    }
                    b.a(AGConnectDefaultUser.this);
                    taskCompletionSource.setResult(new b_2(b.b()));
                } else {
                    taskCompletionSource.setException(new AGCAuthException(response));
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((j) result);
            }
        });
        task.addOnFailureListener(CallbackExecutors.defaultExecutor(), new FailureCallback() {
            @Override
            public void onFailure(Exception exception) {
                taskCompletionSource.setException(exception);
            }
        });
    }

    /**
     * Copies the five profile keys from the map, storing null for any missing key, and marks the
     * user as not anonymous. The uid and the two int fields keep their values.
     */
    private void a(Map<String, String> map) {
        this.b_3 = false;
        this.d = map.get("displayName");
        this.e = map.get("photoUrl");
        this.f = map.get("email");
        this.g = map.get("phone");
        this.h = map.get("provider");
    }

    public static boolean a(AGConnectDefaultUser user, boolean anonymous) {
        user.b_3 = anonymous;
        return anonymous;
    }

    public static int b(AGConnectDefaultUser user) {
        return user.j;
    }

    public static int b(AGConnectDefaultUser user, int emailVerified) {
        user.i = emailVerified;
        return emailVerified;
    }

    public static String b(AGConnectDefaultUser user, String photoUrl) {
        user.e = photoUrl;
        return photoUrl;
    }

    public static String c(AGConnectDefaultUser user, String email) {
        user.f = email;
        return email;
    }

    public static boolean c(AGConnectDefaultUser user) {
        return user.b_3;
    }

    public static String d(AGConnectDefaultUser user, String phone) {
        user.g = phone;
        return phone;
    }

    public static String e(AGConnectDefaultUser user, String uid) {
        user.c_3 = uid;
        return uid;
    }

    public static String f(AGConnectDefaultUser user, String providerId) {
        user.h = providerId;
        return providerId;
    }

    /**
     * Sets the value getPasswordSetted returns to 1 without contacting the server or calling b.a.
     */
    public void a() {
        this.j = 1;
    }

    /**
     * Delegates to the token service, which completes the given source; getToken wraps the same
     * call.
     */
    public void a(boolean forceRefresh, TaskCompletionSource<Token> taskCompletionSource) {
        this.l.a(forceRefresh, taskCompletionSource);
    }

    /**
     * The access token string attached to every request in this class.
     */
    public String b() {
        return this.l.a();
    }

    public String c() {
        return this.l.b();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public String getDisplayName() {
        return this.d;
    }

    @Override
    public String getEmail() {
        return this.f;
    }

    @Override
    public int getEmailVerified() {
        return this.i;
    }

    @Override
    public int getPasswordSetted() {
        return this.j;
    }

    @Override
    public String getPhone() {
        return this.g;
    }

    @Override
    public String getPhotoUrl() {
        return this.e;
    }

    @Override
    public String getProviderId() {
        return this.h;
    }

    @Override
    public List<Map<String, String>> getProviderInfo() {
        return this.k.a();
    }

    @Override
    public CompleteTask<TokenResult> getToken(boolean forceRefresh) {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        TaskCompletionSource<Token> tokenSource = new TaskCompletionSource<>();
        this.l.a(forceRefresh, tokenSource);
        CompleteTask<Token> task = tokenSource.getTask();
        task.addOnSuccessListener(CallbackExecutors.defaultExecutor(), new SuccessListener() {
            public void handleResponse(Token token) {
                taskCompletionSource.setResult(new d_2(token.getTokenString(), token.getExpiration()));
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((Token) result);
            }
        });
        task.addOnFailureListener(CallbackExecutors.defaultExecutor(), new FailureCallback() {
            @Override
            public void onFailure(Exception exception) {
                taskCompletionSource.setException(exception);
            }
        });
        // The returned task completes later, from the listeners on the default executor.
        return taskCompletionSource.getTask();
    }

    @Override
    public String getUid() {
        return this.c_3;
    }

    @Override
    public CompleteTask<AGConnectUserExtra> getUserExtra() {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        l request = new l();
        request.setAccessToken(b());
        CompleteTask task = a_2.b(request, i.class);
        task.addOnSuccessListener(CallbackExecutors.defaultExecutor(), new SuccessListener() {
            public void handleResponse(i response) {
                if (response.isSuccess()) {
                    AGConnectDefaultUser.a(AGConnectDefaultUser.this, response.getDisplayName());
                    AGConnectDefaultUser.b(AGConnectDefaultUser.this, response.getPhotoUrl());
                    AGConnectDefaultUser.b(AGConnectDefaultUser.this, response.getEmailVerified());
                    AGConnectDefaultUser.a(AGConnectDefaultUser.this, response.getPasswordSetted());
                    AGConnectDefaultUser.c(AGConnectDefaultUser.this, response.getEmail());
                    AGConnectDefaultUser.d(AGConnectDefaultUser.this, response.getPhone());
                    b.a(AGConnectDefaultUser.this);
                    taskCompletionSource.setResult(response.getUserExtra());
                } else {
                    taskCompletionSource.setException(new AGCAuthException(response));
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((i) result);
            }
        });
        task.addOnFailureListener(CallbackExecutors.defaultExecutor(), new FailureCallback() {
            @Override
            public void onFailure(Exception exception) {
                taskCompletionSource.setException(exception);
            }
        });
        return taskCompletionSource.getTask();
    }

    @Override
    public boolean isAnonymous() {
        return this.b_3;
    }

    @Override
    public CompleteTask<SignInResult> link(AGConnectAuthCredential credential) {
        if (credential == null) {
            throw new IllegalArgumentException("credential null");
        }
        TaskCompletionSource<SignInResult> taskCompletionSource = new TaskCompletionSource<>();
        a(taskCompletionSource, credential);
        return taskCompletionSource.getTask();
    }

    @Override
    public CompleteTask<SignInResult> unlink(int provider) {
        TaskCompletionSource<SignInResult> taskCompletionSource = new TaskCompletionSource<>();
        if (this.b_3) {
            taskCompletionSource.setException(new AGCAuthException("anonymous user can not unlink", 4));
        } else {
            a(taskCompletionSource, provider);
        }
        return taskCompletionSource.getTask();
    }

    @Override
    public CompleteTask<Void> updateEmail(String newEmail, String verifyCode) {
        return updateEmail(newEmail, verifyCode, null);
    }

    @Override
    public CompleteTask<Void> updateEmail(final String newEmail, String verifyCode, Locale locale) {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        if (TextUtils.isEmpty(newEmail)) {
            taskCompletionSource.setException(new AGCAuthException("email can not be null or empty", 203817223));
        } else if (!TextUtils.isEmpty(verifyCode)) {
            com.huawei.agconnect.auth.internal.b.b.j request = new com.huawei.agconnect.auth.internal.b.b.j();
            request.setAccessToken(b());
            request.setNewEmail(newEmail);
            request.setNewVerifyCode(verifyCode);
            request.setLang(com.huawei.agconnect.auth.internal.d.b.a(locale));
            CompleteTask task = a_2.c(request, com.huawei.agconnect.auth.internal.b.c.h.class);
            task.addOnSuccessListener(CallbackExecutors.defaultExecutor(), new SuccessListener() {
                public void handleResponse(com.huawei.agconnect.auth.internal.b.c.h response) {
                    if (response.isSuccess()) {
                        // The email is stored, in the field and through k.b, only after the server
                        // accepts it, so an unsuccessful update keeps the old email.
                        AGConnectDefaultUser.c(AGConnectDefaultUser.this, newEmail);
                        AGConnectDefaultUser.a(AGConnectDefaultUser.this).b(newEmail);
                        b.a(AGConnectDefaultUser.this);
                        taskCompletionSource.setResult(null);
                    } else {
                        taskCompletionSource.setException(new AGCAuthException(response));
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    handleResponse((com.huawei.agconnect.auth.internal.b.c.h) result);
                }
            });
            task.addOnFailureListener(CallbackExecutors.defaultExecutor(), new FailureCallback() {
                @Override
                public void onFailure(Exception exception) {
                    taskCompletionSource.setException(exception);
                }
            });
        } else {
            taskCompletionSource.setException(new AGCAuthException("verify code can not be null or empty", 6));
        }
        return taskCompletionSource.getTask();
    }

    @Override
    public CompleteTask<Void> updatePassword(String newPassword, String verifyCode, int provider) {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        if (TextUtils.isEmpty(newPassword)) {
            taskCompletionSource.setException(new AGCAuthException("password can not be null or empty", 203818068));
        } else {
            com.huawei.agconnect.auth.internal.b.b.i request = new com.huawei.agconnect.auth.internal.b.b.i();
            request.setAccessToken(b());
            request.setNewPassword(newPassword);
            request.setVerifyCode(verifyCode);
            request.setProvider(provider);
            CompleteTask task = a_2.c(request, com.huawei.agconnect.auth.internal.b.c.h.class);
            task.addOnSuccessListener(CallbackExecutors.defaultExecutor(), new SuccessListener() {
                public void handleResponse(com.huawei.agconnect.auth.internal.b.c.h response) {
                    if (response.isSuccess()) {
                        // Example: with passwordSetted 0, a successful change sets it to 1 and
                        // calls b.a; when it is already 1, the task resolves without storing
                        // anything locally.
                        if (AGConnectDefaultUser.b(AGConnectDefaultUser.this) == 0) {
                            AGConnectDefaultUser.a(AGConnectDefaultUser.this, 1);
                            b.a(AGConnectDefaultUser.this);
                        }
                        taskCompletionSource.setResult(null);
                    } else {
                        taskCompletionSource.setException(new AGCAuthException(response));
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    handleResponse((com.huawei.agconnect.auth.internal.b.c.h) result);
                }
            });
            task.addOnFailureListener(CallbackExecutors.defaultExecutor(), new FailureCallback() {
                @Override
                public void onFailure(Exception exception) {
                    taskCompletionSource.setException(exception);
                }
            });
        }
        return taskCompletionSource.getTask();
    }

    @Override
    public CompleteTask<Void> updatePhone(String countryCode, String phoneNumber, String verifyCode) {
        return updatePhone(countryCode, phoneNumber, verifyCode, null);
    }

    @Override
    public CompleteTask<Void> updatePhone(String countryCode, String phoneNumber, String verifyCode, Locale locale) {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        final String phone = c.a(countryCode, phoneNumber);
        if (TextUtils.isEmpty(verifyCode)) {
            taskCompletionSource.setException(new AGCAuthException("verify code can not be null or empty", 7));
        } else {
            com.huawei.agconnect.auth.internal.b.b.j request = new com.huawei.agconnect.auth.internal.b.b.j();
            request.setAccessToken(b());
            request.setNewPhone(phone);
            request.setNewVerifyCode(verifyCode);
            request.setLang(com.huawei.agconnect.auth.internal.d.b.a(locale));
            CompleteTask task = a_2.c(request, com.huawei.agconnect.auth.internal.b.c.h.class);
            task.addOnSuccessListener(CallbackExecutors.defaultExecutor(), new SuccessListener() {
                public void handleResponse(com.huawei.agconnect.auth.internal.b.c.h response) {
                    if (response.isSuccess()) {
                        AGConnectDefaultUser.d(AGConnectDefaultUser.this, phone);
                        AGConnectDefaultUser.a(AGConnectDefaultUser.this).c(phone);
                        b.a(AGConnectDefaultUser.this);
                        taskCompletionSource.setResult(null);
                    } else {
                        taskCompletionSource.setException(new AGCAuthException(response));
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    handleResponse((com.huawei.agconnect.auth.internal.b.c.h) result);
                }
            });
            task.addOnFailureListener(CallbackExecutors.defaultExecutor(), new FailureCallback() {
                @Override
                public void onFailure(Exception exception) {
                    taskCompletionSource.setException(exception);
                }
            });
        }
        return taskCompletionSource.getTask();
    }

    @Override
    public CompleteTask<Void> updateProfile(final ProfileRequest profileRequest) {
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        com.huawei.agconnect.auth.internal.b.b.k request = new com.huawei.agconnect.auth.internal.b.b.k();
        request.setAccessToken(b());
        request.setDisplayName(profileRequest.getDisplayName());
        request.setPhotoUrl(profileRequest.getPhotoUrl());
        CompleteTask task = a_2.c(request, com.huawei.agconnect.auth.internal.b.c.h.class);
        task.addOnSuccessListener(CallbackExecutors.defaultExecutor(), new SuccessListener() {
            public void handleResponse(com.huawei.agconnect.auth.internal.b.c.h response) {
                if (response.isSuccess()) {
                    if (profileRequest.getDisplayName() != null) {
                        AGConnectDefaultUser.a(AGConnectDefaultUser.this, profileRequest.getDisplayName());
                    }
                    if (profileRequest.getPhotoUrl() != null) {
                        AGConnectDefaultUser.b(AGConnectDefaultUser.this, profileRequest.getPhotoUrl());
                    }
                    b.a(AGConnectDefaultUser.this);
                    taskCompletionSource.setResult(null);
                } else {
                    taskCompletionSource.setException(new AGCAuthException(response));
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((com.huawei.agconnect.auth.internal.b.c.h) result);
            }
        });
        task.addOnFailureListener(CallbackExecutors.defaultExecutor(), new FailureCallback() {
            @Override
            public void onFailure(Exception exception) {
                taskCompletionSource.setException(exception);
            }
        });
        return taskCompletionSource.getTask();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.b_3 ? 1 : 0);
        parcel.writeString(this.c_3);
        parcel.writeString(this.d);
        parcel.writeString(this.e);
        parcel.writeString(this.f);
        parcel.writeString(this.g);
        parcel.writeString(this.h);
        parcel.writeInt(this.i);
        parcel.writeInt(this.j);
        // When the provider list is null, a null Bundle is written, and the reader then leaves k
        // as constructed.
        Bundle bundle = null;
        if (this.k.a() != null) {
            bundle = new Bundle();
            // The list is copied into a new ArrayList so that putSerializable gets a Serializable
            // type, whatever list k.a() returns.
            bundle.putSerializable("ProviderInfo", new ArrayList<>(this.k.a()));
        }
        parcel.writeBundle(bundle);
        parcel.writeParcelable(this.l, flags);
    }

    // Builder that assembles a user from sign-in data.
    public static class a {
        /**
         * First and second tokens; a SecureTokenService is built from them only when both are set.
         */
        public com.huawei.agconnect.auth.internal.b.a.b b;
        public com.huawei.agconnect.auth.internal.b.a.b c;
        public String d;
        public String e;
        public String f;
        public com.huawei.agconnect.auth.internal.b.a.c g;
        /**
         * Provider info list, copied into a new ArrayList before it reaches the user.
         */
        public List<Map<String, String>> i;
        public boolean a = false;
        /**
         * Provider code; -1 means it was not set, and then the user info's own provider is used.
         */
        public int h = -1;

        public a a(int provider) {
            this.h = provider;
            return this;
        }

        public a a(com.huawei.agconnect.auth.internal.b.a.b token) {
            this.b = token;
            return this;
        }

        public a a(com.huawei.agconnect.auth.internal.b.a.c userInfo) {
            this.g = userInfo;
            return this;
        }

        public a a(String uid) {
            this.d = uid;
            return this;
        }

        public a a(List<Map<String, String>> providerInfo) {
            this.i = providerInfo;
            return this;
        }

        public a a(boolean anonymous) {
            this.a = anonymous;
            return this;
        }

        /**
         * Applies its sources in a fixed order, so later ones win: the uid from a(String) is
         * replaced by the user info uid, and an email or phone set through b or c replaces the
         * user info value.
         */
        public AGConnectDefaultUser a() {
            AGConnectDefaultUser user = new AGConnectDefaultUser();
            AGConnectDefaultUser.a(user, this.a);
            String uid = this.d;
            if (uid != null) {
                AGConnectDefaultUser.e(user, uid);
            }
            // Example: an anonymous build with no a(int) call stores the provider id "-1"; if user
            // info is also present, the provider id is written again below.
            if (this.a) {
                AGConnectDefaultUser.f(user, String.valueOf(this.h));
            }
            com.huawei.agconnect.auth.internal.b.a.c userInfo = this.g;
            if (userInfo != null) {
                AGConnectDefaultUser.e(user, userInfo.getUid());
                AGConnectDefaultUser.a(user, this.g.getDisplayName());
                AGConnectDefaultUser.b(user, this.g.getPhotoUrl());
                AGConnectDefaultUser.c(user, this.g.getEmail());
                AGConnectDefaultUser.d(user, this.g.getPhone());
                int provider = this.h;
                // Example: h = -1 with user info provider 12 gives "12"; h = 11 gives "11"
                // whatever the user info says.
                AGConnectDefaultUser.f(user, String.valueOf(provider == -1 ? this.g.getProvider() : provider));
                AGConnectDefaultUser.b(user, this.g.getEmailVerified());
                AGConnectDefaultUser.a(user, this.g.getPasswordSetted());
            }
            String email = this.e;
            if (email != null) {
                AGConnectDefaultUser.c(user, email);
            }
            String phone = this.f;
            if (phone != null) {
                AGConnectDefaultUser.d(user, phone);
            }
            if (this.i != null) {
                AGConnectDefaultUser.a(user).a(new ArrayList(this.i));
            }
            com.huawei.agconnect.auth.internal.b.a.b firstToken = this.b;
            if (firstToken != null) {
                com.huawei.agconnect.auth.internal.b.a.b secondToken = this.c;
                // With only one token given, the user keeps the SecureTokenService created by its
                // field initializer.
                if (secondToken != null) {
                    AGConnectDefaultUser.a(user, new SecureTokenService(firstToken, secondToken));
                }
            }
            return user;
        }

        public a b(com.huawei.agconnect.auth.internal.b.a.b token) {
            this.c = token;
            return this;
        }

        public a b(String email) {
            this.e = email;
            return this;
        }

        public a c(String phone) {
            this.f = phone;
            return this;
        }
    }
}
