// Stand-in for Google sign-in, which this build does not ship: a signed-in account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
