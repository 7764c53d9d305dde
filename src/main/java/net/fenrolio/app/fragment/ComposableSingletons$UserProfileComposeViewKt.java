package net.fenrolio.app.fragment;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlinx.coroutines.CoroutineContextKt$$ExternalSyntheticLambda0;

/**
 * Holder for a composable lambda that is built once and shared, because it is kept in a static
 * field.
 */
public abstract class ComposableSingletons$UserProfileComposeViewKt {
    public static final ComposableLambdaImpl lambda$1784523186 = new ComposableLambdaImpl(1784523186, false, new CoroutineContextKt$$ExternalSyntheticLambda0(10));
}
