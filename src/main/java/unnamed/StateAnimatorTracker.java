/*
 * Keeps an ordered list of state-spec and animator pairs and runs the animator of the first pair
 * that matches the current view state. addState attaches a shared end listener to each animator,
 * and setState finds the match, cancels the previous animator when the matched entry changes, then
 * starts the new one. The field runningAnimator is shared state: it is set on start and cleared by
 * cancelAnimation, endAnimation or the end listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class StateAnimatorTracker {
    public final ArrayList<StateEntry> states = new ArrayList<>();
    public StateEntry currentState = null;
    public ValueAnimator runningAnimator = null;
    public final Animator.AnimatorListener animationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            // The identity check stops a late end callback from an animator that was already
            // replaced from clearing the newer running animator.
            if (StateAnimatorTracker.this.runningAnimator == animator) {
                StateAnimatorTracker.this.runningAnimator = null;
            }
        }
    };

    public void addState(int[] specs, ValueAnimator animator) {
        StateEntry entry = new StateEntry(specs, animator);
        animator.addListener(this.animationEndListener);
        this.states.add(entry);
    }

    /**
     * Unlike cancelAnimation, this jumps the animator to its final values instead of freezing it
     * where it is.
     */
    public void endAnimation() {
        if (this.runningAnimator != null) {
            this.runningAnimator.end();
            this.runningAnimator = null;
        }

    }

    // Picks the first entry whose state spec matches and starts its animator.
    public void setState(int[] specs) {
        StateEntry matchedEntry = null;
        int size = this.states.size();

        for (int i = 0; i < size; i++) {
            StateEntry entry = this.states.get(i);
            // Entries are tried in insertion order and the first match wins, so a wildcard entry
            // added early hides every entry added after it.
            if (StateSet.stateSetMatches(entry.stateSpec, specs)) {
                matchedEntry = entry;
                break;
            }
        }

        // Matching the same entry again restarts nothing; when nothing matches, the old animation
        // is cancelled and currentState becomes null.
        if (matchedEntry != this.currentState) {
            if (this.currentState != null) {
                this.cancelAnimation();
            }

            this.currentState = matchedEntry;
            if (matchedEntry != null) {
                this.startStateAnimation(matchedEntry);
            }
        }

    }

    /**
     * This replaces runningAnimator without stopping the previous one, so callers must cancel
     * first, as setState does.
     */
    public final void startStateAnimation(StateEntry entry) {
        this.runningAnimator = entry.animator;
        this.runningAnimator.start();
    }

    public final void cancelAnimation() {
        if (this.runningAnimator != null) {
            this.runningAnimator.cancel();
            this.runningAnimator = null;
        }

    }

    public static class StateEntry {
        public final int[] stateSpec;
        public final ValueAnimator animator;

        public StateEntry(int[] specs, ValueAnimator animator) {
            this.stateSpec = specs;
            this.animator = animator;
        }
    }
}
