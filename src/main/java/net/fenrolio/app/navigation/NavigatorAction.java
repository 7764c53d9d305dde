/*
 * Function0 bound to one Navigator whose classId picks a fixed navigation action: read the stack,
 * push the dashboard, or go up.
 */
package net.fenrolio.app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * classId 0 returns the backstack and 6 pushes PartnerDashboard. 4, 7 and every other value call
 * navigateUp.
 */
public final class NavigatorAction implements Function0 {
    public final int classId;
    public final Navigator navigator;

    public NavigatorAction(Navigator navigator, int classId) {
        this.classId = classId;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Returns the live SnapshotStateList itself, so changes made through it alter the
                // navigator's stack.
                return this.navigator.backstack;
            case 4:
                this.navigator.navigateUp();
                return Unit.INSTANCE;
            case 6:
                Destination.PartnerDashboard destination = Destination.PartnerDashboard.INSTANCE;
                // These getClass calls only force a NullPointerException on a null navigator or
                // destination.
                this.navigator.getClass();
                destination.getClass();
                // The push never checks what is already on top, so repeated calls stack several
                // PartnerDashboard entries.
                this.navigator.backstack.add(destination);
                return Unit.INSTANCE;
            case 7:
                this.navigator.navigateUp();
                return Unit.INSTANCE;
            default:
                // Example: with backstack [Profile, PartnerDashboard] this leaves [Profile]; one
                // more call keeps [Profile] and runs the exit action.
                this.navigator.navigateUp();
                return Unit.INSTANCE;
        }
    }
}
