/*
 * Stand-in for Firebase's instance ID, a cloud service not served here: this install's token is a
 * random UUID made on first use and kept for the life of the process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike Firebase before a token exists.
     */
    public String getToken() {
        return token;
    }
}
