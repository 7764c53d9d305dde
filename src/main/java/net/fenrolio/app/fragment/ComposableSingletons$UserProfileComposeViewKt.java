/*
 * Holds one shared composable lambda, created once at class load, whose body is a
 * ProfileScreenLambda built with 10.
 */
package net.fenrolio.app.fragment;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import net.fenrolio.app.screen.account.ProfileScreenLambda;

public abstract class ComposableSingletons$UserProfileComposeViewKt {
    public static final ComposableLambdaImpl lambda$1784523186 = new ComposableLambdaImpl(1784523186, false, new ProfileScreenLambda(10));
}
