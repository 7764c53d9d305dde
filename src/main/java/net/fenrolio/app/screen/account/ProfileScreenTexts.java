/*
 * Fixed label blocks for the profile screen, each a static ComposableLambda that AuthPanel,
 * PartnerTermsDialog and the header item invoke with the current composer.
 */
package net.fenrolio.app.screen.account;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Composable lambdas are built once at class load and shared by every call, so recomposition never
 * recreates them. The first argument is each lambda's key, and keys must stay distinct. The second
 * argument is false, so each lambda is untracked. The small int picks which body the shared lambda
 * class runs, so two fields with the same class and int would run the same body.
 */
public abstract class ProfileScreenTexts {
    /**
     * Each field's name carries its key, with a leading underscore in place of the minus sign.
     * This one is the sign-out button label.
     */
    public static final ComposableLambda _lambda$_87631123 = new ComposableLambdaImpl(-87631123, false, new ProfileScreenLambda(15));
    /**
     * The submit labels: the first is used in sign-in mode and the second in sign-up mode.
     */
    public static final ComposableLambda _lambda$_2115568319 = new ComposableLambdaImpl(-2115568319, false, new ProfileTextLambda(10));
    public static final ComposableLambda _lambda$_1078906102 = new ComposableLambdaImpl(-1078906102, false, new ProfileTextLambda(11));
    /**
     * The forgot-password button label, shown only in sign-in mode.
     */
    public static final ComposableLambda _lambda$_512857871 = new ComposableLambdaImpl(-512857871, false, new ProfileTextLambda(12));
    /**
     * The two mode-toggle labels: the first is shown in sign-in mode and the second in sign-up
     * mode.
     */
    public static final ComposableLambda lambda$761806937 = new ComposableLambdaImpl(761806937, false, new ProfileTextLambda(13));
    public static final ComposableLambda lambda$1934077736 = new ComposableLambdaImpl(1934077736, false, new ProfileTextLambda(14));
    /**
     * The terms dialog's title. Its dismiss label comes just above, and its body text and confirm
     * label below.
     */
    public static final ComposableLambda _lambda$_2031168659 = new ComposableLambdaImpl(-2031168659, false, new ProfileScreenLambda(17));
    public static final ComposableLambda _lambda$_624541490 = new ComposableLambdaImpl(-624541490, false, new ProfileTextLambda(9));
    public static final ComposableLambda lambda$121037817 = new ComposableLambdaImpl(121037817, false, new ProfileScreenLambda(16));
    public static final ComposableLambda _lambda$_90403518 = new ComposableLambdaImpl(-90403518, false, new ProfileScreenLambda(18));
    public static final ComposableLambda lambda$73201500 = new ComposableLambdaImpl(73201500, false, new ProfileScreenLambda(19));
    /**
     * This uses the same int 15 as the sign-out label, but a different class, so the two run
     * different bodies.
     */
    public static final ComposableLambda lambda$1230451278 = new ComposableLambdaImpl(1230451278, false, new ProfileTextLambda(15));
    public static final ComposableLambda lambda$1222778527 = new ComposableLambdaImpl(1222778527, false, new ProfileTextLambda(16));
    public static final ComposableLambda lambda$1021239592 = new ComposableLambdaImpl(1021239592, false, new ProfileTextLambda(17));
    public static final ComposableLambda _lambda$_1580977276 = new ComposableLambdaImpl(-1580977276, false, new ProfileTextLambda(18));
}
